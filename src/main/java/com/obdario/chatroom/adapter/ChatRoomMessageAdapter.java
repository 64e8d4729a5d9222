package com.obdario.chatroom.adapter;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.RoomMessageDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.chat.view.gif.GifDecoder;
import com.obdario.chat.view.gif.GifDrawable2;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.adapter.holder.AirDropAdapter;
import com.obdario.chatroom.adapter.holder.BaseMessageAdapter;
import com.obdario.chatroom.adapter.holder.BaseViewHolder2;
import com.obdario.chatroom.adapter.holder.PositionAdapter;
import com.obdario.chatroom.adapter.specialmessage.EmojiMessageAdapter;
import com.obdario.chatroom.adapter.specialmessage.GameMessageAdapter;
import com.obdario.chatroom.adapter.specialmessage.RedPacketMessageAdapter;
import com.obdario.chatroom.adapter.specialmessage.SincereWordMessageAdapter;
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
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.dialog.FamilyAnnounceDialog;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.UserExt;
import com.obdario.live.entity.WealthGrade;
import com.obdario.live.utils.AnimUtils;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.image.options.ImageOptions2;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMessageAdapter extends BaseAdapter {
    /**
     * When set, a zero from getFamily, getMingren or getNobility hides the family badge, the star
     * icon or the noble label at the end of applyUserProperties; while null, those views stay as
     * the properties loop left them.
     */
    private ShowIcon showIcon;
    /**
     * Read by applyAdminRole on each bind: 0 draws the role through
     * CommonUtils2.setFamilyRoleIcon, 2 shows the admin text label for roles "15" and "10", and
     * any other mode shows no role at all.
     */
    int displayMode;
    /**
     * Set to the list position of the most recently clicked left avatar, just after action 10 is
     * sent for it.
     */
    public int selectedPosition;
    /**
     * Created lazily by getFaceHelper, then reused and reconfigured on every text bind.
     */
    private FaceUtil.FaceConfig defaultFaceHelper;
    private FaceUtil.FaceConfig gifFaceHelper;
    /**
     * Held by reference from setMessageList and read live by getCount, getItem and the listeners,
     * so changes the caller makes appear on the next notifyDataSetChanged; until it is set,
     * getCount reports 0.
     */
    private List<ChatMessage> messages;
    /**
     * Keyed by the user id taken from fromUserid, and also looked up with the raw recipient ids of
     * gift messages. It supplies nicknames, avatars, roles, gender and age whenever the message
     * itself carries none.
     */
    HashMap<String, ChatRoomMember> roomMembers;
    /**
     * Called when a voice message has a local file ready, either right after a download finishes
     * or when it is tapped with a file already present.
     */
    public OnVoiceRequestListener voiceListener;
    /**
     * Supplies the grade visibility rules, the family role icon and the family icon URL template;
     * while it is null the family grade icon is hidden.
     */
    private SendBean sendBean;
    private DisplayImageOptions headerOptions;
    private DisplayImageOptions pictureOptions;
    /**
     * Both formats use the default locale and time zone; formatTime uses HH:mm after a
     * relative-day prefix and yyyy-MM-dd otherwise.
     */
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    /**
     * Decoded once from picture_default and masked into the left and right placeholder bubbles.
     * Those placeholders show while a picture loads, after it fails, or when it has no URL.
     */
    private Bitmap defaultBitmap;
    private Bitmap leftBubbleBitmap;
    private Bitmap rightBubbleBitmap;
    /**
     * List position of the voice message being fetched or played, or -1 when there is none. Voice
     * rows compare it with their own position to decide whether to run the playing animation.
     */
    public int playingPosition;
    /**
     * release() stops each entry whose first frame still holds a live bitmap, and recycleFrames
     * removes an animation from this list once its frames are recycled.
     */
    public List<GifDrawable2> gifDrawables;
    /**
     * Memory-cache keys added by loadImage and loadBubbleImage; release() evicts and deletes each
     * one. A key can appear twice; on the second pass the memory cache no longer holds it.
     */
    private List<String> cachedImageKeys;
    /**
     * Maps a star key (the text after "star_" in a user property) to its image URL; filled once in
     * the constructor from GoldCoinJsonParser.
     */
    private Map<String, String> starNameMap;
    /**
     * A value of 1 makes received rows show a formatted time line above them, and also lets the
     * family badge appear in applyUserProperties.
     */
    private int timeMode;
    /**
     * A received row whose createTime equals this value shows the history divider; the value
     * starts at 0.
     */
    private long lastShownTime;
    /**
     * Corner radius in pixels for rounded sticker thumbnails; the constructor replaces the initial
     * 10 with 5dp.
     */
    private int bubbleRadius;
    private int thumbSize;
    /**
     * When true, bodies that start with "<tag" get "<a>" prefixed before face parsing. The
     * constructor sets it false and passes the same value to faceHelper.
     */
    private boolean parseTags;
    /**
     * Maps each special view type (1 to 12) to the BaseMessageAdapter that creates and binds its
     * holder; the odd and even types of one kind share one instance.
     */
    private Map<Integer, BaseMessageAdapter> viewTypeHolders;
    /**
     * Used by bindLeftItem and bindRightItem when no handler is registered for a view type; its
     * binding hides the whole row.
     */
    private BaseMessageAdapter defaultHolder;
    private View.OnTouchListener touchListener;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener clickListener;
    /**
     * Shared by every generic row. It tells views apart by id and reads the message, user id or
     * position back from the view's tag, so every bind must refresh those tags.
     */
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;
    /**
     * Used only to delay the start of voice playing animations by 100 ms.
     */
    private Handler mainHandler;
    Context context;
    private FaceGifHelper faceHelper;
    /**
     * Receives user actions as numbered codes with a map payload. Listeners read it when they
     * fire, so its assignment later in the constructor is in place before any click can arrive.
     */
    private ChatActionListener2 eventListener;
    /**
     * Voice bubble width range in pixels: at most 239dp and at least 20% of the screen width.
     * bindRightVoice and the received voice branch map the clip length into this range.
     */
    private int bubbleMaxWidth;
    private int bubbleMinWidth;
    /**
     * The shared ImageLoader memory cache; bubble bitmaps are stored in it under keys prefixed
     * with "left:" or "right:".
     */
    private MemoryCache memoryCache;
    private WealthGrade wealthGrade;
    private CharmGrade charmGrade;
    /**
     * Used only to measure raw message bodies at 16sp to choose text gravity; nothing is drawn
     * with it.
     */
    private TextPaint textPaint;
    private ChatMessageExpiry messageExpiry;
    /**
     * Stored difference read from preferences under "time_d_value" (0 when absent), handed to the
     * game message handler together with messageExpiry.
     */
    private long timeDiffValue;

    /**
     * Builds every shared listener, the image options and the placeholder bitmaps, loads the star
     * map and registers the special-type handlers. It decodes resources and parses configuration
     * synchronously, so the work runs on the calling thread.
     */
    public ChatRoomMessageAdapter(Context context, ChatActionListener2 chatAction, int time_mode, ChatMessageExpiry messageExpiry) {
        this.headerOptions = null;
        this.pictureOptions = null;
        this.timeFormat = new SimpleDateFormat("HH:mm");
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.defaultBitmap = null;
        this.leftBubbleBitmap = null;
        this.rightBubbleBitmap = null;
        this.playingPosition = -1;
        this.gifDrawables = new ArrayList<>();
        this.cachedImageKeys = new ArrayList<>();
        this.starNameMap = null;
        this.timeMode = 0;
        this.lastShownTime = 0L;
        this.bubbleRadius = 10;
        this.thumbSize = 180;
        this.parseTags = false;
        this.viewTypeHolders = new HashMap<>();
        // fallback for view types without a registered handler
        this.defaultHolder = new BaseMessageAdapter<BaseViewHolder2>(this.eventListener) {
            @Override
            public BaseViewHolder2 createViewHolder(View view, boolean isSelf) {
                // The third argument, 0, is passed through to BaseViewHolder2 unchanged.
                return new BaseViewHolder2(view, isSelf, 0);
            }

            @Override
            public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
                // Hides the entire item view, so a message of an unregistered special type takes
                // no space in the list.
                holder.itemView.setVisibility(View.GONE);
            }
        };
        // Gives reply boxes a pressed look. Every case returns false, leaving the event
        // unconsumed, so the same views' click and long-click listeners still run.
        this.touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View bacView;
                // The box itself is recoloured directly. For its name and content children the
                // parent is recoloured, which assumes each child sits directly inside the box.
                if (v.getId() == R.id.left_iv_reply_text_box || v.getId() == R.id.right_iv_reply_text_box) {
                    bacView = v;
                } else {
                    bacView = (View) v.getParent();
                }

                // UP, CANCEL and OUTSIDE each restore the normal background so the box never stays pressed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Left ids get the left pressed background and right ids the right one;
                        // any other id changes nothing.
                        if (v.getId() != R.id.left_iv_reply_text_box && v.getId() != R.id.left_reply_name && v.getId() != R.id.left_reply_content && v.getId() != R.id.left_reply_content_text) {
                            if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                                bacView.setBackgroundResource(R.drawable.text_mesage_chatroom_right_pressed_bg);
                            }
                        } else {
                            bacView.setBackgroundResource(R.drawable.text_mesage_chatroom_left_pressed_bg);
                        }

                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        if (v.getId() != R.id.left_iv_reply_text_box && v.getId() != R.id.left_reply_name && v.getId() != R.id.left_reply_content && v.getId() != R.id.left_reply_content_text) {
                            if (v.getId() == R.id.right_iv_reply_text_box || v.getId() == R.id.right_reply_name || v.getId() == R.id.right_reply_content || v.getId() == R.id.right_reply_content_text) {
                                bacView.setBackgroundResource(R.drawable.text_mesage_chatroom_right_normal_bg);
                            }
                        } else {
                            bacView.setBackgroundResource(R.drawable.text_mesage_chatroom_left_normal_bg);
                        }

                        return false;
                    default:
                        return false;
                }
            }
        };
        // Handles long presses on reply boxes and their children by sending action 13 with the
        // tagged ChatMessage under "data". Returning false leaves the long press unconsumed, so
        // Android still delivers a click when the finger lifts.
        this.longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.left_iv_reply_text_box:
                    case R.id.left_reply_content:
                    case R.id.left_reply_content_text:
                    case R.id.left_reply_name:
                    case R.id.right_iv_reply_text_box:
                    case R.id.right_reply_content:
                    case R.id.right_reply_content_text:
                    case R.id.right_reply_name: {
                        Map map = new HashMap<>();
                        // The tag must be the row's ChatMessage; bindLeftReply and bindRightReply
                        // set it on all four views of their side.
                        map.put("data", (ChatMessage) v.getTag());
                        ChatRoomMessageAdapter.this.eventListener.onAction(13, map);
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        };
        // Handles taps on reply content. The quoted part opens the quoted text enlarged at once;
        // the reply's own text opens only on a double tap.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views without a ChatMessage tag are ignored entirely.
                if (v.getTag() instanceof ChatMessage) {
                    ChatMessage message = (ChatMessage) v.getTag();
                    switch (v.getId()) {
                        case R.id.left_reply_content:
                        case R.id.right_reply_content:
                            // Quoted content lives in userExt.reply; with no userExt or a blank
                            // quoted text the tap does nothing.
                            if (message.getUserExt() == null) {
                                return;
                            }

                            UserExt.Reply reply = message.getUserExt().getReply();
                            if (reply != null && CommonUtils.isNotBlank(reply.getBeReplyContent())) {
                                Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                                intent.putExtra("KEY_CHAT_TEXT", reply.getBeReplyContent());
                                intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                v.getContext().startActivity(intent);
                            }

                            return;
                        case R.id.left_reply_content_text:
                        case R.id.right_reply_content_text:
                            if (CommonUtils.isNotBlank(message.getBody())) {
                                long now = System.currentTimeMillis();
                                // double tap opens the enlarged text
                                if (now - message.getLastClickTime() < 500L) {
                                    Intent intent = new Intent(v.getContext(), TextEnlargeActivity.class);
                                    intent.putExtra("KEY_CHAT_TEXT", message.getBody());
                                    intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                    v.getContext().startActivity(intent);
                                }

                                // Stored after the check, so each tap is compared with the one
                                // just before it. Taps at 1000 ms and 1300 ms open the screen on
                                // the second tap, and a third tap at 1700 ms opens it again.
                                message.setLastClickTime(now);
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        };
        // Handles taps on the generic layout's avatar, text, picture, voice, read-state and
        // system-tip views and on gift views, reading each view's tag to find the message,
        // position or user id it belongs to.
        this.itemClickListener = new View.OnClickListener() {
            // Fetches a voice message's audio before playback. It marks the row as playing
            // (playingPosition and the activity flag), sets state 11 in memory and in the cached
            // message store, then starts an asynchronous download. onProgress(code) clears the
            // playing markers and sets state 6; onResult sets state 5, stores the local file name
            // and hands the message to voiceListener.
            private void playVoiceMessage(final ChatMessage message, final int position) {
                ChatRoomMessageAdapter.this.playingPosition = position;
                ChatRoomChatActivity activity = ChatRoomChatActivity.instance;
                if (activity != null) {
                    activity.isPlayingVoice = true;
                }

                String url = ApiRequests.getMessageUrl(message.getBody(), "1");
                message.setState(11);
                AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateMessageState(message.getMsgID(), 11);
                FileDownloader downloader = new FileDownloader(url, new ResultCallback() {
                    @Override
                    public void onProgress(int code) {
                        ChatRoomMessageAdapter.this.playingPosition = -1;
                        ChatRoomChatActivity current = ChatRoomChatActivity.instance;
                        if (current != null) {
                            current.isPlayingVoice = false;
                        }

                        if (message != null) {
                            message.setState(6);
                            ChatRoomMessageAdapter.this.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onResult(String result) {
                        ChatRoomMessageAdapter.this.playingPosition = -1;
                        ChatRoomChatActivity current = ChatRoomChatActivity.instance;
                        if (current != null) {
                            current.isPlayingVoice = false;
                        }

                        if (message != null) {
                            message.setState(5);
                            message.setLocalFileName(result);
                            // Redraws so the row shows state 5 before playback starts through the
                            // listener.
                            ChatRoomMessageAdapter.this.notifyDataSetChanged();
                            if (ChatRoomMessageAdapter.this.voiceListener != null) {
                                ChatRoomMessageAdapter.this.voiceListener.onVoiceRequested(message, position, ChatRoomMessageAdapter.this);
                            }
                        }

                    }

                    @Override
                    public void onStatus(int loadStatus) {
                    }
                }, true);
                // The local path is the audio directory plus a name built from the message, ending
                // in ".amr".
                downloader.setFilePath(AppUtils.buildMessageKey(new StringBuilder(), StorageManager.audioDir, "/", message, ".amr"));
                downloader.startDownloadAsync();
                // Redraws at once so the row shows the playing state while the download runs in
                // the background.
                ChatRoomMessageAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Gift avatars are tagged with a user id, or with "" for group gifts, which
                    // makes the tap do nothing. Tapping your own id opens your profile unless the
                    // current account is a system account; any other id is sent as action 11 under
                    // "fromUserId".
                    case R.id.gift_new_header_left:
                    case R.id.gift_new_header_right: {
                        String userid = (String) v.getTag();
                        if (!StringUtils2.isNullOrEmpty(userid)) {
                            if (ApplicationBase.userInfo.getUserid().equals(userid)) {
                                if (AppHelper.isSystemAccount(ApplicationBase.userInfo.getUserid())) {
                                    return;
                                }

                                Intent intent = new Intent(ChatRoomMessageAdapter.this.context, UserInfoDetailActivity.class);
                                intent.putExtra("comefrom", "room");
                                intent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(ApplicationBase.userInfo.getAvatar()));
                                ChatRoomMessageAdapter.this.context.startActivity(intent);
                                break;
                            }
                            HashMap map = AppUtils.mapOfStrings("fromUserId", userid);
                            ChatRoomMessageAdapter.this.eventListener.onAction(11, map);
                        }
                        break;
                    }
                    // Both blind-box hints send action 14 with no payload; this is the only branch
                    // that checks eventListener for null.
                    case R.id.left_blind_box_tip:
                    case R.id.right_blind_box_tip:
                        if (ChatRoomMessageAdapter.this.eventListener != null) {
                            ChatRoomMessageAdapter.this.eventListener.onAction(14, null);
                        }
                        break;
                    // The avatar tag is the row position as an Integer. It is sent as action 10
                    // under "position" and also kept in selectedPosition.
                    case R.id.left_iv_headpic: {
                        int position = (Integer) v.getTag();
                        ChatMessage item = ChatRoomMessageAdapter.this.messages.get(position);
                        HashMap map = new HashMap<>();
                        map.put("position", position);
                        ChatRoomMessageAdapter.this.eventListener.onAction(10, map);
                        ChatRoomMessageAdapter.this.selectedPosition = position;
                        break;
                    }
                    // Only commType 7 messages with a non-blank body react. A second tap within
                    // 500 ms opens the enlarged text, and lastClickTime is updated on every such
                    // tap.
                    case R.id.left_iv_text:
                    case R.id.right_iv_text: {
                        ChatMessage gameMsg = (ChatMessage) v.getTag();
                        if (gameMsg != null && !CommonUtils.isBlank(gameMsg.getBody()) && gameMsg.getCommType() == 7) {
                            long time = System.currentTimeMillis();
                            if (time - gameMsg.getLastClickTime() < 500L) {
                                v.getContext().startActivity((new Intent(v.getContext(), TextEnlargeActivity.class)).putExtra("KEY_CHAT_TEXT", StringUtils2.emptyToDefault(gameMsg.getBody())));
                            }

                            gameMsg.setLastClickTime(time);
                        }
                        break;
                    }
                    // Pictures without a message id do nothing; otherwise action 1 carries the
                    // message under "item".
                    case R.id.left_message_pic:
                    case R.id.right_message_pic: {
                        ChatMessage imgMsg = (ChatMessage) v.getTag();
                        if (!StringUtils2.isNullOrEmpty(imgMsg.getMsgID())) {
                            HashMap map = AppUtils.mapOfMessage("item", imgMsg);
                            ChatRoomMessageAdapter.this.eventListener.onAction(1, map);
                        }
                        break;
                    }
                    // Received voice bubbles carry the message as the plain tag and the position
                    // under the layout's id key. The tap is ignored when
                    // CommonUtils2.checkVoiceCallAllowed() returns true, or when the message is
                    // not commType 2.
                    case R.id.left_rel_sound_layout: {
                        ChatMessage message = (ChatMessage) v.getTag();
                        int position = (Integer) v.getTag(R.id.left_rel_sound_layout);
                        if (message != null && message.getCommType() == 2) {
                            if (CommonUtils2.checkVoiceCallAllowed()) {
                                return;
                            }

                            // remember that this voice message has been heard
                            if (RoomMessageDao.getInstance().query(message.getMsgID()) == null) {
                                RoomMessageEntity roomMessageEntity = new RoomMessageEntity();
                                roomMessageEntity.setMsgId(message.getMsgID());
                                RoomMessageDao.getInstance().insert(roomMessageEntity);
                            }

                            // State 4 always downloads again. Every other state plays the local
                            // file through voiceListener when one is recorded, and downloads
                            // otherwise; for example, a state 6 message with no local file starts
                            // a fresh download.
                            if (message.getState() == 4) {
                                this.playVoiceMessage(message, position);
                                break;
                            }
                            if (message.getState() == 6) {
                                if (!StringUtils2.isNullOrEmpty(message.getLocalFileName())) {
                                    if (ChatRoomMessageAdapter.this.voiceListener != null) {
                                        ChatRoomMessageAdapter.this.voiceListener.onVoiceRequested(message, position, ChatRoomMessageAdapter.this);
                                    }
                                    break;
                                }
                                this.playVoiceMessage(message, position);
                                break;
                            }
                            if (!StringUtils2.isNullOrEmpty(message.getLocalFileName())) {
                                if (ChatRoomMessageAdapter.this.voiceListener != null) {
                                    ChatRoomMessageAdapter.this.voiceListener.onVoiceRequested(message, position, ChatRoomMessageAdapter.this);
                                }
                                break;
                            }
                            this.playVoiceMessage(message, position);
                        }
                        break;
                    }
                    // Sent rows always show the current user's avatar, so this opens the current
                    // user's profile unless the account is a system account.
                    case R.id.right_iv_headpic: {
                        if (AppHelper.isSystemAccount(ApplicationBase.userInfo.getUserid())) {
                            return;
                        }

                        Intent intent = new Intent(ChatRoomMessageAdapter.this.context, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", ApplicationBase.userInfo.getUserid());
                        ChatRoomMessageAdapter.this.context.startActivity(intent);
                        break;
                    }
                    // Only a message in state 4 reacts; it is sent as action 6 under
                    // "chatMessage".
                    case R.id.right_iv_text_readState_iv: {
                        ChatMessage chatMessage = (ChatMessage) v.getTag();
                        if (chatMessage.getState() == 4) {
                            HashMap map = AppUtils.mapOfMessage("chatMessage", chatMessage);
                            ChatRoomMessageAdapter.this.eventListener.onAction(6, map);
                        }
                        break;
                    }
                    // Sent voice messages go straight to voiceListener, with no download or state
                    // change, after the same checkVoiceCallAllowed gate as received ones.
                    case R.id.right_ll_sound_layout: {
                        ChatMessage localFileVoiceMsg = (ChatMessage) v.getTag();
                        int position = (Integer) v.getTag(R.id.right_ll_sound_layout);
                        if (localFileVoiceMsg.getCommType() == 2) {
                            if (CommonUtils2.checkVoiceCallAllowed()) {
                                return;
                            }

                            if (ChatRoomMessageAdapter.this.voiceListener != null) {
                                ChatRoomMessageAdapter.this.voiceListener.onVoiceRequested(localFileVoiceMsg, position, ChatRoomMessageAdapter.this);
                            }
                        }
                        break;
                    }
                    // bindSystemTip tags this view with the full announcement only when it was
                    // shortened; the dialog shows that full text.
                    case R.id.system_info: {
                        String hyperlink = (String) v.getTag();
                        if (!StringUtils2.isNullOrEmpty(hyperlink)) {
                            ChatRoomMessageAdapter.this.showTipDialog(hyperlink);
                        }
                        break;
                    }
                    // isSendSelf comes from a Boolean tag that bindLeftGift stores on the left
                    // button. The right button never gets that tag, so its taps always send false;
                    // both buttons go out as action 21.
                    case R.id.tv_gift_send_left:
                    case R.id.tv_gift_send_right: {
                        ChatMessage giftCmd = (ChatMessage) v.getTag();
                        Object tagValue = v.getTag(R.id.tv_gift_send_left);
                        boolean isSelf = tagValue instanceof Boolean ? (Boolean) tagValue : false;
                        HashMap map = new HashMap<>();
                        map.put("chatMessage", giftCmd);
                        map.put("isSendSelf", isSelf);
                        ChatRoomMessageAdapter.this.eventListener.onAction(21, map);
                        break;
                    }
                    default:
                        break;
                }

            }
        };
        // Every long press here returns true, consuming the event so no click follows.
        this.itemLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                switch (v.getId()) {
                    case R.id.gift_new_header_left:
                    case R.id.gift_new_header_right: {
                        String userid = (String) v.getTag();
                        // Long-pressing a gift avatar sends action 9 only for another user's id;
                        // your own id and the empty group tag do nothing.
                        if (!StringUtils2.isNullOrEmpty(userid) && !ApplicationBase.userInfo.getUserid().equals(userid)) {
                            HashMap map = AppUtils.mapOfStringPair("fromUserId", userid);
                            ChatRoomMessageAdapter.this.eventListener.onAction(9, map);
                        }
                        break;
                    }
                    // A received avatar sends action 8 with its row position.
                    case R.id.left_iv_headpic: {
                        int position = (Integer) v.getTag();
                        Map map = new HashMap<>();
                        map.put("position", position);
                        ChatRoomMessageAdapter.this.eventListener.onAction(8, map);
                        break;
                    }
                    case R.id.left_iv_text:
                    case R.id.right_iv_text: {
                        Map map = new HashMap<>();
                        map.put("data", (ChatMessage) v.getTag());
                        ChatRoomMessageAdapter.this.eventListener.onAction(13, map);
                        break;
                    }
                    // Pictures and voice bubbles on either side send action 12, while text bubbles
                    // send action 13, each with the tagged message under "data".
                    case R.id.left_message_pic:
                    case R.id.left_rel_sound_layout:
                    case R.id.right_ll_sound_layout:
                    case R.id.right_message_pic: {
                        Map map = new HashMap<>();
                        map.put("data", (ChatMessage) v.getTag());
                        ChatRoomMessageAdapter.this.eventListener.onAction(12, map);
                        break;
                    }
                    default:
                        break;
                }

                return true;
            }
        };
        // The no-argument Handler binds to the constructing thread's looper, so the delayed voice
        // animation starts run on that thread.
        this.mainHandler = new Handler();
        this.context = context;
        ChatModuleManager.getInstance().isEnabled();
        this.parseTags = false;
        // Avatar options: RGB_565, 4dp rounded corners, the square default header for loading and
        // failure, disk caching and exact scaling to the view size.
        this.headerOptions = AppUtils.applyRoundedOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(DensityUtil.dp2px(this.context, 4.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Pictures and badge images use the same settings, with picture_default as placeholder and
        // no rounding.
        this.pictureOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.picture_default, R.drawable.picture_default, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // One FaceGifHelper serves every row. Its link colour, underline and tag parsing are set
        // once here, and its animation runs until release().
        this.faceHelper = new FaceGifHelper(this.context);
        this.faceHelper.setLinkColor(R.color.common_c_2bb2ff);
        this.faceHelper.setUnderline(false);
        this.faceHelper.setParseTags(this.parseTags);
        this.faceHelper.startAnimation();
        this.eventListener = chatAction;
        this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.picture_default);
        // The placeholder bubbles are masked once here and reused for every empty, loading or
        // failed picture.
        this.leftBubbleBitmap = this.makeBubble(this.defaultBitmap, 1, false, false);
        this.rightBubbleBitmap = this.makeBubble(this.defaultBitmap, 2, false, false);
        // Example: at density 3 on a 1080-pixel-wide screen, the maximum is 717 px and the minimum
        // 216 px.
        this.bubbleMaxWidth = DensityUtil.dp2px(this.context, 239.0F);
        this.bubbleMinWidth = (int) (ApplicationBase.screenWidth * 0.2F);
        this.memoryCache = ImageLoader.getInstance().getMemoryCache();
        this.wealthGrade = new WealthGrade();
        this.charmGrade = new CharmGrade();
        GoldCoinJsonParser starParser = new GoldCoinJsonParser();
        // The parser loads its configuration, parses it and exposes the star-key-to-URL map, which
        // the adapter keeps for the star badge.
        starParser.loadConfig();
        starParser.parse();
        this.starNameMap = starParser.getResultMap();
        this.timeMode = time_mode;
        this.textPaint = new TextPaint();
        // 16sp in pixels, e.g. 48 px at a scaled density of 3; measuring with it gives the widths
        // compared against the 50-pixel gravity threshold.
        this.textPaint.setTextSize(this.context.getResources().getDisplayMetrics().scaledDensity * 16.0F);
        this.bubbleRadius = DisplayUtils.dip2px(this.context, 5);
        this.thumbSize = (int) this.context.getResources().getDimension(R.dimen.express_image_size_chat_thumb);
        this.messageExpiry = messageExpiry;
        // Read once here, so a later change in preferences does not reach the game handler.
        this.timeDiffValue = PrefsStore.getLong("time_d_value", 0L);
        // odd view types are received messages, even ones are sent messages
        BaseMessageAdapter airDropHandler = new AirDropAdapter(this.eventListener);
        // Each handler instance is shared by the received and sent types of its kind; the isSelf
        // flag passed to createViewHolder tells the sides apart.
        this.viewTypeHolders.put(1, airDropHandler);
        this.viewTypeHolders.put(2, airDropHandler);
        BaseMessageAdapter positionHandler = new PositionAdapter(this.eventListener);
        this.viewTypeHolders.put(3, positionHandler);
        this.viewTypeHolders.put(4, positionHandler);
        BaseMessageAdapter emojiHandler = new EmojiMessageAdapter(this.eventListener);
        this.viewTypeHolders.put(5, emojiHandler);
        this.viewTypeHolders.put(6, emojiHandler);
        // The game handler also gets the expiry helper and the stored time difference.
        BaseMessageAdapter h5GameHandler = new GameMessageAdapter(this.eventListener, this.messageExpiry, this.timeDiffValue);
        this.viewTypeHolders.put(7, h5GameHandler);
        this.viewTypeHolders.put(8, h5GameHandler);
        // The sincere-words handler shares this adapter's FaceGifHelper, whose animation release()
        // stops.
        BaseMessageAdapter sincerewordsHandler = new SincereWordMessageAdapter(this.eventListener, this.faceHelper);
        this.viewTypeHolders.put(9, sincerewordsHandler);
        this.viewTypeHolders.put(10, sincerewordsHandler);
        BaseMessageAdapter redPacketHandler = new RedPacketMessageAdapter(this.eventListener);
        this.viewTypeHolders.put(11, redPacketHandler);
        this.viewTypeHolders.put(12, redPacketHandler);
    }

    /**
     * Avatar lookup for generic received rows. The avatar in userExt wins; otherwise the room
     * member is found by the id AppUtils.substringAfterLast extracts from fromUserid. With no
     * member, or a member without an avatar, the square default header is shown.
     */
    private void loadAvatar(MessageViewHolder holder, ChatMessage message) {
        String avatar;
        if (message.getUserExt() != null) {
            avatar = message.getUserExt().avatar;
        } else {
            avatar = "";
        }

        if (StringUtils2.isNotNullOrEmpty(avatar)) {
            this.loadImage(holder.leftHeadPic, avatar);
        } else {
            String userId = AppUtils.substringAfterLast(message.getFromUserid(), "_", 1);
            if (this.roomMembers.get(userId) == null) {
                holder.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }
            String avatarUrl = this.roomMembers.get(userId).avatar;
            if (this.roomMembers.get(userId) == null || StringUtils2.isNullOrEmpty(avatarUrl)) {
                holder.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
                return;
            }

            this.loadImage(holder.leftHeadPic, avatarUrl);
        }

    }

    /**
     * Fixes the view's width to BubbleWidthHelper's maximum bubble width, so reply boxes keep a
     * constant width whatever their content.
     */
    private void updateViewWidth(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = BubbleWidthHelper.getInstance().getMaxBubbleWidth(0);
        view.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        // Returns 0 before setMessageList, so the adapter can be attached to a list first.
        return this.messages == null ? 0 : this.messages.size();
    }

    /**
     * Checks the special kinds in a fixed order and the first match wins. Each kind gives an even
     * type when the current user sent the message and the odd type below it otherwise: a sent
     * position message is 4, a received one 3. Anything else is 0, so every value lies in 0 to 12,
     * as getViewTypeCount's 13 requires.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage item = this.messages.get(position);
        if (ChatMessageHelper.isAirDropMessage(item)) {
            return this.isSelfMessage(item) ? 2 : 1;
        } else if (ChatMessageHelper.isPositionMessage(item)) {
            return this.isSelfMessage(item) ? 4 : 3;
        } else if (ChatMessageHelper.isEmojiMessage(item)) {
            return this.isSelfMessage(item) ? 6 : 5;
        } else if (ChatMessageHelper.isH5GameMessage(item)) {
            return this.isSelfMessage(item) ? 8 : 7;
        } else if (ChatMessageHelper.isSincerewordsMessage(item)) {
            return this.isSelfMessage(item) ? 10 : 9;
        } else if (ChatMessageHelper.isRedPacketMessage(item)) {
            return this.isSelfMessage(item) ? 12 : 11;
        } else {
            return 0;
        }
    }

    /**
     * Odd types go to bindLeftItem and even types to bindRightItem; type 0 is bound here against
     * item_chatroom_chat. ListView only recycles a convertView of the same type, which is why each
     * path can find its own holder in the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
                return this.bindLeftItem(position, convertView, viewType);
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
                return this.bindRightItem(position, convertView, viewType);
            default: {
                MessageViewHolder holder;
                if (convertView == null) {
                    // Views are looked up and listeners attached once per inflated row; later
                    // binds only change visibility, content and tags.
                    convertView = View.inflate(this.context, R.layout.item_chatroom_chat, null);
                    holder = new MessageViewHolder();
                    holder.retractText = (TextView) convertView.findViewById(R.id.tv_retract);
                    holder.historyLine = (RelativeLayout) convertView.findViewById(R.id.rel_history_line);
                    holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.right_rel);
                    holder.rightHeadPic = (ImageView) convertView.findViewById(R.id.right_iv_headpic);
                    holder.rightHeadPic.setOnClickListener(this.itemClickListener);
                    holder.rightAdmin = (TextView) convertView.findViewById(R.id.right_tv_admin);
                    holder.rightText = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_iv_text);
                    holder.rightText.setOnClickListener(this.itemClickListener);
                    holder.rightText.setOnLongClickListener(this.itemLongClickListener);
                    holder.rightGameIcon = (ImageView) convertView.findViewById(R.id.iv_right_game);
                    holder.rightTextTopBg = (TextView) convertView.findViewById(R.id.right_iv_text_top_bg);
                    holder.rightNickname = (TextView) convertView.findViewById(R.id.right_tv_nickname);
                    holder.rightProgressIcon = (ImageView) convertView.findViewById(R.id.right_iv_text_progress_icon);
                    holder.rightReadState = (TextView) convertView.findViewById(R.id.right_iv_text_readState_iv);
                    holder.rightReadState.setOnClickListener(this.itemClickListener);
                    holder.rightPicture = (ImageView) convertView.findViewById(R.id.right_message_pic);
                    holder.rightPicture.setOnClickListener(this.itemClickListener);
                    holder.rightPicture.setOnLongClickListener(this.itemLongClickListener);
                    holder.rightGifText = (TextView) convertView.findViewById(R.id.right_image_gif);
                    holder.rightSoundLayout = (LinearLayout) convertView.findViewById(R.id.right_ll_sound_layout);
                    holder.rightSoundLayout.setOnClickListener(this.itemClickListener);
                    holder.rightSoundLayout.setOnLongClickListener(this.itemLongClickListener);
                    holder.rightSoundText = (TextView) convertView.findViewById(R.id.right_tv_sound);
                    holder.rightSoundProgress = (ImageView) convertView.findViewById(R.id.right_iv_progressbar);
                    holder.rightSoundIcon = (ImageView) convertView.findViewById(R.id.right_iv_sound_icon);
                    holder.rightTuhaoLayout = (LinearLayout) convertView.findViewById(R.id.right_ll_tuhao_meili);
                    holder.rightLevelText = (StrokeTextView) convertView.findViewById(R.id.right_stv_level);
                    // Level texts get no stroke and a white stroke colour once, at inflation.
                    holder.rightLevelText.setStrokeWidth(0);
                    holder.rightLevelText.setStrokColor(Color.parseColor("#ffffff"));
                    TextView rightLevelName = (TextView) convertView.findViewById(R.id.right_tv_level_name);
                    holder.rightSexAgeLayout = (LinearLayout) convertView.findViewById(R.id.right_ll_sex_age);
                    holder.rightSexIcon = (ImageView) convertView.findViewById(R.id.right_iv_sex);
                    holder.rightAgeText = (TextView) convertView.findViewById(R.id.right_tv_age);
                    holder.rightFamilyRole = (ImageView) convertView.findViewById(R.id.right_iv_family_role);
                    holder.rightWealth = (ImageView) convertView.findViewById(R.id.iv_wealth_right);
                    holder.rightCharm = (ImageView) convertView.findViewById(R.id.iv_charm_right);
                    holder.rightMedal = (ImageView) convertView.findViewById(R.id.right_medal_img);
                    holder.rightGold = (ImageView) convertView.findViewById(R.id.right_gold_img);
                    holder.rightNoble = (TextView) convertView.findViewById(R.id.right_noble_img);
                    holder.rightPurple = (ImageView) convertView.findViewById(R.id.right_purple_img);
                    holder.rightRed = (ImageView) convertView.findViewById(R.id.right_red_img);
                    holder.rightVip = (ImageView) convertView.findViewById(R.id.right_iv_vip_img);
                    holder.rightFamilyLayout = (RelativeLayout) convertView.findViewById(R.id.right_rel_family);
                    holder.rightFamilyGradeIcon = (ImageView) convertView.findViewById(R.id.right_iv_family_grade_small);
                    holder.rightFamilyName = (TextView) convertView.findViewById(R.id.right_tv_family_name);
                    holder.rightReplyBox = (ConstraintLayout) convertView.findViewById(R.id.right_iv_reply_text_box);
                    holder.rightReplyName = (TextView) convertView.findViewById(R.id.right_reply_name);
                    holder.rightReplyContent = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_reply_content);
                    holder.rightReplyContentText = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_reply_content_text);
                    holder.rightReplyTopBg = (TextView) convertView.findViewById(R.id.right_iv_reply_text_top_bg);
                    holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.left_rel);
                    holder.leftHeadPic = (ImageView) convertView.findViewById(R.id.left_iv_headpic);
                    holder.leftHeadPic.setOnLongClickListener(this.itemLongClickListener);
                    holder.leftHeadPic.setOnClickListener(this.itemClickListener);
                    holder.leftAdmin = (TextView) convertView.findViewById(R.id.left_tv_admin);
                    holder.leftHeadPic.setOnClickListener(this.itemClickListener);
                    holder.leftText = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_iv_text);
                    holder.leftText.setOnClickListener(this.itemClickListener);
                    holder.leftText.setOnLongClickListener(this.itemLongClickListener);
                    holder.leftGameIcon = (ImageView) convertView.findViewById(R.id.iv_left_game);
                    holder.leftTextTopBg = (TextView) convertView.findViewById(R.id.left_iv_text_top_bg);
                    holder.leftNickname = (TextView) convertView.findViewById(R.id.left_tv_nickname);
                    holder.leftPicture = (ImageView) convertView.findViewById(R.id.left_message_pic);
                    holder.leftPicture.setOnClickListener(this.itemClickListener);
                    holder.leftPicture.setOnLongClickListener(this.itemLongClickListener);
                    holder.leftGifText = (TextView) convertView.findViewById(R.id.left_image_gif);
                    holder.leftSoundRelLayout = (RelativeLayout) convertView.findViewById(R.id.left_rel_sound_layout);
                    holder.leftSoundRelLayout.setOnClickListener(this.itemClickListener);
                    holder.leftSoundRelLayout.setOnLongClickListener(this.itemLongClickListener);
                    holder.leftSoundLayout = (LinearLayout) convertView.findViewById(R.id.left_ll_sound_layout);
                    holder.leftSoundText = (TextView) convertView.findViewById(R.id.left_tv_sound);
                    holder.leftSoundProgress = (ImageView) convertView.findViewById(R.id.left_iv_progressbar);
                    holder.leftSoundIcon = (ImageView) convertView.findViewById(R.id.left_iv_sound_icon);
                    holder.leftSoundUnread = (ImageView) convertView.findViewById(R.id.left_iv_sound_unread);
                    holder.leftTuhaoLayout = (LinearLayout) convertView.findViewById(R.id.left_ll_tuhao_meili);
                    holder.leftLevelText = (StrokeTextView) convertView.findViewById(R.id.left_stv_level);
                    holder.leftLevelText.setStrokeWidth(0);
                    holder.leftLevelText.setStrokColor(Color.parseColor("#ffffff"));
                    TextView leftLevelName = (TextView) convertView.findViewById(R.id.left_tv_level_name);
                    holder.leftSexAgeLayout = (LinearLayout) convertView.findViewById(R.id.left_ll_sex_age);
                    holder.leftAgeText = (TextView) convertView.findViewById(R.id.left_tv_age);
                    holder.leftSexIcon = (ImageView) convertView.findViewById(R.id.left_iv_sex);
                    holder.leftFamilyRole = (ImageView) convertView.findViewById(R.id.left_iv_family_role);
                    holder.leftWealth = (ImageView) convertView.findViewById(R.id.iv_wealth_left);
                    holder.leftCharm = (ImageView) convertView.findViewById(R.id.iv_charm_left);
                    holder.leftMedal = (ImageView) convertView.findViewById(R.id.left_medal_img);
                    holder.leftGold = (ImageView) convertView.findViewById(R.id.left_gold_img);
                    holder.leftPurple = (ImageView) convertView.findViewById(R.id.left_purple_img);
                    holder.leftNoble = (TextView) convertView.findViewById(R.id.left_noble_img);
                    holder.leftRed = (ImageView) convertView.findViewById(R.id.left_red_img);
                    holder.leftVip = (ImageView) convertView.findViewById(R.id.left_iv_vip_img);
                    holder.leftFamilyLayout = (RelativeLayout) convertView.findViewById(R.id.left_rel_family);
                    holder.leftFamilyGradeIcon = (ImageView) convertView.findViewById(R.id.left_iv_family_grade_small);
                    holder.leftFamilyName = (TextView) convertView.findViewById(R.id.left_tv_family_name);
                    holder.topTimeText = (TextView) convertView.findViewById(R.id.tv_top_time);
                    holder.leftReplyBox = (ConstraintLayout) convertView.findViewById(R.id.left_iv_reply_text_box);
                    holder.leftReplyName = (TextView) convertView.findViewById(R.id.left_reply_name);
                    holder.leftReplyContent = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_reply_content);
                    holder.leftReplyContentText = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_reply_content_text);
                    holder.leftReplyTopBg = (TextView) convertView.findViewById(R.id.left_iv_reply_text_top_bg);
                    holder.systemInfo = (RensaVioEmojiTextView) convertView.findViewById(R.id.system_info);
                    // A transparent highlight keeps tapped links in system text from flashing a
                    // coloured background.
                    holder.systemInfo.setHighlightColor(ApplicationBase.instance.getResources().getColor(android.R.color.transparent));
                    holder.leftGiftLayout = (ConstraintLayout) convertView.findViewById(R.id.cl_left_gift);
                    holder.leftGiftSend = (TextView) convertView.findViewById(R.id.tv_gift_send_left);
                    holder.leftGiftSend.setOnClickListener(this.itemClickListener);
                    holder.leftGiftPic = (ImageView) convertView.findViewById(R.id.gift_new_pic_left);
                    holder.leftGiftName = (TextView) convertView.findViewById(R.id.gift_new_name_left);
                    holder.leftGiftNums = (TextView) convertView.findViewById(R.id.gift_new_nums_left);
                    holder.leftGiftHeader = (ImageView) convertView.findViewById(R.id.gift_new_header_left);
                    holder.leftGiftPriceLayout = (LinearLayout) convertView.findViewById(R.id.gift_price_left_layout);
                    holder.leftGiftPrice = (TextView) convertView.findViewById(R.id.gift_price_left);
                    holder.rightGiftLayout = (ConstraintLayout) convertView.findViewById(R.id.cl_right_gift);
                    holder.rightGiftSend = (TextView) convertView.findViewById(R.id.tv_gift_send_right);
                    holder.rightGiftSend.setOnClickListener(this.itemClickListener);
                    holder.rightGiftHeader = (ImageView) convertView.findViewById(R.id.gift_new_header_right);
                    holder.rightGiftName = (TextView) convertView.findViewById(R.id.gift_new_name_right);
                    holder.rightGiftNums = (TextView) convertView.findViewById(R.id.gift_new_nums_right);
                    holder.rightGiftPic = (ImageView) convertView.findViewById(R.id.gift_new_pic_right);
                    holder.rightGiftPriceLayout = (LinearLayout) convertView.findViewById(R.id.gift_price_right_layout);
                    holder.rightGiftPrice = (TextView) convertView.findViewById(R.id.gift_price_right);
                    holder.leftBlindBoxTip = (ImageView) convertView.findViewById(R.id.left_blind_box_tip);
                    holder.rightBlindBoxTip = (ImageView) convertView.findViewById(R.id.right_blind_box_tip);
                    // Generic rows keep their holder as the plain tag, while special rows use tags
                    // keyed by their layout id.
                    convertView.setTag(holder);
                } else {
                    holder = (MessageViewHolder) convertView.getTag();
                }

                ((RelativeLayout.LayoutParams) holder.leftPicture.getLayoutParams()).topMargin = 0;
                ((RelativeLayout.LayoutParams) holder.rightPicture.getLayoutParams()).topMargin = 0;
                // Recycled rows may carry the 5dp top margin that sticker thumbnails set; the two
                // resets above return both pictures to zero before this row is bound.
                ChatMessage item = this.getItem(position);
                holder.retractText.setVisibility(View.GONE);
                holder.historyLine.setVisibility(View.GONE);
                holder.rightFamilyRole.setVisibility(View.GONE);
                holder.leftFamilyRole.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.rightHeadPic.setVisibility(View.GONE);
                holder.topTimeText.setVisibility(View.GONE);
                holder.rightAdmin.setVisibility(View.GONE);
                holder.rightProgressIcon.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.GONE);
                holder.rightGameIcon.setVisibility(View.GONE);
                holder.rightTextTopBg.setVisibility(View.GONE);
                holder.rightReadState.setVisibility(View.GONE);
                holder.rightNickname.setVisibility(View.GONE);
                holder.rightPicture.setVisibility(View.GONE);
                holder.rightGifText.setVisibility(View.GONE);
                holder.rightSoundLayout.setVisibility(View.GONE);
                holder.rightSoundProgress.setVisibility(View.GONE);
                holder.rightSoundIcon.setVisibility(View.GONE);
                holder.rightTuhaoLayout.setVisibility(View.GONE);
                holder.rightSexAgeLayout.setVisibility(View.GONE);
                holder.rightWealth.setVisibility(View.GONE);
                holder.rightCharm.setVisibility(View.GONE);
                holder.rightVip.setVisibility(View.GONE);
                holder.rightGold.setVisibility(View.GONE);
                holder.rightPurple.setVisibility(View.GONE);
                holder.rightNoble.setVisibility(View.GONE);
                holder.rightRed.setVisibility(View.GONE);
                holder.rightMedal.setVisibility(View.GONE);
                holder.rightFamilyLayout.setVisibility(View.GONE);
                holder.leftLayout.setVisibility(View.GONE);
                holder.leftHeadPic.setVisibility(View.GONE);
                holder.leftAdmin.setVisibility(View.GONE);
                holder.leftText.setVisibility(View.GONE);
                holder.leftGameIcon.setVisibility(View.GONE);
                holder.leftTextTopBg.setVisibility(View.GONE);
                holder.leftNickname.setVisibility(View.GONE);
                holder.leftPicture.setVisibility(View.GONE);
                holder.leftGifText.setVisibility(View.GONE);
                holder.leftSoundRelLayout.setVisibility(View.GONE);
                holder.leftSoundProgress.setVisibility(View.GONE);
                holder.leftSoundIcon.setVisibility(View.GONE);
                holder.leftSoundUnread.setVisibility(View.GONE);
                holder.leftTuhaoLayout.setVisibility(View.GONE);
                holder.leftSexAgeLayout.setVisibility(View.GONE);
                holder.leftWealth.setVisibility(View.GONE);
                holder.leftCharm.setVisibility(View.GONE);
                holder.leftVip.setVisibility(View.GONE);
                holder.leftGold.setVisibility(View.GONE);
                holder.leftPurple.setVisibility(View.GONE);
                holder.leftNoble.setVisibility(View.GONE);
                holder.leftRed.setVisibility(View.GONE);
                holder.leftMedal.setVisibility(View.GONE);
                holder.leftFamilyLayout.setVisibility(View.GONE);
                holder.rightReplyBox.setVisibility(View.GONE);
                holder.leftReplyBox.setVisibility(View.GONE);
                holder.rightReplyTopBg.setVisibility(View.GONE);
                holder.leftReplyTopBg.setVisibility(View.GONE);
                holder.systemInfo.setVisibility(View.GONE);
                holder.leftGiftLayout.setVisibility(View.GONE);
                holder.rightGiftLayout.setVisibility(View.GONE);
                holder.leftBlindBoxTip.setVisibility(View.GONE);
                holder.rightBlindBoxTip.setVisibility(View.GONE);
                holder.leftGiftSend.setTag(item);
                holder.rightGiftSend.setTag(item);
                holder.rightReadState.setTag(item);
                holder.rightProgressIcon.setTag(R.id.item_chat_message, item);
                holder.rightText.setTag(item);
                holder.leftText.setTag(item);
                holder.rightSoundLayout.setTag(item);
                // Voice bubbles also carry the position under their own id key, because playback
                // needs the position alongside the message.
                holder.rightSoundLayout.setTag(R.id.right_ll_sound_layout, Integer.valueOf(position));
                holder.leftSoundRelLayout.setTag(item);
                holder.leftSoundRelLayout.setTag(R.id.left_rel_sound_layout, Integer.valueOf(position));
                // The left avatar is tagged with the position only; both avatar listeners read it
                // as an Integer.
                holder.leftHeadPic.setTag(Integer.valueOf(position));
                // Generic row layout for view type 0. Every optional view is first set to GONE
                // and the current message is tagged on each clickable view, because the listeners
                // are shared and read the message or position back from the tag.
                int retractState = CommonUtils2.getRetractState(item);
                // A non-zero retract state hides both bubbles and shows only the remark line. If
                // this row's voice is playing, playback is stopped first, provided the context is
                // the chat activity.
                if (retractState != 0) {
                    holder.leftLayout.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.GONE);
                    if (this.playingPosition == position && this.context instanceof ChatRoomChatActivity) {
                        ((ChatRoomChatActivity) this.context).stopAudioPlayback();
                    }

                    this.bindRemark(holder.retractText, item);
                } else {
                    // New listener objects are bound on every pass, each holding this row's
                    // message.
                    holder.rightGiftPic.setOnClickListener(new RightGiftPicClickListener(this, item));
                    holder.leftGiftPic.setOnClickListener(new LeftGiftPicClickListener(this, item));
                    // "send" marks the current user's own messages, drawn on the right; every
                    // other value is drawn on the left.
                    if ("send".equals(item.getMsgSendType())) {
                        // commType 0 is an animated sticker. Removing "[/" and "]" from the body
                        // gives the sticker key, e.g. "[/smile]" becomes "smile", which is looked
                        // up in FaceUtil.gifFaceMap; an unknown key falls back to the raw
                        // ms_common_def_header2 resource.
                        if (item.getCommType() == 0) {
                            holder.rightLayout.setVisibility(View.VISIBLE);
                            holder.rightHeadPic.setVisibility(View.VISIBLE);
                            holder.rightGifText.setVisibility(View.VISIBLE);
                            holder.rightProgressIcon.setVisibility(View.VISIBLE);
                            String value = item.getBody().replace("[/", "").replace("]", "");
                            SpannableString spannableString = new SpannableString(value);
                            LinkedHashMap<String, Integer> faceMap = FaceUtil.gifFaceMap;
                            // The shared map is built on first use, before the lookup below.
                            if (faceMap == null || faceMap.size() == 0) {
                                FaceUtil.initGifFaceMap();
                            }

                            InputStream is = this.context.getResources().openRawResource(FaceUtil.gifFaceMap.get(value) == null ? R.raw.ms_common_def_header2 : FaceUtil.gifFaceMap.get(value).intValue());
                            // The holder is reused across rows, so the previous sticker is
                            // stopped, its frame bitmaps are recycled and its decoder is released
                            // before a new one is decoded.
                            if (holder.gifDrawable != null) {
                                holder.gifDrawable.stop();
                            }

                            this.recycleFrames(holder.gifDrawable);
                            if (holder.gifDecoder != null) {
                                holder.gifDecoder.recycle();
                            }

                            holder.gifDecoder = new GifDecoder();
                            holder.gifDecoder.read(is);
                            holder.gifDrawable = new GifDrawable2(holder.rightGifText);
                            // Frame 0 comes from getImage and each later frame from nextBitmap,
                            // each with its own delay, so the drawable replays the GIF's timing.
                            BitmapDrawable drawableStatic = new BitmapDrawable(holder.gifDecoder.getImage());
                            holder.gifDrawable.addFrame(drawableStatic, holder.gifDecoder.getDelay(0));

                            for (int i = 1; i < holder.gifDecoder.getFrameCount(); ++i) {
                                holder.gifDrawable.addFrame(new BitmapDrawable(holder.gifDecoder.nextBitmap()), holder.gifDecoder.getDelay(i));
                            }

                            drawableStatic.getIntrinsicHeight();
                            drawableStatic.getIntrinsicWidth();
                            // The sticker is drawn in a fixed 60dp square, e.g. 180 px at density
                            // 3, whatever the GIF's own size.
                            float height = DensityUtil.dp2px(this.context, 60.0F);
                            float width = DensityUtil.dp2px(this.context, 60.0F);
                            holder.gifDrawable.setBounds(0, 0, (int) width, (int) height);
                            holder.gifDrawable.setOneShot(false);
                            // Alignment 0 is ImageSpan's bottom alignment. The span covers the
                            // whole key text, so only the animation shows; an empty key gets no
                            // span and shows nothing.
                            ImageSpan imageSpan = new ImageSpan(holder.gifDrawable, 0);
                            if (value.length() != 0) {
                                spannableString.setSpan(imageSpan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            holder.rightGifText.setText(spannableString);
                            holder.gifDrawable.start();
                            this.bindSendState(holder, item);
                        } else if (item.getCommType() != 1 && (item.getCommType() != 7 || item.getUserExt() == null || item.getUserExt().getImage_type() != 2 && item.getUserExt().getImage_type() != 1)) {
                            if (item.getCommType() == 2) {
                                this.bindRightVoice(holder, item, position);
                            } else if (item.getCommType() == 6) {
                                this.bindGiftMessage(holder, item);
                            } else if (item.getCommType() == 7) {
                                if (ChatMessageHelper.isLongTextReplyMessage(item)) {
                                    this.bindRightReply(holder, item);
                                } else {
                                    this.bindGameText(holder, item);
                                }
                            }
                        } else {
                            holder.rightLayout.setVisibility(View.VISIBLE);
                            holder.rightHeadPic.setVisibility(View.VISIBLE);
                            holder.rightPicture.setVisibility(View.VISIBLE);
                            holder.rightProgressIcon.setVisibility(View.VISIBLE);
                            // The size is reset to wrap content before a thumbnail may fix it,
                            // because a recycled view keeps the last row's size.
                            holder.rightPicture.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.rightPicture.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            // image_type 1 or 2 shows a rounded square thumbnail from userExt's
                            // URL. Other pictures prefer the local file, then the server URL built
                            // from the body, and with neither they show the placeholder bubble.
                            if (item.getUserExt() != null && (item.getUserExt().getImage_type() == 2 || item.getUserExt().getImage_type() == 1)) {
                                holder.rightPicture.getLayoutParams().width = this.thumbSize;
                                holder.rightPicture.getLayoutParams().height = this.thumbSize;
                                ((RelativeLayout.LayoutParams) holder.rightPicture.getLayoutParams()).topMargin = DensityUtil.dp2px(ApplicationBase.instance, 5.0F);
                                this.loadImageInto(holder.rightPicture, item.getUserExt().getImage_url());
                            } else if (!StringUtils2.isNullOrEmpty(item.getLocalFileName())) {
                                String url = AppUtils.newStringBuilder("file:/").append(Uri.parse(item.getLocalFileName()).toString()).toString();
                                this.loadBubbleImage(position, holder.rightPicture, url, 2);
                            } else if (!StringUtils2.isNullOrEmpty(item.getBody())) {
                                String url = ApiRequests.getMessageUrl(item.getBody(), "1");
                                this.loadBubbleImage(position, holder.rightPicture, url, 2);
                            } else {
                                this.loadBubbleImage(position, holder.rightPicture, "", 2);
                            }

                            this.bindSendState(holder, item);
                        }

                        // Only these types get the nickname and badge block; other types leave it
                        // hidden.
                        if (item.getCommType() == 0 || item.getCommType() == 1 || item.getCommType() == 2 || item.getCommType() == 6 || item.getCommType() == 7) {
                            this.bindSenderInfo(holder, item);
                        }
                    } else {
                        // Received messages follow the same routing, but without the send state
                        // and with no local-file branch for pictures.
                        if (item.getCommType() == 0) {
                            holder.leftLayout.setVisibility(View.VISIBLE);
                            holder.leftHeadPic.setVisibility(View.VISIBLE);
                            holder.leftGifText.setVisibility(View.VISIBLE);
                            String value = item.getBody().replace("[/", "").replace("]", "");
                            SpannableString spannableString = new SpannableString(value);
                            LinkedHashMap<String, Integer> faceMap = FaceUtil.gifFaceMap;
                            if (faceMap == null || faceMap.size() == 0) {
                                FaceUtil.initGifFaceMap();
                            }

                            InputStream is = this.context.getResources().openRawResource(FaceUtil.gifFaceMap.get(value) == null ? R.raw.ms_common_def_header2 : FaceUtil.gifFaceMap.get(value).intValue());
                            if (holder.gifDrawable != null) {
                                holder.gifDrawable.stop();
                            }

                            this.recycleFrames(holder.gifDrawable);
                            if (holder.gifDecoder != null) {
                                holder.gifDecoder.recycle();
                            }

                            holder.gifDecoder = new GifDecoder();
                            holder.gifDecoder.read(is);
                            holder.gifDrawable = new GifDrawable2(holder.leftGifText);
                            BitmapDrawable drawableStatic = new BitmapDrawable(holder.gifDecoder.getImage());
                            holder.gifDrawable.addFrame(drawableStatic, holder.gifDecoder.getDelay(0));

                            for (int i = 1; i < holder.gifDecoder.getFrameCount(); ++i) {
                                holder.gifDrawable.addFrame(new BitmapDrawable(holder.gifDecoder.nextBitmap()), holder.gifDecoder.getDelay(i));
                            }

                            drawableStatic.getIntrinsicHeight();
                            drawableStatic.getIntrinsicWidth();
                            float height = DensityUtil.dp2px(this.context, 60.0F);
                            float width = DensityUtil.dp2px(this.context, 60.0F);
                            holder.gifDrawable.setBounds(0, 0, (int) width, (int) height);
                            holder.gifDrawable.setOneShot(false);
                            ImageSpan imageSpan = new ImageSpan(holder.gifDrawable, 0);
                            if (value.length() != 0) {
                                spannableString.setSpan(imageSpan, 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            holder.leftGifText.setText(spannableString);
                            holder.gifDrawable.start();
                        } else if (item.getCommType() != 1 && (item.getCommType() != 7 || item.getUserExt() == null || item.getUserExt().getImage_type() != 2 && item.getUserExt().getImage_type() != 1)) {
                            if (item.getCommType() == 2) {
                                holder.leftLayout.setVisibility(View.VISIBLE);
                                holder.leftSoundRelLayout.setVisibility(View.VISIBLE);
                                holder.leftSoundIcon.setVisibility(View.VISIBLE);
                                // The unread marker shows only for states 4 and 5.
                                if (item.getState() != 4 && item.getState() != 5) {
                                    holder.leftSoundUnread.setVisibility(View.GONE);
                                } else {
                                    holder.leftSoundUnread.setVisibility(View.VISIBLE);
                                }

                                holder.leftHeadPic.setVisibility(View.VISIBLE);
                                // The length is shown in whole seconds, with 0 raised to 1. Width
                                // grows linearly: with a 717-px maximum and a 216-px minimum, 10
                                // seconds gives 119 + 216 = 335, plus 8dp (24 px) = 359; 60
                                // seconds gives 957, which is capped at 717.
                                int seconds = (int) (item.getFileLength() / 1000L);
                                AppUtils.setTextWithPrefix(new StringBuilder(), seconds == 0 ? 1 : seconds, "''", holder.leftSoundText);
                                ViewGroup.LayoutParams params = holder.leftSoundLayout.getLayoutParams();
                                int width = (int) (this.bubbleMaxWidth / 60.0F * seconds + this.bubbleMinWidth);
                                int paddedWidth = DensityUtil.dp2px(this.context, 8.0F) + width;
                                params.width = paddedWidth <= this.bubbleMaxWidth ? paddedWidth : this.bubbleMaxWidth;
                                ChatRoomChatActivity activity = ChatRoomChatActivity.instance;
                                // The playing animation runs only when the activity reports
                                // playback and this row is the playing position; otherwise the
                                // static icon is restored.
                                if (activity != null && activity.isPlayingVoice && this.playingPosition == position) {
                                    this.startLeftVoiceAnim(holder);
                                } else {
                                    this.stopLeftSound(holder);
                                }
                            } else if (item.getCommType() == 6) {
                                this.bindLeftGift(holder, item);
                            } else if (item.getCommType() == 7) {
                                if (ChatMessageHelper.isLongTextReplyMessage(item)) {
                                    this.bindLeftReply(holder, item);
                                } else {
                                    this.bindTextMessage(holder, item);
                                }
                            } else if (item.getCommType() == 8) {
                                // System tips (commType 8) appear only on the received side.
                                this.bindSystemTip(holder, item);
                            }
                        } else {
                            holder.leftLayout.setVisibility(View.VISIBLE);
                            holder.leftHeadPic.setVisibility(View.VISIBLE);
                            holder.leftPicture.setVisibility(View.VISIBLE);
                            holder.leftPicture.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.leftPicture.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            if (item.getUserExt() != null && (item.getUserExt().getImage_type() == 2 || item.getUserExt().getImage_type() == 1)) {
                                holder.leftPicture.getLayoutParams().width = this.thumbSize;
                                holder.leftPicture.getLayoutParams().height = this.thumbSize;
                                ((RelativeLayout.LayoutParams) holder.leftPicture.getLayoutParams()).topMargin = DensityUtil.dp2px(ApplicationBase.instance, 5.0F);
                                this.loadImageInto(holder.leftPicture, item.getUserExt().getImage_url());
                            } else if (!StringUtils2.isNullOrEmpty(item.getBody())) {
                                String url = ApiRequests.getMessageUrl(item.getBody(), "1");
                                this.loadBubbleImage(position, holder.leftPicture, url, 1);
                            } else {
                                this.loadBubbleImage(position, holder.leftPicture, "", 1);
                            }
                        }

                        // These types also get a nickname and badges. showName wins over the
                        // member's nickname; with neither, no text is set on this pass.
                        if (item.getCommType() == 0 || item.getCommType() == 1 || item.getCommType() == 2 || item.getCommType() == 6 || item.getCommType() == 7) {
                            holder.leftNickname.setVisibility(View.VISIBLE);
                            String userid = AppUtils.substringAfterLast(item.getFromUserid(), "_", 1);
                            ChatRoomMember chatRoomMember = this.roomMembers.get(userid);
                            if (!StringUtils2.isNullOrEmpty(item.getShowName())) {
                                holder.leftNickname.setText(item.getShowName());
                            } else if (chatRoomMember != null) {
                                holder.leftNickname.setText(chatRoomMember.nickname);
                            }

                            // Properties carried in userExt take priority; member data is the
                            // fallback.
                            if (item.getUserExt() != null && item.getUserExt().propertys != null) {
                                this.applyUserProperties(holder.leftAdmin, holder.leftSexAgeLayout, holder.leftSexIcon, holder.leftAgeText, holder.leftFamilyRole, holder.leftWealth, holder.leftCharm, holder.leftNoble, holder.leftMedal, holder.leftVip, holder.leftFamilyLayout, holder.leftFamilyGradeIcon, holder.leftFamilyName, item);
                            } else if (chatRoomMember != null) {
                                // An empty or "0" role shows no role mark.
                                if (!StringUtils2.isNullOrEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role)) {
                                    this.applyAdminRole(holder.leftFamilyRole, holder.leftAdmin, chatRoomMember.role);
                                }

                                holder.leftSexAgeLayout.setVisibility(View.VISIBLE);
                                // Only "1" selects the man icon and background; any other gender
                                // value, including empty, gets the woman ones.
                                if ("1".equals(chatRoomMember.gender)) {
                                    holder.leftSexIcon.setImageResource(R.drawable.room_man_icon);
                                    holder.leftSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                                } else {
                                    holder.leftSexIcon.setImageResource(R.drawable.room_woman_icon);
                                    holder.leftSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                                }

                                holder.leftAgeText.setText(chatRoomMember.age);
                            }

                            // A top value of "1" shows the top background: on the reply box for
                            // long-text replies, and behind the plain text otherwise.
                            if (item.getUserExt() != null && StringUtils2.isNotNullOrEmpty(item.getUserExt().top) && "1".equals(item.getUserExt().top)) {
                                if (ChatMessageHelper.isLongTextReplyMessage(item)) {
                                    holder.leftReplyTopBg.setVisibility(View.VISIBLE);
                                } else {
                                    holder.leftTextTopBg.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // With time mode 1, every received row shows its formatted time, plus the
                        // divider when its time equals lastShownTime.
                        if (this.timeMode == 1) {
                            long time = item.getCreateTime();
                            if (time == this.lastShownTime) {
                                holder.historyLine.setVisibility(View.VISIBLE);
                            } else {
                                holder.historyLine.setVisibility(View.GONE);
                            }

                            String showTime = this.formatTime(time);
                            holder.topTimeText.setText(showTime);
                            holder.topTimeText.setVisibility(View.VISIBLE);
                        }
                    }

                    // The visibility set above decides which avatar loads: the current user's for
                    // sent rows, loadAvatar's result for received ones, and none when both are
                    // hidden.
                    if (holder.rightHeadPic.getVisibility() == View.VISIBLE) {
                        this.loadImage(holder.rightHeadPic, ApplicationBase.userInfo.getAvatar());
                    } else if (holder.leftHeadPic.getVisibility() == View.VISIBLE) {
                        this.loadAvatar(holder, item);
                    }

                    // Pictures are tagged last, for the picture tap and long-press handlers.
                    holder.leftPicture.setTag(item);
                    holder.rightPicture.setTag(item);
                }

                return convertView;
            }
        }
    }

    /**
     * Binds a received commType 7 text that is not a long-text reply; with a null or empty body
     * only the empty bubble is shown.
     */
    private void bindTextMessage(MessageViewHolder holder, ChatMessage message) {
        holder.leftLayout.setVisibility(View.VISIBLE);
        holder.leftHeadPic.setVisibility(View.VISIBLE);
        holder.leftText.setVisibility(View.VISIBLE);
        String body = message.getBody();
        if (!StringUtils2.isNullOrEmpty(body)) {
            String text = body.startsWith("<tag") && this.parseTags ? AppUtils.concatTwo("<a>", body) : body;
            // Messages whose game type is "1" or "2" and that carry a game object show the
            // animated game icon in place of the text.
            if (message.getUserExt() != null && message.getUserExt().getGame() != null && (AppUtils.isGameType(message, "1") || AppUtils.isGameType(message, "2"))) {
                holder.leftText.setVisibility(View.GONE);
                holder.leftGameIcon.setVisibility(View.VISIBLE);
                this.bindGameState(message, holder.leftGameIcon);
            } else {
                FaceUtil.FaceConfig faceConfig = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
                this.getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
                // Faces are rendered keyed by the message id with the 10sp default face
                // configuration, and ClickSpanMovementMethod makes the resulting spans tappable.
                this.faceHelper.showGifFaces(message.getMsgID(), holder.leftText, text, faceConfig, true);
                holder.leftText.setMovementMethod(ClickSpanMovementMethod.getInstance());
            }

            // Short text (under 50px at 16sp) is centred, longer text is left-aligned and centred
            // vertically. The raw body is measured, so face codes count
            // at their text width.
            if (this.textPaint.measureText(message.getBody()) < 50.0F) {
                holder.leftText.setGravity(Gravity.CENTER);
            } else {
                holder.leftText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            // Caps the text width at the helper's maximum bubble width.
            this.limitTextWidth(holder.leftText);
        }
    }

    /**
     * Maps a sent message's state onto the progress icon and the read-state label. States 0 and 1
     * start the delayed wait animation and 2 hides the icon. State 4 hides it and shows the label
     * on the ms_ltq_cf background, which itemClickListener turns into action 6. Any other state
     * hides both.
     */
    private void bindSendState(MessageViewHolder holder, ChatMessage message) {
        if (message.getState() != 0 && message.getState() != 1) {
            if (message.getState() == 2) {
                holder.rightProgressIcon.setVisibility(View.GONE);
                // clearAnimation is needed because a recycled icon may still be running the wait
                // animation from an earlier row.
                holder.rightProgressIcon.clearAnimation();
            } else if (message.getState() == 4) {
                holder.rightProgressIcon.setVisibility(View.GONE);
                holder.rightProgressIcon.clearAnimation();
                holder.rightReadState.setVisibility(View.VISIBLE);
                holder.rightReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
                holder.rightReadState.setText("重发");
            } else {
                holder.rightProgressIcon.setVisibility(View.GONE);
                holder.rightProgressIcon.clearAnimation();
                holder.rightReadState.setVisibility(View.GONE);
            }
        } else {
            this.showWaitAnimation(holder.rightProgressIcon, message);
            holder.rightReadState.setVisibility(View.GONE);
        }

    }

    /**
     * Right-side counterpart of the received nickname and badge block, with the same priorities:
     * showName before the member nickname, and userExt properties before the member's role, gender
     * and age.
     */
    private void bindSenderInfo(MessageViewHolder holder, ChatMessage message) {
        holder.rightNickname.setVisibility(View.VISIBLE);
        String userId = AppUtils.substringAfterLast(message.getFromUserid(), "_", 1);
        ChatRoomMember chatRoomMember = this.roomMembers.get(userId);
        if (!StringUtils2.isNullOrEmpty(message.getShowName())) {
            holder.rightNickname.setText(message.getShowName());
        } else if (chatRoomMember != null) {
            holder.rightNickname.setText(chatRoomMember.nickname);
        }

        if (message.getUserExt() != null && message.getUserExt().propertys != null) {
            this.applyUserProperties(holder.rightAdmin, holder.rightSexAgeLayout, holder.rightSexIcon, holder.rightAgeText, holder.rightFamilyRole, holder.rightWealth, holder.rightCharm, holder.rightNoble, holder.rightMedal, holder.rightVip, holder.rightFamilyLayout, holder.rightFamilyGradeIcon, holder.rightFamilyName, message);
        } else if (chatRoomMember != null) {
            if (!StringUtils2.isNullOrEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role)) {
                this.applyAdminRole(holder.rightFamilyRole, holder.rightAdmin, chatRoomMember.role);
            }

            holder.rightSexAgeLayout.setVisibility(View.VISIBLE);
            if ("1".equals(chatRoomMember.gender)) {
                holder.rightSexIcon.setImageResource(R.drawable.room_man_icon);
                holder.rightSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
            } else {
                holder.rightSexIcon.setImageResource(R.drawable.room_woman_icon);
                holder.rightSexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
            }

            holder.rightAgeText.setText(chatRoomMember.age);
        }

        if (message.getUserExt() != null && StringUtils2.isNotNullOrEmpty(message.getUserExt().top) && "1".equals(message.getUserExt().top)) {
            if (ChatMessageHelper.isLongTextReplyMessage(message)) {
                holder.rightReplyTopBg.setVisibility(View.VISIBLE);
            } else {
                holder.rightTextTopBg.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Binds a sent gift. The body is JSON with a "gift" object, a "Forward" array of recipient
     * ids, a "Type" string and an optional "giftNum". A missing key or a bad number throws, and
     * the catch logs it, leaving the row as far as it was bound.
     */
    private void bindGiftMessage(MessageViewHolder holder, ChatMessage message) {
        try {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightHeadPic.setVisibility(View.VISIBLE);
            holder.rightGiftLayout.setVisibility(View.VISIBLE);
            holder.rightGiftSend.setText("继续送礼");
            JSONObject jsonObject = new JSONObject(message.getBody());
            Gift gift = AppHelper.parseGift(jsonObject.optJSONObject("gift").toString());
            String forward = jsonObject.optJSONArray("Forward").toString();
            jsonObject.getString("Type");
            String gift_num = "0";
            if (jsonObject.has("giftNum")) {
                gift_num = jsonObject.getString("giftNum");
            }

            JSONArray jsonArray = new JSONArray(forward);
            String nicks = "";

            // Known recipients' nicknames are joined with "、" and unknown ids are skipped. The
            // trailing separator is dropped in either branch below, so members A and B give "A、B".
            for (int i = 0; i < jsonArray.length(); ++i) {
                String forwardId = jsonArray.getString(i);
                ChatRoomMember chatRoomMember = this.roomMembers.get(forwardId);
                if (chatRoomMember != null) {
                    nicks = nicks + chatRoomMember.nickname + "、";
                }
            }

            if (jsonArray.length() > 1) {
                if (nicks.length() > 0) {
                    nicks = nicks.substring(0, nicks.length() - 1);
                }
            } else if (nicks.length() > 0) {
                nicks = nicks.substring(0, nicks.length() - 1);
            }

            nicks = nicks.replace("\n", "");
            // With several recipients, family modes 0 and 2 show a fixed label; other modes show
            // the names followed by the recipient count.
            if (jsonArray.length() > 1) {
                if (ChatMessageUtil.familyMode != 0 && ChatMessageUtil.familyMode != 2) {
                    holder.rightGiftName.setText(nicks + " 共" + jsonArray.length() + "人");
                } else {
                    holder.rightGiftName.setText("所有人");
                }
            } else {
                holder.rightGiftName.setText(nicks);
            }

            String fromUserid = message.getFromUserid();
            // The sender id is the text after the last underscore, or the whole string when there
            // is none.
            String userId = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
            holder.rightGiftHeader.setTag(userId);
            // The header's listeners are attached on every gift bind, since this is the only place
            // they are set.
            holder.rightGiftHeader.setOnClickListener(this.itemClickListener);
            holder.rightGiftHeader.setOnLongClickListener(this.itemLongClickListener);
            // A single recipient replaces the tag with that recipient's id and loads their avatar
            // when the member is known. A group gift gets an empty tag and the group icon, so
            // tapping it does nothing.
            if (jsonArray.length() == 1) {
                String forwardId = "" + jsonArray.get(0);
                ChatRoomMember chatRoomMember = this.roomMembers.get(forwardId);
                holder.rightGiftHeader.setTag(forwardId);
                if (chatRoomMember != null) {
                    this.loadImage(holder.rightGiftHeader, chatRoomMember.avatar);
                }
            } else {
                holder.rightGiftHeader.setTag("");
                holder.rightGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }

            if (gift != null) {
                this.loadImage(holder.rightGiftPic, gift.getImage());
                // A positive giftNum is the count shown; otherwise fileLength is used. Example: a
                // gift named "Rose" with giftNum "3" shows "Rosex3".
                if (!StringUtils2.isNullOrEmpty(gift_num) && Integer.parseInt(gift_num) > 0) {
                    holder.rightGiftNums.setText(gift.getName() + "x" + gift_num);
                } else {
                    holder.rightGiftNums.setText(gift.getName() + "x" + message.getFileLength());
                }

                // The price, with its currency suffix, shows only when the room shows lucky-box
                // prices, the gift is a blind box and its price is not blank.
                if (ChatMessageHelper.isLuckyBoxRoomPriceShown() && ChatMessageHelper.hasBlindBox(gift) && CommonUtils.isNotBlank(gift.getPrice())) {
                    holder.rightGiftPriceLayout.setVisibility(View.VISIBLE);
                    holder.rightGiftPrice.setText(gift.getPrice() + "金币");
                } else {
                    holder.rightGiftPriceLayout.setVisibility(View.GONE);
                }

                // Blind-box gifts also show the hint icon, wired to itemClickListener; other gifts
                // get the hint hidden and its listener removed, since the view may be recycled.
                if (ChatMessageHelper.hasBlindBox(gift)) {
                    holder.rightBlindBoxTip.setVisibility(View.VISIBLE);
                    holder.rightBlindBoxTip.setOnClickListener(this.itemClickListener);
                } else {
                    holder.rightBlindBoxTip.setVisibility(View.GONE);
                    holder.rightBlindBoxTip.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            AppLogs.logError(AppUtils.newStringBuilder("===e====").append(e.getMessage()).toString());
        }

    }

    /**
     * Binds a sent long-text reply: the quoted name and text plus the reply body. Without userExt
     * or its reply object the method returns, and the row stays hidden.
     */
    private void bindRightReply(MessageViewHolder holder, ChatMessage message) {
        if (message.getUserExt() == null) {
            return;
        }
        if (message.getUserExt().getReply() == null) {
            return;
        }

        UserExt.Reply reply = message.getUserExt().getReply();
        // The message tag and the shared listeners are set on the box and on each child, since the
        // listeners read the message from whichever view was touched.
        holder.rightReplyBox.setTag(message);
        holder.rightReplyBox.setOnTouchListener(this.touchListener);
        holder.rightReplyBox.setOnLongClickListener(this.longClickListener);
        // Resets the background in case a recycled box was left in its pressed state.
        holder.rightReplyBox.setBackgroundResource(R.drawable.text_mesage_chatroom_right_normal_bg);
        holder.rightReplyName.setTag(message);
        holder.rightReplyName.setOnTouchListener(this.touchListener);
        holder.rightReplyName.setOnLongClickListener(this.longClickListener);
        holder.rightReplyContent.setTag(message);
        holder.rightReplyContent.setOnTouchListener(this.touchListener);
        holder.rightReplyContent.setOnClickListener(this.clickListener);
        holder.rightReplyContent.setOnLongClickListener(this.longClickListener);
        holder.rightReplyContentText.setTag(message);
        holder.rightReplyContentText.setOnTouchListener(this.touchListener);
        holder.rightReplyContentText.setOnClickListener(this.clickListener);
        holder.rightReplyContentText.setOnLongClickListener(this.longClickListener);
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightHeadPic.setVisibility(View.VISIBLE);
        holder.rightReplyBox.setVisibility(View.VISIBLE);
        holder.rightReplyName.setText(CommonUtils.emptyIfNull(reply.getBeReplyName()));
        holder.rightReplyContent.setRensaVioText(CommonUtils.emptyIfNull(reply.getBeReplyContent()));
        String body = message.getBody();
        if (!StringUtils2.isNullOrEmpty(body)) {
            String text = body.startsWith("<tag") && this.parseTags ? AppUtils.concatTwo("<a>", body) : body;
            FaceUtil.FaceConfig faceConfig = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
            this.getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
            this.faceHelper.showGifFaces(message.getMsgID(), holder.rightReplyContentText, text, faceConfig, true);
            holder.rightReplyContentText.setMovementMethod(ClickSpanMovementMethod.getInstance());
            // The send state is bound only when the body is non-empty.
            this.bindSendState(holder, message);
        }

        this.updateViewWidth(holder.rightReplyBox);
    }

    /**
     * Sent counterpart of bindTextMessage, which also shows the send state.
     */
    private void bindGameText(MessageViewHolder holder, ChatMessage message) {
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightHeadPic.setVisibility(View.VISIBLE);
        holder.rightText.setVisibility(View.VISIBLE);
        holder.rightProgressIcon.setVisibility(View.VISIBLE);
        String body = message.getBody();
        if (!StringUtils2.isNullOrEmpty(body)) {
            String text = body.startsWith("<tag") && this.parseTags ? AppUtils.concatTwo("<a>", body) : body;
            if (message.getUserExt() != null && message.getUserExt().getGame() != null && (AppUtils.isGameType(message, "1") || AppUtils.isGameType(message, "2"))) {
                holder.rightText.setVisibility(View.GONE);
                holder.rightGameIcon.setVisibility(View.VISIBLE);
                this.bindGameState(message, holder.rightGameIcon);
            } else {
                FaceUtil.FaceConfig faceConfig = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
                this.getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
                this.faceHelper.showGifFaces(message.getMsgID(), holder.rightText, text, faceConfig, true);
                holder.rightText.setMovementMethod(ClickSpanMovementMethod.getInstance());
            }

            this.bindSendState(holder, message);
            if (this.textPaint.measureText(message.getBody()) < 50.0F) {
                holder.rightText.setGravity(Gravity.CENTER);
            } else {
                holder.rightText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            this.limitTextWidth(holder.rightText);
        }
    }

    /**
     * Reloads the red-packet cache for the given room on the handlers registered for types 12 and
     * 11, when they are RedPacketMessageAdapter instances.
     */
    public void updateBlindBoxTip(String roomId) {
        BaseMessageAdapter sentHandler = this.viewTypeHolders.get(12);
        if (sentHandler instanceof RedPacketMessageAdapter) {
            ((RedPacketMessageAdapter) sentHandler).loadRedPacketCache(roomId);
        }

        BaseMessageAdapter receivedHandler = this.viewTypeHolders.get(11);
        if (receivedHandler instanceof RedPacketMessageAdapter) {
            ((RedPacketMessageAdapter) receivedHandler).loadRedPacketCache(roomId);
        }

    }

    @Override
    public ChatMessage getItem(int position) {
        // Returns the live list element; the position must be below getCount().
        return this.messages.get(position);
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<ChatMessage> getMessageList() {
        return this.messages;
    }

    /**
     * Throws NumberFormatException when a non-empty roomId is not a base-10 int; null and empty
     * pass.
     */
    public void validateRoomId(String roomId) {
        if (!StringUtils2.isNullOrEmpty(roomId)) {
            Integer.parseInt(roomId);
        }

    }

    /**
     * Takes effect on the next bind; notifyDataSetChanged redraws the rows.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Binds a sent special-type row. The header parts (avatar, nickname, badges, send state) are
     * bound here, and the content goes to the handler registered for this type, or to
     * defaultHolder when there is none.
     */
    private View bindRightItem(int position, View convertView, int viewType) {
        ChatMessage msg = this.messages.get(position);
        BaseMessageAdapter registered = this.viewTypeHolders.get(viewType);
        BaseMessageAdapter holderAdapter = registered == null ? this.defaultHolder : registered;
        BaseViewHolder2 rightHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_room_right, null);
            rightHolder = holderAdapter.createViewHolder(convertView, true);
            // Tagged under the layout id so it never collides with the generic rows' plain tags.
            // ListView returns this row only for the same view type, so the holder always matches
            // the handler.
            convertView.setTag(R.layout.item_chat_room_right, rightHolder);
        } else {
            rightHolder = (BaseViewHolder2) convertView.getTag(R.layout.item_chat_room_right);
        }

        // Clears the previous row's state before binding.
        rightHolder.hideViews();
        // Retracted messages hide the content, show only the remark and return before the handler
        // runs.
        if (CommonUtils2.getRetractState(msg) != 0) {
            rightHolder.contentLayout.setVisibility(View.GONE);
            this.bindRemark(rightHolder.retractText, msg);
            return convertView;
        }

        rightHolder.contentLayout.setVisibility(View.VISIBLE);
        rightHolder.rightHeadPic.setOnClickListener(this.itemClickListener);
        rightHolder.rightHeadPic.setVisibility(View.VISIBLE);
        this.loadImage(rightHolder.rightHeadPic, ApplicationBase.userInfo.getAvatar());
        rightHolder.rightNickname.setVisibility(View.VISIBLE);
        String userId = AppUtils.substringAfterLast(msg.getFromUserid(), "_", 1);
        ChatRoomMember chatRoomMember = this.roomMembers.get(userId);
        if (!StringUtils2.isNullOrEmpty(msg.getShowName())) {
            rightHolder.rightNickname.setText(msg.getShowName());
        } else if (chatRoomMember != null) {
            rightHolder.rightNickname.setText(chatRoomMember.nickname);
        }

        if (msg.getUserExt() != null && msg.getUserExt().propertys != null) {
            this.applyUserProperties(rightHolder.rightAdmin, rightHolder.rightSexAge, rightHolder.rightSexIcon, rightHolder.rightAge, rightHolder.rightFamilyRole, rightHolder.rightWealth, rightHolder.rightCharm, rightHolder.rightNoble, rightHolder.rightMedal, rightHolder.rightVip, rightHolder.rightFamily, rightHolder.rightFamilyGrade, rightHolder.rightFamilyName, msg);
        } else if (chatRoomMember != null) {
            if (!StringUtils2.isNullOrEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role)) {
                this.applyAdminRole(rightHolder.rightFamilyRole, rightHolder.rightAdmin, chatRoomMember.role);
            }

            rightHolder.rightSexAge.setVisibility(View.VISIBLE);
            if ("1".equals(chatRoomMember.gender)) {
                rightHolder.rightSexIcon.setImageResource(R.drawable.room_man_icon);
                rightHolder.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
            } else {
                rightHolder.rightSexIcon.setImageResource(R.drawable.room_woman_icon);
                rightHolder.rightSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
            }

            rightHolder.rightAge.setText(chatRoomMember.age);
        }

        rightHolder.rightProgress.setOnClickListener(this.itemClickListener);
        rightHolder.rightReadState.setTag(msg);
        rightHolder.rightProgress.setTag(R.id.item_chat_message, msg);
        rightHolder.rightReadState.setOnClickListener(this.itemClickListener);
        // Follows bindSendState's rules, except that state 2 also hides the read-state label.
        if (msg.getState() != 0 && msg.getState() != 1) {
            if (msg.getState() == 2) {
                rightHolder.rightProgress.setVisibility(View.GONE);
                rightHolder.rightProgress.clearAnimation();
                rightHolder.rightReadState.setVisibility(View.GONE);
            } else if (msg.getState() == 4) {
                rightHolder.rightProgress.setVisibility(View.GONE);
                rightHolder.rightProgress.clearAnimation();
                rightHolder.rightReadState.setVisibility(View.VISIBLE);
                rightHolder.rightReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
                rightHolder.rightReadState.setText("重发");
            } else {
                rightHolder.rightProgress.setVisibility(View.GONE);
                rightHolder.rightProgress.clearAnimation();
                rightHolder.rightReadState.setVisibility(View.GONE);
            }
        } else {
            this.showWaitAnimation(rightHolder.rightProgress, msg);
            rightHolder.rightReadState.setVisibility(View.GONE);
        }

        // The handler binds last, so it sees the header already set up and may change it.
        holderAdapter.bindViewHolder(rightHolder, msg, position);
        return convertView;
    }

    /**
     * Stores the reference without copying; the caller must call notifyDataSetChanged.
     */
    public void setMessageList(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Throws NumberFormatException when a non-empty gift_id is not a base-10 int; null and empty
     * pass.
     */
    public void validateGiftId(String gift_id) {
        if (!StringUtils2.isNullOrEmpty(gift_id)) {
            Integer.parseInt(gift_id);
        }

    }

    /**
     * Binds a received commType 8 tip. A body containing both braces is read as JSON, and only
     * type "ordinary" is shown, as nickname then content. Otherwise tipContent "announce" shows
     * the body as an announcement, and anything else shows the body followed by tips. A JSON parse
     * error leaves the tip hidden.
     */
    private void bindSystemTip(MessageViewHolder holder, ChatMessage message) {
        String body = message.getBody();
        boolean isEmpty = StringUtils2.isNullOrEmpty(body);
        String tip = "";
        if (!isEmpty && body.contains("{") && body.contains("}")) {
            try {
                JSONObject jsonObject = new JSONObject(message.getBody());
                if (jsonObject.has("type") && "ordinary".equals(jsonObject.getString("type"))) {
                    holder.systemInfo.setVisibility(View.VISIBLE);
                    // Cleared before appending, so text from a recycled row does not remain.
                    holder.systemInfo.setText("");
                    if (jsonObject.has("nickname")) {
                        String nickname = jsonObject.getString("nickname");
                        holder.systemInfo.append(nickname);
                    }

                    // A missing content field adds nothing, since tip is still empty here.
                    String content = jsonObject.has("content") ? jsonObject.getString("content") : tip;
                    holder.systemInfo.append(content);
                }
            } catch (JSONException ignored) {
            }
        } else if ("announce".equals(message.getTipContent())) {
            String announce = message.getBody();
            if (!StringUtils2.isNullOrEmpty(announce)) {
                holder.systemInfo.setVisibility(View.VISIBLE);
                // long announcements are cut and get a "full text" link
                if (announce.length() > 25) {
                    // Example: a 30-character announcement becomes its first 25 characters plus
                    // "...", followed by the link label coloured family_systmsg_blue.
                    announce = AppUtils.concatTwo(announce.substring(0, 25), "...");
                    tip = "全文";
                }

                String displayText = DisplayUtils.toDisplayText(announce);
                FaceUtil.FaceConfig faceConfig = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
                this.getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
                this.faceHelper.showGifFaces(message.getMsgID(), holder.systemInfo, displayText, faceConfig, true);
                // LinkMovementMethod makes link spans in the text respond to taps.
                holder.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder spannableStringBuilder;
                if (!StringUtils2.isNullOrEmpty(tip)) {
                    spannableStringBuilder = new SpannableStringBuilder(tip);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.family_systmsg_blue)), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableStringBuilder = null;
                }

                if (spannableStringBuilder != null) {
                    holder.systemInfo.append(spannableStringBuilder);
                    // The tag keeps the full, uncut announcement, so the dialog opened from
                    // itemClickListener shows all of it.
                    holder.systemInfo.setTag(message.getBody());
                    holder.systemInfo.setOnClickListener(this.itemClickListener);
                } else {
                    // Short announcements clear the listener, so a recycled view does not open an
                    // earlier announcement.
                    holder.systemInfo.setOnClickListener(null);
                }
            }
        } else {
            String messageBody = message.getBody();
            // Tips are appended to the body with no separator.
            String text = StringUtils2.isNotNullOrEmpty(message.getTips()) ? AppUtils.newStringBuilder(messageBody).append(message.getTips()).toString() : messageBody;
            holder.systemInfo.setVisibility(View.VISIBLE);
            String displayText = DisplayUtils.toDisplayText(text);
            FaceUtil.FaceConfig faceConfig = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
            this.getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
            this.faceHelper.showGifFaces(message.getMsgID(), holder.systemInfo, displayText, faceConfig, true);
            holder.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setOnVoiceRequestListener(OnVoiceRequestListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * Received counterpart of bindRightItem. The avatar, nickname, badges and the optional time
     * line are bound here, and the content goes to the handler for this view type.
     */
    private View bindLeftItem(int position, View convertView, int viewType) {
        ChatMessage msg = this.messages.get(position);
        BaseMessageAdapter registered = this.viewTypeHolders.get(viewType);
        BaseMessageAdapter holderAdapter = registered == null ? this.defaultHolder : registered;
        BaseViewHolder2 leftHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_room_left, null);
            leftHolder = holderAdapter.createViewHolder(convertView, false);
            convertView.setTag(R.layout.item_chat_room_left, leftHolder);
        } else {
            leftHolder = (BaseViewHolder2) convertView.getTag(R.layout.item_chat_room_left);
        }

        leftHolder.hideViews();
        if (CommonUtils2.getRetractState(msg) != 0) {
            leftHolder.contentLayout.setVisibility(View.GONE);
            this.bindRemark(leftHolder.retractText, msg);
            return convertView;
        }

        leftHolder.contentLayout.setVisibility(View.VISIBLE);
        leftHolder.leftHeadPic.setVisibility(View.VISIBLE);
        leftHolder.leftHeadPic.setOnLongClickListener(this.itemLongClickListener);
        leftHolder.leftHeadPic.setOnClickListener(this.itemClickListener);
        // The avatar keeps its position tag for the shared avatar listeners.
        leftHolder.leftHeadPic.setTag(Integer.valueOf(position));
        String avatar;
        if (msg.getUserExt() != null) {
            avatar = msg.getUserExt().avatar;
        } else {
            avatar = "";
        }

        if (StringUtils2.isNotNullOrEmpty(avatar)) {
            this.loadImage(leftHolder.leftHeadPic, avatar);
        } else {
            String memberId = AppUtils.substringAfterLast(msg.getFromUserid(), "_", 1);
            if (this.roomMembers.get(memberId) == null) {
                leftHolder.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
            } else {
                String avatarUrl = this.roomMembers.get(memberId).avatar;
                if (this.roomMembers.get(memberId) != null && !StringUtils2.isNullOrEmpty(avatarUrl)) {
                    this.loadImage(leftHolder.leftHeadPic, avatarUrl);
                } else {
                    leftHolder.leftHeadPic.setImageResource(R.drawable.ms_common_def_header_square);
                }
            }
        }

        leftHolder.leftNickname.setVisibility(View.VISIBLE);
        String userId = AppUtils.substringAfterLast(msg.getFromUserid(), "_", 1);
        ChatRoomMember chatRoomMember = this.roomMembers.get(userId);
        if (!StringUtils2.isNullOrEmpty(msg.getShowName())) {
            leftHolder.leftNickname.setText(msg.getShowName());
        } else if (chatRoomMember != null) {
            leftHolder.leftNickname.setText(chatRoomMember.nickname);
        }

        if (msg.getUserExt() != null && msg.getUserExt().propertys != null) {
            this.applyUserProperties(leftHolder.leftAdmin, leftHolder.leftSexAge, leftHolder.leftSexIcon, leftHolder.leftAge, leftHolder.leftFamilyRole, leftHolder.leftWealth, leftHolder.leftCharm, leftHolder.leftNoble, leftHolder.leftMedal, leftHolder.leftVip, leftHolder.leftFamily, leftHolder.leftFamilyGrade, leftHolder.leftFamilyName, msg);
        } else if (chatRoomMember != null) {
            if (!StringUtils2.isNullOrEmpty(chatRoomMember.role) && !"0".equals(chatRoomMember.role)) {
                this.applyAdminRole(leftHolder.leftFamilyRole, leftHolder.leftAdmin, chatRoomMember.role);
            }

            leftHolder.leftSexAge.setVisibility(View.VISIBLE);
            if ("1".equals(chatRoomMember.gender)) {
                leftHolder.leftSexIcon.setImageResource(R.drawable.room_man_icon);
                leftHolder.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
            } else {
                leftHolder.leftSexIcon.setImageResource(R.drawable.room_woman_icon);
                leftHolder.leftSexAge.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
            }

            leftHolder.leftAge.setText(chatRoomMember.age);
        }

        // Time mode 1 shows the formatted time and the history divider exactly as generic received
        // rows do.
        if (this.timeMode == 1) {
            long time = msg.getCreateTime();
            if (time == this.lastShownTime) {
                leftHolder.historyLine.setVisibility(View.VISIBLE);
            } else {
                leftHolder.historyLine.setVisibility(View.GONE);
            }

            String showTime = this.formatTime(time);
            leftHolder.leftTopTime.setText(showTime);
            leftHolder.leftTopTime.setVisibility(View.VISIBLE);
        }

        holderAdapter.bindViewHolder(leftHolder, msg, position);
        return convertView;
    }

    /**
     * Shows the given text in a FamilyAnnounceDialog built on the adapter's context, which must
     * therefore be able to host a dialog.
     */
    private void showTipDialog(String tip) {
        FamilyAnnounceDialog familyAnnounceDialog = new FamilyAnnounceDialog(this.context);
        familyAnnounceDialog.setAnnounce(tip);
        familyAnnounceDialog.show();
    }

    /**
     * Returns a sent voice bubble to its idle look: the static icon shows and the progress image
     * hides at once, while stopping the animation and clearing its drawables is posted to the
     * view's queue. The progress background must be an AnimationDrawable or null, or the cast
     * throws.
     */
    public void stopRightSound(final MessageViewHolder holder) {
        ImageView soundIcon = holder.rightSoundIcon;
        if (soundIcon != null && holder.rightSoundProgress != null) {
            soundIcon.setVisibility(View.VISIBLE);
            holder.rightSoundProgress.setVisibility(View.GONE);
            final AnimationDrawable animation = (AnimationDrawable) holder.rightSoundProgress.getBackground();
            holder.rightSoundProgress.post(new Runnable() {
                @Override
                public void run() {
                    if (animation != null) {
                        animation.stop();
                    }

                    holder.rightSoundProgress.setImageDrawable(null);
                    holder.rightSoundProgress.setBackgroundDrawable(null);
                }
            });
        }
    }

    /**
     * Sets the result image for game type "2" from the game value: "1", "2" and "3" pick jsb_j,
     * jsb_s and jsb_b, and any other value leaves the current image. userExt and its game must be
     * non-null.
     */
    private void bindJsbResult(ChatMessage message, ImageView play) {
        String value = StringUtils2.emptyToDefault(message.getUserExt().getGame().getValue());
        switch (value) {
            case "1":
                play.setImageResource(R.drawable.jsb_j);
                break;
            case "2":
                play.setImageResource(R.drawable.jsb_s);
                break;
            case "3":
                play.setImageResource(R.drawable.jsb_b);
                break;
            default:
                break;
        }
    }

    /**
     * Left-side counterpart of stopRightSound.
     */
    public void stopLeftSound(final MessageViewHolder holder) {
        ImageView soundIcon = holder.leftSoundIcon;
        if (soundIcon != null && holder.leftSoundProgress != null) {
            soundIcon.setVisibility(View.VISIBLE);
            holder.leftSoundProgress.setVisibility(View.GONE);
            final AnimationDrawable animation = (AnimationDrawable) holder.leftSoundProgress.getBackground();
            holder.leftSoundProgress.post(new Runnable() {
                @Override
                public void run() {
                    if (animation != null) {
                        animation.stop();
                    }

                    holder.leftSoundProgress.setImageDrawable(null);
                    holder.leftSoundProgress.setBackgroundDrawable(null);
                }
            });
        }
    }

    /**
     * Loads an avatar or gift image with the rounded header options, or shows the default header
     * for an empty URL. It also records the memory-cache key ImageLoader derives from the URL and
     * the view's target size, once per key, so release() can evict it.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        if (StringUtils2.isNullOrEmpty(imageUrl)) {
            imageView.setImageResource(R.drawable.ms_common_def_header_square);
            return;
        }

        ImageLoader.getInstance().displayImage(imageUrl, imageView, this.headerOptions);
        String cacheKey = MemoryCacheUtils.generateKey(imageUrl, ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.instance.getImageSize(0, 0)));
        if (!this.cachedImageKeys.contains(cacheKey)) {
            this.cachedImageKeys.add(cacheKey);
        }
    }

    /**
     * Shows the remark text from userExt.r_b in place of a retracted message, with faces rendered
     * and links tappable. userExt must be non-null.
     */
    private void bindRemark(TextView retractText, ChatMessage message) {
        retractText.setVisibility(View.VISIBLE);
        retractText.setTag(message);
        String retractTip = CommonUtils.emptyIfNull(message.getUserExt().getR_b());
        String displayText = DisplayUtils.toDisplayText(retractTip);
        FaceUtil.FaceConfig faceConfig = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
        this.getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
        this.faceHelper.showGifFaces(message.getMsgID(), retractText, displayText, faceConfig, true);
        retractText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Received counterpart of bindRightReply, binding the left box and its children; it shows no
     * send state.
     */
    private void bindLeftReply(MessageViewHolder holder, ChatMessage message) {
        if (message.getUserExt() == null) {
            return;
        }
        if (message.getUserExt().getReply() == null) {
            return;
        }

        UserExt.Reply reply = message.getUserExt().getReply();
        holder.leftReplyBox.setTag(message);
        holder.leftReplyBox.setOnLongClickListener(this.longClickListener);
        holder.leftReplyBox.setBackgroundResource(R.drawable.text_mesage_chatroom_left_normal_bg);
        holder.leftReplyName.setTag(message);
        holder.leftReplyName.setOnTouchListener(this.touchListener);
        holder.leftReplyName.setOnLongClickListener(this.longClickListener);
        holder.leftReplyContent.setTag(message);
        holder.leftReplyContent.setOnTouchListener(this.touchListener);
        holder.leftReplyContent.setOnClickListener(this.clickListener);
        holder.leftReplyContent.setOnLongClickListener(this.longClickListener);
        holder.leftReplyContentText.setTag(message);
        holder.leftReplyContentText.setOnTouchListener(this.touchListener);
        holder.leftReplyContentText.setOnClickListener(this.clickListener);
        holder.leftReplyContentText.setOnLongClickListener(this.longClickListener);
        holder.leftLayout.setVisibility(View.VISIBLE);
        holder.leftHeadPic.setVisibility(View.VISIBLE);
        holder.leftReplyBox.setVisibility(View.VISIBLE);
        holder.leftReplyName.setText(CommonUtils.emptyIfNull(reply.getBeReplyName()));
        holder.leftReplyContent.setRensaVioText(CommonUtils.emptyIfNull(reply.getBeReplyContent()));
        String body = message.getBody();
        if (!StringUtils2.isNullOrEmpty(body)) {
            String text = body.startsWith("<tag") && this.parseTags ? AppUtils.concatTwo("<a>", body) : body;
            FaceUtil.FaceConfig faceConfig = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
            this.getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
            this.faceHelper.showGifFaces(message.getMsgID(), holder.leftReplyContentText, text, faceConfig, true);
            holder.leftReplyContentText.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }

        this.updateViewWidth(holder.leftReplyBox);
    }

    /**
     * Example of the seconds case: 1234567890 becomes 1234567890000 ms. Within the current year
     * and month, a day difference of 0 or less gives the same-day prefix, 1 the previous-day
     * prefix and 2 the two-days-back prefix, each followed by HH:mm. Everything else gets
     * yyyy-MM-dd, including a message from the last day of the previous month.
     */
    private String formatTime(long time) {
        // timestamps of up to ten digits are in seconds
        long millis = String.valueOf(time).length() <= 10 ? time * 1000L : time;
        Date date = new Date(millis);
        Date now = new Date(System.currentTimeMillis());
        if (now.getYear() == date.getYear() && now.getMonth() == date.getMonth()) {
            if (now.getDate() - date.getDate() <= 0) {
                return AppUtils.newStringBuilder("今天 ").append(this.timeFormat.format(date)).toString();
            }
            if (now.getDate() - date.getDate() == 1) {
                return AppUtils.newStringBuilder("昨天 ").append(this.timeFormat.format(date)).toString();
            }
            if (now.getDate() - date.getDate() == 2) {
                return AppUtils.newStringBuilder("前天 ").append(this.timeFormat.format(date)).toString();
            }
            return this.dateFormat.format(date);
        }
        return this.dateFormat.format(date);
    }

    /**
     * Shows badges from the message's "key_value" property strings. Gender is found first, because
     * the wealth and charm checks depend on it. Each property is then matched by substring, and
     * the value after its first underscore drives the badge. Finally the showIcon switches can
     * hide the family, star and noble views.
     */
    private void applyUserProperties(TextView adminText, LinearLayout sexAgeLayout, ImageView sexIcon, TextView ageText, ImageView roleIcon, ImageView wealthIcon, ImageView charmIcon, TextView nobleText, ImageView starIcon, ImageView vipIcon, RelativeLayout familyLayout, ImageView familyGradeIcon, TextView familyNameText, ChatMessage chatMessage) {
        if (chatMessage.getUserExt() != null && chatMessage.getUserExt().propertys != null && chatMessage.getUserExt().propertys.size() > 0) {
            ArrayList propertys = chatMessage.getUserExt().propertys;
            String gender;
            if (propertys.contains("gender_1")) {
                gender = UserInfo.MAN;
            } else if (propertys.contains("gender_2")) {
                gender = UserInfo.WOMAN;
            } else {
                gender = "";
            }

            for (int i = 0; i < propertys.size(); ++i) {
                String property = (String) propertys.get(i);
                if (property.contains("role_")) {
                    // Example: "role_10" passes "10" to applyAdminRole.
                    this.applyAdminRole(roleIcon, adminText, property.substring(property.indexOf("_") + 1));
                }
                // The wealth URL is looked up with the whole property string; the icon appears
                // only when a URL exists and isGradeVisible allows it.
                if (property.contains("wealth_") && CommonUtils2.isGradeVisible(this.sendBean, gender, "1") && StringUtils2.isNotNullOrEmpty(this.wealthGrade.getWealthUrl(property))) {
                    wealthIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(this.wealthGrade.getWealthUrl(property), wealthIcon, ImageOptions2.displayOptions);
                }
                if (property.contains("charm_") && CommonUtils2.isGradeVisible(this.sendBean, gender, "2")) {
                    charmIcon.setVisibility(View.VISIBLE);
                    // The property is cut down to its value here, e.g. "charm_5" becomes "5", and
                    // later checks in this iteration see the shortened string.
                    property = property.replace("charm_", "");
                    ImageLoader.getInstance().displayImage(this.charmGrade.getCharmUrl(property, "2"), charmIcon, ImageOptions2.displayOptions);
                }
                if (property.contains("gold_")) {
                    property.substring(property.indexOf("_") + 1);
                }
                if (property.contains("purple_")) {
                    property.substring(property.indexOf("_") + 1);
                }
                if (property.contains("red_")) {
                    property.substring(property.indexOf("_") + 1);
                }
                if (property.contains("nobleLevel_")) {
                    // Passes the noble level after the underscore to CommonUtils2.setNobleIcon.
                    CommonUtils2.setNobleIcon(nobleText, property.substring(property.indexOf("_") + 1));
                }
                if (property.contains("star_")) {
                    Map<String, String> starMap = this.starNameMap;
                    // The star key after the underscore is looked up in starNameMap. An unknown
                    // key loads an empty URI through pictureOptions, and the icon is shown either
                    // way.
                    if (starMap != null && starMap.size() > 0) {
                        String starKey = property.substring(property.indexOf("_") + 1);
                        String starUrl = this.starNameMap.get(starKey);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        if (StringUtils2.isNullOrEmpty(starUrl)) {
                            starUrl = "";
                        }
                        imageLoader.displayImage(starUrl, starIcon, this.pictureOptions);
                        starIcon.setVisibility(View.VISIBLE);
                    }
                }
                if (property.contains("gender_")) {
                    sexAgeLayout.setVisibility(View.VISIBLE);
                    String genderValue = property.substring(property.indexOf("_") + 1);
                    // Only a value of "1" gives the man icon; every other value gives the woman
                    // one.
                    if (StringUtils2.isNotNullOrEmpty(genderValue) && "1".equals(genderValue)) {
                        sexIcon.setImageResource(R.drawable.room_man_icon);
                        sexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        sexIcon.setImageResource(R.drawable.room_woman_icon);
                        sexAgeLayout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                if (property.contains("age_")) {
                    ageText.setText(property.substring(property.indexOf("_") + 1));
                }
                // VIP properties always hide the VIP icon.
                if (property.contains("vip_")) {
                    property.substring(property.indexOf("_") + 1);
                    vipIcon.setVisibility(View.GONE);
                }
                // The family badge needs family mode 1 or time mode 1 and a non-empty family
                // level; the check does not depend on the current property.
                if ((ChatMessageUtil.familyMode == 1 || this.timeMode == 1) && chatMessage.getUserExt() != null && chatMessage.getUserExt().family != null && !StringUtils2.isNullOrEmpty(chatMessage.getUserExt().family.getLevel())) {
                    try {
                        familyLayout.setVisibility(View.VISIBLE);
                        String level = chatMessage.getUserExt().family.getLevel();
                        int grade = StringUtils2.parseIntSafe(level);
                        // Each background covers two grades: 1–2 give bg_1, 3–4 give bg_3 (as do 0
                        // and negatives), and so on up to 17–18 giving bg_17; 19 gives bg_19 and
                        // 20 or more gives bg_20. Example: level "8" gives bg_7.
                        if (grade > 0 && grade < 3) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                        } else if (grade < 5) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                        } else if (grade < 7) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                        } else if (grade < 9) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                        } else if (grade < 11) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                        } else if (grade < 13) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                        } else if (grade < 15) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                        } else if (grade < 17) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                        } else if (grade < 19) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                        } else if (grade == 19) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                        } else if (grade >= 20) {
                            familyNameText.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                        }

                        if (!StringUtils2.isNullOrEmpty(chatMessage.getUserExt().family.getName())) {
                            String name = chatMessage.getUserExt().family.getName();
                            // Names longer than five characters are cut, e.g. "ABCDEFG" becomes
                            // "ABCDE...".
                            if (name.length() > 5) {
                                name = name.substring(0, 5) + "...";
                            }
                            familyNameText.setText(name);
                        }

                        if (this.sendBean != null && this.sendBean.init != null && !StringUtils2.isNullOrEmpty(this.sendBean.init.family_icon)) {
                            // The "{n}" placeholder in the family icon template is replaced with
                            // the level string.
                            String iconUrl = this.sendBean.init.family_icon.replace("{n}", level);
                            ImageLoader.getInstance().displayImage(iconUrl, familyGradeIcon, this.pictureOptions);
                            familyGradeIcon.setVisibility(View.VISIBLE);
                        } else {
                            familyGradeIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // These switches run after the loop, so they override whatever the properties showed.
        ShowIcon icon = this.showIcon;
        if (icon != null) {
            if (icon.getFamily() == 0) {
                familyLayout.setVisibility(View.GONE);
            }
            if (this.showIcon.getMingren() == 0) {
                starIcon.setVisibility(View.GONE);
            }
            if (this.showIcon.getNobility() == 0) {
                nobleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the dice face for game type "1": values "1" to "6" pick dice_1 to dice_6, and any other
     * value leaves the current image. userExt and its game must be non-null.
     */
    private void bindDice(ChatMessage message, ImageView play) {
        String value = StringUtils2.emptyToDefault(message.getUserExt().getGame().getValue());
        switch (value) {
            case "1":
                play.setImageResource(R.drawable.dice_1);
                break;
            case "2":
                play.setImageResource(R.drawable.dice_2);
                break;
            case "3":
                play.setImageResource(R.drawable.dice_3);
                break;
            case "4":
                play.setImageResource(R.drawable.dice_4);
                break;
            case "5":
                play.setImageResource(R.drawable.dice_5);
                break;
            case "6":
                play.setImageResource(R.drawable.dice_6);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the single shared GIF face config, created on first use. Each call resets its face
     * type and, for DefaultGifFace, its size to 27 by 27.
     */
    private FaceUtil.FaceConfig getGifFaceHelper(FaceUtil.FaceType face) {
        if (this.gifFaceHelper == null) {
            this.gifFaceHelper = new FaceUtil.FaceConfig(false);
        }

        this.gifFaceHelper.setFaceType(face, true);
        if (face == FaceUtil.FaceType.DefaultGifFace) {
            this.gifFaceHelper.setSize(27, 27);
        }

        return this.gifFaceHelper;
    }

    /**
     * Shows the playing animation on a sent voice bubble. A fresh AnimationDrawable is set as the
     * background and started 100 ms later through mainHandler; the instanceof check skips the
     * start when stopRightSound has cleared the background in the meantime.
     */
    public void startRightVoiceAnim(final MessageViewHolder holder) {
        holder.rightSoundProgress.setVisibility(View.VISIBLE);
        holder.rightSoundIcon.setVisibility(View.GONE);
        AnimationDrawable animation = (AnimationDrawable) this.context.getResources().getDrawable(R.drawable.chat_sound_play_right);
        holder.rightSoundProgress.setBackgroundDrawable(animation);
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.rightSoundProgress.getBackground() instanceof AnimationDrawable) {
                    holder.rightSoundProgress.setFocusable(true);
                    ((AnimationDrawable) holder.rightSoundProgress.getBackground()).start();
                }

            }
        }, 100L);
    }

    /**
     * Shows a role on the given views according to displayMode. In mode 2, roles "15" and "10" set
     * labels with their own backgrounds, "1" hides the label, and other roles leave it as it was.
     */
    private void applyAdminRole(ImageView roleIcon, TextView adminText, String role) {
        int mode = this.displayMode;
        if (mode == 0) {
            CommonUtils2.setFamilyRoleIcon(this.sendBean, roleIcon, role);
        } else if (mode == 2) {
            if ("15".equals(role)) {
                adminText.setVisibility(View.VISIBLE);
                adminText.setText("房主");
                adminText.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
            } else if ("10".equals(role)) {
                adminText.setVisibility(View.VISIBLE);
                adminText.setText("管理");
                adminText.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else if ("1".equals(role)) {
                adminText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds a received gift from the same JSON as bindGiftMessage. An empty "Type" lists the
     * recipients joined by commas and notes whether the current user is among them; a non-empty
     * "Type" is shown as the name instead. That flag picks the send button's label and is stored
     * on the button for itemClickListener.
     */
    private void bindLeftGift(MessageViewHolder holder, ChatMessage message) {
        try {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftHeadPic.setVisibility(View.VISIBLE);
            holder.leftGiftLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(message.getBody());
            Gift gift = AppHelper.parseGift(jsonObject.optJSONObject("gift").toString());
            String forward = jsonObject.optJSONArray("Forward").toString();
            String type = jsonObject.getString("Type");
            String gift_num = "0";
            if (jsonObject.has("giftNum")) {
                gift_num = jsonObject.getString("giftNum");
            }

            JSONArray jsonArray = new JSONArray(forward);
            boolean isMy;
            if ("".equals(type)) {
                String nicks = "";
                isMy = false;

                for (int i = 0; i < jsonArray.length(); ++i) {
                    String forwardId = jsonArray.getString(i);
                    // Membership is checked against UserManager's user id.
                    if (UserManager.getInstance().getUserId().equals(forwardId)) {
                        isMy = true;
                    }

                    ChatRoomMember chatRoomMember = this.roomMembers.get(forwardId);
                    if (chatRoomMember != null) {
                        nicks = nicks + chatRoomMember.nickname + ",";
                    }
                }

                // The trailing comma is dropped in either branch, so members A and B give "A,B".
                if (jsonArray.length() > 1) {
                    if (nicks.length() > 0) {
                        nicks = nicks.substring(0, nicks.length() - 1);
                    }
                } else if (nicks.length() > 0) {
                    nicks = nicks.substring(0, nicks.length() - 1);
                }

                nicks = nicks.replace("\n", "");
                if (jsonArray.length() > 1) {
                    if (ChatMessageUtil.familyMode != 0 && ChatMessageUtil.familyMode != 2) {
                        holder.leftGiftName.setText(nicks + " 共" + jsonArray.length() + "人");
                    } else {
                        holder.leftGiftName.setText("所有人");
                    }
                } else {
                    holder.leftGiftName.setText(nicks);
                }
            } else {
                if (StringUtils2.isNotNullOrEmpty(type)) {
                    holder.leftGiftName.setText(type.replace("\n", ""));
                }

                isMy = false;
            }

            // Stored under the button's own id, so the plain tag can keep the message.
            holder.leftGiftSend.setTag(R.id.tv_gift_send_left, Boolean.valueOf(isMy));
            if (isMy) {
                holder.leftGiftSend.setText("回赠礼物");
            } else {
                holder.leftGiftSend.setText("我也要送");
            }

            String fromUserid = message.getFromUserid();
            String userId = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
            holder.leftGiftHeader.setTag(userId);
            holder.leftGiftHeader.setOnClickListener(this.itemClickListener);
            holder.leftGiftHeader.setOnLongClickListener(this.itemLongClickListener);
            if (jsonArray.length() == 1) {
                String forwardId = "" + jsonArray.get(0);
                ChatRoomMember chatRoomMember = this.roomMembers.get(forwardId);
                holder.leftGiftHeader.setTag(forwardId);
                if (chatRoomMember != null) {
                    this.loadImage(holder.leftGiftHeader, chatRoomMember.avatar);
                }
            } else {
                holder.leftGiftHeader.setTag("");
                holder.leftGiftHeader.setImageResource(R.drawable.room_gift_group_icon);
            }

            if (gift != null) {
                this.loadImage(holder.leftGiftPic, gift.getImage());
                if (!StringUtils2.isNullOrEmpty(gift_num) && Integer.parseInt(gift_num) > 0) {
                    holder.leftGiftNums.setText(gift.getName() + "x" + gift_num);
                } else {
                    holder.leftGiftNums.setText(gift.getName() + "x" + message.getFileLength());
                }

                if (ChatMessageHelper.isLuckyBoxRoomPriceShown() && ChatMessageHelper.hasBlindBox(gift) && CommonUtils.isNotBlank(gift.getPrice())) {
                    holder.leftGiftPriceLayout.setVisibility(View.VISIBLE);
                    holder.leftGiftPrice.setText(gift.getPrice() + "金币");
                } else {
                    holder.leftGiftPriceLayout.setVisibility(View.GONE);
                }

                // Blind-box gifts get the hint icon and a 100dp minimum height; other gifts reset
                // both, since the view may be recycled.
                if (ChatMessageHelper.hasBlindBox(gift)) {
                    holder.leftBlindBoxTip.setVisibility(View.VISIBLE);
                    holder.leftBlindBoxTip.setOnClickListener(this.itemClickListener);
                    if (holder.leftGiftLayout.getContext() != null) {
                        int minHeight = DensityUtil.dp2px(holder.leftGiftLayout.getContext(), 100.0F);
                        holder.leftGiftLayout.setMinimumHeight(minHeight);
                    } else {
                        holder.leftGiftLayout.setMinimumHeight(0);
                    }
                } else {
                    holder.leftBlindBoxTip.setVisibility(View.GONE);
                    holder.leftBlindBoxTip.setOnClickListener(null);
                    holder.leftGiftLayout.setMinimumHeight(0);
                }
            }
        } catch (Exception e) {
            AppLogs.logError(AppUtils.newStringBuilder("====left====e=").append(e.getMessage()).toString());
        }

    }

    /**
     * Binds a sent voice bubble: the length label, a width from the same formula as received voice
     * rows, the playing animation when this row is playing, and the send state.
     */
    private void bindRightVoice(MessageViewHolder holder, ChatMessage message, int position) {
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightSoundIcon.setVisibility(View.VISIBLE);
        holder.rightHeadPic.setVisibility(View.VISIBLE);
        holder.rightSoundLayout.setVisibility(View.VISIBLE);
        holder.rightProgressIcon.setVisibility(View.VISIBLE);
        int seconds = (int) (message.getFileLength() / 1000L);
        AppUtils.setTextWithPrefix(new StringBuilder(), seconds == 0 ? 1 : seconds, "''", holder.rightSoundText);
        ViewGroup.LayoutParams params = holder.rightSoundLayout.getLayoutParams();
        int width = (int) (this.bubbleMaxWidth / 60.0F * seconds + this.bubbleMinWidth);
        int paddedWidth = DensityUtil.dp2px(this.context, 8.0F) + width;
        params.width = paddedWidth <= this.bubbleMaxWidth ? paddedWidth : this.bubbleMaxWidth;
        ChatRoomChatActivity activity = ChatRoomChatActivity.instance;
        if (activity != null && activity.isPlayingVoice && this.playingPosition == position) {
            this.startRightVoiceAnim(holder);
        } else {
            this.stopRightSound(holder);
        }

        this.bindSendState(holder, message);
    }

    /**
     * Loads a sticker thumbnail with its corners rounded to bubbleRadius.
     */
    private void loadImageInto(ImageView imageView, String imageUrl) {
        RensaVioImageLoader.getInstance().displayRoundedImage(this.context, imageUrl, imageView, this.bubbleRadius);
    }

    /**
     * Shows a picture masked into the chat bubble of the given side (1 left, 2 right). Any pending
     * load on the view is cancelled first, so a recycled view does not receive an earlier URL's
     * image. Masked bitmaps are cached under the side prefix plus the URL, so a cache hit skips
     * both the download and the masking.
     */
    private void loadBubbleImage(final int position, final ImageView imageView, final String url, final int side) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        if (StringUtils2.isNullOrEmpty(url)) {
            imageView.setImageBitmap(side == 1 ? this.leftBubbleBitmap : this.rightBubbleBitmap);
            return;
        }

        String keyPrefix;
        if (side == 1) {
            keyPrefix = "left:";
        } else {
            keyPrefix = "right:";
        }

        if (this.memoryCache.get(keyPrefix + url) != null) {
            imageView.setImageBitmap(this.memoryCache.get(keyPrefix + url));
        } else {
            final String cachePrefix = keyPrefix;
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptions2.displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // On success the masked bubble is set on the view and cached. When the message
                    // is the last in the list and has commType 1, EVENT_CODE_0039 is passed to
                    // AppUtils.concatObject with the EventPublisher instance.
                    if (loadedImage != null) {
                        Bitmap bubble = ChatRoomMessageAdapter.this.makeBubble(loadedImage, side, false, false);
                        imageView.setImageBitmap(bubble);
                        ChatRoomMessageAdapter.this.memoryCache.put(cachePrefix + url, bubble);
                        ChatRoomMessageAdapter.this.cachedImageKeys.add(cachePrefix + url);
                        if (ChatRoomMessageAdapter.this.messages != null && position == ChatRoomMessageAdapter.this.messages.size() - 1 && 1 == ChatRoomMessageAdapter.this.messages.get(position).getCommType()) {
                            AppUtils.concatObject("EVENT_CODE_0039", EventPublisher.getInstance());
                        }
                    }

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    // A failed load shows the placeholder bubble.
                    imageView.setImageBitmap(side == 1 ? ChatRoomMessageAdapter.this.leftBubbleBitmap : ChatRoomMessageAdapter.this.rightBubbleBitmap);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // While loading, the sent picture in the last row is cleared to no image;
                    // every other picture shows the placeholder bubble.
                    if (imageView.getId() == R.id.right_message_pic) {
                        if (position == ChatRoomMessageAdapter.this.getCount() - 1) {
                            imageView.setImageResource(0);
                        } else {
                            imageView.setImageBitmap(side == 1 ? ChatRoomMessageAdapter.this.leftBubbleBitmap : ChatRoomMessageAdapter.this.rightBubbleBitmap);
                        }
                    } else {
                        imageView.setImageBitmap(side == 1 ? ChatRoomMessageAdapter.this.leftBubbleBitmap : ChatRoomMessageAdapter.this.rightBubbleBitmap);
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            // The key is recorded as soon as the load starts, so release() can clean it up even
            // while the load is still running; on success it is added again.
            this.cachedImageKeys.add(keyPrefix + url);
        }
    }

    /**
     * Plays a game result for game types "1" and "2". State 0 plays the frame animation, then
     * shows the result, sets state 1 and stores it, so each message animates only once; any other
     * state shows the result at once.
     */
    private void bindGameState(final ChatMessage message, final ImageView play) {
        if (AppUtils.isGameType(message, "1")) {
            if (message.getGameState() == 0) {
                play.setImageResource(R.drawable.dice_action_0);
                AnimUtils.playFrameAnimation(R.drawable.anim_dice, play, null, new Runnable() {
                    @Override
                    public void run() {
                        ChatRoomMessageAdapter.this.bindDice(message, play);
                        message.setGameState(1);
                        AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateGameState(StringUtils2.emptyToDefault(message.getMsgID()), message.getGameState());
                    }
                });
            } else {
                this.bindDice(message, play);
            }
        } else if (AppUtils.isGameType(message, "2")) {
            if (message.getGameState() == 0) {
                play.setImageResource(R.drawable.jsb_j);
                AnimUtils.playFrameAnimation(R.drawable.anim_finger, play, null, new Runnable() {
                    @Override
                    public void run() {
                        ChatRoomMessageAdapter.this.bindJsbResult(message, play);
                        message.setGameState(1);
                        AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateGameState(StringUtils2.emptyToDefault(message.getMsgID()), message.getGameState());
                    }
                });
            } else {
                this.bindJsbResult(message, play);
            }
        }

    }

    /**
     * Returns the single shared default face config, created on first use. Each call resets its
     * face type and, for DefaultFace, sizes faces to 10sp.
     */
    private FaceUtil.FaceConfig getFaceHelper(FaceUtil.FaceType face) {
        if (this.defaultFaceHelper == null) {
            this.defaultFaceHelper = new FaceUtil.FaceConfig(false, true);
        }

        this.defaultFaceHelper.setFaceType(face, true);
        if (face == FaceUtil.FaceType.DefaultFace) {
            this.defaultFaceHelper.setSize(DensityUtil.sp2px(this.context, 10.0F), DensityUtil.sp2px(this.context, 10.0F));
        }

        return this.defaultFaceHelper;
    }

    /**
     * Scales a picture and masks it into the left (side 1) or right (side 2) bubble drawable; side
     * must be 1 or 2. Pictures are bounded by a 165dp square, or by 500 by 375 when isShowerText
     * is set. Example with a 495-px limit: 1000×500 scales by 0.495 to about 495×248, and 400×1200
     * by 0.4125 to 165×495. A square picture is scaled only when both sides exceed the limits.
     */
    private Bitmap makeBubble(Bitmap sourceBitmap, int side, boolean blur, boolean isShowerText) {
        int maxHeight;
        int maxWidth;
        if (isShowerText) {
            maxHeight = 375;
            maxWidth = 500;
        } else {
            maxHeight = DensityUtil.dp2px(this.context, 165.0F);
            maxWidth = DensityUtil.dp2px(this.context, 165.0F);
        }

        Bitmap temp = sourceBitmap;
        if (temp.getHeight() != temp.getWidth()) {
            if (temp.getHeight() > temp.getWidth() && temp.getHeight() > maxHeight) {
                float limit = maxHeight;
                temp = this.scaleBitmap(temp, limit / temp.getHeight(), limit / temp.getHeight());
            }

            if (temp.getWidth() > temp.getHeight() && temp.getWidth() > maxWidth) {
                float limit = maxWidth;
                temp = this.scaleBitmap(temp, limit / temp.getWidth(), limit / temp.getWidth());
            }
        } else if (temp.getHeight() > maxHeight && temp.getWidth() > maxWidth) {
            float limit = maxWidth;
            temp = this.scaleBitmap(temp, limit / temp.getWidth(), limit / temp.getWidth());
        }

        // When blur is set, the picture is blurred with radius 24 and darkened by a translucent
        // black overlay before masking.
        if (blur) {
            temp = BitmapUtil.blur(temp, 24);
            Canvas blurCanvas = new Canvas(temp);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            blurCanvas.drawRect(0.0F, 0.0F, temp.getWidth(), temp.getHeight(), paint);
        }

        // ARGB_8888 keeps the area outside the bubble shape transparent.
        Bitmap resultBitmap = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable bubble = null;
        if (side == 1) {
            bubble = this.context.getResources().getDrawable(R.drawable.ms_chat_bubbles_left_normal);
        }

        if (side == 2) {
            bubble = this.context.getResources().getDrawable(R.drawable.ms_chat_bubbles_right_normal);
        }

        // draw the bubble shape and keep only the picture pixels inside it
        Canvas canvas = new Canvas(resultBitmap);
        bubble.setBounds(0, 0, temp.getWidth(), temp.getHeight());
        bubble.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(temp, 0.0F, 0.0F, paint);
        return resultBitmap;
    }

    /**
     * Scales with filtering through a Matrix; a bitmap with zero width or height is returned
     * unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) : bitmap;
    }

    /**
     * Stops an animation, recycles each BitmapDrawable frame's bitmap, detaches the frame
     * callbacks and drops the animation from gifDrawables. The animation must not be drawn
     * afterwards, since its bitmaps are recycled. A null drawable is ignored.
     */
    private void recycleFrames(AnimationDrawable drawable) {
        if (drawable != null) {
            drawable.stop();

            for (int i = 0; i < drawable.getNumberOfFrames(); ++i) {
                Drawable frame = drawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }

                frame.setCallback(null);
            }

            this.gifDrawables.remove(drawable);
            drawable.setCallback(null);
        }

    }

    /**
     * Left-side counterpart of startRightVoiceAnim.
     */
    public void startLeftVoiceAnim(final MessageViewHolder holder) {
        holder.leftSoundProgress.setVisibility(View.VISIBLE);
        holder.leftSoundIcon.setVisibility(View.GONE);
        AnimationDrawable animation = (AnimationDrawable) this.context.getResources().getDrawable(R.drawable.chat_sound_play_left);
        holder.leftSoundProgress.setBackgroundDrawable(animation);
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (holder.leftSoundProgress.getBackground() instanceof AnimationDrawable) {
                    holder.leftSoundProgress.setFocusable(true);
                    ((AnimationDrawable) holder.leftSoundProgress.getBackground()).start();
                }

            }
        }, 100L);
    }

    /**
     * Kept by reference and read on later binds.
     */
    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }

    /**
     * Kept by reference, so entries the caller changes later appear on the next bind.
     */
    public void setRoomMembers(HashMap<String, ChatRoomMember> roomMembers) {
        this.roomMembers = roomMembers;
    }

    /**
     * Frees the adapter's image resources, for use when the list is no longer shown. Afterwards
     * the placeholder bubbles are null, so no picture row may be bound again.
     */
    public void release() {
        this.faceHelper.stopAnimation();
        this.leftBubbleBitmap.recycle();
        this.leftBubbleBitmap = null;
        this.rightBubbleBitmap.recycle();
        this.rightBubbleBitmap = null;
        this.defaultBitmap.recycle();
        this.defaultBitmap = null;
        Iterator<GifDrawable2> iterator = this.gifDrawables.iterator();

        while (iterator.hasNext()) {
            GifDrawable2 drawable = iterator.next();
            // Each tracked sticker is stopped only when its first frame still holds a live bitmap.
            Drawable frame = drawable.getFrame(0);
            if (frame instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) frame).getBitmap();
                if (bm != null && !bm.isRecycled()) {
                    drawable.stop();
                }
            }
        }

        // Every recorded key is evicted from the memory cache; only the adapter's own bubble
        // bitmaps are recycled, since other keys may still be drawn elsewhere. The same
        // key is then removed from the disk cache, and for bubble keys the plain URL without the
        // "left:" or "right:" prefix is removed as well, since that is the key the loader saved
        // the download under.
        for (int i = 0; i < this.cachedImageKeys.size(); ++i) {
            Bitmap bm = this.memoryCache.get(this.cachedImageKeys.get(i));
            if (bm != null) {
                this.memoryCache.remove(this.cachedImageKeys.get(i));
                if (!bm.isRecycled() && (this.cachedImageKeys.get(i).startsWith("left:") || this.cachedImageKeys.get(i).startsWith("right:"))) {
                    bm.recycle();
                }
            }

            String cachekey = this.cachedImageKeys.get(i);
            if (CommonUtils.isNotBlank(cachekey)) {
                ImageLoader.getInstance().getDiskCache().remove(cachekey);
                if (cachekey.startsWith("left:")) {
                    ImageLoader.getInstance().getDiskCache().remove(cachekey.replaceFirst("left:", ""));
                }

                if (cachekey.startsWith("right:")) {
                    ImageLoader.getInstance().getDiskCache().remove(cachekey.replaceFirst("right:", ""));
                }
            }
        }

        this.cachedImageKeys.clear();
    }

    /**
     * Null counts as received; only "send" counts as sent.
     */
    private boolean isSelfMessage(ChatMessage message) {
        if (message == null) {
            return false;
        }
        return "send".equals(message.getMsgSendType());
    }

    /**
     * Passes the view's paint to BubbleWidthHelper, then caps the view at the helper's maximum
     * bubble width.
     */
    private void limitTextWidth(TextView textView) {
        BubbleWidthHelper.getInstance().measureBubbleWidth(textView.getPaint());
        textView.setMaxWidth(BubbleWidthHelper.getInstance().getMaxBubbleWidth(0));
    }

    /**
     * Shows the sending spinner on a wait image that is tagged with the message, so a delayed
     * check can tell whether the view still belongs to it. Example: with msg_loading_delay at 3000
     * ms and a message created 1000 ms ago, the icon stays hidden for 2000 ms more, then shows
     * only if the message is still in state 0 or 1 and not acknowledged.
     */
    private void showWaitAnimation(final ImageView waitImage, final ChatMessage msg) {
        waitImage.setTag(R.id.item_chat_message, msg);
        final String msgId = msg.getMsgID();
        long wait_time = StringUtils2.parseLongSafe(ApplicationBase.getAfterBean().getMsg_loading_delay());
        long delayed = wait_time - (System.currentTimeMillis() - msg.getCreateTime());
        // only show the sending spinner once the configured delay has passed
        if (wait_time > 0L && delayed > 0L) {
            waitImage.setVisibility(View.GONE);
            waitImage.postDelayed(() -> {
                // This check matters because the icon may have been recycled for another row
                // during the wait.
                if (waitImage.getTag(R.id.item_chat_message) instanceof ChatMessage) {
                    ChatMessage chatMessage = (ChatMessage) waitImage.getTag(R.id.item_chat_message);
                    if (CommonUtils.emptyIfNull(chatMessage.getMsgID()).equals(msgId) && (msg.getState() == 0 || msg.getState() == 1) && chatMessage.getAck() != 1) {
                        waitImage.setVisibility(View.VISIBLE);
                        waitImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.wait_animation));
                    }
                }
            }, delayed);
        } else {
            // With no delay configured, or once the delay has already passed, the spinner starts
            // immediately.
            waitImage.setVisibility(View.VISIBLE);
            waitImage.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.wait_animation));
        }

    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id changes when messages are inserted before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 12: the generic layout plus six special kinds, each in a received and a sent
        // form.
        return 13;
    }

    /**
     * View references for the generic layout, filled once at inflation. gifDecoder and gifDrawable
     * hold the current sticker animation so the next bind can stop and recycle it.
     */
    class MessageViewHolder {
        ImageView rightMedal;
        ImageView leftGiftPic;
        ImageView rightGold;
        TextView leftGiftName;
        ImageView rightPurple;
        TextView leftGiftNums;
        ImageView rightRed;
        ImageView leftGiftHeader;
        ImageView rightVip;
        LinearLayout leftGiftPriceLayout;
        RelativeLayout rightFamilyLayout;
        TextView leftGiftPrice;
        ImageView rightFamilyGradeIcon;
        ConstraintLayout rightGiftLayout;
        TextView rightFamilyName;
        TextView rightGiftSend;
        ConstraintLayout rightReplyBox;
        ImageView rightGiftHeader;
        TextView rightReplyName;
        TextView rightGiftName;
        RensaVioEmojiTextView rightReplyContent;
        TextView rightGiftNums;
        RensaVioEmojiTextView rightReplyContentText;
        ImageView rightGiftPic;
        TextView rightReplyTopBg;
        LinearLayout rightGiftPriceLayout;
        RelativeLayout leftLayout;
        TextView rightGiftPrice;
        ImageView leftHeadPic;
        ImageView leftBlindBoxTip;
        TextView leftAdmin;
        ImageView rightBlindBoxTip;
        TextView leftNickname;
        private GifDecoder gifDecoder;
        RensaVioEmojiTextView leftText;
        private GifDrawable2 gifDrawable;
        ImageView leftGameIcon;
        private TextView rightNoble;
        TextView leftTextTopBg;
        public TextView leftNoble;
        ImageView leftPicture;
        TextView leftGifText;
        RelativeLayout leftSoundRelLayout;
        LinearLayout leftSoundLayout;
        ImageView leftSoundProgress;
        ImageView leftSoundIcon;
        TextView retractText;
        TextView leftSoundText;
        TextView topTimeText;
        ImageView leftSoundUnread;
        RelativeLayout historyLine;
        LinearLayout leftTuhaoLayout;
        RelativeLayout rightLayout;
        StrokeTextView leftLevelText;
        ImageView rightHeadPic;
        LinearLayout leftSexAgeLayout;
        TextView rightAdmin;
        ImageView leftSexIcon;
        TextView rightNickname;
        TextView leftAgeText;
        RensaVioEmojiTextView rightText;
        ImageView leftFamilyRole;
        ImageView rightGameIcon;
        ImageView leftWealth;
        TextView rightTextTopBg;
        ImageView leftCharm;
        ImageView rightProgressIcon;
        ImageView leftMedal;
        TextView rightReadState;
        ImageView leftGold;
        ImageView rightPicture;
        ImageView leftPurple;
        TextView rightGifText;
        ImageView leftRed;
        LinearLayout rightSoundLayout;
        ImageView leftVip;
        ImageView rightSoundProgress;
        RelativeLayout leftFamilyLayout;
        ImageView rightSoundIcon;
        ImageView leftFamilyGradeIcon;
        TextView rightSoundText;
        TextView leftFamilyName;
        LinearLayout rightTuhaoLayout;
        ConstraintLayout leftReplyBox;
        StrokeTextView rightLevelText;
        TextView leftReplyName;
        LinearLayout rightSexAgeLayout;
        RensaVioEmojiTextView leftReplyContent;
        ImageView rightSexIcon;
        RensaVioEmojiTextView leftReplyContentText;
        TextView rightAgeText;
        TextView leftReplyTopBg;
        ImageView rightFamilyRole;
        RensaVioEmojiTextView systemInfo;
        ImageView rightWealth;
        ConstraintLayout leftGiftLayout;
        ImageView rightCharm;
        TextView leftGiftSend;
    }

    /**
     * Asked to play a voice message whose audio is available locally. It receives the message, its
     * position and the adapter, whose sound animation methods and playingPosition it can use.
     */
    public interface OnVoiceRequestListener {
        void onVoiceRequested(ChatMessage chatMessage, int position, ChatRoomMessageAdapter adapter);
    }
}
