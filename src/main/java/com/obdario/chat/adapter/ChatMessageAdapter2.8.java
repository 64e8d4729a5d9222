package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.json.parser.GoldCoinJsonParser;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.weihua.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter2 extends BaseAdapter {
    /**
     * Static, so the map is shared by every adapter instance for the life of the process.
     */
    public static final Map<String, SparseIntArray> indexCache = new HashMap<>();

    public DrawWaverView waveView;
    private int layoutType;
    /**
     * These dp values are converted once, when the class loads, from ApplicationBase.instance.
     * That instance must exist before this adapter class is first touched.
     */
    private static int avatarCornerRadius = DensityUtil.dpToPx(ApplicationBase.instance, 6.0f);
    /**
     * 动图显示的宽高
     */
    private int bubbleMaxWidth = 180;
    /**
     * Passed to displayRoundedCorners as is, without dp conversion, unlike avatarCornerRadius.
     */
    private int cornerRadius = 10;
    /**
     * Margins for the answer list of question messages: 67dp left, 8dp top and 80dp right.
     */
    private static int bubbleLeftMargin = DensityUtil.dpToPx(ApplicationBase.instance, 67.0f);
    private static int bubbleTopMargin = DensityUtil.dpToPx(ApplicationBase.instance, 8.0f);
    private static int bubbleRightMargin = DensityUtil.dpToPx(ApplicationBase.instance, 80.0f);
    UserInfo userInfo = null;

    // 图片加载配置
    DisplayImageOptions displayOptions = null;

    public RoundProgressBar progressBar;

    private FaceUtil.FaceConfig faceConfig;

    private int selectedPosition;

    /*
     * 最后的更新时间
     */
    public long lastUpdateTime = 0;

    /**
     * Read once when the adapter is built. A later change of the stored user id is not seen by
     * this instance.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private Bitmap placeholderBitmap2 = null;
    private List<String> loadedImageKeys = new ArrayList<String>();

    /**
     * 监听器。
     */
    private View.OnClickListener avatarClickListener;
    private View.OnLongClickListener avatarLongClickListener;
    private View.OnTouchListener avatarTouchListener;
    private View.OnClickListener clickListener;
    private View.OnClickListener linkClickListener;
    private View.OnTouchListener itemTouchListener;
    private View.OnClickListener clickListener2;
    private View.OnTouchListener foldTouchListener;

    /**
     * Public so the owner can set it directly; it receives the message, its position and this
     * adapter.
     */
    public MessageActionListener clickListener3;

    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter2 adapter);
    }

    Context context;
    ChatActionListener2 actionCallback;
    private FaceGifHelper faceRenderer;
    private MemoryCache memoryCache;

    /**
     * One span instance is attached to every retract notice that offers re-editing.
     */
    RetractClickableSpan linkSpan = new RetractClickableSpan();

    protected GsonParser jsonParser = new GsonParser();

    /**
     * 加载头像。
     */
    private void setAvatar(ImageView imageView, ChatMessage msg) {
        if (msg == null) {
            return;
        }
        // 显示自己的头像
        if (isSendByMe(msg)) {
            if (ApplicationBase.userInfo != null && !StringUtils2.isNullOrEmpty(ApplicationBase.getCurrentUser().getAvatar())) {
                RensaVioImageLoader.getInstance().displayRoundedCorners(imageView.getContext(), ApplicationBase.getCurrentUser().getAvatar(), imageView, avatarCornerRadius, 0);
                // 记录显示过的图片key
                String imageKey = MemoryCacheUtils.generateKey(ApplicationBase.getCurrentUser().getAvatar(),
                        ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.instance.getImageSize(0, 0)));
                if (!loadedImageKeys.contains(imageKey))
                    loadedImageKeys.add(imageKey);
                imageView.setTag(ApplicationBase.userInfo.getUserid());
                imageView.setOnClickListener(avatarClickListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        } else {
            if (userInfo != null && !StringUtils2.isNullOrEmpty(userInfo.getAvatar())) {
                // When the album switch is "1", loading goes through AvatarLoader. Both branches
                // use the same dp-based corner radius.
                if ("1".equals(userInfo.getAlbum_switch())){
                    AvatarLoader.loadAvatar(userInfo.getAvatar(), imageView, avatarCornerRadius, null);
                } else {
                    RensaVioImageLoader.getInstance().displayRoundedCorners(imageView.getContext(), userInfo.getAvatar(), imageView, avatarCornerRadius, 0);
                }
                // 记录显示过的图片key
                String imageKey = MemoryCacheUtils.generateKey(userInfo.getAvatar(),
                        ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.instance.getImageSize(0, 0)));
                if (!loadedImageKeys.contains(imageKey))
                    loadedImageKeys.add(imageKey);
                imageView.setTag(userInfo.getUserid());
                imageView.setOnClickListener(avatarClickListener);
                imageView.setOnTouchListener(avatarTouchListener);
                imageView.setOnLongClickListener(avatarLongClickListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }

    /**
     * Replaces each known tips placeholder tag with a character built from the given base-16
     * value. Null or empty input first goes through emptyToDefault, and unknown tags are left in
     * place.
     */
    private String replaceTipsEmoji(String tipsString) {
        String mTipsString = StringUtils2.emptyToDefault(tipsString);
        // Each tag is matched together with its closing ">", so "<tips_img_truth>" never matches
        // inside "<tips_img_truth_no>". The same holds for the "_real" pair, so these checks can
        // run in any order.
        if (mTipsString.contains("<tips_img_red>")) {
            mTipsString = AppUtils.parseRadixReplace("1f4d1", 16, mTipsString, "<tips_img_red>");
        }
        if (mTipsString.contains("<tips_img_truth>")) {
            mTipsString = AppUtils.parseRadixReplace("1f50f", 16, mTipsString, "<tips_img_truth>");
        }
        if (mTipsString.contains("<tips_img_truth_no>")) {
            mTipsString = AppUtils.parseRadixReplace("1f5ff", 16, mTipsString, "<tips_img_truth_no>");
        }
        if (mTipsString.contains("<tips_img_real>")) {
            mTipsString = AppUtils.parseRadixReplace("1f52b", 16, mTipsString, "<tips_img_real>");
        }
        if (mTipsString.contains("<tips_img_real_no>")) {
            mTipsString = AppUtils.parseRadixReplace("26b1", 16, mTipsString, "<tips_img_real_no>");
        }
        if (mTipsString.contains("<tips_img_noble_1>")) {
            mTipsString = AppUtils.parseRadixReplace("1f4b9", 16, mTipsString, "<tips_img_noble_1>");
        }
        if (mTipsString.contains("<tips_img_noble_2>")) {
            mTipsString = AppUtils.parseRadixReplace("1f4e4", 16, mTipsString, "<tips_img_noble_2>");
        }
        if (mTipsString.contains("<tips_img_noble_3>")) {
            mTipsString = AppUtils.parseRadixReplace("1f4e9", 16, mTipsString, "<tips_img_noble_3>");
        }
        if (mTipsString.contains("<tips_img_noble_4>")) {
            mTipsString = AppUtils.parseRadixReplace("2712", 16, mTipsString, "<tips_img_noble_4>");
        }
        if (mTipsString.contains("<tips_img_noble_5>")) {
            mTipsString = AppUtils.parseRadixReplace("1f4ca", 16, mTipsString, "<tips_img_noble_5>");
        }
        if (mTipsString.contains("<tips_img_noble_6>")) {
            mTipsString = AppUtils.parseRadixReplace("1f4cf", 16, mTipsString, "<tips_img_noble_6>");
        }
        return mTipsString;
    }


    /**
     * 是否显示消息收益提示
     */
    private boolean isTipsEnabled() {
        // Both switches must be "1". The per-user preference defaults to "1" when unset, so it
        // counts as on. A null app config turns tips off.
        if ("1".equals(PreferenceHelper.getInstance().getStringOr(AppUtils.newStringBuilder("common_key_jifen_earnings_").append(UserManager.getInstance().getUserId()).toString(), "1"))) {
            if (ApplicationBase.getAppConfig() != null && "1".equals(ApplicationBase.getAppConfig().getMsg_show_tips())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置撤回消息提示文字
     */
    private void setRetractText(TextView message_text, ChatMessage chatMessage) {
        message_text.setVisibility(View.VISIBLE);
        message_text.setTag(chatMessage);
        String retractString = "对方撤回了一条消息";
        boolean isSendByMe = "send".equals(chatMessage.getMsgSendType());
        if (!isSendByMe) {
            if (chatMessage.getUserExt() != null && !StringUtils2.isEmpty(chatMessage.getUserExt().getMsgTips())) {
                UserInfo.MessageTips messageTips = jsonParser.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                if (messageTips == null || TextUtils.isEmpty(messageTips.getContent())) {
                    retractString = "对方撤回了一条消息";
                } else {
                    if (AppUtils.isGenderOf(UserInfo.MAN)) {
                        if (ApplicationBase.getAppConfig().getRetract_tips_desc() != null) {
                            retractString = ApplicationBase.getAppConfig().getRetract_tips_desc().getBoy();
                        }
                    } else {
                        if (ApplicationBase.getAppConfig().getRetract_tips_desc() != null) {
                            retractString = ApplicationBase.getAppConfig().getRetract_tips_desc().getGirl();
                        } else {
                            retractString = "对方撤回了一条消息（对方撤回消息不影响收益）";
                        }
                    }
                }
            } else {
                retractString = "对方撤回了一条消息";
            }
        } else {
            if (CommonUtils2.getRetractState(chatMessage) == 2) {
                retractString = "你撤回了一条消息";
            } else {
                retractString = "你撤回了一条消息 重新编辑";
            }
        }

        // The highlight covers exactly the four characters of "重新编辑". For "你撤回了一条消息 重新编辑" the
        // eight-character notice and the space come first, so start is 9 and end is 13, which is
        // the full length of the string.
        if (retractString.contains("重新编辑")) {
            SpannableStringBuilder builder = new SpannableStringBuilder(retractString);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pl_color_fd5a6d));
            int start = retractString.indexOf("重新编辑");
            int end = retractString.indexOf("重新编辑") + 4;//要计算出需要高亮字体的起始位置
            builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置根据上面计算出来的需要高亮显示字体的位置
            builder.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置根据上面计算出来的需要高亮显示字体的位置
            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. Without
            // it the "重新编辑" span would be coloured but inert.
            message_text.setMovementMethod(LinkMovementMethod.getInstance());
            message_text.setText(builder);//添加到要显示的控件，需要控件的类型为TextView
        } else {
            message_text.setText(retractString);
        }
    }

    /**
     * Rows are recycled, so status, extra, sub, description and animation views are cleared before
     * anything is bound. isFollow only switches the bubble background.
     */
    private void bindLeftMessage(final MessageViewHolder itemHolder, final ChatMessage msg, boolean isFollow) {
        // 重置view的大小
        itemHolder.statusLayout.setVisibility(View.GONE);
        itemHolder.statusText.setText("");
        itemHolder.extraLayout.setVisibility(View.GONE);
        itemHolder.extraText.setText("");
        itemHolder.subText.setText("");
        itemHolder.descText.setText("");
        itemHolder.animView.setVisibility(View.GONE);
        itemHolder.animView.clearAnimation();
        itemHolder.messageText.setVisibility(View.VISIBLE);
        if (isFollow) {
            itemHolder.messageText.setBackgroundResource(R.drawable.chat_message_follow_left_bg);
        } else {
            itemHolder.messageText.setBackgroundResource(R.drawable.chat_message_left_bg);
        }
        BubbleWidthHelper.getInstance().limitTextViewWidth(itemHolder.messageText);
        // Type 7 messages show the earnings tip strip when the sender's tips JSON has content and
        // isTipsEnabled allows it. Tapping the strip opens its tag through DeepLinkHandler.
        if (msg.getCommType() == 7 && msg.getUserExt() != null && !StringUtils2.isEmpty(msg.getUserExt().getMsgTips())) {
            UserInfo.MessageTips messageTips = jsonParser.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (messageTips != null && !StringUtils2.isEmpty(messageTips.getContent())) {
                if (isTipsEnabled()) {
                    itemHolder.tipsLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(messageTips.getRealImage(), itemHolder.tipsIcon, displayOptions);
                    itemHolder.tipsText.setText(messageTips.getContent());

                    CommonUtils2.applyTipsStyle(itemHolder.tipsText, messageTips);
                    itemHolder.tipsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.handleUrl(messageTips.getRealTag(), context);
                        }
                    });
                }
            }
        }

        // Type 11 is a question message whose body is parsed as JSON. Its answer views are hidden
        // first and only shown again for answers that are present.
        if (msg.getCommType() == 11) {
            if (!StringUtils2.isNullOrEmpty(msg.getBody())) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemHolder.answerLayout.getLayoutParams());
                layoutParams.gravity = Gravity.LEFT;
                layoutParams.setMargins(bubbleLeftMargin, bubbleTopMargin, bubbleRightMargin, 0);
                itemHolder.answerLayout.setLayoutParams(layoutParams);
                itemHolder.answerLayout.setVisibility(View.GONE);
                itemHolder.answerText1.setVisibility(View.GONE);
                itemHolder.answerText2.setVisibility(View.GONE);
                itemHolder.answerText3.setVisibility(View.GONE);
                itemHolder.answerText4.setVisibility(View.GONE);
                GoldCoinJsonParser parser = new GoldCoinJsonParser();
                QuestionMessageEntity questionMessage = parser.parseQuestionMessage(msg.getBody());
                bindQuestionButtons(itemHolder, msg, questionMessage);
                // Corner mark priority: ext type "4" wins, then "free", then "charge". Any other
                // type hides the mark.
                if (msg.getUserExt() != null && AppUtils.isUserExtType(msg, "4")) {
                    itemHolder.cornerMark.setVisibility(View.VISIBLE);
                    itemHolder.cornerMark.setBackgroundResource(R.drawable.jl_chat_common_superscript01);
                } else if ("free".equals(questionMessage.getType())) {
                    itemHolder.cornerMark.setVisibility(View.VISIBLE);
                    itemHolder.cornerMark.setBackgroundResource(R.drawable.ms_chat_common_superscript01);
                } else if ("charge".equals(questionMessage.getType())) {
                    itemHolder.cornerMark.setVisibility(View.VISIBLE);
                    itemHolder.cornerMark.setBackgroundResource(R.drawable.ms_chat_private_superscript);
                } else {
                    itemHolder.cornerMark.setVisibility(View.GONE);
                }
                FaceUtil.FaceConfig faceHelper = getFaceHelper(FaceUtil.FaceType.DefaultFace);
                getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
                faceRenderer.showGifFaces(msg.getMsgID(), itemHolder.messageText, questionMessage.getQuestion().getQcontent(), faceHelper, true);
                itemHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                // For question messages the tip strip is shown only on received messages.
                if (msg.getMsgSendType().equals("receiver") && msg.getUserExt() != null && !StringUtils2.isEmpty(msg.getUserExt().getMsgTips())) {
                    UserInfo.MessageTips messageTips = jsonParser.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                    if (messageTips != null && !StringUtils2.isEmpty(messageTips.getContent())) {
                        if (isTipsEnabled()) {
                            itemHolder.tipsLayout.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(messageTips.getRealImage(), itemHolder.tipsIcon, displayOptions);
                            itemHolder.tipsText.setText(messageTips.getContent());
                            CommonUtils2.applyTipsStyle(itemHolder.tipsText, messageTips);
                            itemHolder.tipsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DeepLinkHandler.handleUrl(messageTips.getRealTag(), context);
                                }
                            });
                        }
                    }
                }
                if (questionMessage.getAnswer().size() > 0) {
                    itemHolder.answerLayout.setVisibility(View.VISIBLE);
                    // Only the first four answers have views, so a fifth or later answer is not
                    // shown.
                    for (int i = 0; i < questionMessage.getAnswer().size(); i++) {
                        if (i == 0) {
                            itemHolder.answerText1.setVisibility(View.VISIBLE);
                            itemHolder.answerText1.setText(((AnswerEntity) questionMessage.getAnswer().get(0)).getAcontent());
                        } else if (i == 1) {
                            itemHolder.answerText2.setVisibility(View.VISIBLE);
                            itemHolder.answerText2.setText(((AnswerEntity) questionMessage.getAnswer().get(1)).getAcontent());
                        } else if (i == 2) {
                            itemHolder.answerText3.setVisibility(View.VISIBLE);
                            itemHolder.answerText3.setText(((AnswerEntity) questionMessage.getAnswer().get(2)).getAcontent());
                        } else if (i == 3) {
                            itemHolder.answerText4.setVisibility(View.VISIBLE);
                            itemHolder.answerText4.setText(((AnswerEntity) questionMessage.getAnswer().get(3)).getAcontent());
                        }
                    }
                } else {
                    itemHolder.answerLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // 显示消息文本
            if (StringUtils2.isNullOrEmpty(msg.getBody())) {
                return;
            }

            if (msg.getCommType() != 7) {
                bindFaceMessage(itemHolder, msg);
            } else {
                if (msg.getUserExt() != null ) {

                    // Voice and video corner marks are set independently of the content branch
                    // below.
                    if (AppUtils.isUserExtType(msg, "23")) {
                        itemHolder.cornerMark.setVisibility(View.VISIBLE);
                        itemHolder.cornerMark.setBackgroundResource(R.drawable.ms_chat_common_yuyin01);
                    } else if (AppUtils.isUserExtType(msg, "24")) {
                        itemHolder.cornerMark.setVisibility(View.VISIBLE);
                        itemHolder.cornerMark.setBackgroundResource(R.drawable.ms_chat_common_shipin01);
                    }

                    // The game check runs before the ext-type checks, so a game message of type 1
                    // or 2 always shows the game view even if its ext type matches blog or card.
                    if (msg.getUserExt().getGame() != null
                            && (AppUtils.isGameType(msg, "1") || AppUtils.isGameType(msg, "2"))) {
                        itemHolder.messageText.setVisibility(View.GONE);
                        itemHolder.gameView.setVisibility(View.VISIBLE);
                        bindGameMessage(msg, itemHolder.gameView);
                    } else if (AppUtils.isUserExtType(msg, "1")) {
                        itemHolder.messageText.setVisibility(View.GONE);
                        itemHolder.blogView.setVisibility(View.VISIBLE);
                        itemHolder.cardView.setVisibility(View.GONE);
                        if (msg.getUserExt().getBlog() != null) {
                            itemHolder.blogView.setMessage(msg);
                        }
                    } else if (AppUtils.isUserExtType(msg, "3") || AppUtils.isUserExtType(msg, "2")) {
                        itemHolder.messageText.setVisibility(View.GONE);
                        itemHolder.blogView.setVisibility(View.GONE);
                        itemHolder.cardView.setVisibility(View.VISIBLE);
                        itemHolder.cardView.setMessage(msg);
                    } else {
                        bindFaceMessage(itemHolder, msg);
                    }
                } else {
                    bindFaceMessage(itemHolder, msg);
                }
            }
        }
    }

    /**
     * Picks one of three display paths. Image types 1 and 2 get a fixed square with rounded
     * corners. A direct http(s) body gets rounded corners at natural size. Any other body is
     * resolved with getMessageUrl and drawn as a bubble-shaped bitmap.
     */
    private void bindImageMessage(final MessageViewHolder messageViewHolder, final ChatMessage msg, final boolean isLeft) {
        // 重置view的大小
        bindMessageTips(messageViewHolder, msg);
        messageViewHolder.imageView.setVisibility(View.VISIBLE);
        // Width and height are reset to WRAP_CONTENT first because a recycled row may still carry
        // the fixed square size from image types 1 and 2.
        messageViewHolder.imageView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        messageViewHolder.imageView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Image types 1 and 2 differ only in the type value; both are drawn the same way.
        if (msg.getUserExt() != null && 1 == msg.getUserExt().getImage_type()) {
            ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).leftMargin = DensityUtil.dpToPx(ApplicationBase.instance, 11.0f);
            ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).rightMargin = DensityUtil.dpToPx(ApplicationBase.instance, 6.0f);
            RensaVioImageLoader.getInstance().displayRoundedCorners(context, msg.getBody(), messageViewHolder.imageView, cornerRadius, 0);
            // The value goes straight into the layout params, so it is in pixels, not dp. These
            // image types always show as a 180 by 180 pixel square.
            messageViewHolder.imageView.getLayoutParams().width = bubbleMaxWidth;
            messageViewHolder.imageView.getLayoutParams().height = bubbleMaxWidth;
        } else if (msg.getUserExt() != null && 2 == msg.getUserExt().getImage_type()) {
            ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).leftMargin = DensityUtil.dpToPx(ApplicationBase.instance, 11.0f);
            ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).rightMargin = DensityUtil.dpToPx(ApplicationBase.instance, 6.0f);
            RensaVioImageLoader.getInstance().displayRoundedCorners(context, msg.getBody(), messageViewHolder.imageView, cornerRadius, 0);
            messageViewHolder.imageView.getLayoutParams().width = bubbleMaxWidth;
            messageViewHolder.imageView.getLayoutParams().height = bubbleMaxWidth;
        } else if (!StringUtils2.isNullOrEmpty(msg.getBody())) {
            boolean h5Image = msg.getBody().startsWith("http://") || msg.getBody().startsWith("https://");
            if (h5Image) {
                ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).leftMargin = DensityUtil.dpToPx(ApplicationBase.instance, 11.0f);
                ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).rightMargin = DensityUtil.dpToPx(ApplicationBase.instance, 6.0f);
                RensaVioImageLoader.getInstance().displayRoundedCorners(context, msg.getBody(), messageViewHolder.imageView, cornerRadius, 0);
            } else {
                // 将图片和气泡合二为一
                ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_item_margin_avatar);
                ((RelativeLayout.LayoutParams) messageViewHolder.imageView.getLayoutParams()).rightMargin = 0;
                final String url = ApiRequests.getMessageUrl(msg.getBody(), "1");
                // 下载图片
                if (memoryCache.get(url) != null) {
                    Bitmap bitmap = memoryCache.get(url);
                    messageViewHolder.imageView.setImageBitmap(bitmap);
                } else {
                    // loadImage only delivers a bitmap, so every callback writes to the holder's
                    // view itself. The start, failure and null-result callbacks all show the
                    // bubble-shaped placeholder, while a cancelled load leaves whatever is
                    // showing.
                    ImageLoader.getInstance().loadImage(url,
                            displayOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    if (loadedImage != null) {
                                        Bitmap scaleBitmap = buildBubbleBitmap(loadedImage, 1, false, false, isLeft);
                                        messageViewHolder.imageView.setImageBitmap(scaleBitmap);
                                        // Bitmaps built here go into both the memory cache and
                                        // loadedImageKeys under the same url.
                                        memoryCache.put(url, scaleBitmap);
                                        loadedImageKeys.add(url);
                                    } else {
                                        messageViewHolder.imageView.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 1, false, false, isLeft));
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    messageViewHolder.imageView.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 1, false, false, isLeft));

                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    messageViewHolder.imageView.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 1, false, false, isLeft));
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
            }
        }

        // The image tip strip is shown only for comm type 1, under the same content and
        // isTipsEnabled conditions as text tips.
        if (msg.getCommType() == 1) {
            if (msg.getUserExt() != null && !StringUtils2.isEmpty(msg.getUserExt().getMsgTips())) {
                UserInfo.MessageTips messageTips = jsonParser.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                if (messageTips != null && !StringUtils2.isEmpty(messageTips.getContent())) {
                    if (isTipsEnabled()) {
                        messageViewHolder.imageTipsLayout.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(messageTips.getRealImage(), messageViewHolder.imageTipsIcon, displayOptions);
                        messageViewHolder.imageTipsText.setText(messageTips.getContent());

                        CommonUtils2.applyTipsStyle(messageViewHolder.imageTipsText, messageTips);
                        messageViewHolder.imageTipsLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeepLinkHandler.handleUrl(messageTips.getRealTag(), context);
                            }
                        });
                    }
                }
            }
        }
    }
}
