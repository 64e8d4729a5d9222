package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.TextMessageHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.ui.options.ImageOptions2;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.tools.SharePreferenceHelp;
import app.log.AppUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for chat messages. Sent-side rows reuse a holder stored as a view tag, and each
 * message kind has its own bind method.
 */
public class ChatMessageAdapter2 extends BaseAdapter {

    private int bubbleMaxWidth = 180;
    Context context;
    UserInfo userInfo = null;
    private int selectedPosition;
    private List<ChatMessage> messages = new LinkedList<>();
    DisplayImageOptions displayOptions = null;
    public MessageActionListener clickListener;
    private DisplayImageOptions cacheOptions = null;
    public long lastUpdateTime = 0L;
    /**
     * Read once when the adapter is created, so a later change to the stored user id is not seen
     * by this instance.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    @SuppressLint("UseSparseArrays")
    public List<String> lockedMessageIds = new ArrayList<>();
    RetractSpan retractSpan = new RetractSpan(null);
    private FaceUtil.FaceConfig faceConfig;
    private FaceGifHelper faceRenderer;
    private View.OnLongClickListener longClickListener;

    protected GsonParser jsonParser = new GsonParser();

    ChatActionListener2 actionCallback;

    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter2 adapter);
    }

    /**
     * Builds or recycles a sent-side row and binds it with the message adapter for the given type.
     */
    private View getRightView(int position, View view, int type) {
        ChatMessage message = messages.get(position);
        BaseMessageAdapter messageAdapter = getMessageAdapter(type);
        BaseHolder holder;
        // A non-null view must have been inflated by this method for the same type. Its holder is
        // read back from the tag keyed by the layout id and cast without a check.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_right, null);
            holder = messageAdapter.createHolder(view, true);
            view.setTag(R.layout.item_chat_right, holder);
        } else {
            holder = (BaseHolder) view.getTag(R.layout.item_chat_right);
        }
        // A retracted message shows only the retract notice
        if (CommonUtils2.getRetractState(message) != 0) {
            holder.retractText.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // Returns before time, avatar and status binding, so a retracted row skips all of
            // them.
            setRetractText(holder.retractText, message);
            return view;
        }
        holder.retractText.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        bindMessageTime(holder.timeText, message, position);
        setAvatar(holder.avatarImage, message);
        // In both branches every status view is hidden before any status is bound. This stops a
        // recycled row from keeping the previous message's indicators. Alternate-status messages
        // use the text holder's own status views, and all other messages use the progress and
        // read-state views.
        if (ChatMessageHelper.isAlternateStatus(message)) {
            if (holder instanceof TextMessageHolder) {
                holder.progressImage.setVisibility(View.GONE);
                holder.progressImage.clearAnimation();
                holder.readStateText.setVisibility(View.GONE);
                TextMessageHolder textHolder = (TextMessageHolder) holder;
                ImageView statusImage = textHolder.statusImage;
                if (statusImage != null && textHolder.statusText != null) {
                    statusImage.setVisibility(View.GONE);
                    textHolder.statusImage.clearAnimation();
                    textHolder.statusText.setVisibility(View.GONE);
                    bindImageStatus(textHolder.statusImage, message);
                    bindTextStatus(textHolder.statusText, message);
                }
            }
        } else {
            if (holder instanceof TextMessageHolder) {
                TextMessageHolder textHolder = (TextMessageHolder) holder;
                ImageView statusImage = textHolder.statusImage;
                if (statusImage != null && textHolder.statusText != null) {
                    statusImage.setVisibility(View.GONE);
                    textHolder.statusImage.clearAnimation();
                    textHolder.statusText.setVisibility(View.GONE);
                }
            }
            holder.progressImage.setVisibility(View.GONE);
            holder.progressImage.clearAnimation();
            holder.readStateText.setVisibility(View.GONE);
            bindImageStatus(holder.progressImage, message);
            bindTextStatus(holder.readStateText, message);
        }
        holder.setShowTime(needShowTimeStamp(message, position));
        messageAdapter.bindHolder(holder, message, position);
        return view;
    }

    /**
     * Fills the blog notice from a JSON body with pictures, description, dateline and tips keys.
     */
    private void bindBlogNoticeView(MessageViewHolder holder, ChatMessage message) {
        bindMessageTips(holder, message);
        holder.reminderLayout.setVisibility(View.VISIBLE);
        try {
            JSONObject docss = CommonUtils.parseJsonObject(message.getBody(), false);
            // getString throws on a missing key, which skips every field after it. Fields set
            // earlier in the block stay, and the click listener below is attached anyway.
            AppLogs.logWithLevel(5, "BlogTag", "docsss.getString(\"pictures\")==" + docss.getString("pictures"));
            ImageLoader.getInstance().displayImage(docss.getString("pictures"), (RoundedImageView) holder.reminderLayout.findViewById(R.id.blog_notice_blog_img), ImageOptions2.blogImageOptions);
            ((TextView) holder.reminderLayout.findViewById(R.id.blog_notice_content)).setText(docss.getString("description"));
            ((TextView) holder.reminderLayout.findViewById(R.id.blog_notice_datetime)).setText(docss.getString("dateline"));
            ((TextView) holder.reminderLayout.findViewById(R.id.blog_notice_top)).setText(docss.getString("tips"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((RelativeLayout) holder.reminderLayout.findViewById(R.id.blog_notice_bottom_box)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DynamicListActivity.class);
                intent.putExtra("indexFrom", 1);
                intent.putExtra("userid", NewChatActivity.chatUserId);
                intent.putExtra("userName", userInfo == null ? "" : userInfo.getNickname());
                intent.putExtra("isfollowed", userInfo == null ? "" : userInfo.getIsfollowed());
                context.startActivity(intent);
            }
        });
    }


    private void bindAudioMessage(MessageViewHolder holder, ChatMessage message) {
        holder.avatarImage.setVisibility(View.GONE);
        holder.avatarImage.clearAnimation();
        holder.bubbleImage.setVisibility(View.GONE);
        // Every sub-type range currently clears the reply text in the same way. The ranges are
        // below 3, exactly 3 or 4, and anything higher.
        int subType = StringUtils2.parseIntSafe(message.getBody());
        if (subType < 3) {
            holder.replyText.setText("");
        } else if (subType == 3 || subType == 4) {
            holder.replyText.setText("");
        } else {
            holder.replyText.setText("");
        }
        holder.mainText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
    }

    /**
     * Shows a received gift with its count, an optional blind-box price, a share icon and tips.
     */
    private void bindGiftMessage(MessageViewHolder holder, ChatMessage message) {
        final Gift gift = com.google.android.gms.internal.i0.n(message.getBody());
        holder.avatarImage.setVisibility(View.GONE);
        holder.avatarImage.clearAnimation();
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        // The file length serves as the gift count, and 0 counts as one. For example, name "Rose"
        // with length 3 renders as "Rosex3" under the header.
        CharSequence giftText = new StringBuilder("收到礼物<br><small>").append(gift.getName()).append("x").append(message.getFileLength() == 0L ? 1L : message.getFileLength()).append("</small>");
        if (ChatMessageHelper.hasBlindBox(gift) && ChatMessageHelper.isLuckyBoxUserPriceShown() && CommonUtils.isNotEmpty(gift.getPrice())) {
            giftText = new StringBuilder(giftText).append("<br><small><small>").append(CommonUtils.safeString(gift.getPrice())).append("金币</small></small>");
        }
        holder.replyText.setText(Html.fromHtml(giftText.toString()));
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        // The share icon needs allow_share "1" and a total of price times count of at least the
        // stored gift_share_price, which defaults to "0". For example, price 10 with count 3 gives
        // 30, which passes a threshold of 20. The count is the file length cast to int, with 0
        // treated as 1.
        if ("1".equals(gift.getAllow_share()) && StringUtils2.parseIntSafe(gift.getPrice()) * (int) (message.getFileLength() != 0L ? message.getFileLength() : 1L) >= StringUtils2.parseIntSafe(PrefsStore.getString("gift_share_price", "0"))) {
            holder.gifPlayIcon.setVisibility(View.VISIBLE);
            holder.gifPlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewChatActivity newChatActivity = NewChatBaseActivity.instance;
                    if (newChatActivity != null) {
                        newChatActivity.shareGift(gift.getId(), message.getFromUserid());
                    }
                }
            });
        }
        // Must run after the share check above, since it reads the share icon's visibility. The
        // blind-box label appears only when the share icon is not shown.
        if (ChatMessageHelper.hasBlindBox(gift) && holder.gifPlayIcon.getVisibility() != View.VISIBLE) {
            holder.redPacketRightSubText.setVisibility(View.VISIBLE);
        } else {
            holder.redPacketRightSubText.setVisibility(View.GONE);
        }
        // Tips apply only to commType 6 here, and only when they parse to non-empty content and
        // tips are enabled. Tapping them hands the tag to DeepLinkHandler.
        if (message.getCommType() == 6 && message.getUserExt() != null && !StringUtils2.isEmpty(message.getUserExt().getMsgTips())) {
            final UserInfo.MessageTips tips = jsonParser.parse(message.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tips.getRealImage(), holder.voiceIconRight, displayOptions);
                holder.leftDurationText.setText(tips.getContent());
                CommonUtils2.setTipColor(holder.leftDurationText, tips);
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.handleUrl(tips.getRealTag(), context);
                    }
                });
            }
        }

    }

    private void bindRedPacketMessage(MessageViewHolder holder, ChatMessage message) {
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        // setPacket runs only when the body is non-empty and parses into a packet.
        if (!StringUtils2.isNullOrEmpty(message.getBody())) {
            RedPacket redPacket = jsonParser.parse(message.getBody(), RedPacket.class);
            if (redPacket != null) {
                holder.redPacketViewRight.setPacket(redPacket);
            }
        }

    }

    /**
     * Binds a voice message by state. Only states 5 and 11 show the bubble, and unknown states
     * fall back to the message tips.
     */
    private void bindVoiceStateMessage(MessageViewHolder holder, ChatMessage message) {
        // The lock badge is driven only by membership in lockedMessageIds, which is a linear list
        // lookup.
        if (lockedMessageIds.contains(message.getMsgID())) {
            holder.leftTimeText.setVisibility(View.VISIBLE);
            holder.leftTimeText.setBackgroundResource(R.drawable.ms_lt_lock_small_in);
        } else {
            holder.leftTimeText.setVisibility(View.GONE);
        }
        if (message.getState() == 0) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.avatarImage.clearAnimation();
            holder.bubbleImage.setVisibility(View.GONE);
            // getFileLength is in milliseconds here and is truncated to whole seconds. A duration
            // under one second shows as 1, so 2500 shows 2'' and 800 shows 1''.
            int duration = (int) (message.getFileLength() / 1000L);
            AppUtils.setTextWithPrefix(new StringBuilder(), duration == 0 ? 1 : duration, "''", holder.mainText);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
            // Binding a state-0 voice message marks it as state 11 in memory, in the tips manager,
            // in stored state and through MessageUpdateTask. The refresh then rebinds it through
            // the state-11 branch, so this side effect runs once per message.
            message.setState(11);
            ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), true);
            AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(message.getMsgID(), 11);
            new MessageUpdateTask(null).execute(message);
            // Triggers a second pass over the list, in which this message is drawn as state 11
            // with the bubble visible.
            notifyDataSetChanged();
        } else if (message.getState() == 4) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.avatarImage.clearAnimation();
            holder.bubbleImage.setVisibility(View.GONE);
            int duration = (int) (message.getFileLength() / 1000L);
            AppUtils.setTextWithPrefix(new StringBuilder(), duration == 0 ? 1 : duration, "''", holder.mainText);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else if (message.getState() == 5) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.avatarImage.clearAnimation();
            holder.bubbleImage.setVisibility(View.VISIBLE);
            int duration = (int) (message.getFileLength() / 1000L);
            AppUtils.setTextWithPrefix(new StringBuilder(), duration == 0 ? 1 : duration, "''", holder.mainText);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else if (message.getState() == 11) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.avatarImage.clearAnimation();
            holder.bubbleImage.setVisibility(View.VISIBLE);
            int duration = (int) (message.getFileLength() / 1000L);
            AppUtils.setTextWithPrefix(new StringBuilder(), duration == 0 ? 1 : duration, "''", holder.mainText);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else if (message.getState() == 6) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.avatarImage.clearAnimation();
            holder.bubbleImage.setVisibility(View.GONE);
            int duration = (int) (message.getFileLength() / 1000L);
            AppUtils.setTextWithPrefix(new StringBuilder(), duration == 0 ? 1 : duration, "''", holder.mainText);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            holder.extraIcon.setVisibility(View.GONE);
            holder.extraIcon.clearAnimation();
        } else {
            bindMessageTips(holder, message);
        }
        // For voice messages, tips apply only to commType 2, under the same content and enabled
        // checks as gift tips.
        if (message.getCommType() == 2 && message.getUserExt() != null && !StringUtils2.isEmpty(message.getUserExt().getMsgTips())) {
            final UserInfo.MessageTips tips = jsonParser.parse(message.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
                holder.voiceLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tips.getRealImage(), holder.voiceIconRight, displayOptions);
                holder.leftDurationText.setText(tips.getContent());
                CommonUtils2.setTipColor(holder.leftDurationText, tips);
                holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.handleUrl(tips.getRealTag(), context);
                    }
                });
            }
        }

    }

    private void bindCallMessage2(MessageViewHolder holder, ChatMessage message) {
        // commType 3 gets the call icon, and every other type gets the video icon.
        holder.callTypeIcon.setBackgroundResource(message.getCommType() == 3 ? R.drawable.ms_lt_call_small : R.drawable.ms_lt_video_small);
        // The call currently in progress
        if (NewChatActivity.activeCallMsgId.equals(message.getMsgID())) {
            if (message.getState() == 13) {
                bindCallStatusText(holder, "正在呼叫");
            } else if (message.getState() == 14) {
                bindCallStatusText(holder, "正在通话");
            } else if (message.getState() == 20) {
                bindCallStatusText(holder, "正在振铃");
            } else {
                holder.replyText.setText("");
                holder.tipText.setText("");
                holder.leftTimeText.setVisibility(View.GONE);
                holder.callTypeIcon.setVisibility(View.GONE);
            }
        } else {
            if (message.getState() == 13) {
                bindCallStatusText(holder, "已取消");
            } else if (message.getState() == 14) {
                bindCallStatusText(holder, "正在通话");
            } else if (message.getState() == 15) {
                bindCallStatusText(holder, "对方已拒绝");
            } else if (message.getState() == 16) {
                holder.replyText.setText("");
                // State 16 shows the body text as the call duration. A text color of -1 is opaque
                // white as an ARGB int.
                holder.tipText.setText(Html.fromHtml(AppUtils.newStringBuilder("通话时长：<br/><small>").append(message.getBody()).append("</small>").toString()));
                holder.tipText.setTextColor(-1);
                holder.leftTimeText.setVisibility(View.GONE);
                holder.callTypeIcon.setVisibility(View.VISIBLE);
            } else if (message.getState() == 17) {
                bindCallStatusText(holder, "对方无应答");
            } else if (message.getState() == 18) {
                bindCallStatusText(holder, "对方正忙");
            } else if (message.getState() == 19) {
                bindCallStatusText(holder, "对方离线");
            } else if (message.getState() == 21) {
                bindCallStatusText(holder, "对方开启免打扰");
            } else {
                holder.replyText.setText("");
                holder.tipText.setText("");
                holder.leftTimeText.setVisibility(View.GONE);
                holder.callTypeIcon.setVisibility(View.GONE);
            }
            // The left action button shows only when the flower number is 0 and the file length is
            // non-zero. The wave and action text stay hidden either way.
            if (message.getFlowerNumber() != 0 || message.getFileLength() == 0L) {
                holder.waveLayout.setVisibility(View.GONE);
                holder.leftActionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.GONE);
            } else {
                holder.waveLayout.setVisibility(View.GONE);
                holder.leftActionButton.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds an emoticon message's status area from its state, logging the state first.
     */
    private void bindEmoticonMessage(MessageViewHolder holder, ChatMessage message) {
        AppLogs.logWithLevel(5, "FaceTag", AppUtils.newStringBuilder("表情消息状态:").append(message.getState()).toString());
        // States 0 and 1 hand the extra icon to updateReadReceipt, state 2 labels the row
        // delivered and state 4 shows a resend label. Any other state hides the sub text.
        if (message.getState() == 0 || message.getState() == 1) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            updateReadReceipt(holder.extraIcon, message);
        } else if (message.getState() == 2) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.subText.setText("送达");
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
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
            holder.lastText.setText("");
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

}
