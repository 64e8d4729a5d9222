package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.i0;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;
import com.weihua.tools.SharePreferenceHelp;
import app.log.AppUtils;
import java.util.LinkedList;
import java.util.List;

public class ChatMessageAdapter2 extends BaseAdapter {

    public RoundProgressBar progressBar;
    public DrawWaverView waveView;

    Context context;

    /**
     * 6dp converted to pixels once, with the application context, and shared by every avatar.
     */
    private static int avatarCornerRadius = DensityUtil.dip2px(ApplicationBase.instance, 6f);

    /**
     * getItem indexes this list by position; on a LinkedList that walks nodes, so the cost grows
     * with the position.
     */
    private List<ChatMessage> messages = new LinkedList<>();
    public long lastUpdateTime = 0;

    UserInfo userInfo = null;

    /**
     * Read once when the adapter is created. A later change to the stored "userid" is not picked
     * up by this instance.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

    private int bubbleMaxWidth = 180;

    private int selectedPosition;

    public ChatItemListener itemListener;
    ChatActionListener2 actionCallback;

    RetractClickableSpan linkSpan = new RetractClickableSpan(null);

    protected GsonParser jsonParser = new GsonParser();

    private View.OnClickListener avatarClickListener;
    private View.OnLongClickListener avatarLongClickListener;
    private View.OnTouchListener avatarTouchListener;

    private FaceGifHelper faceRenderer;

    @SuppressLint("ClickableViewAccessibility")
    private void loadAvatar(ImageView avatarView, String user) {
        // A blank user returns at once, leaving the image, tag and listeners from the view's last
        // binding.
        if (CommonUtils.isBlank(user)) {
            return;
        }
        // In this branch the image is the logged-in user's avatar and the tag is that user's id.
        // Only the click listener is attached.
        if (AppUtils.isGenderEqual(user)) {
            if (ApplicationBase.userInfo != null && CommonUtils.isNotBlank(ApplicationBase.getUserInfo().getAvatar())) {
                RensaVioImageLoader.getInstance().displayAnimated(avatarView.getContext(), ApplicationBase.getUserInfo().getAvatar(), avatarView, avatarCornerRadius);
                avatarView.setTag(UserManager.getInstance().getUserId());
                avatarView.setOnClickListener(avatarClickListener);
            } else {
                avatarView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        } else {
            if (userInfo != null && CommonUtils.isNotBlank(userInfo.getAvatar())) {
                // An album switch of "1" routes through the AvatarLoader. Any other value uses the
                // animated loader directly.
                if ("1".equals(userInfo.getAlbum_switch())) {
                    AvatarLoader.loadAvatar(userInfo.getAvatar(), avatarView, avatarCornerRadius, null);
                } else {
                    RensaVioImageLoader.getInstance().displayAnimated(avatarView.getContext(), userInfo.getAvatar(), avatarView, avatarCornerRadius);
                }
                // The tag carries the user id that the click, long-click and touch listeners
                // receive through the view.
                avatarView.setTag(userInfo.getUserid());
                avatarView.setOnClickListener(avatarClickListener);
                avatarView.setOnLongClickListener(avatarLongClickListener);
                avatarView.setOnTouchListener(avatarTouchListener);
            } else {
                avatarView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }

    /**
     * A transparent highlight removes the tint a TextView draws over a pressed clickable span.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(context.getResources()
                    .getColor(android.R.color.transparent));
        }
    }

    /**
     * 发送（其它）状态信息，重发、发送中、发送达
     */
    private void bindTextStatus(final MessageViewHolder holder, final ChatMessage message) {
        // Views are recycled between rows, so every branch resets the main, reply, last and tip
        // texts. Otherwise a previous row's content would show.
        if (message.getState() == 0) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.lastText.setText("");
            int commType = StringUtils2.parseIntSafe(message.getBody());
            switch (commType) {
                case 3:
                case 4:
                    holder.tipText.setText("");
                    break;
                case 1:
                    holder.tipText.setText("");
                    break;
                case 2:
                    holder.tipText.setText("");
                    break;
                default:
                    holder.tipText.setText("");
                    break;
            }

            loadAvatar(holder.extraIcon, message);
        } else if (message.getState() == 2) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.subText.setText("送达");
            holder.replyText.setText("");
            holder.lastText.setText("");
            int commType = StringUtils2.parseIntSafe(message.getBody());
            switch (commType) {
                case 3:
                case 4:
                    holder.tipText.setText("");
                    break;
                case 1:
                    holder.tipText.setText("");
                    break;
                case 2:
                    holder.tipText.setText("");
                    break;
                default:
                    holder.tipText.setText("");
                    break;
            }

            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else if (message.getState() == 4) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.VISIBLE);
            holder.subText.setText("重发");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_cf);
            holder.replyText.setText("");
            holder.lastText.setText("");
            int commType = StringUtils2.parseIntSafe(message.getBody());
            switch (commType) {
                case 3:
                case 4:
                    holder.tipText.setText("");
                    break;
                case 1:
                    holder.tipText.setText("");
                    break;
                case 2:
                    holder.tipText.setText("");
                    break;
                default:
                    holder.tipText.setText("");
                    break;
            }

            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.lastText.setText("");
            int commType = StringUtils2.parseIntSafe(message.getBody());
            switch (commType) {
                case 3:
                case 4:
                    holder.tipText.setText("");
                    break;
                case 1:
                    holder.tipText.setText("");
                    break;
                case 2:
                    holder.tipText.setText("");
                    break;
                default:
                    holder.tipText.setText("");
                    break;
            }
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        }
    }

    /**
     * bind gift message status
     */
    private void bindGiftMessageStatus(final MessageViewHolder holder, final ChatMessage message) {
        // State 0 shows the raw body after a multiplication sign in place of the gift label.
        if (message.getState() == 0) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("×" + message.getBody());
            loadAvatar(holder.extraIcon, message);
            holder.redPacketLeftText.setVisibility(View.GONE);
        } else if (message.getState() == 2) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.subText.setText("送达");
            holder.replyText.setText("");

            Gift selectedGift = i0.n(message.getBody());
            // The greeting-gift label applies only to sent gift messages (type 6) that carry
            // greeting text. Every other gift in state 2 takes the generic label below.
            if (message.getCommType() == 6 && message.getMsgSendType().equals("send") && !StringUtils2.isNullOrEmpty(message.getAccostText())) {
                if (AccostManager.getInstance().isAccostButtonStyleAlt()) {
                    // The count is the file length, or 1 when that is zero. A length of 3 renders
                    // the gift name followed by "x3" on a smaller second line.
                    holder.tipText.setText(Html.fromHtml("打招呼礼物<br><small>" + selectedGift.getName() + "x" + (message.getFileLength() != 0 ? message.getFileLength() : 1) + "</small>"));
                } else {
                    holder.tipText.setText(Html.fromHtml("搭讪礼物<br><small>" + selectedGift.getName() + "x" + (message.getFileLength() != 0 ? message.getFileLength() : 1) + "</small>"));
                }
            } else {
                String tipBuilder = "发出礼物" +
                        "<br>" +
                        "<small>" +
                        selectedGift.getName() +
                        "x" +
                        (message.getFileLength() != 0 ? message.getFileLength() : 1) +
                        "</small>";
                // The price line is added only when the gift is a blind box, prices are enabled
                // and the price is non-blank. The nested small tags shrink that line one step
                // below the name line.
                if (ChatMessageHelper.hasBlindBox(selectedGift)
                        && ChatMessageHelper.isLuckyBoxUserPriceShown()
                        && CommonUtils.isNotBlank(selectedGift.getPrice())) {
                    tipBuilder = tipBuilder +
                            "<br>" +
                            "<small>" +
                            "<small>" +
                            CommonUtils.emptyIfNull(selectedGift.getPrice()) +
                            "金币" +
                            "</small>" +
                            "</small>";
                }
                holder.tipText.setText(Html.fromHtml(tipBuilder));
            }
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();

            // The left-side label follows the blind-box check, so it is visible only for delivered
            // blind-box gifts.
            if (ChatMessageHelper.hasBlindBox(selectedGift)) {
                holder.redPacketLeftText.setVisibility(View.VISIBLE);
            } else {
                holder.redPacketLeftText.setVisibility(View.GONE);
            }
        } else {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
            holder.redPacketLeftText.setVisibility(View.GONE);
        }
    }

    /**
     * bind message ack state
     */
    private void bindAckStatus(final MessageViewHolder holder, final ChatMessage message) {
        // Read receipts are drawn only when ack is 1. The view that shows the receipt depends on
        // the message type.
        if (message.getAck() == 1) {
            if (message.getCommType() == 11 || message.getCommType() == 7
                    || message.getCommType() == 17 || message.getCommType() == 18
                    || message.getCommType() == 1 || message.getCommType() == 9
                    || message.getCommType() == 10) {
                if (message.getCommType() == 7
                        || message.getCommType() == 11
                        || message.getCommType() == 17
                        || message.getCommType() == 18) {
                    // Types 7, 11, 17 and 18 show their receipt on the recall text view. Messages
                    // matched by the kits type 12 check are skipped and get no receipt.
                    if (!ChatMessageHelper.isKitsType12Message(message)) {
                        updateReadReceipt(holder.recallText, message);
                    }
                } else if (message.getCommType() == 1) {
                    updateReadReceipt(holder.cardViewTimeText, message);
                } else if (message.getCommType() == 9) {
                    //对方查看了你的私照,自动销毁
                    updateReadReceipt(holder.distanceText, message);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
                    holder.vipText.setCompoundDrawables(drawable, null, null, null);
                    holder.vipText.setText("对方已销毁");
                } else if (message.getCommType() == 10) {
                    updateReadReceipt(holder.bubbleText, message);
                }
            } else if (message.getCommType() == 6) {
                // Any exception while reading the gift body is swallowed. When that happens, no
                // read receipt is drawn for this row.
                try {
                    Gift gift = i0.n(message.getBody());
                    if (ChatMessageHelper.hasBlindBox(gift)) {
                        updateReadReceipt(holder.statusText, message);
                    } else {
                        updateReadReceipt(holder.subText, message);
                    }
                } catch (Exception e) {
                }
            } else {
                updateReadReceipt(holder.subText, message);
            }
        } else {
            // The unread private-photo hint is shown only for type 9. Other unread types leave
            // their views as they were.
            if (message.getCommType() == 9) {
                holder.vipText.setText("你发的私照在对方查看后自动销毁");
                Drawable drawable = context.getResources().getDrawable(R.drawable.ms_private_delete_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
                holder.vipText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * bind red packet status
     */
    private void bindRedPacket(final MessageViewHolder holder, final ChatMessage message) {
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        holder.waveBottomLayout.setVisibility(View.GONE);
        holder.redPacketViewLeft.setVisibility(View.VISIBLE);

        // An empty body or a failed parse leaves the red packet view showing whatever it was last
        // given.
        if (!StringUtils2.isNullOrEmpty(message.getBody())) {
            RedPacket redPacketBean = jsonParser.parse(message.getBody(), RedPacket.class);
            if (redPacketBean != null) {
                holder.redPacketViewLeft.setRedPacket(redPacketBean);
            }
        }

        // States 0 and 1 both route through the avatar loader. State 2 hides the status icon, and
        // state 4 shows the send-failed background on the recall text.
        if (message.getState() == 0 || message.getState() == 1) {
            loadAvatar(holder.sendStatusIcon, message);
        } else if (message.getState() == 2) {
            //发送成功
            holder.sendStatusIcon.setVisibility(View.GONE);
            holder.sendStatusIcon.clearAnimation();
            holder.recallText.setVisibility(View.GONE);
        } else if (message.getState() == 4) {
            //发送失败
            holder.sendStatusIcon.setVisibility(View.GONE);
            holder.sendStatusIcon.clearAnimation();
            holder.recallText.setVisibility(View.VISIBLE);
            holder.recallText.setBackgroundResource(R.drawable.chat_message_send_fail);
        } else {
            holder.sendStatusIcon.setVisibility(View.GONE);
            holder.sendStatusIcon.clearAnimation();
        }
    }

    /**
     * bind voice message
     */
    private void bindVoiceMessage(final MessageViewHolder holder, final ChatMessage message) {
        // The length is divided by 1000 and truncated, so 2500 gives 2 and anything under 1000
        // gives 0. Zero is then shown as 1, so a voice bubble never reads 0'' and the smallest
        // label is 1''.
        int playTime = (int) (message.getFileLength() / 1000);
        if (message.getState() == 0) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            AppUtils.appendIntChar(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
            loadAvatar(holder.extraIcon, message);
        } else if (message.getState() == 1) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            AppUtils.appendIntChar(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
            loadAvatar(holder.extraIcon, message);
        } else if (message.getState() == 2) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.subText.setText("送达");
            holder.replyText.setText("");
            holder.tipText.setText("");
            AppLogs.log(5, "tester", "发出语音消息大小:" + message.getFileLength());
            AppUtils.appendIntChar(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else if (message.getState() == 4) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.VISIBLE);
            holder.subText.setText("重发");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_cf);
            holder.replyText.setText("");
            holder.tipText.setText("");
            AppUtils.appendIntChar(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        }
    }

    /**
     * bind face message
     */
    private void bindFaceMessage(final MessageViewHolder holder, final ChatMessage message) {
        // Both face configurations are fetched before rendering; the gif faces are shown with the
        // default face config.
        FaceUtil.FaceConfig faceConfig = getFaceHelper(FaceUtil.FaceType.DefaultFace);
        getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
        faceRenderer.showGifFaces(message.getMsgID(), holder.leftEmojiText, message.getBody(), faceConfig, true);
        // The movement method is set after the text so taps on the rendered faces reach their
        // spans.
        holder.leftEmojiText.setMovementMethod(ClickSpanMovementMethod.getInstance());
    }

    /**
     * bind retract message，撤回消息
     */
    private void bindRetractMessage(MessageViewHolder holder, final ChatMessage message) {
        holder.retractTipText.setVisibility(View.VISIBLE);
        // The message is stored on the view so handlers that read the tag get this row's message.
        holder.retractTipText.setTag(message);
        //自己发的撤回消息
        String title;
        if ("send".equals(message.getMsgSendType())) {
            int retractState = CommonUtils2.getRetractState(message);
            if (retractState == 2) {
                title = "你撤回了一条消息";
            } else {
                title = "你撤回了一条消息 重新编辑";
            }
        } else {
            if (message.getUserExt() != null && !StringUtils2.isEmpty(message.getUserExt().getMsgTips())) {
                UserInfo.MessageTips messageTips = jsonParser.parse(message.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                if (messageTips != null && !TextUtils.isEmpty(messageTips.getContent())) {
                    // For received retracts that carry message tips, the text comes from the
                    // after-bean config by the current user's gender. The fixed strings are used
                    // when that config is absent.
                    if (AppUtils.isGenderOf(UserInfo.MAN)) {
                        if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                            title = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                        } else {
                            title = "对方撤回了一条消息";
                        }
                    } else if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                        title = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                    } else {
                        title = "对方撤回了一条消息（对方撤回消息不影响收益）";
                    }
                } else {
                    title = "对方撤回了一条消息";
                }
            } else {
                title = "对方撤回了一条消息";
            }
        }
        // The re-edit link exists only in the sender's own text when the retract state is not 2.
        // Received-side titles never take this branch unless their configured text contains the
        // same words.
        if (title.contains("重新编辑")) {
            SpannableStringBuilder spannableText = new SpannableStringBuilder(title);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pl_color_fd5a6d));
            int start = title.indexOf("重新编辑");
            // For "你撤回了一条消息 重新编辑", start is 9 and end is 13, so only the last four characters get
            // the color and the click span.
            int end = title.indexOf("重新编辑") + "重新编辑".length();
            spannableText.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same span instance is attached to the retract text of every row.
            spannableText.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
            // Without this line the re-edit words would be colored but inert.
            holder.retractTipText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.retractTipText.setText(spannableText);
        } else {
            holder.retractTipText.setText(title);
        }
    }

    //默认表情
    private void bindEmojiMessage(final MessageViewHolder holder, final ChatMessage message) {
        // With an empty body the emoji view keeps its previous content.
        if (!StringUtils2.isNullOrEmpty(message.getBody())) {
            FaceUtil.FaceConfig faceConfig = getFaceHelper(FaceUtil.FaceType.DefaultFace);
            getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
            faceRenderer.showGifFaces(message.getMsgID(), holder.rightEmojiText, message.getBody(), faceConfig, true);
            holder.rightEmojiText.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
    }

    private void updateViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width comes from the bubble width helper with argument 0, replacing whatever the
        // layout declared.
        params.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(
                0);
        view.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        // The row count is exactly the size of the message list.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size minus 1 throw from the list.
        return messages.get(position);
    }
}
