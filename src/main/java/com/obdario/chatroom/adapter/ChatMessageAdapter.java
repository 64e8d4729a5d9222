/*
 * Binds chat-room messages to list rows. Each row holds mirrored sent (right) and received (left)
 * layouts, and getView first hides every child, then shows only the pieces that fit the message's
 * send type and comm type: 0 animated face, 1 picture, 2 voice, 6 gift, 7 text, and 8 system line
 * on the received side. Rows read the list from setMessages, the member map from setRoomMembers
 * and room settings from setSendBean, so the list and the members must be set before the list is
 * drawn. Pictures are clipped into bubble-shaped bitmaps and cached in ImageLoader's memory cache,
 * while animated faces are decoded frame by frame into a drawable kept on the row holder. Taps go
 * out as numbered actions to ChatActionListener2, as voice events to MessageActionListener, or
 * straight to profile and gift-detail screens. Voice download progress lives in the message state
 * and in playingPosition, and is redrawn through notifyDataSetChanged.
 */
package com.obdario.chatroom.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.chat.view.gif.GifDecoder;
import com.obdario.chat.view.gif.GifDrawable2;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.common.view.StrokeTextView;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.network.api.ApiRequests;
import com.obdario.image.options.ImageOptions2;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are recycled through ViewHolder tags. State that must follow a single row, namely the
 * decoded face animation, lives on the holder. State shared by all rows lives on the adapter:
 * playingPosition, lastTime, the cached face configs and the bubble placeholders.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public field read at tap time for voice rows and again when playVoiceMessage finishes a
     * download. Every use is null-checked, so without a listener a voice tap does nothing beyond
     * starting a left-row download.
     */
    public MessageActionListener actionListener;
    private DisplayImageOptions avatarOptions = null;
    /**
     * Position of the last left-avatar tap, written by the click listener so callers can read it
     * afterwards.
     */
    public int clickedPosition;
    private DisplayImageOptions pictureOptions = null;
    /**
     * HH:mm is used for the today, yesterday and day-before labels, and the date format below is
     * used for older messages or other months. SimpleDateFormat instances are not thread-safe, so
     * these suit only the UI thread that runs getView.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private List<ChatMessage> messages;
    /**
     * The placeholder picture is decoded once here, and the next two fields hold copies shaped
     * into the left and right bubbles. loadBubbleImage shows them when a picture has no URL, while
     * it loads, or when loading fails.
     */
    private Bitmap defaultBitmap = null;
    private Bitmap leftBubbleBitmap = null;
    private Bitmap rightBubbleBitmap = null;
    /**
     * Position of the voice row being downloaded or played, or -1 when there is none. getView
     * compares it with each row's position to decide whether that row shows the playing animation.
     */
    public int playingPosition = -1;
    public List<GifDrawable2> gifDrawables = new ArrayList<>();
    /**
     * Memory-cache keys recorded by loadImage2 and loadBubbleImage for the images this adapter has
     * put on screen.
     */
    private List<String> avatarKeys = new ArrayList<>();
    /**
     * Map from star key to icon URL, filled once in the constructor by GoldCoinJsonParser.
     * bindUserProperties looks up the value of each star_ property here.
     */
    private Map<String, String> starUrls = null;
    /**
     * Voice bubble bounds in pixels. The maximum is 239 dp and the minimum is a fifth of the
     * screen width; getView's width formula moves between them by clip length.
     */
    private int maxBubbleWidth;
    private int minBubbleWidth;
    /**
     * ImageLoader's own memory cache, shared with every other ImageLoader user. loadBubbleImage
     * stores bubble-shaped bitmaps here under their raw URL.
     */
    private MemoryCache memoryCache;
    /**
     * Taken from the constructor's mode argument. A value of 1 turns on time labels for received
     * rows and the family badge in bindUserProperties.
     */
    private int displayMode = 0;
    /**
     * Set through setLastTime. bindTimeLabel shows the history divider on any row whose createTime
     * equals it exactly.
     */
    private long lastTime = 0;

    private WealthGrade wealthGrade;
    private CharmGrade charmGrade;

    private ShowIcon showIcon;
    private boolean emojiEnabled = false;
    private FaceGifHelper emojiRenderer;
    /**
     * Both face configs are created on first use and then reused. Each getter call mutates the
     * shared instance, so the values a caller gets stay valid only until the next getter call.
     */
    private FaceUtil.FaceConfig defaultFaceConfig;
    private FaceUtil.FaceConfig gifFaceConfig;
    /**
     * Used only to measure raw message text so short texts can be centred. Its size is the scaled
     * density times 16, which is the pixel size of 16 sp text.
     */
    private TextPaint textPaint;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * adapter. getView uses it to post the sound animation starters 100 ms later.
     */
    private Handler handler = new Handler();

    /**
     * Caches every child view of item_atmechatroom_chat for one row, together with the face
     * decoder and animated drawable currently bound to it. The right-side fields mirror the left
     * ones, and the gift fields point into the separate gift layouts of each side.
     */
    class ViewHolder {
        TextView timeText;
        RelativeLayout historyLine;

        RelativeLayout rightRel;
        ImageView rightHeadPic;
        TextView rightAdmin;
        TextView rightNickname;
        RensaVioEmojiTextView rightText;
        TextView rightTextTopBg;
        ImageView rightProgressIcon;
        TextView rightReadState;
        ImageView rightMessagePic;
        TextView rightGifText;
        LinearLayout rightSoundLayout;
        ImageView rightSoundProgress;
        ImageView rightSoundIcon;
        TextView rightSoundText;
        LinearLayout rightTuhaoMeili;
        StrokeTextView rightLevel;
        LinearLayout rightSexAge;
        ImageView rightSex;
        TextView rightAge;
        ImageView rightFamilyRole;
        ImageView rightWealth;
        ImageView rightCharm;
        ImageView rightMedal;
        ImageView rightGold;
        private TextView rightNoble;
        ImageView rightPurple;
        ImageView rightRed;
        ImageView rightVip;
        RelativeLayout rightFamily;
        ImageView rightFamilyGrade;
        TextView rightFamilyName;

        RelativeLayout leftRel;
        ImageView leftHeadPic;
        TextView leftAdmin;
        TextView leftNickname;
        RensaVioEmojiTextView leftText;
        TextView leftTextTopBg;
        ImageView leftMessagePic;
        TextView leftGifText;
        RelativeLayout leftSoundLayout;
        LinearLayout leftSoundContainer;
        ImageView leftSoundProgress;
        ImageView leftSoundIcon;
        TextView leftSoundText;
        ImageView leftSoundUnread;
        LinearLayout leftTuhaoMeili;
        StrokeTextView leftLevel;
        LinearLayout leftSexAge;
        ImageView leftSex;
        TextView leftAge;
        ImageView leftFamilyRole;
        ImageView leftWealth;
        ImageView leftCharm;
        ImageView leftMedal;
        ImageView leftGold;
        ImageView leftPurple;
        public TextView leftNoble;
        ImageView leftRed;
        ImageView leftVip;
        RelativeLayout leftFamily;
        ImageView leftFamilyGrade;
        TextView leftFamilyName;

        TextView systemInfo;

        /**
         * Kept on the holder so that the next bind of a recycled row can stop and release the
         * previous face animation before decoding a new one.
         */
        private GifDecoder gifDecoder;
        private GifDrawable2 gifDrawable;

        RelativeLayout leftGiftLayout;
        ImageView leftGiftPic;
        TextView leftGiftName;
        TextView leftGiftNums;
        ImageView leftGiftHeader;

        RelativeLayout rightGiftLayout;
        ImageView rightGiftHeader; //礼物接收者头像
        TextView rightGiftName; //礼物送给了谁
        TextView rightGiftNums; //礼物数量
        ImageView rightGiftPic; //礼物图片

        ViewHolder() {
        }
    }
    /**
     * Room settings set through setSendBean. bindUserProperties passes it to hasShowIcon and reads
     * init.family_icon from it after a null check.
     */
    private SendBean sendBean;
    /**
     * Voice-row callback. It receives the message, its adapter position and this adapter, both
     * from taps and after playVoiceMessage completes a download.
     */
    public interface MessageActionListener {
        void onMessageAction(ChatMessage chatMessage, int position, ChatMessageAdapter adapter);
    }
    /**
     * Receives numbered actions with a small data map: 1 for a picture tap, 6 for resend, 10 and 8
     * for a tap and long press on a left avatar, and 11 and 9 for a tap and long press on another
     * user's gift header.
     */
    private ChatActionListener2 chatListener;
    /**
     * Member lookup keyed by a user-id suffix. getView dereferences it directly for every bubble
     * row, so setRoomMembers must be called before the list is drawn.
     */
    private HashMap<String, ChatRoomMember> roomMembers;

    /**
     * One listener shared by all rows. It dispatches on the clicked view's id and reads back what
     * getView stored in that view's tags, so it always acts on the message bound most recently.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv_headpic:
                    // The left avatar's tag is the row position set in getView, so the message is
                    // fetched again from the current list.
                    int clickPos = ((Integer) v.getTag()).intValue();
                    ChatMessage chatMessage = ChatMessageAdapter.this.messages.get(clickPos);
                    Intent intent = new Intent(ChatMessageAdapter.this.context, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "room");
                    String userid = chatMessage.getFromUserid();
                    // Only the part after the last underscore is passed as userid; for example
                    // "room_42" gives "42". An id with no underscore passes whole, because
                    // lastIndexOf returns -1 and the substring starts at 0.
                    intent.putExtra("userid", userid.substring(userid.lastIndexOf("_") + 1));
                    intent.putExtra("indexFrom", 0);
                    Map dataMap = new HashMap();
                    dataMap.put("position", Integer.valueOf(clickPos));
                    // The position goes to the listener as action 10, and clickedPosition keeps it
                    // for later reads.
                    ChatMessageAdapter.this.chatListener.onAction(10, dataMap);
                    ChatMessageAdapter.this.clickedPosition = clickPos;
                    return;
                case R.id.right_iv_headpic:
                    // The user's own profile opens only when AppHelper.isSystemAccount returns false for the current
                    // user id.
                    if (!AppHelper.isSystemAccount(ApplicationBase.userInfo.getUserid())) {
                        Intent intent2 = new Intent(ChatMessageAdapter.this.context, UserInfoDetailActivity.class);
                        intent2.putExtra("comefrom", "room");
                        intent2.putExtra("userid", ApplicationBase.userInfo.getUserid());
                        ChatMessageAdapter.this.context.startActivity(intent2);
                        return;
                    }
                    return;
                case R.id.left_message_pic:
                    final ChatMessage chatMessage2 = (ChatMessage) v.getTag();
                    // A picture with no message id is ignored. Otherwise the message is sent as
                    // action 1, in a map that AppUtils.mapOfMessage builds from the key "item".
                    if (!StringUtils2.isNullOrEmpty(chatMessage2.getMsgID())) {
                        HashMap dataMap2 = AppUtils.mapOfMessage("item", chatMessage2);
                        ChatMessageAdapter.this.chatListener.onAction(1, dataMap2);
                        return;
                    }
                    return;
                case R.id.right_message_pic:
                    final ChatMessage chatMessage3 = (ChatMessage) v.getTag();
                    if (!StringUtils2.isNullOrEmpty(chatMessage3.getMsgID())) {
                        HashMap dataMap3 = AppUtils.mapOfMessage("item", chatMessage3);
                        ChatMessageAdapter.this.chatListener.onAction(1, dataMap3);
                        return;
                    }
                    return;
                case R.id.right_iv_text_readState_iv:
                    ChatMessage chatMessage4 = (ChatMessage) v.getTag();
                    // Only state 4, the failed send that shows the resend button, is reported, as
                    // action 6.
                    if (chatMessage4.getState() == 4) {
                        HashMap dataMap4 = AppUtils.mapOfMessage("chatMessage", chatMessage4);
                        ChatMessageAdapter.this.chatListener.onAction(6, dataMap4);
                        return;
                    }
                    return;
                case R.id.left_rel_sound_layout:
                    // The left sound layout carries two tags, both set in getView: the message as
                    // the default tag, and the row position under the layout's own id.
                    ChatMessage chatMessage5 = (ChatMessage) v.getTag();
                    int pos = ((Integer) v.getTag(R.id.left_rel_sound_layout)).intValue();
                    // Only voice messages react. State 4 downloads and plays at once. State 6
                    // downloads again when no local file is recorded, and otherwise hands the
                    // message to actionListener. Any other state goes straight to actionListener.
                    if (chatMessage5.getCommType() == 2) {
                        if (chatMessage5.getState() == 4) {
                            playVoiceMessage(chatMessage5, pos);
                            return;
                        } else if (chatMessage5.getState() == 6) {
                            if (StringUtils2.isNullOrEmpty(chatMessage5.getLocalFileName())) {
                                playVoiceMessage(chatMessage5, pos);
                                return;
                            } else if (ChatMessageAdapter.this.actionListener != null) {
                                ChatMessageAdapter.this.actionListener.onMessageAction(chatMessage5, pos, ChatMessageAdapter.this);
                                return;
                            } else {
                                return;
                            }
                        } else if (ChatMessageAdapter.this.actionListener != null) {
                            ChatMessageAdapter.this.actionListener.onMessageAction(chatMessage5, pos, ChatMessageAdapter.this);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                case R.id.right_ll_sound_layout:
                    ChatMessage chatMessage6 = (ChatMessage) v.getTag();
                    int pos2 = ((Integer) v.getTag(R.id.right_ll_sound_layout)).intValue();
                    // Sent voice rows skip the download step and go straight to actionListener.
                    if (chatMessage6.getCommType() == 2 && ChatMessageAdapter.this.actionListener != null) {
                        ChatMessageAdapter.this.actionListener.onMessageAction(chatMessage6, pos2, ChatMessageAdapter.this);
                        return;
                    }
                    return;
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right:
                    // The gift header's tag is the receiver's id for a gift to one person, or an
                    // empty string for a group gift, so group gift headers do nothing here.
                    String fromUserId = (String) v.getTag();
                    if (!StringUtils2.isNullOrEmpty(fromUserId)) {
                        // Tapping your own id opens your own profile, unless
                        // AppHelper.isSystemAccount reports the current user as a system account.
                        // Any other id is reported as action 11.
                        if (ApplicationBase.userInfo.getUserid().equals(fromUserId)) {
                            if (!AppHelper.isSystemAccount(ApplicationBase.userInfo.getUserid())) {
                                Intent userDetailIntent = new Intent(ChatMessageAdapter.this.context, UserInfoDetailActivity.class);
                                userDetailIntent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                                ChatMessageAdapter.this.context.startActivity(userDetailIntent);
                                return;
                            }
                            return;
                        }
                        HashMap datas = AppUtils.mapOfStrings("fromUserId", fromUserId);
                        ChatMessageAdapter.this.chatListener.onAction(11, datas);
                        return;
                    }
                    return;
                case R.id.system_info:
                    // The tag holds the full announcement body. bindSystemMessage sets it only
                    // when it truncated the text, and the full body then opens in the notice
                    // dialog.
                    String url = (String) v.getTag();
                    if (!StringUtils2.isNullOrEmpty(url)) {
                        ChatMessageAdapter.this.showFamilyNotice(url);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Returns the same list object that was passed to setMessages.
     */
    public List<ChatMessage> getMessages() {
        return this.messages;
    }

    /**
     * Builds the image options, bubble placeholders, bubble width limits and star icon table once,
     * so getView does no such setup per row. The mode argument becomes displayMode.
     */
    public ChatMessageAdapter(Context mContext, ChatActionListener2 chatListener, int mode) {
        this.context = mContext;
        ChatModuleManager.getInstance().isEnabled();
        this.emojiEnabled = false;
        // Avatars use RGB_565, 4 dp rounded corners and the square default header while loading
        // and on error, with disk caching and exact scaling.
        this.avatarOptions = AppUtils.applyRoundedOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(DensityUtil.dp2px(mContext, 4.0f)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Chat pictures use the same caching with the default picture as placeholder.
        // loadBubbleImage passes these options to ImageLoader.loadImage, and bindUserProperties
        // uses them for star and family icons.
        this.pictureOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.picture_default, R.drawable.picture_default, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.emojiRenderer = new FaceGifHelper(mContext);
        // The renderer has links switched off and tag parsing tied to emojiEnabled. Text, system
        // and announcement rows all draw through it, keyed by message id.
        this.emojiRenderer.setLinkEnabled(false);
        this.emojiRenderer.setParseTags(this.emojiEnabled);
        this.emojiRenderer.startAnimation();
        this.chatListener = chatListener;
        this.defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.picture_default);
        // Type 1 shapes the picture into the left bubble and type 2 into the right one; see
        // decorateBitmap.
        this.leftBubbleBitmap = decorateBitmap(this.defaultBitmap, 1, false, false);
        this.rightBubbleBitmap = decorateBitmap(this.defaultBitmap, 2, false, false);
        this.maxBubbleWidth = DensityUtil.dp2px(mContext, 239.0f);
        // For example, a screen 1080 px wide gives a minimum of 216 px.
        this.minBubbleWidth = (int) (((float) ApplicationBase.screenWidth) * 0.2f);
        // The same cache instance ImageLoader uses internally, so entries put here are visible to
        // any other ImageLoader user.
        this.memoryCache = ImageLoader.getInstance().getMemoryCache();
        this.wealthGrade = new WealthGrade();
        this.charmGrade = new CharmGrade();
        // The parser reads its config and parses the gold-coin data, and only then is the star URL
        // map taken from it.
        GoldCoinJsonParser jsonParser = new GoldCoinJsonParser();
        jsonParser.readConfig();
        jsonParser.parseGoldCoins();
        this.starUrls = jsonParser.getStarUrls();
        this.displayMode = mode;
        this.textPaint = new TextPaint();
        this.textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 16.0f);
    }

    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }

    public void setItemActionListener(MessageActionListener listener) {
    }

    /**
     * An unset list counts as empty, so the adapter can be attached before setMessages is called.
     */
    public int getCount() {
        return this.messages == null ? 0 : this.messages.size();
    }

    public Object getItem(int position) {
        return this.messages.get(position);
    }

    /**
     * Ids are positions, so a row's id changes when messages are inserted before it.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Builds or reuses a row, resets every child, binds a sent ("send") message on the right side
     * or any other message on the left, and finally loads the visible avatar. Which avatar is
     * visible at the end decides whether the current user's avatar or the sender's avatar is
     * loaded.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder vh;
        // A new row inflates the layout once, looks up each child and wires the shared click and
        // long-click listeners. A recycled row gets all of this back through the view tag.
        if (convertView == null) {
            view = View.inflate(this.context, R.layout.item_atmechatroom_chat, null);
            vh = new ViewHolder();
            vh.historyLine = (RelativeLayout) view.findViewById(R.id.rel_history_line);
            vh.rightRel = (RelativeLayout) view.findViewById(R.id.right_rel);
            vh.rightHeadPic = (ImageView) view.findViewById(R.id.right_iv_headpic);
            vh.rightHeadPic.setOnClickListener(this.itemClickListener);
            vh.rightAdmin = (TextView) view.findViewById(R.id.right_tv_admin);
            vh.rightText = (RensaVioEmojiTextView) view.findViewById(R.id.right_iv_text);
            vh.rightTextTopBg = (TextView) view.findViewById(R.id.right_iv_text_top_bg);
            vh.rightNickname = (TextView) view.findViewById(R.id.right_tv_nickname);
            vh.rightProgressIcon = (ImageView) view.findViewById(R.id.right_iv_text_progress_icon);
            vh.rightReadState = (TextView) view.findViewById(R.id.right_iv_text_readState_iv);
            vh.rightReadState.setOnClickListener(this.itemClickListener);
            vh.rightMessagePic = (ImageView) view.findViewById(R.id.right_message_pic);
            vh.rightMessagePic.setOnClickListener(this.itemClickListener);
            vh.rightGifText = (TextView) view.findViewById(R.id.right_image_gif);
            vh.rightSoundLayout = (LinearLayout) view.findViewById(R.id.right_ll_sound_layout);
            vh.rightSoundLayout.setOnClickListener(this.itemClickListener);
            vh.rightSoundText = (TextView) view.findViewById(R.id.right_tv_sound);
            vh.rightSoundProgress = (ImageView) view.findViewById(R.id.right_iv_progressbar);
            vh.rightSoundIcon = (ImageView) view.findViewById(R.id.right_iv_sound_icon);
            vh.rightTuhaoMeili = (LinearLayout) view.findViewById(R.id.right_ll_tuhao_meili);
            vh.rightLevel = (StrokeTextView) view.findViewById(R.id.right_stv_level);
            // Both level labels get a zero-width white stroke; nothing in this class changes them
            // afterwards.
            vh.rightLevel.setStrokeWidth(0);
            vh.rightLevel.setStrokColor(Color.parseColor("#ffffff"));
            TextView rightLevelName = (TextView) view.findViewById(R.id.right_tv_level_name);
            vh.rightSexAge = (LinearLayout) view.findViewById(R.id.right_ll_sex_age);
            vh.rightSex = (ImageView) view.findViewById(R.id.right_iv_sex);
            vh.rightAge = (TextView) view.findViewById(R.id.right_tv_age);
            vh.rightFamilyRole = (ImageView) view.findViewById(R.id.right_iv_family_role);
            vh.rightWealth = (ImageView) view.findViewById(R.id.iv_wealth_right);
            vh.rightCharm = (ImageView) view.findViewById(R.id.iv_charm_right);
            vh.rightMedal = (ImageView) view.findViewById(R.id.right_medal_img);
            vh.rightGold = (ImageView) view.findViewById(R.id.right_gold_img);
            vh.rightNoble = (TextView) view.findViewById(R.id.right_noble_img);
            vh.rightPurple = (ImageView) view.findViewById(R.id.right_purple_img);
            vh.rightRed = (ImageView) view.findViewById(R.id.right_red_img);
            vh.rightVip = (ImageView) view.findViewById(R.id.right_iv_vip_img);
            vh.rightFamily = (RelativeLayout) view.findViewById(R.id.right_rel_family);
            vh.rightFamilyGrade = (ImageView) view.findViewById(R.id.right_iv_family_grade_small);
            vh.rightFamilyName = (TextView) view.findViewById(R.id.right_tv_family_name);
            vh.leftRel = (RelativeLayout) view.findViewById(R.id.left_rel);
            vh.leftHeadPic = (ImageView) view.findViewById(R.id.left_iv_headpic);
            vh.leftHeadPic.setOnLongClickListener(this.itemLongClickListener);
            vh.leftHeadPic.setOnClickListener(this.itemClickListener);
            vh.leftAdmin = (TextView) view.findViewById(R.id.left_tv_admin);
            vh.leftHeadPic.setOnClickListener(this.itemClickListener);
            vh.leftText = (RensaVioEmojiTextView) view.findViewById(R.id.left_iv_text);
            vh.leftTextTopBg = (TextView) view.findViewById(R.id.left_iv_text_top_bg);
            vh.leftNickname = (TextView) view.findViewById(R.id.left_tv_nickname);
            vh.leftMessagePic = (ImageView) view.findViewById(R.id.left_message_pic);
            vh.leftMessagePic.setOnClickListener(this.itemClickListener);
            vh.leftGifText = (TextView) view.findViewById(R.id.left_image_gif);
            vh.leftSoundLayout = (RelativeLayout) view.findViewById(R.id.left_rel_sound_layout);
            vh.leftSoundLayout.setOnClickListener(this.itemClickListener);
            vh.leftSoundContainer = (LinearLayout) view.findViewById(R.id.left_ll_sound_layout);
            vh.leftSoundText = (TextView) view.findViewById(R.id.left_tv_sound);
            vh.leftSoundProgress = (ImageView) view.findViewById(R.id.left_iv_progressbar);
            vh.leftSoundIcon = (ImageView) view.findViewById(R.id.left_iv_sound_icon);
            vh.leftSoundUnread = (ImageView) view.findViewById(R.id.left_iv_sound_unread);
            vh.leftTuhaoMeili = (LinearLayout) view.findViewById(R.id.left_ll_tuhao_meili);
            vh.leftLevel = (StrokeTextView) view.findViewById(R.id.left_stv_level);
            vh.leftLevel.setStrokeWidth(0);
            vh.leftLevel.setStrokColor(Color.parseColor("#ffffff"));
            TextView leftLevelName = (TextView) view.findViewById(R.id.left_tv_level_name);
            vh.leftSexAge = (LinearLayout) view.findViewById(R.id.left_ll_sex_age);
            vh.leftAge = (TextView) view.findViewById(R.id.left_tv_age);
            vh.leftSex = (ImageView) view.findViewById(R.id.left_iv_sex);
            vh.leftFamilyRole = (ImageView) view.findViewById(R.id.left_iv_family_role);
            vh.leftWealth = (ImageView) view.findViewById(R.id.iv_wealth_left);
            vh.leftCharm = (ImageView) view.findViewById(R.id.iv_charm_left);
            vh.leftMedal = (ImageView) view.findViewById(R.id.left_medal_img);
            vh.leftGold = (ImageView) view.findViewById(R.id.left_gold_img);
            vh.leftPurple = (ImageView) view.findViewById(R.id.left_purple_img);
            vh.leftNoble = (TextView) view.findViewById(R.id.left_noble_img);
            vh.leftRed = (ImageView) view.findViewById(R.id.left_red_img);
            vh.leftVip = (ImageView) view.findViewById(R.id.left_iv_vip_img);
            vh.leftFamily = (RelativeLayout) view.findViewById(R.id.left_rel_family);
            vh.leftFamilyGrade = (ImageView) view.findViewById(R.id.left_iv_family_grade_small);
            vh.leftFamilyName = (TextView) view.findViewById(R.id.left_tv_family_name);
            vh.timeText = (TextView) view.findViewById(R.id.tv_top_time);
            vh.systemInfo = (TextView) view.findViewById(R.id.system_info);
            vh.leftGiftLayout = (RelativeLayout)view.findViewById(R.id.rel_left_gift);
            vh.leftGiftPic = (ImageView)view.findViewById(R.id.gift_new_pic_left);
            vh.leftGiftName = (TextView)view.findViewById(R.id.gift_new_name_left);
            vh.leftGiftNums = (TextView)view.findViewById(R.id.gift_new_nums_left);
            vh.leftGiftHeader = (ImageView)view.findViewById(R.id.gift_new_header_left);

            vh.rightGiftLayout = (RelativeLayout)view.findViewById(R.id.rel_right_gift);
            vh.rightGiftHeader = (ImageView)view.findViewById(R.id.gift_new_header_right);
            vh.rightGiftName = (TextView)view.findViewById(R.id.gift_new_name_right);
            vh.rightGiftNums = (TextView)view.findViewById(R.id.gift_new_nums_right);
            vh.rightGiftPic = (ImageView)view.findViewById(R.id.gift_new_pic_right);

            // The holder is stored as the row's tag so that convertView can hand it back on reuse.
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final ChatMessage message = this.messages.get(position);
        ChatMessage chatMessage = message;
        // Every child starts hidden because a recycled row may still show the previous message's
        // pieces. Each branch below makes visible only what its own message needs.
        vh.historyLine.setVisibility(View.GONE);
        vh.rightFamilyRole.setVisibility(View.GONE);
        vh.leftFamilyRole.setVisibility(View.GONE);
        vh.rightRel.setVisibility(View.GONE);
        vh.rightHeadPic.setVisibility(View.GONE);
        vh.timeText.setVisibility(View.GONE);
        vh.rightAdmin.setVisibility(View.GONE);
        vh.rightProgressIcon.setVisibility(View.GONE);
        vh.rightText.setVisibility(View.GONE);
        vh.rightTextTopBg.setVisibility(View.GONE);
        vh.rightReadState.setVisibility(View.GONE);
        vh.rightNickname.setVisibility(View.GONE);
        vh.rightMessagePic.setVisibility(View.GONE);
        vh.rightGifText.setVisibility(View.GONE);
        vh.rightSoundLayout.setVisibility(View.GONE);
        vh.rightSoundProgress.setVisibility(View.GONE);
        vh.rightSoundIcon.setVisibility(View.GONE);
        vh.rightTuhaoMeili.setVisibility(View.GONE);
        vh.rightSexAge.setVisibility(View.GONE);
        vh.rightWealth.setVisibility(View.GONE);
        vh.rightCharm.setVisibility(View.GONE);
        vh.rightVip.setVisibility(View.GONE);
        vh.rightGold.setVisibility(View.GONE);
        vh.rightPurple.setVisibility(View.GONE);
        vh.rightNoble.setVisibility(View.GONE);
        vh.rightRed.setVisibility(View.GONE);
        vh.rightMedal.setVisibility(View.GONE);
        vh.rightFamily.setVisibility(View.GONE);
        vh.leftRel.setVisibility(View.GONE);
        vh.leftHeadPic.setVisibility(View.GONE);
        vh.leftAdmin.setVisibility(View.GONE);
        vh.leftText.setVisibility(View.GONE);
        vh.leftTextTopBg.setVisibility(View.GONE);
        vh.leftNickname.setVisibility(View.GONE);
        vh.leftMessagePic.setVisibility(View.GONE);
        vh.leftGifText.setVisibility(View.GONE);
        vh.leftSoundLayout.setVisibility(View.GONE);
        vh.leftSoundProgress.setVisibility(View.GONE);
        vh.leftSoundIcon.setVisibility(View.GONE);
        vh.leftSoundUnread.setVisibility(View.GONE);
        vh.leftTuhaoMeili.setVisibility(View.GONE);
        vh.leftSexAge.setVisibility(View.GONE);
        vh.leftWealth.setVisibility(View.GONE);
        vh.leftCharm.setVisibility(View.GONE);
        vh.leftVip.setVisibility(View.GONE);
        vh.leftGold.setVisibility(View.GONE);
        vh.leftPurple.setVisibility(View.GONE);
        vh.leftNoble.setVisibility(View.GONE);
        vh.leftRed.setVisibility(View.GONE);
        vh.leftMedal.setVisibility(View.GONE);
        vh.leftFamily.setVisibility(View.GONE);
        vh.systemInfo.setVisibility(View.GONE);
        vh.leftGiftLayout.setVisibility(View.GONE);
        vh.rightGiftLayout.setVisibility(View.GONE);

        // Tags are rebound on every call so the shared click listener sees this row's message and
        // position, not those of the row's earlier use.
        vh.rightReadState.setTag(message);
        vh.rightMessagePic.setTag(message);
        vh.rightSoundLayout.setTag(message);
        // The position is stored under the layout's own id, so it does not overwrite the message
        // held in the default tag.
        vh.rightSoundLayout.setTag(R.id.right_ll_sound_layout, Integer.valueOf(position));
        vh.leftSoundLayout.setTag(message);
        vh.leftSoundLayout.setTag(R.id.left_rel_sound_layout, Integer.valueOf(position));
        vh.leftHeadPic.setTag(Integer.valueOf(position));
        vh.leftMessagePic.setTag(message);
        // A new listener is attached on each bind and captures this message, so a recycled gift
        // picture opens the message it currently shows.
        vh.rightGiftPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getCommType() == 6){
                    try {
                        // The body is gift JSON with a "gift" object, a "Forward" array of
                        // receiver ids, a "Type" string and an optional "giftNum". A missing
                        // "gift", "Forward" or "Type" key throws JSONException, which is printed,
                        // and the tap is dropped.
                        JSONObject jsonObject = new JSONObject(message.getBody());
                        JSONObject giftObject = jsonObject.getJSONObject("gift");
                        Gift gift = AppHelper.parseGift(giftObject.toString());
                        String Forward = jsonObject.getJSONArray("Forward").toString();
                        jsonObject.getString("Type");

                        String giftNum = "0";
                        if (jsonObject.has("giftNum")){
                            giftNum = jsonObject.getString("giftNum");
                        }

                        JSONArray Forward_Array = new JSONArray(Forward);
                        // Only a gift to exactly one receiver and sent by this user opens the
                        // detail screen, as type 2. The receiver's nickname and avatar are added
                        // only when the receiver is in the member map.
                        if (Forward_Array.length() == 1){
                            //发送给别人
                            if ("send".equals(message.getMsgSendType())){
                                //是发送
                                Intent giftIntent = new Intent(context, GiftDetailActivity.class);
                                giftIntent.putExtra("gift", gift);
                                giftIntent.putExtra("type",2);
                                giftIntent.putExtra("fromChatroom",true);
                                giftIntent.putExtra("from_type",0);
                                ChatRoomMember chatRoomMember = roomMembers.get(Forward_Array.getString(0));
                                if(chatRoomMember!=null){
                                    giftIntent.putExtra("to_nickname", chatRoomMember.nickname);
                                    giftIntent.putExtra("to_avatar", chatRoomMember.avatar);
                                }
                                // The room id is read from ChatRoomChatActivity.instance, so this
                                // tap needs that activity to be alive.
                                giftIntent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                giftIntent.putExtra("receiver_id", Forward_Array.getString(0));
                                giftIntent.putExtra("gift_total",StringUtils2.parseIntSafe(giftNum));
                                context.startActivity(giftIntent);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        vh.leftGiftPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Received gift pictures open details only for a single receiver and send type
                // "receiver". A gift to the current user opens with sendMe true and the user's own
                // name and avatar. A gift to anyone else uses the member map and sendMe false.
                if (message.getCommType() == 6){
                    try {
                        JSONObject jsonObject = new JSONObject(message.getBody());
                        JSONObject giftObject = jsonObject.getJSONObject("gift");
                        Gift gift = AppHelper.parseGift(giftObject.toString());
                        String Forward = jsonObject.getJSONArray("Forward").toString();
                        jsonObject.getString("Type");
                        String giftNum = "0";
                        if (jsonObject.has("giftNum")){
                            giftNum = jsonObject.getString("giftNum");
                        }
                        JSONArray Forward_Array = new JSONArray(Forward);
                        if (Forward_Array.length() == 1){
                            //接收者
                            if ("receiver".equals(message.getMsgSendType())){
                                //给自己的礼物
                                if (Forward_Array.getString(0).equals(ApplicationBase.getUserInfo().getUserid())){
                                    Intent giftIntent = new Intent(context, GiftDetailActivity.class);
                                    giftIntent.putExtra("to_nickname",ApplicationBase.getUserInfo().getNickname());
                                    giftIntent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
                                    giftIntent.putExtra("gift", gift);
                                    giftIntent.putExtra("type",3);
                                    giftIntent.putExtra("fromChatroom",true);
                                    giftIntent.putExtra("from_type",0);
                                    giftIntent.putExtra("sendMe",true);
                                    giftIntent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                    // An id with three or more parts passes the third one, for
                                    // example "a_b_c" gives "c"; otherwise the part after the last "_".
                                    if(message.getFromUserid().contains("_")){
                                        String[] idParts = message.getFromUserid().split("_");
                                        giftIntent.putExtra("receiver_id", idParts.length > 2 ? idParts[2] : message.getFromUserid().substring(message.getFromUserid().lastIndexOf("_") + 1));
                                    }else{
                                        giftIntent.putExtra("receiver_id", message.getFromUserid());
                                    }
                                    giftIntent.putExtra("gift_total",StringUtils2.parseIntSafe(giftNum));
                                    context.startActivity(giftIntent);
                                }else {
                                    // For another person's gift, the to_ extras are set only when
                                    // the receiver is a known member, and receiver_id is the
                                    // Forward entry itself.
                                    Intent giftIntent = new Intent(context, GiftDetailActivity.class);
                                    ChatRoomMember receiverMember = roomMembers.get(Forward_Array.getString(0));
                                    if(receiverMember!=null){
                                        giftIntent.putExtra("to_nickname", receiverMember.nickname);
                                        giftIntent.putExtra("to_avatar", receiverMember.avatar);
                                    }
                                    giftIntent.putExtra("gift", gift);
                                    giftIntent.putExtra("type",3);
                                    giftIntent.putExtra("fromChatroom",true);
                                    giftIntent.putExtra("from_type",0);
                                    giftIntent.putExtra("sendMe",false);
                                    giftIntent.putExtra("room_id", ChatRoomChatActivity.instance.sendBean.init.room_id);
                                    giftIntent.putExtra("receiver_id", Forward_Array.getString(0));
                                    giftIntent.putExtra("gift_total",StringUtils2.parseIntSafe(giftNum));
                                    context.startActivity(giftIntent);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Sent rows use the right layout for comm types 0, 1, 2, 6 and 7. Any other type leaves
        // this side blank, because everything was hidden above.
        if ("send".equals(message.getMsgSendType())) {
            // Type 0 is an animated face drawn from a bundled GIF resource.
            if (message.getCommType() == 0) {
                vh.rightRel.setVisibility(View.VISIBLE);
                vh.rightHeadPic.setVisibility(View.VISIBLE);
                vh.rightGifText.setVisibility(View.VISIBLE);
                vh.rightProgressIcon.setVisibility(View.VISIBLE);
                // The face body is a tag such as "[/smile]". Removing "[/" and "]" leaves "smile",
                // which serves both as the GIF lookup key and as the span's text.
                String s = message.getBody().replace("[/", "").replace("]", "");
                SpannableString spannableString = new SpannableString(s);
                LinkedHashMap<String, Integer> gifResources = FaceUtil.gifFaceMap;
                // The shared face map is filled on first use.
                if (gifResources == null || gifResources.size() == 0) {
                    FaceUtil.initGifFaceMap();
                }
                // A key with no entry in the face map opens R.raw.ms_common_def_header2 instead.
                InputStream inputStream = context.getResources().openRawResource(FaceUtil.gifFaceMap.get(s)==null ? R.raw.ms_common_def_header2 : FaceUtil.gifFaceMap.get(s));
                // Before decoding, the holder's previous animation is stopped, its frame bitmaps
                // are recycled and its decoder is released. This keeps a recycled row from
                // animating or holding the earlier face's frames.
                if (!(vh.gifDrawable == null)) {
                    vh.gifDrawable.stop();
                }
                this.recycleAnimation(vh.gifDrawable);
                if (vh.gifDecoder != null) {
                    vh.gifDecoder.recycle();
                }
                vh.gifDecoder = new GifDecoder();
                vh.gifDecoder.read(inputStream);
                vh.gifDrawable = new GifDrawable2(vh.rightGifText);
                // Frame 0 comes from getImage and frames 1 to count-1 come from nextBitmap, each
                // added with its own delay, so the drawable replays the GIF's timing.
                final Drawable firstDrawable = new BitmapDrawable(vh.gifDecoder.getImage());
                vh.gifDrawable.addFrame(firstDrawable, vh.gifDecoder.getDelay(0));
                for (int i = 1; i < vh.gifDecoder.getFrameCount(); i++) {
                    vh.gifDrawable.addFrame(new BitmapDrawable(vh.gifDecoder.nextBitmap()), vh.gifDecoder.getDelay(i));
                }
                int intrinsicHeight = firstDrawable.getIntrinsicHeight();
                int intrinsicWidth = firstDrawable.getIntrinsicWidth();
                float dimension2 = (float) DensityUtil.dp2px(context, 60.0f);
                float dimension1 = (float) DensityUtil.dp2px(context, 60.0f);
                // Whatever the GIF's real size, the face is drawn in a fixed 60 dp square and
                // loops.
                vh.gifDrawable.setBounds(0, 0, (int) dimension1, (int) dimension2);
                vh.gifDrawable.setOneShot(false);
                // The span covers the whole key string, so the text view shows only the
                // bottom-aligned animated image in place of the key.
                ImageSpan imageSpan = new ImageSpan(vh.gifDrawable, ImageSpan.ALIGN_BOTTOM);
                // An empty key gets no span, so the row shows empty text instead of an image.
                if (s.length() != 0)
                    spannableString.setSpan(imageSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.rightGifText.setText(spannableString);
                vh.gifDrawable.start();

                // The spinner and the resend button follow the message state; see
                // updateSendStatus.
                updateSendStatus(vh, message);
            } else if (message.getCommType() == 1) {
                vh.rightRel.setVisibility(View.VISIBLE);
                vh.rightHeadPic.setVisibility(View.VISIBLE);
                vh.rightMessagePic.setVisibility(View.VISIBLE);
                vh.rightProgressIcon.setVisibility(View.VISIBLE);
                String url;
                // A local file path takes priority over the server body, so a picture still being
                // sent shows its local copy, prefixed with "file:/" for the loader. Otherwise
                // ApiRequests.getMediaUrl turns the body into a URL. With neither, the right
                // placeholder bubble is shown.
                if (!StringUtils2.isNullOrEmpty(message.getLocalFileName())) {
                    url = new StringBuilder().append("file:/").append(Uri.parse(message.getLocalFileName()).toString()).toString();
                    loadBubbleImage(vh.rightMessagePic, url, 2);
                } else if (!StringUtils2.isNullOrEmpty(message.getBody())) {
                    url = ApiRequests.getMediaUrl(message.getBody());
                    loadBubbleImage(vh.rightMessagePic, url, 2);
                } else {
                    loadBubbleImage(vh.rightMessagePic, "", 2);
                }
                updateSendStatus(vh, message);
            } else if (message.getCommType() == 2) {
                vh.rightRel.setVisibility(View.VISIBLE);
                vh.rightSoundIcon.setVisibility(View.VISIBLE);
                vh.rightHeadPic.setVisibility(View.VISIBLE);
                vh.rightSoundLayout.setVisibility(View.VISIBLE);
                vh.rightProgressIcon.setVisibility(View.VISIBLE);
                // The duration is in milliseconds and is truncated to whole seconds. A clip under
                // one second is labelled 1'' while its width is computed from 0.
                int fileLength = (int) (message.getFileLength() / 1000L);
                vh.rightSoundText.setText(new StringBuilder().append(fileLength == 0 ? 1 : fileLength).append("''").toString());
                ViewGroup.LayoutParams layoutParams = vh.rightSoundLayout.getLayoutParams();
                // Width grows by maxBubbleWidth/60 per second on top of minBubbleWidth, plus 8 dp,
                // and is capped at maxBubbleWidth. With a 478 px maximum, a 216 px minimum and 8
                // dp equal to 16 px, a 5 s clip gives 478/60*5 = 39.8, plus 216 truncates to 255,
                // plus 16 is 271 px. A 60 s clip exceeds 478 and is capped.
                int width = ((int) ((((float) this.maxBubbleWidth) / 60.0f) * ((float) fileLength) + ((float) this.minBubbleWidth))) + DensityUtil.dp2px(context, 8.0f);
                if (width > this.maxBubbleWidth) {
                    width = this.maxBubbleWidth;
                }
                layoutParams.width = width;
                // The playing animation shows only when the chat activity exists, reports
                // isPlayingVoice, and playingPosition is this row. The frame drawable is set now,
                // and StartRightSoundAnimation is posted with this holder 100 ms later.
                if (!(ChatRoomChatActivity.instance == null || !ChatRoomChatActivity.instance.isPlayingVoice || this.playingPosition != position)) {
                    vh.rightSoundProgress.setVisibility(View.VISIBLE);
                    vh.rightSoundIcon.setVisibility(View.GONE);
                    AnimationDrawable drawable = (AnimationDrawable) this.context.getResources().getDrawable(R.drawable.chat_sound_play_right);
                    vh.rightSoundProgress.setBackgroundDrawable(drawable);
                    this.handler.postDelayed(new StartRightSoundAnimation(this, vh), 100);
                } else if (!(vh.rightSoundIcon == null || vh.rightSoundProgress == null)) {
                    // Otherwise the static icon comes back, and the current background is handed
                    // to StopRightSoundAnimation on the view's queue. This matters when a recycled
                    // row was last bound as the playing one.
                    vh.rightSoundIcon.setVisibility(View.VISIBLE);
                    vh.rightSoundProgress.setVisibility(View.GONE);
                    AnimationDrawable frameAnim = (AnimationDrawable) vh.rightSoundProgress.getBackground();
                    vh.rightSoundProgress.post(new StopRightSoundAnimation(this, frameAnim, vh));
                }

                updateSendStatus(vh, message);

            } else if (message.getCommType() == 6) {
                // Gift rows are bound by bindGiftMessage. Unlike the other sent types, they do not
                // call updateSendStatus.
                bindGiftMessage(vh, message);
            //普通文本消息
            }else if (message.getCommType() == 7){
                vh.rightRel.setVisibility(View.VISIBLE);
                vh.rightHeadPic.setVisibility(View.VISIBLE);
                vh.rightText.setVisibility(View.VISIBLE);
                vh.rightProgressIcon.setVisibility(View.VISIBLE);
                // Text goes through the face renderer, keyed by message id and using the shared
                // default face config. Link movement is set so clickable spans in the result
                // respond to taps.
                String bodyText = message.getBody();
                if (!StringUtils2.isNullOrEmpty(bodyText)) {
                    if (bodyText.startsWith("<tag") && this.emojiEnabled) {
                        bodyText = AppUtils.concatTwo("<a>", bodyText);
                    }
                    FaceUtil.FaceConfig faceConfig = this.getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
                    this.getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
                    emojiRenderer.showGifFaces(message.getMsgID(), vh.rightText, bodyText, faceConfig, true);
                    vh.rightText.setMovementMethod(LinkMovementMethod.getInstance());

                    //设置消息发送的状态
                    updateSendStatus(vh, message);

                    // Width is measured on the raw body at 16 sp. A very short body under 50 px is
                    // centred; anything longer starts at the left and is centred vertically.
                    if (textPaint.measureText(message.getBody()) < 50){
                        vh.rightText.setGravity(Gravity.CENTER);
                    }else {
                        vh.rightText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
            }
            // Header details for every bubble type: nickname, role, gender and age, badges, and
            // the pinned marker.
            if (message.getCommType() == 0 || message.getCommType() == 1 || message.getCommType() == 2||
                    message.getCommType() == 6||message.getCommType() == 7) {
                vh.rightNickname.setVisibility(View.VISIBLE);
                // The member key comes from AppUtils.substringAfterLast on the sender id. The
                // message's own show name takes priority over the member's nickname.
                String carefrom = AppUtils.substringAfterLast(message.getFromUserid(), "_", 1);
                ChatRoomMember chatRoomMember = this.roomMembers.get(carefrom);
                if (!StringUtils2.isNullOrEmpty(message.getShowName())) {
                    vh.rightNickname.setText(message.getShowName());
                } else if (chatRoomMember != null) {
                    vh.rightNickname.setText(chatRoomMember.nickname);
                }
                // Properties carried on the message take priority. Member data is the fallback and
                // gives a role badge, gender colours and age, but no wealth, charm, star or family
                // icons.
                if (message.getUserExt() != null && message.getUserExt().propertys != null) {
                    TextView textView = vh.rightAdmin;
                    LinearLayout linearLayout = vh.rightSexAge;
                    ImageView imageView = vh.rightSex;
                    TextView textView2 = vh.rightAge;
                    ImageView imageView2 = vh.rightFamilyRole;
                    ImageView imageView32 = vh.rightWealth;
                    ImageView imageView4 = vh.rightCharm;
                    ImageView imageView5 = vh.rightGold;
                    ImageView imageView6 = vh.rightPurple;
                    TextView textView3 = vh.rightNoble;
                    ImageView imageView7 = vh.rightRed;
                    ImageView imageView8 = vh.rightMedal;
                    ImageView imageView9 = vh.rightVip;
                    RelativeLayout relativeLayout = vh.rightFamily;
                    ImageView imageView10 = vh.rightFamilyGrade;
                    TextView textView4 = vh.rightFamilyName;
                    TextView textView5 = vh.rightNickname;
                    bindUserProperties(textView, linearLayout, imageView, textView2, imageView2, imageView32, imageView4, textView3, imageView8, imageView9, relativeLayout, imageView10, textView4, message);
                } else if (chatRoomMember != null) {
                    // An empty role or role "0" gets no badge.
                    if (!(StringUtils2.isNullOrEmpty(chatRoomMember.role) || "0".equals(chatRoomMember.role))) {
                        updateAdminBadge(vh.rightFamilyRole, vh.rightAdmin, chatRoomMember.role);
                    }
                    vh.rightSexAge.setVisibility(View.VISIBLE);
                    // Gender "1" is drawn as male; any other value is drawn as female.
                    if ("1".equals(chatRoomMember.gender)) {
                        vh.rightSex.setImageResource(R.drawable.room_man_icon);
                        vh.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        vh.rightSex.setImageResource(R.drawable.room_woman_icon);
                        vh.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                    vh.rightAge.setText(chatRoomMember.age);
                }
                //置顶字段标记，1是置顶状态
                if(message.getUserExt()!=null&&StringUtils2.isNotNullOrEmpty(message.getUserExt().top)){
                    // A top value of "1" shows the pinned background above the text.
                    if("1".equals(message.getUserExt().top)){
                        vh.rightTextTopBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Received rows use the left layout in the same way, without send status. Type 8
            // system lines exist only on this side.
            if (message.getCommType() == 0) {
                vh.leftRel.setVisibility(View.VISIBLE);
                vh.leftHeadPic.setVisibility(View.VISIBLE);
                vh.leftGifText.setVisibility(View.VISIBLE);
                // This is the same face decoding as on the sent side, bound to the left GIF view
                // and holder.
                String emojiCode = chatMessage.getBody().replace("[/", "").replace("]", "");
                SpannableString spannableString2 = new SpannableString(emojiCode);
                LinkedHashMap<String, Integer> gifResources2 = FaceUtil.gifFaceMap;
                if (gifResources2 == null || gifResources2.size() == 0) {
                    FaceUtil.initGifFaceMap();
                }
                InputStream inputStream2 = this.context.getResources().openRawResource(FaceUtil.gifFaceMap.get(emojiCode) == null ? R.raw.ms_common_def_header2 : FaceUtil.gifFaceMap.get(emojiCode));
                if (!(vh.gifDrawable == null)) {
                    vh.gifDrawable.stop();
                }
                this.recycleAnimation(vh.gifDrawable);
                if (vh.gifDecoder != null) {
                    vh.gifDecoder.recycle();
                }
                vh.gifDecoder = new GifDecoder();
                vh.gifDecoder.read(inputStream2);
                vh.gifDrawable = new GifDrawable2(vh.leftGifText);
                final Drawable firstDrawable2 = new BitmapDrawable(vh.gifDecoder.getImage());
                vh.gifDrawable.addFrame(firstDrawable2, vh.gifDecoder.getDelay(0));

                for (int k = 1; k < vh.gifDecoder.getFrameCount(); k++) {
                    vh.gifDrawable.addFrame(new BitmapDrawable(vh.gifDecoder.nextBitmap()), vh.gifDecoder.getDelay(k));
                }
                int intrinsicHeight2 = firstDrawable2.getIntrinsicHeight();
                int intrinsicWidth2 = firstDrawable2.getIntrinsicWidth();
                float dimension3 = (float) DensityUtil.dp2px(context, 60.0f);
                float dimension3_2 = (float) DensityUtil.dp2px(context, 60.0f);
                vh.gifDrawable.setBounds(0, 0, (int) dimension3_2, (int) dimension3);
                vh.gifDrawable.setOneShot(false);
                ImageSpan imageSpan2 = new ImageSpan(vh.gifDrawable, ImageSpan.ALIGN_BOTTOM);
                if (emojiCode.length() != 0)
                    spannableString2.setSpan(imageSpan2, 0, emojiCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.leftGifText.setText(spannableString2);
                vh.gifDrawable.start();
            } else if (message.getCommType() == 1) {
                vh.leftRel.setVisibility(View.VISIBLE);
                vh.leftHeadPic.setVisibility(View.VISIBLE);
                vh.leftMessagePic.setVisibility(View.VISIBLE);
                String mediaUrl;
                // Received pictures have no local file, so only the server body is used. An empty
                // body shows the left placeholder bubble.
                if (StringUtils2.isNullOrEmpty(chatMessage.getBody())) {
                    loadBubbleImage(vh.leftMessagePic, "", 1);
                } else {
                    mediaUrl = ApiRequests.getMediaUrl(chatMessage.getBody());
                    loadBubbleImage(vh.leftMessagePic, mediaUrl, 1);
                }
            } else if (message.getCommType() == 2) {
                vh.leftRel.setVisibility(View.VISIBLE);
                vh.leftSoundLayout.setVisibility(View.VISIBLE);
                vh.leftSoundIcon.setVisibility(View.VISIBLE);
                // Received voice shows the unread dot in states 4 and 5.
                if (chatMessage.getState() == 4 || chatMessage.getState() == 5) {
                    vh.leftSoundUnread.setVisibility(View.VISIBLE);
                } else {
                    vh.leftSoundUnread.setVisibility(View.GONE);
                }
                vh.leftHeadPic.setVisibility(View.VISIBLE);
                // Label and width follow the same seconds and width rules as sent voice, applied
                // to the inner sound container.
                int second2 = (int) (chatMessage.getFileLength() / 1000L);
                vh.leftSoundText.setText(new StringBuilder().append(second2 == 0 ? 1 : second2).append("''").toString());
                ViewGroup.LayoutParams wrap_param = vh.leftSoundContainer.getLayoutParams();
                int width3 = ((int) ((((float) this.maxBubbleWidth) / 60.0f) * ((float) second2) + ((float) this.minBubbleWidth))) + DensityUtil.dp2px(context, 8.0f);
                if (width3 > this.maxBubbleWidth) {
                    width3 = this.maxBubbleWidth;
                }
                wrap_param.width = width3;
                //判定点击播放的位置和item一致
                if (!(ChatRoomChatActivity.instance == null || !ChatRoomChatActivity.instance.isPlayingVoice || this.playingPosition != position)) {

                    vh.leftSoundProgress.setVisibility(View.VISIBLE);
                    vh.leftSoundIcon.setVisibility(View.GONE);
                    AnimationDrawable drawable3 = (AnimationDrawable) this.context.getResources().getDrawable(R.drawable.chat_sound_play_left);
                    vh.leftSoundProgress.setBackgroundDrawable(drawable3);

                    // This is the same playing check as for sent voice, using the left frame
                    // animation and StartLeftSoundAnimation.
                    this.handler.postDelayed(new StartLeftSoundAnimation(this, vh), 100);
                } else if (!(vh.leftSoundIcon == null || vh.leftSoundProgress == null)) {
                    vh.leftSoundIcon.setVisibility(View.VISIBLE);
                    vh.leftSoundProgress.setVisibility(View.GONE);
                    // Outside playback, the existing background goes to StopLeftSoundAnimation on
                    // the view's queue.
                    final AnimationDrawable frameAnim2 = (AnimationDrawable) vh.leftSoundProgress.getBackground();
                    vh.leftSoundProgress.post(new StopLeftSoundAnimation(this, frameAnim2, vh));
                }
             //礼物消息  左边
            } else if (message.getCommType() == 6) {
                // Received gifts are bound by bindLeftGift, which can show the "Type" text in
                // place of the receiver names.
                bindLeftGift(vh, message);
            //文本消息
            } else if (message.getCommType() == 7){
                vh.leftRel.setVisibility(View.VISIBLE);
                vh.leftHeadPic.setVisibility(View.VISIBLE);
                vh.leftText.setVisibility(View.VISIBLE);
                String bodyText = message.getBody();
                if (!StringUtils2.isNullOrEmpty(bodyText)) {
                    if (bodyText.startsWith("<tag") && this.emojiEnabled) {
                        bodyText = AppUtils.concatTwo("<a>", bodyText);
                    }
                    FaceUtil.FaceConfig faceConfig = this.getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
                    this.getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
                    emojiRenderer.showGifFaces(message.getMsgID(), vh.leftText, bodyText, faceConfig, true);
                    vh.leftText.setMovementMethod(LinkMovementMethod.getInstance());
                    // Short bodies are centred on the same 50 px rule as sent text.
                    if (textPaint.measureText(message.getBody()) < 50){
                        vh.leftText.setGravity(Gravity.CENTER);
                    }else {
                        vh.leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
            } else if (message.getCommType() == 8) {
                // Type 8 is a system line with no nickname, avatar or badges; it is not in the
                // header list below.
                bindSystemMessage(vh, chatMessage);
            }
            // Received rows get the same nickname, property and pinned-marker steps as sent rows,
            // drawn into the left views.
            if (message.getCommType() == 0 || message.getCommType() == 1 || message.getCommType() == 2
                    ||message.getCommType() == 6|| message.getCommType()==7) {
                vh.leftNickname.setVisibility(View.VISIBLE);
                String carefrom1 = AppUtils.substringAfterLast(message.getFromUserid(), "_", 1);
                ChatRoomMember chatRoomMember2 = roomMembers.get(carefrom1);
                if (!StringUtils2.isNullOrEmpty(message.getShowName())) {
                    vh.leftNickname.setText(message.getShowName());
                } else if (chatRoomMember2 != null) {
                    vh.leftNickname.setText(chatRoomMember2.nickname);
                }
                if (message.getUserExt() != null && message.getUserExt().propertys != null) {
                    TextView textView6 = vh.leftAdmin;
                    LinearLayout linearLayout2 = vh.leftSexAge;
                    ImageView imageView11 = vh.leftSex;
                    TextView textView7 = vh.leftAge;
                    ImageView imageView12 = vh.leftFamilyRole;
                    ImageView imageView33 = vh.leftWealth;
                    ImageView imageView13 = vh.leftCharm;
                    ImageView imageView14 = vh.leftGold;
                    ImageView imageView15 = vh.leftPurple;
                    TextView textView8 = vh.leftNoble;
                    ImageView imageView16 = vh.leftRed;
                    ImageView imageView17 = vh.leftMedal;
                    ImageView imageView18 = vh.leftVip;
                    RelativeLayout relativeLayout2 = vh.leftFamily;
                    ImageView imageView19 = vh.leftFamilyGrade;
                    TextView textView9 = vh.leftFamilyName;
                    TextView textView10 = vh.leftNickname;
                    bindUserProperties(textView6, linearLayout2, imageView11, textView7, imageView12, imageView33, imageView13, textView8, imageView17, imageView18, relativeLayout2, imageView19, textView9, message);
                } else if (chatRoomMember2 != null) {
                    if (!(StringUtils2.isNullOrEmpty(chatRoomMember2.role) || "0".equals(chatRoomMember2.role))) {
                        updateAdminBadge(vh.leftFamilyRole, vh.leftAdmin, chatRoomMember2.role);
                    }
                    vh.leftSexAge.setVisibility(View.VISIBLE);
                    if ("1".equals(chatRoomMember2.gender)) {
                        vh.leftSex.setImageResource(R.drawable.room_man_icon);
                        vh.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        vh.leftSex.setImageResource(R.drawable.room_woman_icon);
                        vh.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                    vh.leftAge.setText(chatRoomMember2.age);
                }
                if(message.getUserExt()!=null&&StringUtils2.isNotNullOrEmpty(message.getUserExt().top)){
                    if("1".equals(message.getUserExt().top)){
                        vh.leftTextTopBg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Time labels appear only in display mode 1, and only on received rows.
            if (this.displayMode == 1) {
                bindTimeLabel(vh, chatMessage);
            }
        }
        // Sent rows always show the current user's avatar, and received rows resolve the
        // sender's avatar.
        if (vh.rightHeadPic.getVisibility() == View.VISIBLE) {
            loadImage2(vh.rightHeadPic, ApplicationBase.userInfo.getAvatar());
        } else if (vh.leftHeadPic.getVisibility() == View.VISIBLE) {
            bindSenderAvatar(vh, chatMessage);
        }
        return view;
    }

    /**
     *  绑定右侧发送的礼物消息
     */
    private void bindGiftMessage(ViewHolder vh, ChatMessage message) {
        // Shows a sent gift: the receiver names, a header that is the receiver's avatar for one
        // receiver or a group icon for several, and the gift image with its count. Any failure,
        // such as a missing "gift" object or a non-numeric giftNum, is caught and logged. The
        // layout then stays visible but only partly filled.
        try {
            vh.rightRel.setVisibility(View.VISIBLE);
            vh.rightHeadPic.setVisibility(View.VISIBLE);
            vh.rightGiftLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(message.getBody());
            JSONObject giftObject = jsonObject.optJSONObject("gift");
            Gift gift = AppHelper.parseGift(giftObject.toString());
            // optJSONArray yields null for a missing "Forward", and calling toString on it throws,
            // which lands in the catch below.
            String Forward = jsonObject.optJSONArray("Forward").toString();
            jsonObject.getString("Type");
            String giftNum = "0";
            if (jsonObject.has("giftNum")){
                giftNum = jsonObject.getString("giftNum");
            }
            JSONArray Forward_Array = new JSONArray(Forward);
            String receiverNames = "";
            // Receivers missing from the member map are skipped, while the count below uses the
            // full Forward length. For Forward ["a","b","c"] with only a and b known as A and B,
            // the names join to "A、B、", lose the last separator to become "A、B", and the label
            // reads 送给 A、B 共3人.
            for (int i = 0 ;i<Forward_Array.length() ; i++){
                String receiverId = Forward_Array.getString(i);
                ChatRoomMember receiverMember = roomMembers.get(receiverId);
                if (receiverMember != null){
                    receiverNames = receiverNames + receiverMember.nickname + "、";
                }
            }
            if (Forward_Array.length() > 1){
                if (receiverNames.length() > 0){
                    //发送给多人
                    receiverNames = receiverNames.substring(0, receiverNames.length() - 1);
                }
            }else {
                if (receiverNames.length() > 0){
                    receiverNames = receiverNames.substring(0,receiverNames.length() - 1);
                }
            }
            // Line breaks inside nicknames are removed so the label does not break at them.
            String finalReceiverNames = receiverNames.replace("\n", "");
            if (Forward_Array.length() > 1){
                vh.rightGiftName.setText("送给 " + finalReceiverNames + " 共" + Forward_Array.length() +"人");
            }else {
                vh.rightGiftName.setText("送给 " + finalReceiverNames);
            }


            // The header tag starts as the sender's id suffix and is then replaced below: by the
            // receiver's id for one receiver, or by an empty string for several, which makes
            // header taps do nothing.
            String carefrom4 = message.getFromUserid();
            carefrom4 = carefrom4.substring(carefrom4.lastIndexOf("_") + 1);
            vh.rightGiftHeader.setTag(carefrom4);
            vh.rightGiftHeader.setOnClickListener(this.itemClickListener);
            vh.rightGiftHeader.setOnLongClickListener(this.itemLongClickListener);

            //发送礼物给一个人
            if (Forward_Array.length() == 1){
                // Concatenating with "" turns whatever JSON value is stored into its string form
                // for the member lookup.
                String receiverId = "" + Forward_Array.get(0);
                ChatRoomMember receiverMember = roomMembers.get(receiverId);
                vh.rightGiftHeader.setTag(receiverId);
                if (receiverMember != null) {
                    loadImage2(vh.rightGiftHeader, receiverMember.avatar);
                }
            }else {
                // A group gift shows the shared group icon instead of a single avatar.
                vh.rightGiftHeader.setTag("");
                vh.rightGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }
            if (gift != null) {
                loadImage2(vh.rightGiftPic, gift.getImage());
                // A positive giftNum is shown as the count; otherwise the message's fileLength is
                // shown. For example, a gift named Rose with no giftNum and fileLength 3 reads
                // "Rosex3".
                if (!StringUtils2.isNullOrEmpty(giftNum) && Integer.parseInt(giftNum) > 0){
                    vh.rightGiftNums.setText(gift.getName() + "x" + giftNum);
                }else {
                    vh.rightGiftNums.setText(gift.getName() + "x" + message.getFileLength());
                }
            }
        } catch (Exception e) {
            AppLogs.logError(new StringBuilder("===e====").append(e.getMessage()).toString());
        }
    }

    /**
     * Maps the send state onto the spinner and the resend button. States 0 and 1 spin with
     * wait_animation. State 2 stops the spinner and leaves the button as getView reset it. State 4
     * shows the "重发" (resend) button, whose tap becomes action 6. Any other state hides both.
     */
    private void updateSendStatus(ViewHolder vh, ChatMessage message) {

        if (message.getState() == 0
                || message.getState() == 1) {
            vh.rightProgressIcon.setVisibility(View.VISIBLE);
            vh.rightProgressIcon.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.wait_animation));
            vh.rightReadState.setVisibility(View.GONE);
        } else if (message.getState() == 2) {
            vh.rightProgressIcon.setVisibility(View.GONE);
            vh.rightProgressIcon.clearAnimation();
        } else if (message.getState() == 4) {
            vh.rightProgressIcon.setVisibility(View.GONE);
            vh.rightProgressIcon.clearAnimation();
            vh.rightReadState.setVisibility(View.VISIBLE);
            vh.rightReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
            vh.rightReadState.setText("重发");
        } else {
            vh.rightProgressIcon.setVisibility(View.GONE);
            vh.rightProgressIcon.clearAnimation();
            vh.rightReadState.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a relative time label for a received row, and shows the history divider when its
     * createTime equals lastTime.
     */
    private void bindTimeLabel(ViewHolder vh, ChatMessage message) {
        long time = message.getCreateTime();

        //与上一条消息时间相同时显示历史消息分隔线
        if (time == lastTime){
            vh.historyLine.setVisibility(View.VISIBLE);
        }else {
            vh.historyLine.setVisibility(View.GONE);
        }

        // Values of ten digits or fewer are taken as seconds and multiplied by 1000. A 13-digit
        // millisecond value is used as it is.
        if (String.valueOf(time).length() <= 10) {
            time *= 1000L;
        }
        Date chatDate = new Date(time);
        Date nowDate = new Date(System.currentTimeMillis());
        String timeStr;
        // Only month numbers are compared here. Within the same month, the day-of-month difference
        // picks 今天 (today) for 0 or less, 昨天 for 1 and 前天 for 2, each followed by HH:mm. Larger
        // gaps, and any other month, show yyyy-MM-dd.
        if (nowDate.getMonth() == chatDate.getMonth()) {
            int days = nowDate.getDate() - chatDate.getDate();
            if (days <= 0) {
                timeStr = new StringBuilder().append("今天 ").append(this.timeFormat.format(chatDate)).toString();
            } else if (days == 1) {
                timeStr = new StringBuilder().append("昨天 ").append(this.timeFormat.format(chatDate)).toString();
            } else if (days == 2) {
                timeStr = new StringBuilder().append("前天 ").append(this.timeFormat.format(chatDate)).toString();
            } else {
                timeStr = this.dateFormat.format(chatDate);
            }
        } else {
            timeStr = this.dateFormat.format(chatDate);
        }
        vh.timeText.setText(timeStr);
        vh.timeText.setVisibility(View.VISIBLE);
    }

    //绑定左侧消息发送者的头像
    private void bindSenderAvatar(ViewHolder vh, ChatMessage message) {
        // Chooses the received-row avatar: the message's userExt avatar first, then the room
        // member's avatar, then the square default header when neither is available.
        String userExtAvatar = "";
        if (message.getUserExt() != null) {
            userExtAvatar = message.getUserExt().avatar;
        }
        if (StringUtils2.isNotNullOrEmpty(userExtAvatar)) {
            loadImage2(vh.leftHeadPic, userExtAvatar);
            return;
        }
        String carefrom6 = AppUtils.substringAfterLast(message.getFromUserid(), "_", 1);
        // A sender not in the member map gets the default header.
        if (this.roomMembers.get(carefrom6) == null) {
            vh.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
            return;
        }
        String userAvatar = this.roomMembers.get(carefrom6).avatar;
        if (this.roomMembers.get(carefrom6) == null || StringUtils2.isNullOrEmpty(userAvatar)) {
            vh.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
        } else {
            loadImage2(vh.leftHeadPic, userAvatar);
        }
    }

    //用于判断时间与前一条消息是否相同
    public void setLastTime(long last){
        // The caller supplies the timestamp that bindTimeLabel compares with each row's createTime
        // when deciding on the divider.
        this.lastTime = last;
    }

    /**
     *  绑定左侧接收的礼物消息
     */
    private void bindLeftGift(ViewHolder vh, ChatMessage message) {
        // Works like bindGiftMessage but for received gifts. An empty "Type" builds the receiver
        // list joined by commas, a non-empty "Type" is shown after 送给 as the receiver text itself,
        // and a missing "Type" key throws and is logged.
        try {
            vh.leftRel.setVisibility(View.VISIBLE);
            vh.leftHeadPic.setVisibility(View.VISIBLE);
            vh.leftGiftLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(message.getBody());
            JSONObject giftObject = jsonObject.optJSONObject("gift");
            Gift gift = AppHelper.parseGift(giftObject.toString());
            String Forward = jsonObject.optJSONArray("Forward").toString();
            String giftType = jsonObject.getString("Type");
            String giftNum = "0";
            if (jsonObject.has("giftNum")){
                giftNum = jsonObject.getString("giftNum");
            }
            JSONArray Forward_Array = new JSONArray(Forward);
            // With an empty Type the names come from the member map. For example, known receivers
            // A and B in a three-entry Forward give 送给 A,B 共3人.
            if ("".equals(giftType)) {
                String receiverNames = "";
                for (int i = 0 ;i<Forward_Array.length() ; i++){
                    String receiverId = Forward_Array.getString(i);
                    ChatRoomMember receiverMember = roomMembers.get(receiverId);
                    if (receiverMember != null){
                        receiverNames = receiverNames + receiverMember.nickname + ",";
                    }
                }

                if (Forward_Array.length() > 1){
                    if (receiverNames.length() > 0){
                        //发送给多人
                        receiverNames = receiverNames.substring(0, receiverNames.length() - 1);
                    }
                }else {
                    if (receiverNames.length() > 0){
                        receiverNames = receiverNames.substring(0,receiverNames.length() - 1);
                    }
                }
                String finalReceiverNames1 = receiverNames.replace("\n", "");
                if (Forward_Array.length() > 1){
                    vh.leftGiftName.setText("送给 " + finalReceiverNames1 + " 共" + Forward_Array.length() +"人");
                }else {
                    vh.leftGiftName.setText("送给 " + finalReceiverNames1);
                }
            } else {
                if (StringUtils2.isNotNullOrEmpty(giftType)) {
                    String finalReceiverNames = giftType.replace("\n", "");
                    vh.leftGiftName.setText("送给 " + finalReceiverNames);
                }
            }
            // The header follows the same tag rule as on the sent side: one receiver's id, or an
            // empty string for a group, which disables header taps.
            String carefrom5 = message.getFromUserid();
            carefrom5 = carefrom5.substring(carefrom5.lastIndexOf("_") + 1);
            vh.leftGiftHeader.setTag(carefrom5);

            vh.leftGiftHeader.setOnClickListener(this.itemClickListener);
            vh.leftGiftHeader.setOnLongClickListener(this.itemLongClickListener);
            //发送礼物给了一个人
            if (Forward_Array.length() == 1){
                String receiverId = "" + Forward_Array.get(0);
                ChatRoomMember receiverMember = roomMembers.get(receiverId);
                vh.leftGiftHeader.setTag(receiverId);
                if (receiverMember != null) {
                    loadImage2(vh.leftGiftHeader, receiverMember.avatar);
                }
            }else {
                vh.leftGiftHeader.setTag("");
                vh.leftGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }
            if (gift != null) {
                loadImage2(vh.leftGiftPic, gift.getImage());
                // The count uses the same giftNum-or-fileLength choice as for sent gifts.
                if (!StringUtils2.isNullOrEmpty(giftNum) && Integer.parseInt(giftNum) > 0){
                    vh.leftGiftNums.setText(gift.getName() + "x" + giftNum);
                }else {
                    vh.leftGiftNums.setText(gift.getName() + "x" + message.getFileLength());
                }
            }
        } catch (Exception e) {
            AppLogs.logError(new StringBuilder("====left====e=").append(e.getMessage()).toString());
        }
    }

    /**
     * Keeps the caller's list object itself, so later edits to it appear after
     * notifyDataSetChanged.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void checkNumber(String num) {
        if (!StringUtils2.isNullOrEmpty(num)) {
            Integer.parseInt(num);
        }
    }

    public void validateNumber(String number) {
        if (!StringUtils2.isNullOrEmpty(number)) {
            Integer.parseInt(number);
        }
    }

    /**
     * Shows a system line in one of three ways: an announcement shortened with a tappable 全文 (full
     * text) marker, a plain formatted body, or a JSON body of type "ordinary" shown as nickname
     * followed by content. A body is treated as JSON only when it contains both { and }. A JSON
     * body of another type, or one that fails to parse, leaves the line hidden.
     */
    private void bindSystemMessage(ViewHolder vh, ChatMessage chatMessage) {
        if (StringUtils2.isNullOrEmpty(chatMessage.getBody()) || !chatMessage.getBody().contains("{") || !chatMessage.getBody().contains("}")) {
            if ("announce".equals(chatMessage.getTipContent())) {
                String announce = chatMessage.getBody();
                if (!StringUtils2.isNullOrEmpty(announce)) {
                    vh.systemInfo.setVisibility(View.VISIBLE);

                    String announceTip = "";
                    // Announcements over 25 characters are cut to 25 and followed by "..." plus
                    // the marker. A 30-character notice shows its first 25 characters, "...", then
                    // 全文.
                    if (announce.length() > 25) {
                        announce = AppUtils.concatTwo(announce.substring(0, 25), "...");
                        announceTip = "全文";
                    }
                    // Both announcement and plain text pass through DisplayUtils.formatDisplayText
                    // before face rendering.
                    String displayText = DisplayUtils.formatDisplayText(announce);
                    FaceUtil.FaceConfig faceConfig = this.getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
                    this.getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
                    this.emojiRenderer.showGifFaces(chatMessage.getMsgID(), vh.systemInfo, displayText, faceConfig, true);
                    vh.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());

                    SpannableStringBuilder ssb = null;
                    if (!StringUtils2.isNullOrEmpty(announceTip)) {
                        SpannableString buttonTipSpan = new SpannableString(announceTip);
                        // The marker gets the family_systmsg_blue colour so it stands apart from
                        // the announcement text.
                        buttonTipSpan.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.family_systmsg_blue)), 0, announceTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb = new SpannableStringBuilder(buttonTipSpan);
                    }
                    // Only truncated announcements are tappable. Short ones clear any click
                    // listener left from the row's earlier use.
                    if (ssb != null) {
                        vh.systemInfo.append(ssb);
                        vh.systemInfo.setTag(chatMessage.getBody());
                        vh.systemInfo.setOnClickListener(this.itemClickListener);
                    } else {
                        vh.systemInfo.setOnClickListener(null);
                    }
                }
            } else {
                vh.systemInfo.setVisibility(View.VISIBLE);
                String displayText = DisplayUtils.formatDisplayText(chatMessage.getBody());
                FaceUtil.FaceConfig faceConfig = this.getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
                this.getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
                this.emojiRenderer.showGifFaces(chatMessage.getMsgID(), vh.systemInfo, displayText, faceConfig, true);
                vh.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            try {
                JSONObject jsonObj = new JSONObject(chatMessage.getBody());
                if (jsonObj.has("type") && "ordinary".equals(jsonObj.getString("type"))) {
                    vh.systemInfo.setVisibility(View.VISIBLE);
                    // The text is cleared first because the appends below add to whatever the
                    // recycled view still shows.
                    vh.systemInfo.setText("");
                    if (jsonObj.has("nickname")) {
                        String textName = jsonObj.getString("nickname");
                        vh.systemInfo.append(textName);
                    }
                    String content = "";
                    if (jsonObj.has("content")) {
                        content = jsonObj.getString("content");
                    }
                    vh.systemInfo.append(content);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Applies a sender's property strings, each a key and value joined by an underscore such as
     * "role_15" or "age_23", to one side's badge views. The parameters are, in order: admin text,
     * gender box, gender icon, age text, role icon, wealth icon, charm icon, nobility text, star
     * icon, VIP icon, family box, family grade icon and family name text. Each property is tested
     * against every key with contains, and its value is whatever follows the first underscore.
     */
    private void bindUserProperties(TextView textView, LinearLayout linearLayout, ImageView imageView, TextView textView2, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView3, ImageView imageView5, ImageView imageView6, RelativeLayout relativeLayout, ImageView imageView7, TextView textView4, ChatMessage chatMessage) {
        if (!(chatMessage.getUserExt() == null || chatMessage.getUserExt().propertys == null || chatMessage.getUserExt().propertys.size() <= 0)) {
            ArrayList arrayList = chatMessage.getUserExt().propertys;
            // The sender's gender for the icon rules is found before the loop: gender_1 gives
            // UserInfo.MAN, gender_2 gives UserInfo.WOMAN, and anything else gives an empty
            // string.
            String senderGender = arrayList.contains("gender_1") ? UserInfo.MAN : arrayList.contains("gender_2") ? UserInfo.WOMAN : "";
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                String userProperty = (String) arrayList.get(i2);
                // For this one fixed sender id, each property is logged at level 5 under the tag
                // "debuguser".
                if (chatMessage.getFromUserid().equals("10000000000001")) {
                    AppLogs.logWithLevel(5, "debuguser", "" + userProperty);
                }
                // "role_15" passes "15" to updateAdminBadge.
                if (userProperty.contains("role_")) {
                    updateAdminBadge(imageView2, textView, userProperty.substring(userProperty.indexOf("_") + 1));
                }
                // The wealth icon shows only when hasShowIcon allows category "1" for this gender
                // and the grade maps to a non-empty URL.
                if (userProperty.contains("wealth_") && CommonUtils2.hasShowIcon(this.sendBean, senderGender, "1") && StringUtils2.isNotNullOrEmpty(this.wealthGrade.getWealthUrl(userProperty))) {
                    imageView3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(this.wealthGrade.getWealthUrl(userProperty), imageView3, ImageOptions2.defaultImageOptions);
                }
                // Charm uses category "2" and loads whatever URL getCharmUrl returns, with no
                // emptiness check.
                if (userProperty.contains("charm_") && CommonUtils2.hasShowIcon(this.sendBean, senderGender, "2")) {
                    imageView4.setVisibility(View.VISIBLE);
                    // userProperty loses its "charm_" prefix here, so the checks further down in this pass
                    // see the shortened string.
                    userProperty = userProperty.replace("charm_", "");
                    ImageLoader.getInstance().displayImage(this.charmGrade.getCharmUrl(userProperty, "2"), imageView4, ImageOptions2.defaultImageOptions);
                }
                if (userProperty.contains("gold_")) {
                    userProperty.substring(userProperty.indexOf("_") + 1);
                }
                if (userProperty.contains("purple_")) {
                    userProperty.substring(userProperty.indexOf("_") + 1);
                }
                if (userProperty.contains("red_")) {
                    userProperty.substring(userProperty.indexOf("_") + 1);
                }
                // A nobleLevel_ value goes to loadNobilityBackIcon, which draws onto the nobility
                // text view.
                if (userProperty.contains("nobleLevel_")) {
                    CommonUtils2.loadNobilityBackIcon(textView3, userProperty.substring(userProperty.indexOf("_") + 1));
                }
                // A star value missing from starUrls passes an empty URI to ImageLoader, and the
                // view is still made visible.
                if (userProperty.contains("star_") && this.starUrls != null && this.starUrls.size() > 0) {
                    String substring = userProperty.substring(userProperty.indexOf("_") + 1);
                    String starUrl = this.starUrls.get(substring);
                    ImageLoader instance = ImageLoader.getInstance();
                    if (StringUtils2.isNullOrEmpty(starUrl)) {
                        starUrl = "";
                    }
                    instance.displayImage(starUrl, imageView5, this.pictureOptions);
                    imageView5.setVisibility(View.VISIBLE);
                }
                if (userProperty.contains("gender_")) {
                    linearLayout.setVisibility(View.VISIBLE);
                    String substring2 = userProperty.substring(userProperty.indexOf("_") + 1);
                    // Only a value of exactly "1" is male. "gender_2" or an empty value draws the
                    // female icon and background.
                    if (!StringUtils2.isNotNullOrEmpty(substring2) || !"1".equals(substring2)) {
                        imageView.setImageResource(R.drawable.room_woman_icon);
                        linearLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    } else {
                        imageView.setImageResource(R.drawable.room_man_icon);
                        linearLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    }
                }
                // The age text is the raw value after the first underscore.
                if (userProperty.contains("age_")) {
                    textView2.setText(userProperty.substring(userProperty.indexOf("_") + 1));
                }
                // A vip_ property hides the VIP icon.
                if (userProperty.contains("vip_")) {
                    userProperty.substring(userProperty.indexOf("_") + 1);
                    imageView6.setVisibility(View.GONE);
                }
                // The family badge needs family mode 1 or display mode 1 and a non-empty level. It
                // sits inside the loop, so it is redrawn with the same result for every property.
                // Any exception while drawing it is ignored.
                if ((ChatMessageUtil.familyMode == 1 || this.displayMode == 1) && chatMessage.getUserExt() != null && chatMessage.getUserExt().family != null && !StringUtils2.isNullOrEmpty(chatMessage.getUserExt().family.getLevel())) {
                    try {
                        relativeLayout.setVisibility(View.VISIBLE);
                        String level = chatMessage.getUserExt().family.getLevel();
                        int parseIntSafe = StringUtils2.parseIntSafe(level);
                        // Levels map to backgrounds in steps of two: 1-2 bg_1, 3-4 bg_3, and so on
                        // up to 17-18 bg_17, then 19 bg_19 and 20 or more bg_20. Level 8 fails <7
                        // and passes <9, giving bg_7. Level 0 or a negative level falls to the <5
                        // branch and gives bg_3.
                        if (parseIntSafe > 0 && parseIntSafe < 3) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                        } else if (parseIntSafe < 5) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                        } else if (parseIntSafe < 7) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                        } else if (parseIntSafe < 9) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                        } else if (parseIntSafe < 11) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                        } else if (parseIntSafe < 13) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                        } else if (parseIntSafe < 15) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                        } else if (parseIntSafe < 17) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                        } else if (parseIntSafe < 19) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                        } else if (parseIntSafe == 19) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                        } else if (parseIntSafe >= 20) {
                            textView4.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                        }


                        if (!StringUtils2.isNullOrEmpty(chatMessage.getUserExt().family.getName())) {
                            String substring3 = chatMessage.getUserExt().family.getName();
                            // Names longer than five characters are cut, so "ABCDEFG" becomes
                            // "ABCDE...".
                            if (substring3.length() > 5) {
                                substring3 = substring3.substring(0, 5) + "...";
                            }
                            textView4.setText(substring3);
                        }
                        // The grade icon URL comes from the room's family_icon template with {n}
                        // replaced by the level, so "x{n}.png" at level 8 becomes "x8.png".
                        // Without a template the icon is hidden.
                        if (this.sendBean == null || this.sendBean.init == null || StringUtils2.isNullOrEmpty(this.sendBean.init.family_icon)) {
                            imageView7.setVisibility(View.GONE);
                        } else {
                            String replace = this.sendBean.init.family_icon.replace("{n}", level);
                            ImageLoader.getInstance().displayImage(replace, imageView7, this.pictureOptions);
                            imageView7.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // These switches run after the loop, so a zero flag hides the family, star or nobility
        // view even if a property above made it visible.
        if (this.showIcon != null) {
            if (this.showIcon.getFamily() == 0) {
                relativeLayout.setVisibility(View.GONE);
            }
            if (this.showIcon.getMingren() == 0) {
                imageView5.setVisibility(View.GONE);
            }
            if (this.showIcon.getNobility() == 0) {
                textView3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads an avatar-style image with the rounded avatar options, using the square default header
     * for a null or empty URL. It then rebuilds the memory-cache key ImageLoader uses, from the
     * URL and the view's target size, and records that key once in avatarKeys.
     */
    private void loadImage2(ImageView imageView, String avatarUrl) {
        if (StringUtils2.isNullOrEmpty(avatarUrl)) {
            imageView.setImageResource(R.drawable.ms_common_def_header_square);
            return;
        }
        ImageLoader.getInstance().displayImage(avatarUrl, imageView, this.avatarOptions);
        String key = MemoryCacheUtils.generateKey(avatarUrl, ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.instance.getImageSize(0, 0)));
        if (!this.avatarKeys.contains(key)) {
            this.avatarKeys.add(key);
        }
    }

    /**
     * Shows a chat picture in bubble shape. An empty URL gets the placeholder bubble, and a URL
     * already in the memory cache is shown directly. Otherwise the picture is loaded, shaped by
     * decorateBitmap and cached. Type 1 is the left bubble and type 2 the right.
     */
    private void loadBubbleImage(final ImageView imageView, final String url, final int type) {
        // The URL is stored on the view under the view's own id, so the async callbacks can tell
        // whether the view has since been rebound to another picture.
        imageView.setTag(imageView.getId(), url);
        if (StringUtils2.isNullOrEmpty(url)) {
            imageView.setImageBitmap(type == 1 ? this.leftBubbleBitmap : this.rightBubbleBitmap);
        //有内存缓存数据
        } else if (this.memoryCache.get(url) != null) {
            // Entries under the raw URL were stored already shaped, so they are shown without a
            // second decorateBitmap.
            imageView.setImageBitmap(this.memoryCache.get(url));
        } else {
            ImageLoader.getInstance().loadImage(url, this.pictureOptions, new ImageLoadingListener() {
                public void onLoadingStarted(String imageUri, View view) {
                    // The placeholder goes up at once so a recycled view does not keep showing its
                    // earlier picture while loading.
                    imageView.setImageBitmap(type == 1 ? leftBubbleBitmap : rightBubbleBitmap);
                }

                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failure or completion is applied only if the view still carries this URL;
                    // a view rebound to another picture keeps its new image.
                    if (url.equals(imageView.getTag(imageView.getId()))) {
                        imageView.setImageBitmap(type == 1 ? leftBubbleBitmap : rightBubbleBitmap);
                    }
                }

                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // Each completed load is shaped to the bubble before it is shown or
                        // cached.
                        Bitmap bitmap = decorateBitmap(loadedImage, type, false, false);
                        if (url.equals(imageView.getTag(imageView.getId()))) {
                            imageView.setImageBitmap(bitmap);
                        }
                        // The shaped bitmap is cached under the raw URL even when the view has
                        // moved on, so the next bind of that picture hits the cache.
                        memoryCache.put(url, bitmap);
                        avatarKeys.add(url);
                    }
                }

                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            avatarKeys.add(url);
        }
    }

    /**
     * Scales a picture down to the size limit, optionally darkens it, and clips it to the left
     * (type 1) or right (type 2) bubble drawable. It returns a new ARGB_8888 bitmap of the scaled
     * size.
     */
    private Bitmap decorateBitmap(Bitmap bitmap, int type, boolean shouldDarken, boolean isVoiceBubble) {
        float w;
        float h;
        int maxHeight;
        int maxWidth;
        // Voice-bubble limits are fixed pixel values; the picture limits are 165 dp on each side.
        if (isVoiceBubble) {
            maxHeight = 375;
            maxWidth = 500;
        } else {
            maxHeight = DensityUtil.dp2px(context, 165.0f);
            maxWidth = DensityUtil.dp2px(context, 165.0f);
        }
        // Non-square pictures are scaled by their longer side: an 800 x 400 picture with a 330 px
        // limit scales by 330/800 to 330 x 165. Square pictures scale only when both sides exceed
        // the limits, and then by the width ratio. Smaller pictures keep their size.
        if (bitmap.getHeight() != bitmap.getWidth()) {
            if (bitmap.getHeight() > bitmap.getWidth() && bitmap.getHeight() > maxHeight) {
                h = (float) maxHeight;
                bitmap = scaleBitmap(bitmap, h / ((float) bitmap.getHeight()), h / ((float) bitmap.getHeight()));
            }
            if (bitmap.getWidth() > bitmap.getHeight() && bitmap.getWidth() > maxWidth) {
                w = (float) maxWidth;
                bitmap = scaleBitmap(bitmap, w / ((float) bitmap.getWidth()), w / ((float) bitmap.getWidth()));
            }
        } else if (bitmap.getHeight() > maxHeight && bitmap.getWidth() > maxWidth) {
            w = (float) maxWidth;
            bitmap = scaleBitmap(bitmap, w / ((float) bitmap.getWidth()), w / ((float) bitmap.getWidth()));
        }
        // Darkening rounds the corners with radius 24 and paints a mostly opaque black layer over
        // the whole picture.
        if (shouldDarken) {
            bitmap = BitmapUtil.roundCorners(bitmap, 24);
            Canvas canvas1 = new Canvas(bitmap);
            Paint paint1 = new Paint();
            paint1.setColor(Color.parseColor("#cf000000"));
            canvas1.drawRect(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight(), paint1);
        }
        // The output matches the scaled picture's size, and the bubble drawable is stretched to
        // fill it.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable drawable_bg = null;
        // Only types 1 and 2 select a bubble drawable.
        if (type == 1){
            drawable_bg = context.getResources().getDrawable(R.drawable.ms_chat_bubbles_left_normal);
        }
        if (type == 2){
            drawable_bg = context.getResources().getDrawable(R.drawable.ms_chat_bubbles_right_normal);
        }
        Canvas canvas = new Canvas(bitmap2);
        drawable_bg.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable_bg.draw(canvas);
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        // SRC_IN keeps picture pixels only where the bubble has already been drawn, so the result
        // takes the bubble's outline.
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint3);
        return bitmap2;
    }

    /**
     * Scales with filtering. A bitmap with a zero width or height is returned as given.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);
        if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * Stops a face animation and releases it. The bitmap behind each BitmapDrawable frame is
     * recycled, callbacks are cleared so the drawable no longer refers to its view, and the
     * drawable is removed from gifDrawables. A null animation is ignored. Recycled frames cannot
     * be drawn again, so this suits only a drawable that is being replaced.
     */
    private void recycleAnimation(AnimationDrawable animation) {
        if (animation != null) {
            animation.stop();
            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                Drawable frame = animation.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            this.gifDrawables.remove(animation);
            animation.setCallback(null);
        }
    }

    /**
     * Stores the caller's map object; later changes to it are seen on the next bind.
     */
    public void setRoomMembers(HashMap<String, ChatRoomMember> roomMembers) {
        this.roomMembers = roomMembers;
    }

    /**
     * Shows a role badge depending on familyMode. In mode 0, CommonUtils2.setFamilyRoleIcon sets
     * the role icon and the icon is then hidden. In mode 2, role "15" shows 房主 (owner), "10" shows
     * 管理 (admin), "1" hides the text, and other roles leave it as getView reset it. Any other mode
     * changes nothing.
     */
    private void updateAdminBadge(ImageView imageView2, TextView textView, String role) {
        int familyMode = ChatMessageUtil.familyMode;
        if (familyMode == 0) {
            CommonUtils2.setFamilyRoleIcon(this.sendBean, imageView2, role);
            imageView2.setVisibility(View.GONE);
        } else if (familyMode == 2) {
            if ("15".equals(role)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("房主");
                textView.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
            } else if ("10".equals(role)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("管理");
                textView.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else if ("1".equals(role)) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Long presses are always consumed by returning true. A left avatar sends action 8 with its
     * position tag. A gift header sends action 9 for any non-empty id that is not the current
     * user's.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv_headpic:
                    Map<String, Object> map = new HashMap<>();
                    map.put("position", Integer.valueOf(((Integer) v.getTag()).intValue()));
                    ChatMessageAdapter.this.chatListener.onAction(8, map);
                    break;
                case R.id.gift_new_header_left:
                case R.id.gift_new_header_right:
                    String fromUserId = (String) v.getTag();
                    if (!StringUtils2.isNullOrEmpty(fromUserId) && !ApplicationBase.userInfo.getUserid().equals(fromUserId)) {
                        HashMap map2 = AppUtils.mapOfStringPair("fromUserId", fromUserId);
                        ChatMessageAdapter.this.chatListener.onAction(9, map2);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Opens a dialog titled 家族公告 (family notice) holding the full announcement. It closes on the
     * delete icon or on a touch outside the dialog.
     */
    private void showFamilyNotice(String content) {
        final Dialog dialog = new Dialog(this.context, R.style.withBackgroundDialog);
        dialog.setCanceledOnTouchOutside(true);
        View layout = LayoutInflater.from(this.context).inflate(R.layout.alert_dialog_layout_family_intro, null, false);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_intro = (TextView) layout.findViewById(R.id.tv_intro);
        ImageView iv_delete = (ImageView) layout.findViewById(R.id.iv_delete);
        tv_title.setText("家族公告");
        if (StringUtils2.isNotNullOrEmpty(content)) {
            tv_intro.setText(content);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Returns the one shared default face config after setting its type. DefaultFace also gets a
     * 10 dp square size, converted with dp2pxRounded.
     */
    private FaceUtil.FaceConfig getDefaultFaceConfig(FaceUtil.FaceType type) {
        if (this.defaultFaceConfig == null) {
            this.defaultFaceConfig = new FaceUtil.FaceConfig(false, true);
        }
        this.defaultFaceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            this.defaultFaceConfig.setSize(DensityUtil.dp2pxRounded(this.context, 10.0f), DensityUtil.dp2pxRounded(this.context, 10.0f));
        }
        return this.defaultFaceConfig;
    }
    /**
     * Shared GIF face config. DefaultGifFace is set to 27 by 27, passed as given with no dp
     * conversion.
     */
    private FaceUtil.FaceConfig getGifFaceConfig(FaceUtil.FaceType type) {
        if (this.gifFaceConfig == null) {
            this.gifFaceConfig = new FaceUtil.FaceConfig(false);
        }
        this.gifFaceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            this.gifFaceConfig.setSize(27, 27);
        }
        return this.gifFaceConfig;
    }
    /**
     * 下载并播放语音
     */
    private void playVoiceMessage(ChatMessage message, int pos) {
        // Downloads a received voice clip and hands it on for playback. It marks this row as
        // playing, sets state 11 on the message and in the stored copy, and starts an async
        // download to an .amr path built from the message. onResult sets state 5, records the
        // local path, refreshes and forwards the message to actionListener. onProgress clears
        // playing and sets state 6, so a later tap finds state 6 with no local file and downloads
        // again.
        playingPosition = pos;
        if (ChatRoomChatActivity.instance != null) {
            ChatRoomChatActivity.instance.isPlayingVoice = true;
        }
        // The server body is turned into the download URL; the local path is set separately below.
        String filename = ApiRequests.getMediaUrl(message.getBody());
        message.setState(11);
        // The stored state is updated by message id through
        // AppUtils.loadCachedConfig(...).updateState, keeping it in step with the in-memory
        // message.
        AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(message.getMsgID(), 11);

        FileDownloader fileDownloader = new FileDownloader(filename, new ResultCallback() {
            @Override
            public void onProgress(int status) {
                // Both callbacks first clear playingPosition and the activity's flag, so no row
                // keeps showing the playing animation after they refresh.
                playingPosition = -1;
                if (ChatRoomChatActivity.instance != null) {
                    ChatRoomChatActivity.instance.isPlayingVoice = false;
                }
                if (message != null) {
                    message.setState(6);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onResult(String localFilePath) {
                playingPosition = -1;
                if (ChatRoomChatActivity.instance != null) {
                    ChatRoomChatActivity.instance.isPlayingVoice = false;
                }
                if (message != null) {
                    message.setState(5);
                    message.setLocalFileName(localFilePath);
                    notifyDataSetChanged();
                    // The downloaded message is forwarded with the position captured when the tap
                    // started.
                    if (actionListener != null) {
                        actionListener.onMessageAction(message, pos, ChatMessageAdapter.this);
                    }
                }
            }

            @Override
            public void onStatus(int status) {
            }
        }, true);
        //音频文件路径
        fileDownloader.setFilePath(AppUtils.buildMessageKey(new StringBuilder(), StorageManager.audioDir, "/", message, ".amr"));
        // The download runs asynchronously, so this method returns before either callback fires.
        fileDownloader.startDownloadAsync();
        // Refreshing right away redraws this row with the playing animation, because
        // playingPosition now matches it and isPlayingVoice is set when the activity exists.
        notifyDataSetChanged();
    }

}
