package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.text.SdkStringUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.base.UserSession;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dispatch.MessageDispatcher;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.GifDecoder;
import com.obdario.chat.view.gif.GifDrawable2;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.network.api.ApiRequests;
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

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders chat messages inside its ListView.
 */
public class ChatMessageAdapter2 extends BaseAdapter {

    private static final int BUBBLE_MARGIN_DP = 6;
    private static final int BUBBLE_RIGHT_MARGIN_DP = 11;
    public static final int VOICE_ROW_TOP_MARGIN_DP = 20;
    private static final String GIF_PREFIX = "[/";
    private static final String GIF_SUFFIX = "]";
    private static final String IMAGE_URL_PREFIX = "http://";
    private static final String SECURE_IMAGE_URL_PREFIX = "https://";
    private static final String LOCAL_IMAGE_URI_PREFIX = "file:/";
    private static final String CACHE_PREFIX_RIGHT = "right:";

    /**
     * These are computed once when the class loads, so ApplicationBase.instance must already be
     * set by then.
     */
    private static int avatarCornerRadius = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_MARGIN_DP);
    public static int dateTopMargin = DensityUtil.dp2px(ApplicationBase.instance, VOICE_ROW_TOP_MARGIN_DP);

    Context context;
    /**
     * This is in pixels, not dp. It is assigned directly as the width and height of the image_type
     * 1 and 2 bubbles, giving a 180 x 180 px square.
     */
    private int bubbleMaxWidth = 180;
    private int cornerRadius = 10;
    ChatActionListener2 actionCallback;
    public MessageActionListener clickListener3;
    public DrawWaverView drawWaverView;
    public RoundProgressBar roundProgressBar;
    UserInfo userInfo = null;
    DisplayImageOptions displayOptions = null;
    public long lastUpdateTime = 0L;
    /**
     * Read once when the adapter is created. A later change to the stored "userid" is not seen by
     * this instance.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    private int selectedPosition;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public List<GifDrawable2> gifDrawables = new ArrayList<>();
    private Bitmap placeholderBitmap2 = null;
    /**
     * Bitmaps keyed by avatar URL, consulted before ImageLoader at 461.
     */
    Map<String, Bitmap> avatarBitmapCache = new HashMap<>();
    private MemoryCache memoryCache;
    /**
     * Keys of cache entries this adapter has stored or requested, for image and avatar loads
     * alike.
     */
    private List<String> loadedImageKeys = new ArrayList<>();
    protected GsonParser jsonParser = new GsonParser();
    private View.OnLongClickListener longClickListener;
    private View.OnLongClickListener imageLongClickListener;
    private FaceGifHelper faceRenderer;
    private FaceUtil.FaceConfig faceConfig;

    public interface MessageActionListener {
        void onMessageAction(ChatMessage item, int id, ChatMessageAdapter2 instance);
    }

    // Tells the chat partner that the given message has been read
    static void sendReadReceipt(ChatMessageAdapter2 adapter, ChatMessage message) {
        // Nothing is sent while userInfo is null. A null partner id is sent as an empty string.
        if (adapter.userInfo != null) {
            MessageDispatcher.send("ReadMsg",
                    MessageDispatcher.buildPayload(message, UserSession.getInstance().getUserId()),
                    SdkStringUtils.nullToEmpty(adapter.userInfo.getUserid()));
        }
    }

    /**
     * Every shared view is cleared first because rows are recycled. Otherwise text and icons from
     * the previous message would stay visible.
     */
    private void bindLeftBubbleState(MessageViewHolder holder, ChatMessage message, int position, boolean isFollow) {
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        holder.contentText.setVisibility(View.VISIBLE);
        if (isFollow) {
            holder.contentText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_follow_left_bg);
        } else {
            holder.contentText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_left_bg);
        }
        if (message.getState() == 5) {
            NewChatActivity.VoiceInfo info = (NewChatActivity.VoiceInfo) NewChatActivity.burnMessageMap.get(message.getMsgID());
            // A missing entry in burnMessageMap or a zero duration both show 10, so a 7-second
            // entry gives " 7''" and none gives " 10''".
            int duration = info == null ? 0 : info.duration;
            String text = duration == 0 ? " 10''" : " " + duration + "''";
            Drawable drawable = context.getResources().getDrawable(com.seldalia.jinzuan.R.drawable.ms_private_delete_icon);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.contentText.setCompoundDrawables(drawable, null, null, null);
            holder.contentText.setText("\u6309\u4f4f\u67e5\u770b" + text);
        }
        if (message.getState() == 6) {
            Drawable drawable = context.getResources().getDrawable(com.seldalia.jinzuan.R.drawable.ms_private_img_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.contentText.setCompoundDrawables(drawable, null, null, null);
            holder.contentText.setText("\u5df2\u9500\u6bc1");
            // The position is stored as the tag so the shared long-click listener can tell which
            // row was pressed.
            holder.contentText.setTag(Integer.valueOf(position));
            holder.contentText.setOnLongClickListener(imageLongClickListener);
        }
        // The badge is hidden only when ack is exactly 1. Any other value shows it.
        if (message.getAck() == 1) {
            holder.headBadgeIcon.setVisibility(View.GONE);
        } else {
            holder.headBadgeIcon.setVisibility(View.VISIBLE);
        }
        // Tips are parsed only for commType 9 with non-empty msgTips. They are shown only when the
        // parsed content is non-empty and isTipsEnabled() returns true.
        if (message.getCommType() == 9 && message.getUserExt() != null && !StringUtils2.isEmpty(message.getUserExt().getMsgTips())) {
            final UserInfo.MessageTips tips = jsonParser.parse(message.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
                holder.textLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tips.getRealImage(), holder.unreadDot, displayOptions);
                holder.forwardTitleText.setText(tips.getContent());
                CommonUtils2.setTipColor(holder.forwardTitleText, tips);
                // The listener captures this row's tips and is set again on every bind, so a
                // recycled row opens the current message's link.
                holder.textLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.handleUrl(tips.getRealTag(), context);
                    }
                });
            }
        }
    }

    /**
     * When read receipts are enabled but the view is null or CommonUtils.isMessageRead() is false,
     * visibility is left unchanged. A dismiss_read of "1" hides the view.
     */
    private void updateReadReceipt(TextView view, ChatMessage message) {
        if (ChatMessageHelper.isMessageReadEnabled()) {
            if (view != null && CommonUtils.isMessageRead()) {
                if (message.getUserExt() != null && "1".equals(message.getUserExt().getDismiss_read())) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_read);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Branch order matters. image_type 1 and 2 come first, then an http(s) body, then a local
     * file, and last a body turned into a URL by getMessageUrl. Only the first match is used.
     */
    private void bindRightImageMessage(int position, MessageViewHolder holder, ChatMessage message, boolean hasTimeHeader) {
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        holder.blogIcon.setVisibility(View.VISIBLE);
        // Size is reset to WRAP_CONTENT first, because a recycled row may still carry the fixed
        // bubbleMaxWidth square from an image_type 1 or 2 message.
        holder.blogIcon.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        holder.blogIcon.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (message.getUserExt() != null && 1 == message.getUserExt().getImage_type()) {
            ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).leftMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_MARGIN_DP);
            ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).rightMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_RIGHT_MARGIN_DP);
            RensaVioImageLoader.getInstance().displayAnimated(context, message.getBody(), holder.blogIcon, cornerRadius);
            holder.blogIcon.getLayoutParams().width = bubbleMaxWidth;
            holder.blogIcon.getLayoutParams().height = bubbleMaxWidth;
        } else if (message.getUserExt() != null && 2 == message.getUserExt().getImage_type()) {
            ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).leftMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_MARGIN_DP);
            ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).rightMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_RIGHT_MARGIN_DP);
            RensaVioImageLoader.getInstance().displayAnimated(context, message.getBody(), holder.blogIcon, cornerRadius);
            holder.blogIcon.getLayoutParams().width = bubbleMaxWidth;
            holder.blogIcon.getLayoutParams().height = bubbleMaxWidth;
        } else if (!TextUtils.isEmpty(message.getBody())
                && (message.getBody().startsWith(IMAGE_URL_PREFIX) || message.getBody().startsWith(SECURE_IMAGE_URL_PREFIX))) {
            ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).leftMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_MARGIN_DP);
            ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).rightMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_RIGHT_MARGIN_DP);
            RensaVioImageLoader.getInstance().displayAnimated(context, message.getBody(), holder.blogIcon, cornerRadius);
        } else if (!StringUtils2.isNullOrEmpty(message.getLocalFileName())) {
            if (!message.getLocalFileName().startsWith(IMAGE_URL_PREFIX) && !message.getLocalFileName().startsWith(SECURE_IMAGE_URL_PREFIX)) {
                ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).leftMargin = 0;
                ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).rightMargin = context.getResources().getDimensionPixelOffset(com.seldalia.jinzuan.R.dimen.chat_item_margin_avatar);
                final String filePath = new StringBuilder(LOCAL_IMAGE_URI_PREFIX).append(Uri.parse(message.getLocalFileName()).toString()).toString();
                AppLogs.logWithLevel(5, "Sam", "right:filePath:" + filePath);
                if (memoryCache.get(filePath) != null) {
                    Bitmap cachedBitmap = memoryCache.get(filePath);
                    holder.blogIcon.setImageBitmap(cachedBitmap);
                } else {
                    Logger.debug("NewChatListAdapter", "filePath==" + filePath);
                    ImageLoader.getInstance().loadImage(filePath, displayOptions, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                            // While loading, the last row gets a cleared image and every other row
                            // gets the bubble placeholder.
                            if (position == getCount() - 1) {
                                holder.blogIcon.setImageResource(0);
                            } else {
                                holder.blogIcon.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 2, false, false, hasTimeHeader));
                            }
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                            holder.blogIcon.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 2, false, false, hasTimeHeader));
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            // A null bitmap on completion is treated like a failure and shows the
                            // placeholder.
                            if (arg2 != null) {
                                Bitmap resultBitmap = buildBubbleBitmap(arg2, 2, false, false, hasTimeHeader);
                                holder.blogIcon.setImageBitmap(resultBitmap);
                                // The cache holds the bubble-shaped result, not the raw image. A
                                // cache hit is shown as is, without calling buildBubbleBitmap
                                // again.
                                memoryCache.put(filePath, resultBitmap);
                                loadedImageKeys.add(filePath);
                            } else {
                                holder.blogIcon.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 2, false, false, hasTimeHeader));
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
                }
            } else {
                ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).leftMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_MARGIN_DP);
                ((RelativeLayout.LayoutParams) holder.blogIcon.getLayoutParams()).rightMargin = DensityUtil.dp2px(ApplicationBase.instance, BUBBLE_RIGHT_MARGIN_DP);
                RensaVioImageLoader.getInstance().displayAnimated(context, message.getLocalFileName(), holder.blogIcon, cornerRadius);
            }
        } else if (SdkStringUtils.isNotEmpty(message.getBody())) {
            final String imageUrl = ApiRequests.getMessageUrl(message.getBody(), "1");
            // The "right:" prefix keeps this processed bitmap apart from any other cache entry for
            // the same URL. Lookup and store must build the key the same way.
            if (memoryCache.get(CACHE_PREFIX_RIGHT + imageUrl) != null) {
                Bitmap cachedBitmap = memoryCache.get(CACHE_PREFIX_RIGHT + imageUrl);
                holder.blogIcon.setImageBitmap(cachedBitmap);
            } else {
                ImageLoader.getInstance().loadImage(imageUrl, displayOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        if (position == getCount() - 1) {
                            holder.blogIcon.setImageResource(0);
                        } else {
                            holder.blogIcon.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 2, false, false, hasTimeHeader));
                        }
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        holder.blogIcon.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 2, false, false, hasTimeHeader));
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        if (arg2 != null) {
                            Bitmap resultBitmap = buildBubbleBitmap(arg2, 2, false, false, hasTimeHeader);
                            holder.blogIcon.setImageBitmap(resultBitmap);
                            memoryCache.put(new StringBuilder(CACHE_PREFIX_RIGHT).append(imageUrl).toString(), resultBitmap);
                            loadedImageKeys.add(new StringBuilder(CACHE_PREFIX_RIGHT).append(imageUrl).toString());
                        } else {
                            holder.blogIcon.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 2, false, false, hasTimeHeader));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });
            }
        }
        // Send state 0 or 1 shows the wait animation. State 2 shows the unread marker only when
        // read receipts are enabled. State 4 shows the failure marker. Any other state just hides
        // the spinner.
        if (message.getState() == 0 || message.getState() == 1) {
            startWaitAnimation(holder.blogRightIcon, message);
        } else if (message.getState() == 2) {
            holder.blogRightIcon.setVisibility(View.GONE);
            holder.blogRightIcon.clearAnimation();
            if (ChatMessageHelper.isMessageReadEnabled()) {
                holder.cardViewTimeText.setVisibility(View.VISIBLE);
                holder.cardViewTimeText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_unread);
            } else {
                holder.cardViewTimeText.setVisibility(View.GONE);
            }
        } else if (message.getState() == 4) {
            holder.blogRightIcon.setVisibility(View.GONE);
            holder.blogRightIcon.clearAnimation();
            holder.cardViewTimeText.setVisibility(View.VISIBLE);
            holder.cardViewTimeText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_fail);
        } else {
            holder.blogRightIcon.setVisibility(View.GONE);
            holder.blogRightIcon.clearAnimation();
        }
    }

    private void bindMessageContent(MessageViewHolder holder, ChatMessage message, boolean hasTimeHeader) {
        if (!StringUtils2.isNullOrEmpty(message.getMsgID())) {
            // 0 is View.VISIBLE.
            holder.sendProgressBar.setVisibility(0);
            holder.waveIcon.setVisibility(View.VISIBLE);
            // A message addressed to the current user gets the left-side background. Anything else
            // gets the right-side one.
            if (StringUtils2.emptyToDefault(message.getToUserid()).equals(currentUserId)) {
                holder.waveIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_ltq_left);
            } else {
                holder.waveIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_ltq_right);
            }
            if (message.getCommType() == 0) {
                AppLogs.logWithLevel(5, "Sam", "item.getBody==" + message.getBody());
                if (!TextUtils.isEmpty(message.getBody())) {
                    // This removes every "[/" and "]" in the body, not only the ends, so "[/abc]"
                    // becomes "abc". The stripped text is both the shown text and the faceMap key.
                    String body = message.getBody().replace(GIF_PREFIX, "").replace(GIF_SUFFIX, "");
                    SpannableString spannableString = new SpannableString(body);
                    // faceMap is filled lazily the first time it is found null or empty.
                    if (FaceUtil.faceMap == null || FaceUtil.faceMap.size() == 0) {
                        FaceUtil.init();
                    }
                    // A face name missing from faceMap falls back to a default raw resource. That
                    // stream is then decoded as a GIF just like a real face.
                    InputStream is = context.getResources().openRawResource(FaceUtil.faceMap.get(body) == null ? com.seldalia.jinzuan.R.raw.ms_common_def_header2 : FaceUtil.faceMap.get(body).intValue());
                    // The previous animation is stopped and its decoder freed before the holder
                    // gets a new one. Otherwise a recycled row would keep animating the old face.
                    if (holder.gifDrawable != null) {
                        holder.gifDrawable.stop();
                    }
                    stopFrameAnimation(holder.gifDrawable);
                    if (holder.gifView != null) {
                        holder.gifView.free();
                    }
                    holder.gifView = new GifDecoder();
                    holder.gifView.read(is);
                    AppLogs.logWithLevel(5, "NewChatListAdapter", "read(is) \u5df2\u7ecf\u6267\u884c\uff1a");
                    holder.gifDrawable = new GifDrawable2(holder.nicknameText);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(holder.gifView.getImage());
                    // Frame 0 comes from getImage() and the rest come from nextFrame() starting at
                    // index 1, each with its own delay. A one-frame GIF skips the loop.
                    holder.gifDrawable.addFrame(bitmapDrawable, holder.gifView.getDelay(0));
                    for (int i = 1; i < holder.gifView.getFrameCount(); i++) {
                        holder.gifDrawable.addFrame(new BitmapDrawable(holder.gifView.nextFrame()), holder.gifView.getDelay(i));
                    }
                    bitmapDrawable.getIntrinsicHeight();
                    bitmapDrawable.getIntrinsicWidth();
                    // The face is always drawn at 60dp square, whatever the GIF's size. At a
                    // density of 2.0 that is 120 x 120 px.
                    float minHeight = DensityUtil.dp2px(context, 60.0f);
                    float minWidth = DensityUtil.dp2px(context, 60.0f);
                    holder.gifDrawable.setBounds(0, 0, (int) minWidth, (int) minHeight);
                    // Not one-shot, so the face loops for as long as it is shown.
                    holder.gifDrawable.setOneShot(false);
                    ImageSpan span = new ImageSpan(holder.gifDrawable, ImageSpan.ALIGN_BOTTOM);
                    // SPAN_EXCLUSIVE_EXCLUSIVE spans may not have zero length, so a body that is
                    // empty after stripping, such as "[/]", would throw in setSpan without this
                    // check.
                    if (body.length() != 0) {
                        spannableString.setSpan(span, 0, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.roundHeadImage.setVisibility(View.GONE);
                    holder.nicknameText.setVisibility(View.VISIBLE);
                    holder.nicknameText.setText(spannableString);
                    holder.gifDrawable.start();
                }
            } else if (message.getCommType() == 11 || isAccostMessage(message) || message.getCommType() == 7 || message.getCommType() == 17 || message.getCommType() == 18
                    || message.getCommType() == 1 || message.getCommType() == 10 || message.getCommType() == 9 || message.getCommType() == 8 || message.getCommType() == 19) {
                if (holder.gifDrawable != null) {
                    holder.gifDrawable.stop();
                }
                stopFrameAnimation(holder.gifDrawable);
                if (holder.gifView != null) {
                    holder.gifView.free();
                }
                holder.roundHeadImage.setVisibility(View.GONE);
                holder.nicknameText.setVisibility(View.GONE);
                holder.sendProgressBar.setVisibility(View.GONE);
                holder.waveIcon.setVisibility(View.GONE);
                if (message.getCommType() == 11 || isAccostMessage(message) || message.getCommType() == 7 || message.getCommType() == 17 || message.getCommType() == 18
                        || message.getCommType() == 1 || message.getCommType() == 10 || message.getCommType() == 9) {
                    if ("send".equals(message.getMsgSendType())) {
                        holder.voiceIconLeft.setVisibility(View.GONE);
                        holder.imageFrame.setVisibility(View.VISIBLE);
                        if (ApplicationBase.userInfo == null || StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                            holder.sendFailIcon.setImageResource(com.seldalia.jinzuan.R.drawable.ms_common_def_header_square);
                        } else {
                            RensaVioImageLoader.getInstance().displayRoundedCorners(holder.sendFailIcon.getContext(), ApplicationBase.getUserInfo().getAvatar(), holder.sendFailIcon,
                                    avatarCornerRadius, 0);
                            // The key is built with the same generateKey and target size that
                            // ImageLoader uses. The contains check keeps each key in the list only
                            // once.
                            String key = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(),
                                    ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.sendFailIcon), ApplicationBase.instance.getImageSize(0, 0)));
                            if (!loadedImageKeys.contains(key)) {
                                loadedImageKeys.add(key);
                            }
                        }
                        if (hasTimeHeader) {
                            // INVISIBLE keeps the avatar's space, so rows under a time header stay
                            // aligned with rows that show it.
                            holder.sendFailIcon.setVisibility(View.INVISIBLE);
                        } else {
                            holder.sendFailIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.voiceIconLeft.setVisibility(View.VISIBLE);
                        holder.imageFrame.setVisibility(View.GONE);
                        if (userInfo == null || StringUtils2.isNullOrEmpty(userInfo.getAvatar())) {
                            holder.leftAvatarImage.setImageResource(com.seldalia.jinzuan.R.drawable.ms_common_def_header_square);
                        } else {
                            // An album_switch of "1" loads through AvatarLoader. Any other value
                            // uses rounded corners directly.
                            if ("1".equals(userInfo.getAlbum_switch())) {
                                AvatarLoader.loadAvatar(userInfo.getAvatar(), holder.leftAvatarImage, avatarCornerRadius, null);
                            } else {
                                RensaVioImageLoader.getInstance().displayRoundedCorners(holder.leftAvatarImage.getContext(), userInfo.getAvatar(), holder.leftAvatarImage, avatarCornerRadius,
                                        0);
                            }
                            String key = MemoryCacheUtils.generateKey(userInfo.getAvatar(),
                                    ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.leftAvatarImage), ApplicationBase.instance.getImageSize(0, 0)));
                            if (!loadedImageKeys.contains(key)) {
                                loadedImageKeys.add(key);
                            }
                        }
                        if (hasTimeHeader) {
                            holder.leftAvatarImage.setVisibility(View.INVISIBLE);
                        } else {
                            holder.leftAvatarImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                if (holder.gifDrawable != null) {
                    holder.gifDrawable.stop();
                }
                stopFrameAnimation(holder.gifDrawable);
                if (holder.gifView != null) {
                    holder.gifView.free();
                }
                holder.roundHeadImage.setVisibility(View.VISIBLE);
                holder.nicknameText.setVisibility(View.GONE);
                ImageView avatarView = holder.roundHeadImage;
                // Reaching here, the type is none of those tested at 378. In effect this test only
                // singles out 5 and 6: other types load an avatar, type 6 loads a gift image, and
                // type 5 binds nothing.
                if (!(message.getCommType() == 0 || message.getCommType() == 11 || message.getCommType() == 7 || message.getCommType() == 17 || message.getCommType() == 18
                        || isAccostMessage(message) || message.getCommType() == 1 || message.getCommType() == 10 || message.getCommType() == 9 || message.getCommType() == 5
                        || message.getCommType() == 6)) {
                    if ("send".equals(message.getMsgSendType())) {
                        if (!(ApplicationBase.userInfo == null || StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getAvatar()))) {
                            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatarView, displayOptions);
                            String key = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(),
                                    ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(avatarView), ApplicationBase.instance.getImageSize(0, 0)));
                            if (!loadedImageKeys.contains(key)) {
                                loadedImageKeys.add(key);
                            }
                        }
                    } else if (!(userInfo == null || StringUtils2.isNullOrEmpty(userInfo.getAvatar()) || (avatarView.getTag() != null && userInfo.getAvatar().equals(avatarView.getTag())))) {
                        // The adapter's own bitmap map is checked before going through
                        // ImageLoader.
                        if (avatarBitmapCache.containsKey(userInfo.getAvatar())) {
                            avatarView.setImageBitmap(avatarBitmapCache.get(userInfo.getAvatar()));
                        } else {
                            ImageLoader.getInstance().loadImage(userInfo.getAvatar(), displayOptions, new AvatarLoadingListener(this, avatarView));
                        }
                    }
                } else if (message.getCommType() == 6 && !isAccostMessage(message)) {
                    Gift gift = com.google.android.gms.internal.i0.n(message.getBody());
                    ImageLoader.getInstance().loadImage(gift.getImage(), displayOptions, new GiftImageListener(this, message, avatarView));
                    avatarView.setTag("local://" + gift.getImage());
                } else {
                    message.getCommType();
                }
            }
        } else {
            holder.roundHeadImage.setVisibility(View.GONE);
            holder.nicknameText.setVisibility(View.GONE);
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.waveIcon.setVisibility(View.GONE);
        }
    }
}
