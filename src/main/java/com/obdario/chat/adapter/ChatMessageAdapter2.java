package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import androidx.annotation.NonNull;
import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.provider.MessageItemProvider;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.scroll.ChatCallback;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil.FaceConfig;
import com.obdario.chat.view.gif.GifDrawable2;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weihua.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.adapter.bubble.AccostTextAdapter;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.CallMessageAdapter;
import com.obdario.chat.adapter.bubble.FriendRequestAdapter;
import com.obdario.chat.adapter.bubble.FriendResponseAdapter;
import com.obdario.chat.adapter.bubble.GiftAdapter2;
import com.obdario.chat.adapter.bubble.GiftFriendRequestAdapter;
import com.obdario.chat.adapter.bubble.PositionAdapter;
import com.obdario.chat.adapter.bubble.ShareBlogAdapter;
import com.obdario.chat.adapter.bubble.SimpleTextAdapter;
import com.obdario.chat.adapter.bubble.SoundMessageAdapter;
import com.obdario.chat.adapter.custom.BoomLightLeftAdapter;
import com.obdario.chat.adapter.custom.BoomLightRightAdapter;
import com.obdario.chat.adapter.custom.BrainTeaserAdapter;
import com.obdario.chat.adapter.custom.CallInviteAdapter;
import com.obdario.chat.adapter.custom.ChatBoxAdapter;
import com.obdario.chat.adapter.custom.FamilyInviteAdapter;
import com.obdario.chat.adapter.custom.HappySmileAdapter;
import com.obdario.chat.adapter.custom.NewTipsAdapter;
import com.obdario.chat.adapter.custom.SendRingAdapter;
import com.obdario.chat.adapter.custom.SingleEmojiAdapter;
import com.obdario.chat.adapter.custom.SpecialDiceAdapter;
import com.obdario.chat.adapter.custom.TacitAnswerAdapter;
import com.obdario.chat.adapter.custom.TacitQuestionAdapter;
import com.obdario.chat.adapter.custom.UserInfoCardAdapter;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.view.FoldingView;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.obdario.accost.AccostManager;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.floating.BubbleWidthHelper;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.util.AvatarLoader;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.chat.adapter.bubble.SystemInfoViewHolder;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.adapter.bubble.TextMessageHolder;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.image.options.ImageOptions2;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.Gravity;
import com.obdario.chat.adapter.bubble.MultiItemViewHolder;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.data.parser.GoldCoinJsonParser;
import android.graphics.Color;
import android.net.Uri;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.chat.entity.GameEntity;
import com.obdario.common.util.StorageManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.text.Spanned;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.network.api.ApiRequests;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.rensavio.obdario.commonlibrary.utils.EmojiTextUtils;
import android.view.animation.AnimationUtils;
import com.obdario.common.constants.UserConstants;
import com.obdario.live.utils.AnimUtils;
import java.util.Iterator;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.view.gif.GifDecoder;
import java.io.InputStream;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.FileDownloader;
import java.util.Date;
import java.util.Calendar;


// Adapter that shows chat messages in a list.
public class ChatMessageAdapter2 extends BaseAdapter {
    /**
     * Shared by every adapter instance and kept for the life of the process. The key is a bubble
     * style id, and each entry maps slots 0..3 to a drawable. Only style "0" is filled here.
     */
    public static final Map<String, SparseIntArray> indexCache = new HashMap<>();

    // Bubble backgrounds for the default style ("0"), keyed 0..3
    static {
        SparseIntArray subMap = new SparseIntArray();
        subMap.put(0, R.drawable.ms_ltq_left);
        subMap.put(1, R.drawable.ms_ltq_right);
        subMap.put(2, R.drawable.text_mesage_left_bg);
        subMap.put(3, R.drawable.text_mesage_right_bg);
        indexCache.put("0", subMap);
    }

    private ListView listView;

    ChatActionListener2 actionCallback;

    private FaceConfig faceConfig;

    @SuppressLint("UseSparseArrays")
    public List<String> lockedMessageIds = new ArrayList<>();

    public boolean selectMode;

    Context context;

    /**
     * Converted to pixels once, when the class loads. ApplicationBase.instance must already be set
     * by then, and later density changes are not picked up.
     */
    private static int avatarCornerRadius = DensityUtil.dip2px(ApplicationBase.instance, 6.0F);

    public static int dateTopMargin = DensityUtil.dip2px(ApplicationBase.instance, 20.0F);

    private static int bubbleLeftMargin = DensityUtil.dip2px(ApplicationBase.instance, 67.0f);

    private static int bubbleTopMargin = DensityUtil.dip2px(ApplicationBase.instance, 8.0f);

    private static int bubbleRightMargin = DensityUtil.dip2px(ApplicationBase.instance, 80.0f);

    public static int spacingSmall = DensityUtil.dip2px(ApplicationBase.instance, 8.0f);

    private ChatMessageExpiry gameTimer;

    private ChatCallback itemEffect;

    private int bubbleMaxWidth = 180;

    private int cornerRadius = 10;

    public MessageActionListener messageActionListener;

    public DrawWaverView drawWaverView;

    public RoundProgressBar roundProgressBar;

    private int itemIndex;

    /**
     * -1 means no item is playing.
     */
    public int playingPosition = -1;

    public long timestamp = 0L;

    UserInfo userInfo = null;

    private List<ChatMessage> messages = new LinkedList<>();

    private FaceGifHelper faceRenderer;

    DisplayImageOptions displayOptions = null;

    private DisplayImageOptions cacheOptions = null;

    /**
     * Read once when the adapter is built. If the stored user id changes later, a new adapter is
     * needed to see it.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm");

    public List<GifDrawable2> gifDrawables = new ArrayList<>();

    private Bitmap placeholderBitmap2 = null;

    private Bitmap placeholderBitmap = null;

    Map<String, Bitmap> avatarBitmapCache = new HashMap<>();

    private List<String> cachedKeys = new ArrayList<>();

    RetractClickableSpan linkSpan = new RetractClickableSpan();

    protected GsonParser gsonParser = new GsonParser();

    /**
     * The three action listeners differ only in the event code they post (17, 18, 19). A fast
     * repeat tap is dropped, and so is a tap on a view whose tag is not a ChatMessage, including a
     * null tag.
     */
    private View.OnClickListener firstActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                postMessageEvent(17, tag);
            }
        }
    };

    private View.OnClickListener secondActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                postMessageEvent(18, tag);
            }
        }
    };

    private View.OnClickListener thirdActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (view.getTag() instanceof ChatMessage) {
                ChatMessage tag = (ChatMessage) view.getTag();
                postMessageEvent(19, tag);
            }
        }
    };

    private Map<Integer, MessageItemProvider> itemProviders = new HashMap<>();

    private MessageItemProvider itemProvider;

    private View.OnClickListener clickListener;

    private View.OnLongClickListener longClickListener;

    private View.OnTouchListener touchListener;

    private View.OnClickListener secondClickListener;

    private View.OnClickListener thirdClickListener;

    private View.OnTouchListener secondTouchListener;

    private View.OnLongClickListener secondLongClickListener;

    private View.OnClickListener fourthClickListener;

    private View.OnLongClickListener thirdLongClickListener;

    private View.OnClickListener fifthClickListener;

    private View.OnTouchListener thirdTouchListener;

    private FaceGifHelper faceGifHelper;

    private int itemWidth;

    private int itemHeight;

    private MemoryCache memoryCache;

    private long lastTime;

    private ChatMessageDao chatMessageDao;

    public interface MessageActionListener {
        void onMessageAction(ChatMessage message, int position, ChatMessageAdapter2 adapter);
    }

    private class RetractClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            // Only the retract views react, so the same span attached to any other view does
            // nothing. The tag is cast without a check, so these views must carry a ChatMessage
            // tag.
            int i = widget.getId();
            if (i == R.id.retract || i == R.id.tv_retract) {
                ChatMessage message = (ChatMessage) widget.getTag();
                HashMap data = AppUtils.mapOfMessage("chatMessage", message);
                actionCallback.onAction(13, data);
                avoidHintColor(widget);
            }
        }

        /**
         * Left empty so the span does not apply the default ClickableSpan look (underline and link
         * colour), and the text keeps its own paint.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }

    private Map<Integer, BaseMessageAdapter> viewHolderMap;

    private BaseMessageAdapter defaultHandler;

    public DrawWaverView waveView;

    public RoundProgressBar progressBar;

    public long lastUpdateTime = 0;

    private int selectedPosition;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    private View.OnClickListener avatarClickListener;

    private View.OnLongClickListener avatarLongClickListener;

    private View.OnTouchListener avatarTouchListener;

    private View.OnClickListener linkClickListener;

    private View.OnTouchListener itemTouchListener;

    private View.OnLongClickListener messageLongClickListener;

    private View.OnClickListener messageClickListener;

    private View.OnLongClickListener imageLongClickListener;

    private View.OnClickListener clickListener2;

    private View.OnTouchListener foldTouchListener;

    private long lastShowTime;

    private int thumbHeight;

    private int layoutType;

    public MessageActionListener clickListener3;

    public ChatMessageAdapter2(Context appContext, ChatActionListener2 eventListener, ListView listView) {
        // The map must exist before the handler registrations below.
        this.viewHolderMap = new HashMap<>(); // 初始化映射表
        // 默认处理器
        defaultHandler = new BaseMessageAdapter<BaseHolder>(actionCallback) {
            @Override
            public BaseHolder createViewHolder(View itemView, boolean isRight) {
                return new BaseHolder(itemView, isRight, 0);
            }

            @Override
            public void bindViewHolder(BaseHolder holder, ChatMessage message, int position) {
                // 默认不显示任何内容
                holder.itemView.setVisibility(View.GONE);
            }
        };
        // Only a String tag is treated as a user id. Other tags are ignored. Viewing your own id
        // adds the preview flag to the detail screen.
        avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof String) {
                    String tag = (String) view.getTag();
                    if (com.google.android.gms.internal.AppHelper.isSystemAccount(tag)) {
                        return;
                    }
                    Intent intent = new Intent(ChatMessageAdapter2.this.context, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "message");
                    intent.putExtra("userid", tag);
                    if (CommonUtils2.isSelf(tag)) {
                        intent.putExtra("userinfo_detail_preview", true);
                    }
                    ChatMessageAdapter2.this.context.startActivity(intent);
                }
            }
        };
        // Returning true consumes the long press, so no click follows it on release.
        avatarLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (ChatMessageAdapter2.this.actionCallback != null) {
                    Map map = new HashMap<>();
                    map.put("view", view);
                    ChatMessageAdapter2.this.actionCallback.onAction(28, map);
                }
                return true;
            }
        };
        // Action 29 is sent on every release or cancel, not only after a long press. Returns false
        // so the avatar still receives its click and long click.
        avatarTouchListener = new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_OUTSIDE) && ChatMessageAdapter2.this.actionCallback != null) {
                    ChatMessageAdapter2.this.actionCallback.onAction(29, null);
                }
                return false;
            }
        };
        // Fast repeated taps are dropped before the tag is opened as a link.
        linkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (view.getTag() instanceof String) {
                    DeepLinkHandler.open((String) view.getTag(), ChatMessageAdapter2.this.context);
                }
            }
        };
        // Only messages in state 4 trigger action 6. Unlike the avatar listeners, actionCallback
        // is used here without a null check.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (view.getTag() instanceof ChatMessage) {
                    ChatMessage tag = (ChatMessage) view.getTag();
                    if (tag.getState() == 4) {
                        HashMap map = AppUtils.mapOfMessage("chatMessage", tag);
                        ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                    }
                }
            }
        };
        // 回复气泡按下时切换为按压背景，抬起或取消时恢复
        itemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                View parent;
                if (view.getId() != R.id.left_iv_reply_text_box
                        && view.getId() != R.id.right_iv_reply_text_box) {
                    parent = (View) view.getParent();
                } else {
                    parent = view;
                }
                int action = event.getAction();
                // Down sets the pressed background, and up, cancel or outside restore the normal
                // one. Move events and ids from neither side leave the background alone. Returning
                // false keeps the click and long-click listeners working.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                            || action == MotionEvent.ACTION_OUTSIDE) {
                        if (view.getId() != R.id.left_iv_reply_text_box
                                && view.getId() != R.id.left_reply_name
                                && view.getId() != R.id.left_reply_content
                                && view.getId() != R.id.left_reply_content_text) {
                            if (view.getId() == R.id.right_iv_reply_text_box
                                    || view.getId() == R.id.right_reply_name
                                    || view.getId() == R.id.right_reply_content
                                    || view.getId() == R.id.right_reply_content_text) {
                                parent.setBackgroundResource(R.drawable.text_mesage_right_normal_bg);
                            }
                        } else {
                            parent.setBackgroundResource(R.drawable.text_mesage_left_normal_bg);
                        }
                    }
                } else if (view.getId() != R.id.left_iv_reply_text_box
                        && view.getId() != R.id.left_reply_name
                        && view.getId() != R.id.left_reply_content
                        && view.getId() != R.id.left_reply_content_text) {
                    if (view.getId() == R.id.right_iv_reply_text_box
                            || view.getId() == R.id.right_reply_name
                            || view.getId() == R.id.right_reply_content
                            || view.getId() == R.id.right_reply_content_text) {
                        parent.setBackgroundResource(R.drawable.text_mesage_right_pressed_bg);
                    }
                } else {
                    parent.setBackgroundResource(R.drawable.text_mesage_left_pressed_bg);
                }
                return false;
            }
        };
        // Returns false, so a click is still performed when the finger lifts after the long press.
        // Nothing is sent when the item_position tag is absent.
        messageLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                switch (view.getId()) {
                    case R.id.left_iv_reply_text_box:
                    case R.id.left_reply_content:
                    case R.id.left_reply_content_text:
                    case R.id.left_reply_name:
                    case R.id.right_iv_reply_text_box:
                    case R.id.right_reply_content:
                    case R.id.right_reply_content_text:
                    case R.id.right_reply_name:
                        if (view.getTag(R.id.item_position) != null) {
                            int intValue = (Integer) view.getTag(R.id.item_position);
                            Map map = new HashMap<>();
                            map.put("position", intValue);
                            map.put("view", view);
                            ChatMessageAdapter2.this.actionCallback.onAction(8, map);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        };
        messageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() instanceof ChatMessage) {
                    ChatMessage tag = (ChatMessage) view.getTag();
                    switch (view.getId()) {
                        case R.id.left_reply_content:
                        case R.id.right_reply_content:
                            {
                                // Opens the quoted text, not this message's body. It needs both a
                                // user ext and a non-empty reply content.
                                if (tag.getUserExt() == null) {
                                    break;
                                }
                                UserExt.Reply reply = tag.getUserExt().getReply();
                                if (reply == null || !CommonUtils.isNotEmpty(reply.getBeReplyContent())) {
                                    break;
                                }
                                Intent intent = new Intent(view.getContext(), TextEnlargeActivity.class);
                                intent.putExtra("KEY_CHAT_TEXT", reply.getBeReplyContent());
                                intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                view.getContext().startActivity(intent);
                                break;
                            }
                        // Double tap within 500 ms of the previous tap. For example, taps at 1000
                        // and 1400 ms open the text, but 1000 and 1600 do not. The time is stored
                        // on the ChatMessage, so every tap resets the window, and three quick taps
                        // can open the text twice.
                        case R.id.left_reply_content_text:
                        case R.id.right_reply_content_text:
                            // 双击放大显示文字
                            if (CommonUtils.isNotEmpty(tag.getBody())) {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - tag.getLastClickTime() < 500L) {
                                    Intent intent = new Intent(view.getContext(), TextEnlargeActivity.class);
                                    intent.putExtra("KEY_CHAT_TEXT", tag.getBody());
                                    intent.putExtra("KEY_CHAT_FROM_REPLY", true);
                                    view.getContext().startActivity(intent);
                                }
                                tag.setLastClickTime(currentTimeMillis);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        imageLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                switch (view.getId()) {
                    case R.id.left_iv_private_image:
                    case R.id.left_video_fired_text:
                    case R.id.left_video_pic:
                    case R.id.right_iv_private_image:
                    case R.id.right_video_pic:
                        {
                            // The plain tag must hold the Integer position. A null tag fails on
                            // unboxing.
                            int intValue = (Integer) view.getTag();
                            Map map = new HashMap<>();
                            map.put("position", intValue);
                            map.put("view", view);
                            ChatMessageAdapter2.this.actionCallback.onAction(8, map);
                            break;
                        }
                    default:
                        break;
                }
                return false;
            }
        };
        // Almost every case reads its message from a tag keyed by the view's own id. The text
        // bubbles read the plain tag instead. Apart from the text case, a missing tag fails at the
        // first getter call.
        clickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.left_blind_box_tip:
                    case R.id.right_blind_box_tip:
                        ChatMessageAdapter2.this.actionCallback.onAction(16, null);
                        break;
                    case R.id.left_fl_text_headpic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.left_fl_text_headpic);
                            if (com.google.android.gms.internal.AppHelper.isSystemAccount(tag.getFromUserid())) {
                                return;
                            }
                            Intent intent = new Intent(ChatMessageAdapter2.this.context, UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "message");
                            intent.putExtra("userid", tag.getFromUserid());
                            ChatMessageAdapter2.this.context.startActivity(intent);
                            break;
                        }
                    case R.id.left_iv_text:
                    case R.id.right_iv_text:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag();
                            // Only comm type 7 with a non-empty body enlarges, using the same 500
                            // ms double-tap rule as the reply text. The body is passed through
                            // DisplayUtils.formatText first.
                            if (tag != null && !CommonUtils.isEmpty(tag.getBody()) && tag.getCommType() == 7) {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - tag.getLastClickTime() < 500L) {
                                    view.getContext()
                                            .startActivity(new Intent(view.getContext(), TextEnlargeActivity.class)
                                            .putExtra("KEY_CHAT_FROM_REPLY", false)
                                            .putExtra("KEY_CHAT_TEXT", DisplayUtils.formatText(tag.getBody())));
                                }
                                tag.setLastClickTime(currentTimeMillis);
                            }
                            break;
                        }
                    case R.id.left_message_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.left_message_pic);
                            // The parent walk expects exactly RelativeLayout, FoldingView,
                            // RelativeLayout, LinearLayout above the picture. Any change to that
                            // nesting in the layout throws ClassCastException here.
                            if (!StringUtils2.isEmpty(tag.getMsgID())) {
                                Map map = AppUtils.mapOfMessage("item", tag);
                                map.put("linearlayout",
                                        (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) view.getParent())
                                        .getParent()).getParent()).getParent());
                                ChatMessageAdapter2.this.actionCallback.onAction(1, map);
                            }
                            break;
                        }
                    case R.id.left_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.left_readState_iv);
                            if (tag.getState() == 4) {
                                HashMap map = AppUtils.mapOfMessage("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.left_video_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.left_video_pic);
                            // Any state other than 6 forwards the video message as action 1.
                            if (tag.getState() != 6) {
                                HashMap map = AppUtils.mapOfMessage("item", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(1, map);
                            }
                            break;
                        }
                    case R.id.messageRedPacketView_left:
                        {
                            HashMap map = AppUtils.mapOfMessage("chatMessage",
                                    (ChatMessage) view.getTag(R.id.messageRedPacketView_left));
                            ChatMessageAdapter2.this.actionCallback.onAction(14, map);
                            break;
                        }
                    case R.id.messageRedPacketView_right:
                        {
                            HashMap map = AppUtils.mapOfMessage("chatMessage",
                                    (ChatMessage) view.getTag(R.id.messageRedPacketView_right));
                            ChatMessageAdapter2.this.actionCallback.onAction(15, map);
                            break;
                        }
                    case R.id.right_fl_text_headpic:
                        {
                            // The own user id is read fresh from preferences here, not from
                            // currentUserId, which is fixed when the adapter is built.
                            if (com.google.android.gms.internal.AppHelper.isSystemAccount(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                    .getStringValue("userid"))) {
                                return;
                            }
                            Intent intent = new Intent(ChatMessageAdapter2.this.context, UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "message");
                            intent.putExtra("userid",
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                            ChatMessageAdapter2.this.context.startActivity(intent);
                            break;
                        }
                    case R.id.right_iv_private_image_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_iv_private_image_readState_iv);
                            if (tag.getState() == 4) {
                                HashMap map = AppUtils.mapOfMessage("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.right_iv_reply_text_readState_iv:
                    case R.id.right_iv_text_readState_iv:
                        {
                            // Both read-state ids read the message from the
                            // right_iv_text_readState_iv key, so the reply-text read-state view
                            // must also store its message under that key.
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_iv_text_readState_iv);
                            if (tag.getState() == 4) {
                                HashMap map = AppUtils.mapOfMessage("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.right_message_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_message_pic);
                            if (!StringUtils2.isEmpty(tag.getMsgID())) {
                                Map map = AppUtils.mapOfMessage("item", tag);
                                map.put("linearlayout",
                                        (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) view.getParent())
                                        .getParent()).getParent()).getParent());
                                ChatMessageAdapter2.this.actionCallback.onAction(1, map);
                            }
                            break;
                        }
                    case R.id.right_message_pic_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_message_pic_readState_iv);
                            if (tag.getState() == 4) {
                                HashMap map = AppUtils.mapOfMessage("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.right_message_video_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_message_video_readState_iv);
                            if (tag.getState() == 4) {
                                HashMap map = AppUtils.mapOfMessage("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.right_video_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_video_pic);
                            if (tag.getState() != 6) {
                                HashMap map = AppUtils.mapOfMessage("item", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(1, map);
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
        };
        // Touches on the fold view, image or gif only report down and move events to the open chat
        // activity, then return false so scrolling and clicks still reach the view. The private
        // image instead returns true for every event, so that view's own click and long-click
        // handling never runs. It reports action 9 only on the down event.
        foldTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (view.getId()) {
                    case R.id.foldView:
                        {
                            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
                                break;
                            }
                            NewChatActivity currentActivity = NewChatBaseActivity.currentActivity;
                            if (currentActivity != null) {
                                currentActivity.onChatContentTouched();
                            }
                            break;
                        }
                    case com.bun.miitmdid.R.id.image:
                        {
                            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
                                break;
                            }
                            NewChatActivity currentActivity = NewChatBaseActivity.currentActivity;
                            if (currentActivity != null) {
                                currentActivity.onChatContentTouched();
                            }
                            break;
                        }
                    case R.id.image_gif:
                        {
                            if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
                                break;
                            }
                            NewChatActivity currentActivity = NewChatBaseActivity.currentActivity;
                            if (currentActivity != null) {
                                currentActivity.onChatContentTouched();
                            }
                            break;
                        }
                    case R.id.left_iv_private_image:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.left_iv_private_image);
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                HashMap map = AppUtils.mapOfMessage("item", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(9, map);
                            }
                            return true;
                        }
                    default:
                        break;
                }
                return false;
            }
        };
        // These are assigned after the listeners are created. That is enough because the listeners
        // read context and actionCallback through the outer instance only when an event arrives.
        this.context = appContext;
        this.actionCallback = eventListener;

        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory but dropping alpha.
        // EXACTLY scales the decoded image to the target view size.
        this.displayOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, R.drawable.chat_message_image_default,
                R.drawable.chat_message_image_default, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        AppUtils.applyRoundedOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565),
                new RoundedBitmapDisplayer(DensityUtil.dp2px(this.context, 4.0F)),
                R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Unlike displayOptions, these options also keep images in the memory cache.
        this.cacheOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        this.listView = listView;
        this.faceRenderer = new FaceGifHelper(context);
        faceRenderer.setFaceSize(R.color.pl_color_fd5a6d);
        ChatModuleManager.getInstance().isEnabled();
        faceRenderer.setParseTags(false);
        faceRenderer.startAnimation();

        placeholderBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_message_image_default);
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_message_image_default);
        // 195 dp in pixels, so 585 px at density 3. thumbHeight is 20% of the screen width, so 216
        // px on a 1080 px screen. Both must be set before SoundMessageAdapter is built below.
        layoutType = DensityUtil.dp2px(context, 195.0f);
        thumbHeight = (int) (ApplicationBase.screenWidth * 0.2f);

        memoryCache = ImageLoader.getInstance().getMemoryCache();
        // Replaces the initial 10 with 14 dp, which is 28 px at density 2. bubbleMaxWidth likewise
        // replaces 180 with the thumbnail dimen.
        cornerRadius = DisplayUtils.dp2px(context, 14);
        bubbleMaxWidth = (int) context.getResources().getDimension(
                R.dimen.express_image_size_chat_thumb);

        // Defaults to 0 when never stored. It is read once and handed to ChatBoxAdapter, so later
        // changes to the preference are not seen by this adapter.
        lastShowTime = PrefsStore.getLong("time_d_value", 0L);

        // The DAO is scoped to the logged-in user's id, which must be available when the adapter
        // is created.
        chatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        DisplayUtils.dp2px(context, 48);

        // 初始化各消息类型的处理器
        // 位置消息
        PositionAdapter positionAdapter = new PositionAdapter(eventListener);
        viewHolderMap.put(4, positionAdapter);
        viewHolderMap.put(5, positionAdapter);

        // 动态表情
        SingleEmojiAdapter singleEmojiAdapter = new SingleEmojiAdapter(eventListener);
        viewHolderMap.put(6, singleEmojiAdapter);
        viewHolderMap.put(7, singleEmojiAdapter);

        // 宝箱消息
        ChatBoxAdapter chatBoxAdapter = new ChatBoxAdapter(eventListener, lastShowTime);
        viewHolderMap.put(8, chatBoxAdapter);
        viewHolderMap.put(9, chatBoxAdapter);

        // 特殊骰子
        SpecialDiceAdapter specialDiceAdapter = new SpecialDiceAdapter();
        // Gives the dice handler a callback into this adapter so a row can refresh after its image
        // changes.
        specialDiceAdapter.setRefreshListener(new AdapterImageCallback(this));
        viewHolderMap.put(10, specialDiceAdapter);

        // 分享名片
        UserInfoCardAdapter userInfoCardAdapter = new UserInfoCardAdapter(eventListener);
        viewHolderMap.put(11, userInfoCardAdapter);

        // 新Tips消息
        NewTipsAdapter newTipsAdapter = new NewTipsAdapter(eventListener);
        viewHolderMap.put(47, newTipsAdapter);

        // 默契问答
        TacitQuestionAdapter tacitQuestionAdapter = new TacitQuestionAdapter(eventListener);
        viewHolderMap.put(12, tacitQuestionAdapter);
        viewHolderMap.put(13, tacitQuestionAdapter);

        // 脑筋急转弯
        BrainTeaserAdapter brainTeaserAdapter = new BrainTeaserAdapter(eventListener);
        viewHolderMap.put(14, brainTeaserAdapter);
        viewHolderMap.put(15, brainTeaserAdapter);

        // 默契答案
        TacitAnswerAdapter tacitAnswerAdapter = new TacitAnswerAdapter(eventListener);
        viewHolderMap.put(16, tacitAnswerAdapter);
        viewHolderMap.put(17, tacitAnswerAdapter);

        // 开心一笑
        HappySmileAdapter happySmileAdapter = new HappySmileAdapter(eventListener);
        viewHolderMap.put(18, happySmileAdapter);
        viewHolderMap.put(19, happySmileAdapter);

        //分享/邀请家族
        FamilyInviteAdapter familyInviteAdapter = new FamilyInviteAdapter(eventListener);
        viewHolderMap.put(20, familyInviteAdapter);
        viewHolderMap.put(21, familyInviteAdapter);

        SendRingAdapter sendRingAdapter = new SendRingAdapter(eventListener);
        viewHolderMap.put(22, sendRingAdapter);
        viewHolderMap.put(23, sendRingAdapter);

        // call邀请
        CallInviteAdapter callInviteAdapter = new CallInviteAdapter(eventListener);
        viewHolderMap.put(26, callInviteAdapter);

        // 灯塔主动召唤，左侧布局
        BoomLightLeftAdapter boomLightLeftAdapter = new BoomLightLeftAdapter(eventListener);
        viewHolderMap.put(27, boomLightLeftAdapter);
        // 灯塔主动召唤，右侧布局
        BoomLightRightAdapter boomLightRightAdapter = new BoomLightRightAdapter(eventListener);
        viewHolderMap.put(28, boomLightRightAdapter);

        // 语音消息
        SoundMessageAdapter soundMessageAdapter = new SoundMessageAdapter(eventListener, this, layoutType, thumbHeight);
        viewHolderMap.put(29, soundMessageAdapter);
        viewHolderMap.put(30, soundMessageAdapter);

        // 礼物消息
        GiftAdapter2 giftAdapter2 = new GiftAdapter2(eventListener);
        viewHolderMap.put(31, giftAdapter2);
        viewHolderMap.put(32, giftAdapter2);

        // 通话消息
        CallMessageAdapter callMessageAdapter = new CallMessageAdapter(eventListener, userInfo);
        viewHolderMap.put(33, callMessageAdapter);
        viewHolderMap.put(34, callMessageAdapter);

        // 普通会话
        SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(eventListener,
                faceRenderer,
                getFaceHelper(FaceUtil.FaceType.DefaultFace),
                getGifFaceParams(FaceUtil.FaceType.DefaultGifFace));

        viewHolderMap.put(35, simpleTextAdapter);
        viewHolderMap.put(36, simpleTextAdapter);

        // 礼物友请求，接受拒绝
        GiftFriendRequestAdapter giftFriendRequestAdapter = new GiftFriendRequestAdapter(eventListener);
        viewHolderMap.put(37, giftFriendRequestAdapter);
        viewHolderMap.put(38, giftFriendRequestAdapter);

        // 好友请求，接受拒绝
        FriendRequestAdapter friendRequestAdapter = new FriendRequestAdapter(eventListener);
        viewHolderMap.put(39, friendRequestAdapter);
        viewHolderMap.put(40, friendRequestAdapter);

        // 友请求，接受拒绝
        FriendResponseAdapter friendResponseAdapter = new FriendResponseAdapter(eventListener);
        viewHolderMap.put(41, friendResponseAdapter);
        viewHolderMap.put(42, friendResponseAdapter);

        // 搭讪文本
        AccostTextAdapter accostTextAdapter = new AccostTextAdapter(eventListener,
                faceRenderer,
                getFaceHelper(FaceUtil.FaceType.DefaultFace),
                getGifFaceParams(FaceUtil.FaceType.DefaultGifFace));
        viewHolderMap.put(43, accostTextAdapter);
        viewHolderMap.put(44, accostTextAdapter);

        // 分享日志
        ShareBlogAdapter shareBlogAdapter = new ShareBlogAdapter(
                eventListener, this, faceRenderer,
                getFaceHelper(FaceUtil.FaceType.DefaultFace),
                getGifFaceParams(FaceUtil.FaceType.DefaultGifFace));
        viewHolderMap.put(45, shareBlogAdapter);
        viewHolderMap.put(46, shareBlogAdapter);
    }

    public ChatItemListener itemListener;

    protected GsonParser jsonParser = new GsonParser();

    @SuppressLint("ClickableViewAccessibility")
    void loadAvatar(ImageView avatarView, String user) {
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

            startWaitAnimation(holder.extraIcon, message);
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
            startWaitAnimation(holder.extraIcon, message);
            holder.redPacketLeftText.setVisibility(View.GONE);
        } else if (message.getState() == 2) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.subText.setText("送达");
            holder.replyText.setText("");

            Gift selectedGift = AppHelper.parseGift(message.getBody());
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
                    Gift gift = AppHelper.parseGift(message.getBody());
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
            startWaitAnimation(holder.sendStatusIcon, message);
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
            AppUtils.setTextWithPrefix(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
            startWaitAnimation(holder.extraIcon, message);
        } else if (message.getState() == 1) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            AppUtils.setTextWithPrefix(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
            startWaitAnimation(holder.extraIcon, message);
        } else if (message.getState() == 2) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.subText.setText("送达");
            holder.replyText.setText("");
            holder.tipText.setText("");
            AppLogs.log(5, "tester", "发出语音消息大小:" + message.getFileLength());
            AppUtils.setTextWithPrefix(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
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
            AppUtils.setTextWithPrefix(new StringBuilder(), (playTime == 0 ? 1 : playTime), "''", holder.lastText);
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

    private View.OnLongClickListener headLongClickListener;

    /**
     * The view type picks the layout family: 1–2 game, 3 system tip, 24 tips, 25 empty, 48 hidden
     * placeholder, and 10, 11 and 47 centered. The listed left and right types use their own
     * helpers, and every other type falls to the shared legacy layout below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        Logger.debug("NewChatListAdapter", "getView==position==" + position);
        // ListView recycles views per view type, so a convertView is expected to match the layout
        // of this type. The default branch still checks its tag before reusing it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
            case 2: {
                itemView = this.getGameView(position, convertView, viewType);
                break;
            }
            case 3: {
                ChatMessage chatMessage = this.messages.get(position);
                SystemInfoViewHolder systemInfoViewHolder;
                if (convertView == null) {
                    // The layout is inflated with no parent, so the root's layout_ attributes from
                    // the XML are not applied.
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_text_tips, null);
                    systemInfoViewHolder = new SystemInfoViewHolder(itemView);
                    // The holder is stored under the layout id so the untagged slot stays free for
                    // the message set at the end.
                    itemView.setTag(R.layout.item_chat_text_tips, systemInfoViewHolder);
                } else {
                    systemInfoViewHolder = (SystemInfoViewHolder) convertView.getTag(R.layout.item_chat_text_tips);
                }
                // The system tip row uses the same date-label logic as chat bubbles before its
                // body is rendered with faces.
                this.bindDateLabel(systemInfoViewHolder.textView, chatMessage, position);
                this.replaceTipsImages(chatMessage);
                FaceGifHelper faceGifHelper = this.faceRenderer;
                String msgID = chatMessage.getMsgID();
                TextView textView = systemInfoViewHolder.systemInfoTv;
                // The body is run through formatText before face rendering. The final flag passed
                // to showGifFaces is always true here.
                String body = DisplayUtils.formatText(chatMessage.getBody());
                FaceUtil.FaceConfig defaultFace = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
                this.getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
                faceGifHelper.showGifFaces(msgID, textView, body, defaultFace, true);
                break;
            }
            case 4:
            case 6:
            case 8:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 26:
            case 27:
            case 29:
            case 31:
            case 33:
            case 35:
            case 37:
            case 39:
            case 41:
            case 43:
            case 45: {
                ChatMessage chatMessage = this.messages.get(position);
                BaseMessageAdapter baseMessageAdapter = this.getViewHandler(viewType);
                BaseHolder baseHolder;
                if (convertView == null) {
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_left, null);
                    baseHolder = baseMessageAdapter.createViewHolder(itemView, false);
                    // A recycled view of this type is expected to carry a BaseHolder under this
                    // key. The same handler for the view type creates and binds it.
                    itemView.setTag(R.layout.item_chat_left, baseHolder);
                } else {
                    baseHolder = (BaseHolder) convertView.getTag(R.layout.item_chat_left);
                }
                // The tips row is cleared first so a recycled holder never keeps the tip or click
                // action of its earlier message.
                baseHolder.tipsLayout.setVisibility(View.GONE);
                baseHolder.tipsLayout.setOnClickListener(null);
                // A nonzero retract state replaces the whole bubble with the retract text. The
                // break skips the date, avatar, tips and content binding, and those views stay
                // hidden inside the gone contentLayout.
                if (CommonUtils2.getRetractState(chatMessage) != 0) {
                    baseHolder.retractText.setVisibility(View.VISIBLE);
                    baseHolder.contentLayout.setVisibility(View.GONE);
                    this.setRetractText(baseHolder.retractText, chatMessage);
                    break;
                }
                baseHolder.retractText.setVisibility(View.GONE);
                baseHolder.contentLayout.setVisibility(View.VISIBLE);
                this.bindDateLabel(baseHolder.contentText, chatMessage, position);
                this.setAvatar(baseHolder.headImage, chatMessage);
                this.bindMessageTips(baseHolder.tipsLayout, baseHolder.tipsIcon, baseHolder.tipsText, chatMessage);
                // The same flag drives the top padding in the default layout: true gives
                // spacingSmall (8dp) and false gives dateTopMargin (20dp).
                baseHolder.setFollow(this.isDateSeparatorNeeded(chatMessage, position));
                baseMessageAdapter.bindViewHolder(baseHolder, chatMessage, position);
                break;
            }
            case 5:
            case 7:
            case 9:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
            case 23:
            case 28:
            case 30:
            case 32:
            case 34:
            case 36:
            case 38:
            case 40:
            case 42:
            case 44:
            case 46: {
                itemView = this.getRightView(position, convertView, viewType);
                break;
            }
            case 10:
            case 11:
            case 47: {
                itemView = this.getMidView(position, convertView, viewType);
                break;
            }
            case 24: {
                itemView = this.buildTipsView(position, convertView);
                break;
            }
            case 25: {
                itemView = this.bindTipsView(position, convertView);
                break;
            }
            case 48: {
                // Type 48 rows are always a new zero-size, gone view, and convertView is never
                // reused for them.
                itemView = new LinearLayout(this.context);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
                break;
            }
            default: {
                MessageViewHolder holder;
                // This branch serves every view type not listed above. A recycled row may
                // therefore come from a type that never stored a MessageViewHolder under this key.
                // When the keyed tag is missing, a fresh item is inflated instead of casting a
                // null holder.
                if (convertView != null && (MessageViewHolder) convertView.getTag(R.layout.newnewchat_list_item) != null) {
                    holder = (MessageViewHolder) convertView.getTag(R.layout.newnewchat_list_item);
                } else {
                    holder = new MessageViewHolder();
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.newnewchat_list_item, null);
                    holder.redPacketViewRight = (MessageRedPacketView) itemView.findViewById(R.id.messageRedPacketView_right);
                    holder.redPacketViewLeft = (MessageRedPacketView) itemView.findViewById(R.id.messageRedPacketView_left);
                    holder.blogViewRight = (MessageBlogView) itemView.findViewById(R.id.messageBlogView_right);
                    holder.blogViewRight.setNewChatListAdapter(this);
                    holder.blogViewLeft = (MessageBlogView) itemView.findViewById(R.id.messageBlogView_left);
                    holder.blogViewLeft.setNewChatListAdapter(this);
                    holder.redPacketViewLeft.setOnClickListener(this.clickListener2);
                    holder.redPacketViewRight.setOnClickListener(this.clickListener2);
                    holder.cardViewLeft = (MessageCardView) itemView.findViewById(R.id.messageLoveTreeView_left);
                    holder.cardViewRight = (MessageCardView) itemView.findViewById(R.id.messageLoveTreeView_right);
                    holder.timeText = (TextView) itemView.findViewById(androidx.media.R.id.text);
                    holder.answerLayout = (LinearLayout) itemView.findViewById(R.id.layout_answer_view);
                    holder.answerButton1 = (Button) itemView.findViewById(R.id.btn_answer_1);
                    holder.answerButton2 = (Button) itemView.findViewById(R.id.btn_answer_2);
                    holder.answerButton3 = (Button) itemView.findViewById(R.id.btn_answer_3);
                    holder.answerButton4 = (Button) itemView.findViewById(R.id.btn_answer_4);
                    holder.privateQuestionLeftImage = (ImageView) itemView.findViewById(R.id.img_private_question_left);
                    holder.privateQuestionRightImage = (ImageView) itemView.findViewById(R.id.img_private_question_right);
                    holder.leftProgressIcon = (ImageView) itemView.findViewById(R.id.left_iv_progress_icon);
                    holder.leftSoundUnreadIcon = (ImageView) itemView.findViewById(R.id.left_iv_sound_unread);
                    holder.leftPlayTimeText = (TextView) itemView.findViewById(R.id.left_playtime_tv);
                    holder.leftText = (TextView) itemView.findViewById(R.id.left_tv);
                    holder.leftReadStateText = (TextView) itemView.findViewById(R.id.left_readState_iv);
                    holder.leftBlindBoxReadStateText = (TextView) itemView.findViewById(R.id.left_blind_box_readState_iv);
                    holder.leftMessageTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_iv_message_tips);
                    holder.leftMessageTipsIcon = (ImageView) itemView.findViewById(R.id.left_iv_message_tips_ico);
                    holder.leftMessageTipsText = (TextView) itemView.findViewById(R.id.left_iv_message_tips_text);
                    holder.leftPicTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_pic_message_tips);
                    holder.leftPicTipsIcon = (ImageView) itemView.findViewById(R.id.left_pic_message_tips_ico);
                    holder.leftPicTipsText = (TextView) itemView.findViewById(R.id.left_pic_message_tips_text);
                    holder.leftCircleTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_circle_message_tips);
                    holder.leftCircleTipsIcon = (ImageView) itemView.findViewById(R.id.left_circle_message_tips_ico);
                    holder.leftCircleTipsText = (TextView) itemView.findViewById(R.id.left_circle_message_tips_text);
                    holder.leftVideoTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_video_message_tips);
                    holder.leftVideoTipsIcon = (ImageView) itemView.findViewById(R.id.left_video_message_tips_ico);
                    holder.leftVideoTipsText = (TextView) itemView.findViewById(R.id.left_video_message_tips_text);
                    holder.leftPrivateImageTipsLayout = (LinearLayout) itemView.findViewById(R.id.left_private_image_message_tips);
                    holder.leftPrivateImageTipsIcon = (ImageView) itemView.findViewById(R.id.left_private_image_message_tips_ico);
                    holder.leftPrivateImageTipsText = (TextView) itemView.findViewById(R.id.left_private_image_message_tips_text);
                    holder.rightPlayTimeText = (TextView) itemView.findViewById(R.id.right_playtime_tv);
                    holder.rightText = (TextView) itemView.findViewById(R.id.right_tv);
                    holder.rightProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_progress_icon);
                    holder.roundImage = (RoundImageView) itemView.findViewById(com.bun.miitmdid.R.id.image);
                    holder.gifText = (TextView) itemView.findViewById(R.id.image_gif);
                    holder.roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar3);
                    holder.foldLayout = (LinearLayout) itemView.findViewById(R.id.foldView);
                    holder.foldingView = (FoldingView) itemView.findViewById(R.id.foldView2);
                    holder.foldInnerLayout = (RelativeLayout) itemView.findViewById(R.id.foldView2_innner);
                    holder.leftSendFlowerBox = (RelativeLayout) itemView.findViewById(R.id.left_sendflower_box);
                    holder.leftSendFlowerButton = (Button) itemView.findViewById(R.id.left_sendflower_button);
                    holder.leftSendFlowerNumberText = (TextView) itemView.findViewById(R.id.left_sendflower_button_top_number);
                    holder.rightSendFlowerBox = (RelativeLayout) itemView.findViewById(R.id.right_sendflower_box);
                    holder.chatContentLayout = (RelativeLayout) itemView.findViewById(R.id.rel_chat_content);
                    holder.rightSendFlowerButton = (Button) itemView.findViewById(R.id.right_sendflower_button);
                    holder.rightSendFlowerNumberText = (TextView) itemView.findViewById(R.id.right_sendflower_button_top_number);
                    holder.drawWaverView = (DrawWaverView) itemView.findViewById(R.id.drawWaverView);
                    holder.clickBottomBack = (ImageView) itemView.findViewById(R.id.clickBottomBack);
                    holder.rightCallIcon = (TextView) itemView.findViewById(R.id.rightCallIco);
                    holder.leftCallIcon = (TextView) itemView.findViewById(R.id.leftCallIco);
                    holder.leftEmojiText = (RensaVioEmojiTextView) itemView.findViewById(R.id.left_iv_text);
                    holder.leftGameImage = (ImageView) itemView.findViewById(R.id.iv_game_left);
                    holder.leftHeadPicFrame = (FrameLayout) itemView.findViewById(R.id.left_fl_text_headpic);
                    holder.leftHeadPicImage = (ImageView) itemView.findViewById(R.id.left_iv_text_headpic);
                    holder.rightHeadPicFrame = (FrameLayout) itemView.findViewById(R.id.right_fl_text_headpic);
                    holder.rightHeadPicImage = (ImageView) itemView.findViewById(R.id.right_iv_text_headpic);
                    holder.rightEmojiText = (RensaVioEmojiTextView) itemView.findViewById(R.id.right_iv_text);
                    holder.rightGameImage = (ImageView) itemView.findViewById(R.id.iv_game_right);
                    holder.rightTextProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_text_progress_icon);
                    holder.rightTextReadStateText = (TextView) itemView.findViewById(R.id.right_iv_text_readState_iv);
                    holder.leftMessagePic = (ImageView) itemView.findViewById(R.id.left_message_pic);
                    holder.rightMessagePic = (ImageView) itemView.findViewById(R.id.right_message_pic);
                    holder.rightMessagePicProgressIcon = (ImageView) itemView.findViewById(R.id.right_message_pic_progress_icon);
                    holder.rightMessagePicReadStateText = (TextView) itemView.findViewById(R.id.right_message_pic_readState_iv);
                    holder.systemInfoText = (RensaVioEmojiTextView) itemView.findViewById(R.id.system_info);
                    TextView systemInfoView = holder.systemInfoText;
                    // When tips_style is "2", the system info text loses its compound drawables.
                    // This is checked only when the row is inflated, not on rebind.
                    if (systemInfoView != null && "2".equals(ApplicationBase.getAfterBean().getTips_style())) {
                        systemInfoView.setCompoundDrawables(null, null, null, null);
                    }
                    holder.retractText = (TextView) itemView.findViewById(R.id.tv_retract);
                    holder.leftPrivateImageText = (TextView) itemView.findViewById(R.id.left_iv_private_image);
                    holder.leftPrivateImageUnreadIcon = (ImageView) itemView.findViewById(R.id.left_iv_private_image_unread);
                    holder.rightPrivateImageText = (TextView) itemView.findViewById(R.id.right_iv_private_image);
                    holder.rightPrivateImageReadStateText = (TextView) itemView.findViewById(R.id.right_iv_private_image_readState_iv);
                    holder.rightPrivateImageProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_private_image_progress_icon);
                    holder.leftVideoPic = (ImageView) itemView.findViewById(R.id.left_video_pic);
                    holder.rightVideoProgressIcon = (ImageView) itemView.findViewById(R.id.right_video_pic_progress_icon);
                    holder.rightVideoReadStateText = (TextView) itemView.findViewById(R.id.right_message_video_readState_iv);
                    holder.rightVideoPic = (ImageView) itemView.findViewById(R.id.right_video_pic);
                    holder.rightVideoPlayIcon = (ImageView) itemView.findViewById(R.id.right_video_play);
                    holder.leftVideoPlayIcon = (ImageView) itemView.findViewById(R.id.left_video_play);
                    holder.leftVideoProgressIcon = (ImageView) itemView.findViewById(R.id.left_video_progress_icon);
                    holder.rightVideoUploadProgress = (RoundProgressBar) itemView.findViewById(R.id.right_video_upload_progress);
                    holder.rightVideoFiredText = (TextView) itemView.findViewById(R.id.right_video_fired_text);
                    holder.leftVideoFiredText = (TextView) itemView.findViewById(R.id.left_video_fired_text);
                    holder.accostGiftIcon = (ImageView) itemView.findViewById(R.id.img_accost_gift_ico);
                    holder.rightRedPacketIcon = (ImageView) itemView.findViewById(R.id.right_img_red_packet_ico);
                    holder.leftRedPacketIcon = (ImageView) itemView.findViewById(R.id.left_img_red_packet_ico);
                    holder.leftAskForGiftBox = (RelativeLayout) itemView.findViewById(R.id.left_ask_for_gift_iv_text_box);
                    holder.leftAskForGiftText = (TextView) itemView.findViewById(R.id.left_ask_for_gift_iv_text);
                    holder.leftAskForGiftButton = (TextView) itemView.findViewById(R.id.left_ask_for_gift_iv_btn);
                    holder.shareButton = (ImageView) itemView.findViewById(R.id.share_btn);
                    holder.blogNoticeBox = (LinearLayout) itemView.findViewById(R.id.blog_notice_box);
                    holder.leftReplyLayout = (LinearLayout) itemView.findViewById(R.id.left_layout_reply_text_box);
                    holder.leftReplyTextBox = (ConstraintLayout) itemView.findViewById(R.id.left_iv_reply_text_box);
                    holder.leftReplyName = (TextView) itemView.findViewById(R.id.left_reply_name);
                    holder.leftReplyContent = (RensaVioEmojiTextView) itemView.findViewById(R.id.left_reply_content);
                    holder.leftReplyContentText = (RensaVioEmojiTextView) itemView.findViewById(R.id.left_reply_content_text);
                    holder.rightReplyLayout = (LinearLayout) itemView.findViewById(R.id.right_layout_reply_text_box);
                    holder.rightReplyReadStateText = (TextView) itemView.findViewById(R.id.right_iv_reply_text_readState_iv);
                    holder.rightReplyProgressIcon = (ImageView) itemView.findViewById(R.id.right_iv_reply_text_progress_icon);
                    holder.rightReplyTextBox = (ConstraintLayout) itemView.findViewById(R.id.right_iv_reply_text_box);
                    holder.rightReplyName = (TextView) itemView.findViewById(R.id.right_reply_name);
                    holder.rightReplyContent = (RensaVioEmojiTextView) itemView.findViewById(R.id.right_reply_content);
                    holder.rightReplyContentText = (RensaVioEmojiTextView) itemView.findViewById(R.id.right_reply_content_text);
                    holder.leftBlindBoxTip = (TextView) itemView.findViewById(R.id.left_blind_box_tip);
                    holder.rightBlindBoxTip = (TextView) itemView.findViewById(R.id.right_blind_box_tip);
                    // The binders below name some of these views otherwise: the same views under those names.
                    holder.avatarImage = holder.leftProgressIcon;
                    holder.bubbleImage = holder.leftSoundUnreadIcon;
                    holder.mainText = holder.leftPlayTimeText;
                    holder.subText = holder.leftReadStateText;
                    holder.replyText = holder.leftText;
                    holder.tipText = holder.rightText;
                    holder.lastText = holder.rightPlayTimeText;
                    holder.extraIcon = holder.rightProgressIcon;
                    holder.roundHeadImage = holder.roundImage;
                    holder.nicknameText = holder.gifText;
                    holder.sendProgressBar = holder.roundProgressBar;
                    holder.waveIcon = holder.clickBottomBack;
                    holder.voiceIconLeft = holder.leftHeadPicFrame;
                    holder.leftAvatarImage = holder.leftHeadPicImage;
                    holder.imageFrame = holder.rightHeadPicFrame;
                    holder.sendFailIcon = holder.rightHeadPicImage;
                    holder.blogIcon = holder.rightMessagePic;
                    holder.blogRightIcon = holder.rightMessagePicProgressIcon;
                    holder.cardViewTimeText = holder.rightMessagePicReadStateText;
                    holder.recallText = holder.rightTextReadStateText;
                    holder.distanceText = holder.rightPrivateImageReadStateText;
                    holder.vipText = holder.rightPrivateImageText;
                    holder.bubbleText = holder.rightVideoReadStateText;
                    holder.imageView = holder.leftMessagePic;
                    holder.imageTipsLayout = holder.leftPicTipsLayout;
                    holder.imageTipsIcon = holder.leftPicTipsIcon;
                    holder.imageTipsText = holder.leftPicTipsText;
                    holder.voiceLayout = holder.leftMessageTipsLayout;
                    holder.voiceIconRight = holder.leftMessageTipsIcon;
                    holder.leftDurationText = holder.leftMessageTipsText;
                    holder.imageDescription = holder.leftText;
                    holder.imageCaption = holder.rightText;
                    holder.messageText = holder.leftEmojiText;
                    holder.animationImageView = holder.rightProgressIcon;
                    holder.answerText1 = holder.answerButton1; holder.answerText2 = holder.answerButton2; holder.answerText3 = holder.answerButton3; holder.answerText4 = holder.answerButton4;
                    holder.rightActionButton = holder.answerButton1; holder.leftActionButton = holder.answerButton1; holder.actionButton = holder.answerButton2; holder.leftRetryButton = holder.answerButton3; holder.rightRetryButton = holder.answerButton4; holder.waveBottomLayout = holder.answerLayout;
                    holder.cornerMark = holder.privateQuestionLeftImage; holder.leftAvatarStatusIcon = holder.privateQuestionRightImage; holder.gameView = holder.leftGameImage; holder.playIcon = holder.rightGameImage;
                    holder.animView = holder.leftProgressIcon; holder.descText = holder.leftPlayTimeText; holder.subIcon = holder.leftProgressIcon; holder.sendProgressView = holder.rightTextProgressIcon; holder.foldingIcon = holder.rightPrivateImageProgressIcon; holder.sendStatusIcon = holder.rightProgressIcon;
                    holder.voiceFrame = holder.rightHeadPicFrame; holder.animateImages = holder.rightVideoPic; holder.imageRenderer = holder.rightVideoPlayIcon; holder.attachmentIndicator = holder.rightVideoProgressIcon; holder.voiceStatusPortrait = holder.rightVideoUploadProgress; holder.expressionCategory = holder.rightVideoFiredText;
                    holder.sendProgressIcon = holder.leftVideoPic; holder.statusIcon = holder.leftVideoPlayIcon; holder.replyIcon = holder.leftVideoProgressIcon; holder.extraText = holder.leftVideoFiredText; holder.imageLayout = holder.leftVideoTipsLayout; holder.durationText = holder.leftVideoTipsText; holder.extraLayout = holder.leftVideoTipsLayout;
                    holder.contentText = holder.leftPrivateImageText; holder.headBadgeIcon = holder.leftPrivateImageUnreadIcon; holder.textLayout = holder.leftPrivateImageTipsLayout; holder.unreadDot = holder.leftPrivateImageTipsIcon; holder.forwardTitleText = holder.leftPrivateImageTipsText;
                    holder.redPacketCardLayout = holder.rightReplyTextBox; holder.redPacketInnerLayout = holder.rightReplyLayout; holder.blogTitleText = holder.rightReplyName; holder.cardEmojiLeft = holder.rightReplyContent; holder.cardEmojiRight = holder.rightReplyContentText; holder.blogCoverIcon = holder.rightReplyProgressIcon; holder.redPacketStatusText = holder.rightReplyReadStateText;
                    holder.cardLayout = holder.leftReplyTextBox; holder.recallLayout = holder.leftReplyLayout; holder.cardTitleText = holder.leftReplyName; holder.cardContentText = holder.leftReplyContent; holder.redPacketEmojiText = holder.leftReplyContentText;
                    holder.resendIcon = holder.accostGiftIcon; holder.leftStatusIcon = holder.leftRedPacketIcon; holder.quoteLayout = holder.leftCircleTipsLayout; holder.cardIcon = holder.leftCircleTipsIcon;
                    holder.leftTimeText = holder.leftCallIcon; holder.rightNameText = holder.rightCallIcon; holder.leftBubbleLayout = holder.leftSendFlowerBox; holder.resendButton = holder.leftSendFlowerButton; holder.leftNameText = holder.leftSendFlowerNumberText; holder.waveLayout = holder.rightSendFlowerBox; holder.actionText = holder.rightSendFlowerNumberText;
                    holder.gifPlayIcon = holder.shareButton; holder.redPacketRightSubText = holder.leftBlindBoxTip; holder.redPacketLeftText = holder.rightBlindBoxTip; holder.reminderLayout = holder.blogNoticeBox;
                    holder.statusLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
                    holder.statusText = (TextView) itemView.findViewById(R.id.read_state);
                    holder.tipsLayout = (LinearLayout) itemView.findViewById(R.id.message_tips);
                    holder.tipsIcon = (ImageView) itemView.findViewById(R.id.message_tips_icon);
                    holder.tipsText = (TextView) itemView.findViewById(R.id.message_tips_text);
                    holder.retractTipText = (TextView) itemView.findViewById(R.id.retract);
                    holder.composingIndicator = (ImageView) itemView.findViewById(R.id.progress_icon);
                    holder.callTypeIcon = (ImageView) itemView.findViewById(R.id.head_image);
                    itemView.setTag(R.layout.newnewchat_list_item, holder);
                }
                ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).topMargin = 0;
                ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).bottomMargin = 0;
                ((RelativeLayout.LayoutParams) holder.rightMessagePic.getLayoutParams()).rightMargin = DensityUtil.dip2px(ApplicationBase.instance, 7.0f);
                ((RelativeLayout.LayoutParams) holder.leftMessagePic.getLayoutParams()).topMargin = 0;
                ((RelativeLayout.LayoutParams) holder.leftMessagePic.getLayoutParams()).leftMargin = DensityUtil.dip2px(ApplicationBase.instance, 7.0f);
                holder.retractText.setVisibility(View.GONE);
                ChatMessage chatMessage = this.messages.get(position);
                boolean follow = this.isDateSeparatorNeeded(chatMessage, position);
                // These two views carry the row position in their untagged slot for the shared
                // long-click listener. rightVideoPic also gets the message under its own key
                // further down.
                holder.rightPrivateImageText.setTag(Integer.valueOf(position));
                holder.rightVideoPic.setTag(Integer.valueOf(position));
                // Type -1000 only hides the inner fold layout, and no other part of the holder is
                // bound for it.
                if (-1000 == chatMessage.getCommType()) {
                    holder.foldInnerLayout.setVisibility(View.GONE);
                } else if (CommonUtils2.getRetractState(chatMessage) != 0) {
                    holder.chatContentLayout.setVisibility(View.GONE);
                    // When a retracted message is the one playing now, playback is stopped through
                    // the hosting activity. This only happens when the context is a
                    // NewChatActivity.
                    if (this.playingPosition == position) {
                        Context activity = this.context;
                        if (activity instanceof NewChatActivity) {
                            ((NewChatActivity) activity).stopVoicePlayback();
                        }
                    }
                    this.bindRetractMessage(holder, chatMessage);
                } else {
                    holder.chatContentLayout.setVisibility(View.VISIBLE);
                    // Messages of types 11, 7, 17, 18, 1, 10, 9, 8, 19 and accost messages get no
                    // fold effect and a wrap-content inner height. All other types get the fold
                    // effect and a fixed 130dp inner height.
                    if (chatMessage.getCommType() != 11 && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && !this.isAccostMessage(chatMessage) && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9 && chatMessage.getCommType() != 8 && chatMessage.getCommType() != 19) {
                        holder.foldingView.setEffect(this.itemEffect);
                        holder.foldInnerLayout.getLayoutParams().height = DensityUtil.dip2px(this.context, 130.0f);
                    } else {
                        holder.foldingView.setEffect(null);
                        holder.foldInnerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // The top padding depends on the follow flag: 8dp when true and 20dp when
                        // false. On a 3.0-density screen that is 24px or 60px.
                        holder.foldInnerLayout.setPadding(0, follow ? spacingSmall : dateTopMargin, 0, 0);
                    }
                    // The message keeps references to this row's progress bar, wave view and fold
                    // layout, so later playback updates can reach the views. Because the row is
                    // recycled, these references are reassigned on every bind.
                    chatMessage.setCurRoundProgressBar(holder.roundProgressBar);
                    chatMessage.setDrawWaverView(holder.drawWaverView);
                    chatMessage.setLinearLayout(holder.foldLayout);
                    // A time label appears only when createTime is positive and isTimeGap reports
                    // a gap from the previous row. For the first row, -1 is passed as the previous
                    // position.
                    if (chatMessage.getCreateTime() > 0L && this.isTimeGap(position, position - 1)) {
                        holder.timeText.setText(this.formatMessageTime(chatMessage.getCreateTime()));
                        holder.timeText.setPadding(0, 0, 0, 0);
                        holder.timeText.setVisibility(View.VISIBLE);
                        // The showDate flag on the message mirrors whether the label is visible in
                        // this bind.
                        chatMessage.setShowDate(true);
                        // Both branches set the same margin: 0 on the first row so the list starts
                        // flush, and 20dp on every other row.
                        if (chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9 && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && !this.isAccostMessage(chatMessage) && chatMessage.getCommType() != 11) {
                            if (position != 0) {
                                ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = dateTopMargin;
                            } else {
                                ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = 0;
                            }
                        } else if (position != 0) {
                            ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = dateTopMargin;
                        } else {
                            ((LinearLayout.LayoutParams) holder.timeText.getLayoutParams()).topMargin = 0;
                        }
                    } else {
                        holder.timeText.setPadding(0, 0, 0, 0);
                        holder.timeText.setText("");
                        holder.timeText.setVisibility(View.GONE);
                        chatMessage.setShowDate(false);
                    }
                    // The wave view shows only for a voice message (type 2) at playingPosition. A
                    // value of -1 means nothing is playing.
                    if (chatMessage.getCommType() == 2 && this.playingPosition != -1 && this.playingPosition == position) {
                        holder.drawWaverView.setVisibility(View.VISIBLE);
                    } else {
                        holder.drawWaverView.setVisibility(View.GONE);
                    }
                    if (chatMessage.getCommType() == 2 && this.playingPosition != -1 && this.playingPosition == position) {
                        // For the playing voice row, selectedPosition is used as the progress
                        // value. Every other row is reset to 0.
                        holder.roundProgressBar.setProgress(this.selectedPosition);
                    } else {
                        holder.roundProgressBar.setProgress(0);
                    }
                    // Rows are recycled, so every optional part of the bubble is reset here before
                    // bindMessageContent and the type-specific binders run. A binder only turns on
                    // the views it needs. Anything it leaves out stays hidden rather than showing
                    // data from the message this row last displayed.
                    holder.redPacketViewLeft.reset();
                    holder.redPacketViewRight.reset();
                    holder.blogViewLeft.reset();
                    holder.blogViewRight.reset();
                    holder.redPacketViewRight.setVisibility(View.GONE);
                    holder.cardViewRight.setVisibility(View.GONE);
                    holder.cardViewLeft.setVisibility(View.GONE);
                    holder.cardViewLeft.setMessage(position, chatMessage);
                    holder.cardViewRight.setMessage(position, chatMessage);
                    holder.answerLayout.setVisibility(View.GONE);
                    holder.privateQuestionLeftImage.setVisibility(View.GONE);
                    holder.privateQuestionRightImage.setVisibility(View.GONE);
                    holder.accostGiftIcon.setVisibility(View.GONE);
                    holder.shareButton.setVisibility(View.GONE);
                    holder.rightTextProgressIcon.setVisibility(View.GONE);
                    holder.rightTextReadStateText.setVisibility(View.GONE);
                    holder.rightEmojiText.setVisibility(View.GONE);
                    holder.rightGameImage.setVisibility(View.GONE);
                    holder.leftEmojiText.setVisibility(View.GONE);
                    holder.leftGameImage.setVisibility(View.GONE);
                    holder.leftMessageTipsLayout.setVisibility(View.GONE);
                    holder.rightRedPacketIcon.setVisibility(View.GONE);
                    holder.leftRedPacketIcon.setVisibility(View.GONE);
                    holder.leftMessagePic.setVisibility(View.GONE);
                    holder.rightMessagePic.setVisibility(View.GONE);
                    holder.rightMessagePicProgressIcon.setVisibility(View.GONE);
                    holder.rightMessagePicReadStateText.setVisibility(View.GONE);
                    holder.leftPicTipsLayout.setVisibility(View.GONE);
                    holder.leftCircleTipsLayout.setVisibility(View.GONE);
                    holder.leftVideoTipsLayout.setVisibility(View.GONE);
                    holder.leftPrivateImageTipsLayout.setVisibility(View.GONE);
                    holder.leftAskForGiftBox.setVisibility(View.GONE);
                    holder.leftPrivateImageText.setVisibility(View.GONE);
                    holder.rightPrivateImageText.setVisibility(View.GONE);
                    holder.leftPrivateImageUnreadIcon.setVisibility(View.GONE);
                    holder.rightPrivateImageReadStateText.setVisibility(View.GONE);
                    holder.rightPrivateImageProgressIcon.setVisibility(View.GONE);
                    holder.leftReadStateText.setVisibility(View.GONE);
                    holder.leftBlindBoxReadStateText.setVisibility(View.GONE);
                    holder.leftVideoPic.setVisibility(View.GONE);
                    holder.rightVideoProgressIcon.setVisibility(View.GONE);
                    holder.rightVideoReadStateText.setVisibility(View.GONE);
                    holder.rightVideoPic.setVisibility(View.GONE);
                    holder.rightVideoPlayIcon.setVisibility(View.GONE);
                    holder.leftVideoPlayIcon.setVisibility(View.GONE);
                    holder.rightVideoUploadProgress.setVisibility(View.GONE);
                    holder.rightVideoFiredText.setVisibility(View.GONE);
                    holder.leftVideoFiredText.setVisibility(View.GONE);
                    holder.systemInfoText.setVisibility(View.GONE);
                    holder.leftHeadPicFrame.setVisibility(View.GONE);
                    holder.rightHeadPicFrame.setVisibility(View.GONE);
                    holder.blogNoticeBox.setVisibility(View.GONE);
                    holder.leftReplyLayout.setVisibility(View.GONE);
                    holder.rightReplyLayout.setVisibility(View.GONE);
                    holder.leftBlindBoxTip.setVisibility(View.GONE);
                    holder.rightBlindBoxTip.setVisibility(View.GONE);
                    holder.leftBlindBoxTip.setOnClickListener(this.clickListener2);
                    holder.rightBlindBoxTip.setOnClickListener(this.clickListener2);
                    this.bindMessageContent(holder, chatMessage, follow);
                    // Types 3 and 16 skip the content branches below and go to the call binders.
                    // The side is chosen by whether the sender is the chat partner in userInfo.
                    // When userInfo is null, the second call binder is used.
                    if (chatMessage.getCommType() != 3 && chatMessage.getCommType() != 16) {
                        holder.rightCallIcon.setVisibility(View.GONE);
                        holder.leftCallIcon.setVisibility(View.GONE);
                        holder.rightSendFlowerBox.setVisibility(View.GONE);
                        holder.leftSendFlowerBox.setVisibility(View.GONE);
                        // Messages whose send type is "send" are laid out on the right. Every
                        // other value, including null, takes the incoming branch.
                        if ("send".equals(chatMessage.getMsgSendType())) {
                            holder.leftProgressIcon.setVisibility(View.GONE);
                            holder.leftProgressIcon.clearAnimation();
                            if (chatMessage.getCommType() == 2) {
                                this.bindVoiceMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 10) {
                                this.bindVideoMessage(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 9) {
                                this.bindOutgoingStatus(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                                if (ChatMessageHelper.isLongTextReplyMessage(chatMessage)) {
                                    this.bindReplyRight(holder, chatMessage, position);
                                } else {
                                    this.bindOutgoingMessage(holder, chatMessage, follow);
                                }
                            } else if (chatMessage.getCommType() == 18) {
                                this.bindOutgoingMessage(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 17) {
                                this.bindRedPacket(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 1) {
                                this.bindRightImageMessage(position, holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 6) {
                                this.bindGiftMessageStatus(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 5) {
                                this.bindTextStatus(holder, chatMessage);
                            } else {
                                this.bindEmoticonMessage(holder, chatMessage);
                            }
                            // Ack status is bound for every outgoing non-call type, after its
                            // content binder has run.
                            this.bindAckStatus(holder, chatMessage);
                        } else {
                            holder.leftReadStateText.setVisibility(View.GONE);
                            if (chatMessage.getCommType() == 2) {
                                this.bindVoiceStateMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 9) {
                                this.bindLeftBubbleState(holder, chatMessage, position, follow);
                            } else if (chatMessage.getCommType() == 7 || chatMessage.getCommType() == 11) {
                                if (ChatMessageHelper.isLongTextReplyMessage(chatMessage)) {
                                    this.bindReplyLeft(holder, chatMessage, position);
                                } else {
                                    this.bindLeftMessage(holder, chatMessage, follow);
                                }
                            } else if (chatMessage.getCommType() == 18) {
                                // Type 18 incoming clears the voice and text fields and shows the
                                // ask-for-gift box. The box has a listener bound to this message.
                                holder.leftSoundUnreadIcon.setVisibility(View.GONE);
                                holder.leftPlayTimeText.setText("");
                                holder.leftReadStateText.setVisibility(View.GONE);
                                holder.leftText.setText("");
                                holder.rightText.setText("");
                                holder.rightPlayTimeText.setText("");
                                holder.rightProgressIcon.setVisibility(View.GONE);
                                holder.rightProgressIcon.clearAnimation();
                                holder.leftAskForGiftBox.setVisibility(View.VISIBLE);
                                holder.leftAskForGiftText.setText(chatMessage.getBody());
                                holder.leftAskForGiftBox.setOnClickListener(new GiftMessageClickListener(this, chatMessage));
                            } else if (chatMessage.getCommType() == 17) {
                                this.bindRedPacketMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 8) {
                                // Type 8 incoming runs the default binder first, then shows the
                                // body in the system info view with gif faces rendered.
                                this.bindFaceMessage(holder, chatMessage);
                                this.replaceTipsImages(chatMessage);
                                holder.systemInfoText.setVisibility(View.VISIBLE);
                                FaceGifHelper faceGifHelper = this.faceRenderer;
                                String msgID = chatMessage.getMsgID();
                                RensaVioEmojiTextView systemInfoText = holder.systemInfoText;
                                String body = DisplayUtils.formatText(chatMessage.getBody());
                                FaceUtil.FaceConfig defaultFace = this.getFaceHelper(FaceUtil.FaceType.DefaultFace);
                                this.getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
                                faceGifHelper.showGifFaces(msgID, systemInfoText, body, defaultFace, true);
                            } else if (chatMessage.getCommType() == 19) {
                                this.bindBlogNoticeView(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 10) {
                                this.bindVideoView(holder, chatMessage, position, follow);
                            } else if (chatMessage.getCommType() == 1) {
                                this.bindImageMessage(holder, chatMessage, follow);
                            } else if (chatMessage.getCommType() == 5) {
                                this.bindAudioMessage(holder, chatMessage);
                            } else if (chatMessage.getCommType() == 6) {
                                // Type 6 incoming splits into accost and ordinary gift bubbles.
                                if (this.isAccostMessage(chatMessage)) {
                                    this.bindAccostMessage(holder, chatMessage);
                                } else {
                                    this.bindGiftMessage(holder, chatMessage);
                                }
                            } else {
                                this.bindFaceMessage(holder, chatMessage);
                            }
                        }
                    } else {
                        holder.leftSendFlowerBox.setVisibility(View.GONE);
                        holder.rightSendFlowerBox.setVisibility(View.GONE);
                        holder.leftProgressIcon.setVisibility(View.GONE);
                        holder.leftProgressIcon.clearAnimation();
                        holder.rightProgressIcon.setVisibility(View.GONE);
                        holder.rightProgressIcon.clearAnimation();
                        holder.leftSoundUnreadIcon.setVisibility(View.GONE);
                        holder.leftReadStateText.setVisibility(View.GONE);
                        holder.rightPlayTimeText.setText("");
                        holder.leftPlayTimeText.setText("");
                        // The partner's user id is compared with the sender to decide which call
                        // binder draws the row.
                        if (this.userInfo != null && chatMessage.getFromUserid().equals(this.userInfo.getUserid())) {
                            this.bindCallMessage(holder, chatMessage);
                        } else {
                            this.bindCallMessage2(holder, chatMessage);
                        }
                    }
                    // This must run after the send/receive binders, because they set these icons
                    // and texts. For the voice row that is playing now, it undoes them so only the
                    // wave view and progress bar show.
                    if (chatMessage.getCommType() == 2) {
                        if (this.playingPosition != -1 && this.playingPosition == position) {
                            AppLogs.logWithLevel(5, "chatdev", "正在播放语音时隐藏：");
                            holder.leftProgressIcon.setVisibility(View.GONE);
                            holder.leftProgressIcon.clearAnimation();
                            holder.leftReadStateText.setVisibility(View.GONE);
                            holder.leftSoundUnreadIcon.setVisibility(View.GONE);
                            holder.leftPlayTimeText.setText("");
                            holder.leftText.setText("");
                            holder.rightText.setText("");
                            holder.rightPlayTimeText.setText("");
                            holder.rightProgressIcon.setVisibility(View.GONE);
                            holder.rightProgressIcon.clearAnimation();
                        }
                    }
                    // Each tag is keyed by the view's own id, so clickListener2 can fetch the
                    // message from whichever view was tapped without disturbing untagged slots.
                    holder.redPacketViewRight.setTag(R.id.messageRedPacketView_right, chatMessage);
                    holder.redPacketViewLeft.setTag(R.id.messageRedPacketView_left, chatMessage);
                    holder.blogViewRight.setTag(R.id.messageBlogView_right, chatMessage);
                    holder.blogViewLeft.setTag(R.id.messageBlogView_left, chatMessage);
                    holder.rightTextReadStateText.setTag(R.id.right_iv_text_readState_iv, chatMessage);
                    holder.rightTextReadStateText.setOnClickListener(this.clickListener2);
                    // The reply read-state view stores its message under the same key as the text
                    // read-state view, so the listener reads both the same way.
                    holder.rightReplyReadStateText.setTag(R.id.right_iv_text_readState_iv, chatMessage);
                    holder.rightReplyReadStateText.setOnClickListener(this.clickListener2);
                    holder.rightPrivateImageReadStateText.setTag(R.id.right_iv_private_image_readState_iv, chatMessage);
                    holder.rightPrivateImageReadStateText.setOnClickListener(this.clickListener2);
                    holder.rightMessagePicReadStateText.setTag(R.id.right_message_pic_readState_iv, chatMessage);
                    holder.rightMessagePicReadStateText.setOnClickListener(this.clickListener2);
                    holder.leftVideoPic.setTag(R.id.left_video_pic, chatMessage);
                    holder.leftVideoPic.setOnClickListener(this.clickListener2);
                    holder.rightVideoPic.setTag(R.id.right_video_pic, chatMessage);
                    holder.rightVideoPic.setOnClickListener(this.clickListener2);
                    holder.rightVideoReadStateText.setTag(R.id.right_message_video_readState_iv, chatMessage);
                    holder.rightVideoReadStateText.setOnClickListener(this.clickListener2);
                    holder.leftReadStateText.setTag(R.id.left_readState_iv, chatMessage);
                    holder.leftReadStateText.setOnClickListener(this.clickListener2);
                    holder.gifText.setOnTouchListener(this.foldTouchListener);
                    holder.roundImage.setOnTouchListener(this.foldTouchListener);
                    holder.foldLayout.setOnTouchListener(this.foldTouchListener);
                    // The emoji text views keep the message in their untagged slot, not under a
                    // key.
                    holder.leftEmojiText.setTag(chatMessage);
                    holder.leftEmojiText.setOnClickListener(this.clickListener2);
                    // The long-click listeners are created on each bind so they capture the
                    // current position of a recycled row.
                    holder.leftEmojiText.setOnLongClickListener(new ItemLongClickListener(this, position));
                    holder.leftGameImage.setOnLongClickListener(new ItemLongClickListener2(this, position));
                    holder.rightEmojiText.setTag(chatMessage);
                    holder.rightEmojiText.setOnClickListener(this.clickListener2);
                    holder.rightEmojiText.setOnLongClickListener(new ItemLongClickListener3(this, position));
                    holder.rightGameImage.setOnLongClickListener(new ItemLongClickListener4(this, position));
                    holder.rightPrivateImageText.setOnLongClickListener(this.imageLongClickListener);
                    holder.rightVideoPic.setOnLongClickListener(this.imageLongClickListener);
                    // The untagged slot holds the position here, for imageLongClickListener. The
                    // message stays under the left_video_pic key.
                    holder.leftVideoPic.setTag(Integer.valueOf(position));
                    holder.leftVideoPic.setOnLongClickListener(this.imageLongClickListener);
                    // Only image messages (type 1) get the position-bound long-press menu on the
                    // left picture.
                    if (chatMessage.getCommType() == 1) {
                        holder.leftMessagePic.setOnLongClickListener(new MenuLongClickListener(this, position));
                    }
                    // For private images (type 9), long press is cleared unless the state is 6.
                    // The touch listener, and the message tag it reads, are only set in state 5.
                    if (chatMessage.getCommType() == 9) {
                        if (chatMessage.getState() != 6) {
                            holder.leftPrivateImageText.setOnLongClickListener(null);
                        }
                        // Only state 5 makes the private image respond to the fold touch listener.
                        if (chatMessage.getState() == 5) {
                            holder.leftPrivateImageText.setTag(R.id.left_iv_private_image, chatMessage);
                            holder.leftPrivateImageText.setOnTouchListener(this.foldTouchListener);
                        } else {
                            holder.leftPrivateImageText.setOnTouchListener(null);
                        }
                    }
                    holder.rightMessagePic.setOnLongClickListener(new ContentLongClickListener(this, position));
                    holder.roundImage.setOnLongClickListener(new FooterLongClickListener(this, position));
                    holder.gifText.setOnLongClickListener(new BodyLongClickListener(this, position));
                    holder.leftMessagePic.setTag(R.id.left_message_pic, chatMessage);
                    holder.leftMessagePic.setOnClickListener(this.clickListener2);
                    holder.rightMessagePic.setTag(R.id.right_message_pic, chatMessage);
                    holder.rightMessagePic.setOnClickListener(this.clickListener2);
                    // The click listeners capture the message, holder and position anew on each
                    // bind, because the holder is reused across rows.
                    holder.roundImage.setOnClickListener(new VoiceMessageClickListener(this, chatMessage, holder, position));
                    holder.gifText.setOnClickListener(new ChatMessageClickListener(this, chatMessage, holder, position));
                    holder.leftHeadPicFrame.setTag(R.id.left_fl_text_headpic, chatMessage);
                    holder.leftHeadPicFrame.setOnClickListener(this.clickListener2);
                    holder.leftHeadPicFrame.setOnLongClickListener(this.avatarLongClickListener);
                    holder.leftHeadPicFrame.setOnTouchListener(this.avatarTouchListener);
                    holder.rightHeadPicFrame.setOnClickListener(this.clickListener2);
                    // The row whose msgID equals the activity's numberMessageId shows neither
                    // voice nor gif view. Its body is parsed as an int and sent to actionCallback
                    // as action 7 under the key "num".
                    if (chatMessage.getMsgID() != null && chatMessage.getMsgID().equals(NewChatActivity.numberMessageId)) {
                        holder.roundImage.setVisibility(View.GONE);
                        holder.gifText.setVisibility(View.GONE);
                        int num = StringUtils2.parseIntSafe(chatMessage.getBody());
                        Map map = new HashMap<>();
                        map.put("num", num);
                        this.actionCallback.onAction(7, map);
                    } else if (chatMessage.getCommType() == 0) {
                        holder.roundImage.setVisibility(View.GONE);
                        holder.gifText.setVisibility(View.VISIBLE);
                    } else if (chatMessage.getCommType() != 11 && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18 && !this.isAccostMessage(chatMessage) && chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9 && chatMessage.getCommType() != 8 && chatMessage.getCommType() != 19) {
                        holder.roundImage.setVisibility(View.VISIBLE);
                        holder.gifText.setVisibility(View.GONE);
                    } else {
                        holder.roundImage.setVisibility(View.GONE);
                        holder.gifText.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
        try {
            // The untagged slot carries the row's ChatMessage, so every holder above is stored
            // under a layout id key instead. A plain setTag(holder) would be overwritten here on
            // each bind. Any exception from the lookup or the tag call is swallowed, and the row
            // is returned as built.
            itemView.setTag(this.messages.get(position));
        } catch (Exception exception) {
        }
        return itemView;
    }

    RetractSpan retractSpan = new RetractSpan(null);

    /**
     * Builds or recycles a sent-side row and binds it with the message adapter for the given type.
     */
    private View getRightView(int position, View view, int type) {
        ChatMessage message = messages.get(position);
        BaseMessageAdapter messageAdapter = getViewHandler(type);
        BaseHolder holder;
        // A non-null view must have been inflated by this method for the same type. Its holder is
        // read back from the tag keyed by the layout id and cast without a check.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_right, null);
            holder = messageAdapter.createViewHolder(view, true);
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
        bindDateLabel(holder.contentText, message, position);
        setAvatar(holder.headImage, message);
        // In both branches every status view is hidden before any status is bound. This stops a
        // recycled row from keeping the previous message's indicators. Alternate-status messages
        // use the text holder's own status views, and all other messages use the progress and
        // read-state views.
        if (ChatMessageHelper.isPlainTextMessage(message)) {
            if (holder instanceof TextMessageHolder) {
                holder.progressIcon.setVisibility(View.GONE);
                holder.progressIcon.clearAnimation();
                holder.readStateText.setVisibility(View.GONE);
                TextMessageHolder textHolder = (TextMessageHolder) holder;
                ImageView statusImage = textHolder.progressIconView;
                if (statusImage != null && textHolder.readStateView != null) {
                    statusImage.setVisibility(View.GONE);
                    textHolder.progressIconView.clearAnimation();
                    textHolder.readStateView.setVisibility(View.GONE);
                    bindImageStatus(textHolder.progressIconView, message);
                    bindReadState(textHolder.readStateView, message);
                }
            }
        } else {
            if (holder instanceof TextMessageHolder) {
                TextMessageHolder textHolder = (TextMessageHolder) holder;
                ImageView statusImage = textHolder.progressIconView;
                if (statusImage != null && textHolder.readStateView != null) {
                    statusImage.setVisibility(View.GONE);
                    textHolder.progressIconView.clearAnimation();
                    textHolder.readStateView.setVisibility(View.GONE);
                }
            }
            holder.progressIcon.setVisibility(View.GONE);
            holder.progressIcon.clearAnimation();
            holder.readStateText.setVisibility(View.GONE);
            bindImageStatus(holder.progressIcon, message);
            bindReadState(holder.readStateText, message);
        }
        holder.setFollow(isDateSeparatorNeeded(message, position));
        messageAdapter.bindViewHolder(holder, message, position);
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
        final Gift gift = com.google.android.gms.internal.AppHelper.parseGift(message.getBody());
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
            // in stored state and through MediaDownloadTask. The refresh then rebinds it through
            // the state-11 branch, so this side effect runs once per message.
            message.setState(11);
            ChatMessageTipsManager.getInstance().setFlag(message.getMsgID(), true);
            AppUtils.loadCachedConfig(ApplicationBase.instance, "userid").updateState(message.getMsgID(), 11);
            new MediaDownloadTask().execute(message);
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
                holder.tipText.setTextColor(Color.WHITE);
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
        // States 0 and 1 start the wait animation on the extra icon, state 2 labels the row
        // delivered and state 4 shows a resend label. Any other state hides the sub text.
        if (message.getState() == 0 || message.getState() == 1) {
            holder.bubbleImage.setVisibility(View.GONE);
            holder.mainText.setText("");
            holder.subText.setVisibility(View.GONE);
            holder.replyText.setText("");
            holder.tipText.setText("");
            holder.lastText.setText("");
            startWaitAnimation(holder.extraIcon, message);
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

    /**
     * 添加一条控制信息,提示
     */
    private android.view.View buildTipsView(int position, android.view.View convertView) {
        final com.obdario.chat.entity.ChatMessage message = messages.get(position);
        MultiItemViewHolder holder;
        android.view.View view = convertView;
        if (convertView != null && convertView.getTag(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type) != null) {
            holder = (MultiItemViewHolder) convertView.getTag(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type);
        } else {
            view = android.view.LayoutInflater.from(context).inflate(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type, null);
            holder = new MultiItemViewHolder(view);
            view.setTag(com.seldalia.jinzuan.R.layout.item_chat_video_voice_tips_type, holder);
        }
        com.obdario.chat.entity.NewTipsBean tipsBean = jsonParser.parse(message.getBody(), com.obdario.chat.entity.NewTipsBean.class);
        if (null == tipsBean) {
            return view;
        }
        if (tipsBean.getButton_list() == null || tipsBean.getButton_list().size() == 0) {
            holder.buttonLl.setVisibility(View.GONE);
        } else {
            switch (tipsBean.getButton_list().size()) {
                case 1:
                    holder.leftLl.setVisibility(View.INVISIBLE);
                    holder.rightLl.setOnClickListener(new android.view.View.OnClickListener() {
                        @java.lang.Override()
                        public void onClick(android.view.View v) {
                            DeepLinkHandler.handleUrl(tipsBean.getButton_list().get(0).getTag(), context);
                        }
                    });
                    holder.rightIv.setVisibility(View.VISIBLE);
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_voice, holder.rightIv);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_video, holder.rightIv);
                        } else {
                            holder.rightIv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_voice);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_video);
                        } else {
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.rightIv, -1);
                        }
                    }
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getText())) {
                        holder.rightTv.setText("");
                    } else {
                        holder.rightTv.setText(tipsBean.getButton_list().get(0).getText());
                    }
                    break;
                case 2:
                    holder.leftLl.setOnClickListener(new android.view.View.OnClickListener() {
                        @java.lang.Override()
                        public void onClick(android.view.View v) {
                            DeepLinkHandler.handleUrl(tipsBean.getButton_list().get(0).getTag(), context);
                        }
                    });
                    holder.leftIv.setVisibility(View.VISIBLE);
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getIcon())) {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_voice, holder.leftIv);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_video, holder.leftIv);
                        } else {
                            holder.leftIv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.leftIv, com.seldalia.jinzuan.R.drawable.icon_ds_voice);
                        } else if ("2".equals(tipsBean.getButton_list().get(0).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.leftIv, com.seldalia.jinzuan.R.drawable.icon_ds_video);
                        } else {
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(0).getIcon(), holder.leftIv, -1);
                        }
                    }
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(0).getText())) {
                        holder.leftTv.setText("");
                    } else {
                        holder.leftTv.setText(tipsBean.getButton_list().get(0).getText());
                    }
                    holder.rightLl.setOnClickListener(new android.view.View.OnClickListener() {
                        @java.lang.Override()
                        public void onClick(android.view.View v) {
                            DeepLinkHandler.handleUrl(tipsBean.getButton_list().get(1).getTag(), context);
                        }
                    });
                    holder.rightIv.setVisibility(View.VISIBLE);
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(1).getIcon())) {
                        if ("1".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_voice, holder.rightIv);
                        } else if ("2".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayResource(context, com.seldalia.jinzuan.R.drawable.icon_ds_video, holder.rightIv);
                        } else {
                            holder.rightIv.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 语音
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(1).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_voice);
                        } else if ("2".equals(tipsBean.getButton_list().get(1).getS_type())) {
                            // 视频
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(1).getIcon(), holder.rightIv, com.seldalia.jinzuan.R.drawable.icon_ds_video);
                        } else {
                            com.rensavio.android.sdk.image.RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) tipsBean.getButton_list().get(1).getIcon(), holder.rightIv, -1);
                        }
                    }
                    if (CommonUtils.isBlank(tipsBean.getButton_list().get(1).getText())) {
                        holder.rightTv.setText("");
                    } else {
                        holder.rightTv.setText(tipsBean.getButton_list().get(1).getText());
                    }
                    break;
            }
        }
        String msg = tipsBean.getMsg();
        bindDateLabel(holder.textView, message, position);
        msg = replaceTipsEmoji(msg);
        // 渲染
        String displayText = com.rensavio.android.data.db.dao.DisplayUtils.toDisplayText(msg);
        FaceUtil.FaceConfig defaultFace = getFaceHelper(FaceUtil.FaceType.DefaultFace);
        getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
        faceRenderer.showGifFaces(message.getMsgID(), holder.systemInfoTv, displayText, defaultFace, true);
        return view;
    }

    /**
     * 绑定发送消息
     */
    private void bindOutgoingMessage(MessageViewHolder holder, ChatMessage message, boolean isOrder) {
        holder.mainText.setVisibility(View.GONE);
        holder.subText.setText("");
        holder.subIcon.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        holder.rightEmojiText.setVisibility(View.VISIBLE);
        if (isOrder) {
            holder.rightEmojiText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_follow_right_bg);
        } else {
            holder.rightEmojiText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_right_bg);
        }
        com.obdario.chat.floating.BubbleWidthHelper.getInstance().limitTextViewWidth(holder.rightEmojiText);
        if (message.getCommType() == 11) {
            if (!com.obdario.common.util.StringUtils2.isNullOrEmpty(message.getBody())) {
                holder.waveBottomLayout.setVisibility(View.VISIBLE);
                android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(holder.waveBottomLayout.getLayoutParams());
                linearParams.gravity = Gravity.RIGHT;
                linearParams.setMargins(bubbleRightMargin, bubbleTopMargin, bubbleLeftMargin, 0);
                holder.waveBottomLayout.setLayoutParams(linearParams);
                holder.waveBottomLayout.setVisibility(View.GONE);
                holder.rightActionButton.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                holder.leftRetryButton.setVisibility(View.GONE);
                holder.rightRetryButton.setVisibility(View.GONE);
                QuestionMessageEntity questionMessageEntity = new GoldCoinJsonParser().parseQuestionMessage(message.getBody());
                bindQuestionButtons(holder, message, questionMessageEntity);
                if (message.getUserExt() != null && AppUtils.isUserExtType(message, "")) {
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.jl_chat_common_superscript);
                } else if ("free".equals(questionMessageEntity.getType())) {
                    // 普通问题
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_common_superscript);
                } else if ("charge".equals(questionMessageEntity.getType())) {
                    // 高价问题
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_private_superscript_01);
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.leftAvatarStatusIcon.setVisibility(View.GONE);
                }
                if (questionMessageEntity.getQuestion() != null) {
                    FaceUtil.FaceConfig defaultFace = getFaceHelper(FaceUtil.FaceType.DefaultFace);
                    getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
                    faceRenderer.showGifFaces(message.getMsgID(), holder.rightEmojiText, questionMessageEntity.getQuestion().getQcontent(), defaultFace, true);
                }
                holder.rightEmojiText.setMovementMethod(LinkMovementMethod.getInstance());
                if (questionMessageEntity.getAnswer().size() > 0) {
                    holder.waveBottomLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < questionMessageEntity.getAnswer().size(); i++) {
                        if (i == 0) {
                            holder.rightActionButton.setVisibility(View.VISIBLE);
                            holder.rightActionButton.setText(questionMessageEntity.getAnswer().get(0).getAcontent());
                        } else if (i == 1) {
                            holder.actionButton.setVisibility(View.VISIBLE);
                            holder.actionButton.setText(questionMessageEntity.getAnswer().get(1).getAcontent());
                        } else if (i == 2) {
                            holder.leftRetryButton.setVisibility(View.VISIBLE);
                            holder.leftRetryButton.setText(questionMessageEntity.getAnswer().get(2).getAcontent());
                        } else if (i == 3) {
                            holder.rightRetryButton.setVisibility(View.VISIBLE);
                            holder.rightRetryButton.setText(questionMessageEntity.getAnswer().get(3).getAcontent());
                        }
                    }
                }
            }
        } else {
            holder.waveBottomLayout.setVisibility(View.GONE);
            if (message.getCommType() == 7 && null != message.getUserExt()) {
                // 是否是语音和视频
                if (AppUtils.isUserExtType(message, "")) {
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_common_yuyin);
                } else if (AppUtils.isUserExtType(message, "")) {
                    holder.leftAvatarStatusIcon.setVisibility(View.VISIBLE);
                    holder.leftAvatarStatusIcon.setBackgroundResource(com.seldalia.jinzuan.R.drawable.ms_chat_common_shipin);
                }
                // 是否是对战游戏
                if (message.getUserExt().getGame() != null && (AppUtils.isGameType(message, "1") || AppUtils.isGameType(message, "2"))) {
                    holder.rightEmojiText.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    bindGameMessage(message, holder.playIcon);
                } else if (AppUtils.isUserExtType(message, "")) {
                    holder.rightEmojiText.setVisibility(View.GONE);
                    holder.cardViewRight.setVisibility(View.GONE);
                    holder.blogViewRight.setVisibility(View.VISIBLE);
                    if (message.getUserExt().getBlog() != null) {
                        holder.blogViewRight.bindMessage(message);
                    }
                } else if (AppUtils.isUserExtType(message, "") || AppUtils.isUserExtType(message, "")) {
                    holder.rightEmojiText.setVisibility(View.GONE);
                    holder.blogViewRight.setVisibility(View.GONE);
                    holder.cardViewRight.setVisibility(View.VISIBLE);
                    holder.cardViewRight.bindMessage(message);
                } else {
                    bindEmojiMessage(holder, message);
                }
            } else {
                bindEmojiMessage(holder, message);
            }
        }
        if (message.getState() == 0 || message.getState() == 1) {
            startWaitAnimation(holder.sendProgressView, message);
        } else if (message.getState() == 2) {
            holder.sendProgressView.setVisibility(View.GONE);
            holder.sendProgressView.clearAnimation();
            if (com.obdario.chat.utils.ChatMessageHelper.isMessageReadEnabled()) {
                holder.recallText.setVisibility(View.VISIBLE);
                holder.recallText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_unread);
            } else {
                holder.recallText.setVisibility(View.GONE);
            }
        } else if (message.getState() == 4) {
            holder.sendProgressView.setVisibility(View.GONE);
            holder.sendProgressView.clearAnimation();
            holder.recallText.setVisibility(View.VISIBLE);
            holder.recallText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_fail);
        } else {
            holder.sendProgressView.setVisibility(View.GONE);
            holder.sendProgressView.clearAnimation();
        }
    }

    private void bindOutgoingStatus(MessageViewHolder holder, ChatMessage message, boolean isOrder) {
        holder.mainText.setVisibility(View.GONE);
        holder.subText.setText("");
        holder.subIcon.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();
        holder.vipText.setVisibility(View.VISIBLE);
        if (isOrder) {
            holder.vipText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_follow_right_bg);
        } else {
            holder.vipText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_right_bg);
        }
        if (message.getState() == 0 || message.getState() == 1) {
            startWaitAnimation(holder.foldingIcon, message);
        } else if (message.getState() == 2) {
            holder.foldingIcon.setVisibility(View.GONE);
            holder.foldingIcon.clearAnimation();
            if (com.obdario.chat.utils.ChatMessageHelper.isMessageReadEnabled()) {
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_unread);
            } else {
                holder.distanceText.setVisibility(View.GONE);
            }
        } else if (message.getState() == 4) {
            holder.foldingIcon.setVisibility(View.GONE);
            holder.foldingIcon.clearAnimation();
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setBackgroundResource(com.seldalia.jinzuan.R.drawable.chat_message_send_fail);
        } else {
            holder.foldingIcon.setVisibility(View.GONE);
            holder.foldingIcon.clearAnimation();
        }
    }

    /**
     * 设置助手
     */
    public void setHelper(com.obdario.chat.utils.ChatMessageExpiry helper) {
        gameTimer = helper;
    }

    /**
     * 设置点击监听
     */
    public void setItemClickListener(MessageActionListener listener) {
        clickListener3 = listener;
    }

    /**
     * 获取消息
     */
    public java.util.List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * 设置用户
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        BaseMessageAdapter cardAdapter = viewHolderMap.get(23);
        if (cardAdapter instanceof SendRingAdapter) {
            ((SendRingAdapter) cardAdapter).setUserInfo(userInfo);
        }
        BaseMessageAdapter tipsAdapter = viewHolderMap.get(26);
        if (tipsAdapter instanceof CallInviteAdapter) {
            ((CallInviteAdapter) tipsAdapter).setUserInfo(userInfo);
        }
        BaseMessageAdapter profileAdapter = viewHolderMap.get(34);
        if (profileAdapter instanceof CallMessageAdapter) {
            ((CallMessageAdapter) profileAdapter).setUserInfo(userInfo);
        }
        BaseMessageAdapter questionAdapter = viewHolderMap.get(11);
        if (questionAdapter instanceof UserInfoCardAdapter) {
            ((UserInfoCardAdapter) questionAdapter).setUserInfo(userInfo);
        }
    }

    public void setMessageListener(ChatCallback card) {
        this.itemEffect = card;
    }

    private FaceUtil.FaceCallback    faceCallback;

    /**
     * A key is appended every time a video thumbnail load completes, so the same key can appear
     * more than once.
     */
    private List<String> loadedImageKeys = new ArrayList<String>();

    private int anInt = 180;

    private class RetractSpan extends ClickableSpan {

        RetractSpan(ItemLongClickListener click) {
        }

        @Override
        public void onClick(@NonNull View view) {
            int vID = view.getId();
            if (vID == R.id.retract || vID == R.id.tv_retract) {
                // The clicked view's tag must hold the ChatMessage. It is sent as event 13 under
                // the "chatMessage" key.
                HashMap objectHashMap = AppUtils.mapOfMessage("chatMessage", (ChatMessage) view.getTag());

                actionCallback.onAction(13, objectHashMap);
                avoidHintColor(view);
            }
        }

        /**
         * Leaving this empty skips ClickableSpan's default link colour and underline, so the span
         * keeps the surrounding text style.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    }

    private void bindVideoMessage(MessageViewHolder viewHolder, ChatMessage msg, boolean from) {
        // This row may be a recycled view, so the text, voice and animation parts are cleared
        // before the video parts are shown.
        viewHolder.bubbleImage.setVisibility(View.GONE);
        viewHolder.mainText.setText("");
        viewHolder.voiceFrame.setVisibility(View.GONE);
        viewHolder.imageDescription.setText("");
        viewHolder.imageCaption.setText("");
        viewHolder.messageText.setText("");
        viewHolder.animationImageView.setVisibility(View.GONE);
        viewHolder.animationImageView.clearAnimation();
        viewHolder.animateImages.setVisibility(View.VISIBLE);
        viewHolder.imageRenderer.setVisibility(View.VISIBLE);
        if(!StringUtils2.isNullOrEmpty(msg.getLocalFileName())){

            // The thumbnail path is built from the message id. The same string serves as the
            // memory cache key and as the entry added to loadedImageKeys.
            String imageFile = new StringBuilder().append("file:/").append(Uri.parse(StorageManager.audioDir + "/" + msg.getMsgID() + "localSmallVideo.bmp").toString()).toString();
            // On a cache hit the loader is skipped. The cached bitmap has already been passed
            // through buildBubbleBitmap, so it is shown as is.
            if (memoryCache.get(imageFile) != null) {
                Bitmap memory = memoryCache.get(imageFile);
                viewHolder.animateImages.setImageBitmap(memory);
            } else {
                ImageLoader.getInstance().loadImage(imageFile, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Until the load finishes, or if it fails, the placeholder is shown in the
                        // same bubble shape so the row keeps its look.
                        viewHolder.animateImages.setImageBitmap(buildBubbleBitmap(placeholderBitmap, 2, false, true, from));
                    }



                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        viewHolder.animateImages.setImageBitmap(buildBubbleBitmap(placeholderBitmap, 2, false, true, from));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            Bitmap bittm = buildBubbleBitmap(bitmap, 2, false, true, from);
                            viewHolder.animateImages.setImageBitmap(bittm);
                            // The shaped bitmap is cached, not the raw one, so the next bind can
                            // reuse it directly.
                            memoryCache.put(imageFile, bittm);
                            loadedImageKeys.add(imageFile);
                        } else {
                            viewHolder.animateImages.setImageBitmap(buildBubbleBitmap(placeholderBitmap, 2, false, true, from));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                });
            }
        }

        /** 消息状态 */
        if(msg.getState()==0||msg.getState()==1){
            // 消息准备状态,消息发送进行状态
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
            viewHolder.imageRenderer.setVisibility(View.GONE);
            viewHolder.voiceStatusPortrait.setVisibility(View.VISIBLE);
            // A pace of 0 is shown as 1, so the progress bar never looks empty while sending.
            viewHolder.voiceStatusPortrait.setProgress(StringUtils2.parseIntSafe(msg.getPace())==0?1:StringUtils2.parseIntSafe(msg.getPace()));
        }else if(msg.getState()==1){

            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
        }else if(msg.getState()==2){
            // 消息发送成功未读
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
            if (ChatMessageHelper.isMessageReadEnabled()) { //是否显示已读未读
                viewHolder.composingIndicator.setVisibility(View.VISIBLE);
                viewHolder.composingIndicator.setBackgroundResource(R.drawable.chat_message_send_unread);
            }else {
                viewHolder.composingIndicator.setVisibility(View.GONE);
            }
        }else if(msg.getState()==4){
            // 消息发送失败
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
            viewHolder.composingIndicator.setVisibility(View.VISIBLE);
            viewHolder.composingIndicator.setBackgroundResource(R.drawable.chat_message_send_fail);
        }else if(msg.getState()==6){//对方已销毁

            // For state 6 the media views are hidden and only the label with its icon and
            // background is shown.
            viewHolder.animateImages.setVisibility(View.GONE);
            viewHolder.imageRenderer.setVisibility(View.GONE);

            viewHolder.expressionCategory.setVisibility(View.VISIBLE);
            viewHolder.expressionCategory.setText("对方已销毁");
            Drawable drawable= context.getResources().getDrawable(R.drawable.ms_private_img_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
            viewHolder.expressionCategory.setCompoundDrawables(drawable, null, null, null);
            // The from flag picks the bubble background for the label.
            if(from){
                viewHolder.expressionCategory.setBackgroundResource(R.drawable.chat_message_follow_right_bg);//设置背景
            }else {
                viewHolder.expressionCategory.setBackgroundResource(R.drawable.chat_message_right_bg);
            }
        }else{
            viewHolder.attachmentIndicator.setVisibility(View.GONE);
            viewHolder.attachmentIndicator.clearAnimation();
        }

    }

    //游戏----------------------------------
    private View getGameView(int position, View convertView, final int viewType) {
        final ChatMessage chatMessage = messages.get(position);
        final GameMessageHolder viewHolder;

        if(convertView == null){
            // View type 1 uses the left layout, and the rest of this method treats type 1 as the
            // receiving side.
            if(viewType == 1){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_game_left,null);
            }else{
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_game_right,null);
            }

            viewHolder = new GameMessageHolder(convertView,viewType);
            // Both left and right layouts store their holder under the item_chat_game_left key. A
            // recycled view must therefore come from the same view type for the cast at the getTag
            // call to match the layout.
            convertView.setTag(R.layout.item_chat_game_left, viewHolder);
        }else{
            viewHolder = (GameMessageHolder) convertView.getTag(R.layout.item_chat_game_left);
        }

        bindDateLabel(viewHolder.titleText,chatMessage,position);

        setAvatar(viewHolder.headImage, chatMessage);

        GameEntity.Game game = null;

        // When the message carries no H5 game, only the date label and avatar are bound.
        if (chatMessage != null && chatMessage.getUserExt() != null && chatMessage.getUserExt().getH5Game() != null) {
            game = chatMessage.getUserExt().getH5Game();
        }

        if (game == null) {
            return convertView;
        }

            // Convert views are recycled, so every optional widget is hidden and unbound first.
            // Each status case below turns on only what it needs.
            viewHolder.winnerLayout.setVisibility(View.GONE);
            viewHolder.failText.setVisibility(View.GONE);


            viewHolder.leftButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            viewHolder.centerButton.setVisibility(View.GONE);
            viewHolder.timeText.setVisibility(View.GONE);

            viewHolder.leftButton.setTag(chatMessage);
            viewHolder.rightButton.setTag(chatMessage);
            viewHolder.centerButton.setTag(chatMessage);
            viewHolder.gameImage.setTag(chatMessage);

            viewHolder.leftButton.setOnClickListener(null);
            viewHolder.rightButton.setOnClickListener(null);
            viewHolder.centerButton.setOnClickListener(null);
            viewHolder.gameImage.setOnClickListener(null);
            viewHolder.gameName.setText(game.getGameName());
            // Without a game type the row keeps only the name, date and avatar, with all buttons
            // hidden.
            if (CommonUtils.isEmpty(game.getGametype())) {
                return convertView;
            }


            String status = game.getGamestatus();

            // A message whose send failed (state 4) is forced to game status "4" and saved. Later
            // binds then read "4" from the stored message, even though status is also overridden
            // here.
            if (chatMessage.getState() == 4) {
                game.setGamestatus("4");
                chatMessageDao.addOrUpdate(chatMessage);
                status = "4";
            }
            if (viewType == 1) {
                viewHolder.tipsLayout.setVisibility(View.GONE);
                viewHolder.tipsLayout.setOnClickListener(null);
                bindMessageTips(viewHolder.tipsLayout,viewHolder.tipsIcon,viewHolder.tipsText, chatMessage);
            } else {

                viewHolder.progressIcon.setVisibility(View.GONE);
                viewHolder.progressIcon.clearAnimation();
                viewHolder.readState.setVisibility(View.GONE);

                bindImageStatus(viewHolder.progressIcon, chatMessage);

                TextView tipView = viewHolder.readState;
                if (tipView != null) {
                    tipView.setTag(chatMessage);
                    tipView.setOnClickListener(clickListener);
                    // On the sending side of a game row, ack 1 again overrides state. State 2
                    // shows the "送达" text with its background.
                    if (chatMessage.getAck() == 1) {
                        updateReadReceipt(tipView, chatMessage);
                    } else if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
                        tipView.setVisibility(View.GONE);
                    } else if (chatMessage.getState() == 2) {
                        tipView.setBackgroundResource(R.drawable.ms_ltq_sd);//设置背景
                        tipView.setText("送达");

                    } else if (chatMessage.getState() == 4) {
                        tipView.setVisibility(View.GONE);
                    } else {
                        tipView.setVisibility(View.GONE);
                    }
                }
            }

            // Only status "1" (invitation awaiting accept or reject) takes part in the countdown.
            // Other statuses keep whatever gamestatus is stored.
            if ("1".equals(status)) {    //显示倒计时
                // A result of 0 means either that no timer exists or that the timer is not
                // tracking this message. Only then is the countdown rebuilt from createtime and
                // gametime.
                long countDown = gameTimer != null ? gameTimer.getRemainingSeconds(chatMessage) : 0;
                if (countDown == 0) {
                    //根据服务器时间进行计算倒计时
                    long downTime = (System.currentTimeMillis() / 1000) + lastShowTime - StringUtils2.parseLongSafe(game.getCreatetime());
                    // A negative elapsed time is clamped to 0, so the remaining time below can
                    // never exceed the full game time.
                    if (downTime < 0) {
                        downTime = 0;
                    }

                    // Remaining seconds equal gametime minus elapsed. With gametime 60 and 30
                    // seconds elapsed, 30 remain; with 75 elapsed the result is -15, which counts
                    // as expired.
                    downTime = StringUtils2.parseLongSafe(game.getGametime()) - downTime;

                    // An expired invitation is persisted as status "4" and reported as event 20.
                    // The local status also changes, so this same bind already draws the expired
                    // layout in the switch below.
                    if (downTime <= 0) {
                        game.setGamestatus("4");
                        chatMessageDao.addOrUpdate(chatMessage);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("chatMessage", chatMessage);
                        actionCallback.onAction(20, map);
                        status = "4";
                    } else if (gameTimer != null) {
                        chatMessage.setGameTimeView(viewHolder.timeText);
                        gameTimer.addMessage(chatMessage, (int) downTime);
                    }
                }
            }


            switch (status) {

                case "6":

                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);

                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);

                    viewHolder.centerButton.setText("再来一局");

                    viewHolder.centerButton.setTextColor(Color.parseColor("#2586ff"));
                    viewHolder.centerButton.setOnClickListener(thirdActionClickListener);
                    viewHolder.gameImage.setOnClickListener(thirdActionClickListener);
                    viewHolder.failText.setVisibility(View.VISIBLE);

                    break;
                case "5":
                    //游戏图片
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);
                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("再来一局");
                    viewHolder.centerButton.setTextColor(Color.parseColor("#2586ff"));
                    viewHolder.centerButton.setOnClickListener(thirdActionClickListener);
                    viewHolder.gameImage.setOnClickListener(thirdActionClickListener);
                    GameEntity.Result resultModel = game.getResult();

                    if (resultModel != null && CommonUtils.isNotEmpty(resultModel.getWinId())) {
                        viewHolder.winnerLayout.setVisibility(View.VISIBLE);
                        String winner_avatar = "";
                        // The winner avatar is looked up only when both userInfo and
                        // ApplicationBase.userInfo exist. Otherwise it stays empty and the default
                        // square header is shown.
                        if (userInfo != null && ApplicationBase.userInfo != null) {
                            // A winId equal to userInfo's id picks userInfo's avatar; any other
                            // winId picks ApplicationBase.userInfo's avatar.
                            if (CommonUtils.nullToEmpty(userInfo.getUserid()).equals(resultModel.getWinId())) {
                                winner_avatar = userInfo.getAvatar();
                            } else {
                                winner_avatar = ApplicationBase.userInfo.getAvatar();
                            }
                        }

                        if (CommonUtils.isNotEmpty(winner_avatar)) {
                            // The album_switch of userInfo decides the loader, even when the
                            // winner is the other user. userInfo is non-null here because
                            // winner_avatar is only non-empty when it was set.
                            if ("1".equals(userInfo.getAlbum_switch())) {
                                AvatarLoader.loadAvatar(winner_avatar, viewHolder.winnerHead, null);
                            } else {

                                RensaVioImageLoader.getInstance().displayWithPlaceholder(viewHolder.winnerHead.getContext(), winner_avatar, viewHolder.winnerHead, R.drawable.ms_common_def_header_square);
                            }
                        } else {
                            viewHolder.winnerHead.setImageResource(R.drawable.ms_common_def_header_square);
                        }
                    }

                    break;

                case "3":
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);
                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    viewHolder.centerButton.setText("已接受");
                    viewHolder.centerButton.setTextColor(Color.parseColor("#888888"));

                    break;

                case "2":

                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_after(), viewHolder.gameImage, 0);

                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(false));
                    }

                    viewHolder.centerButton.setVisibility(View.VISIBLE);
                    if (viewType == 1) {
                        viewHolder.centerButton.setText("已拒绝");

                    } else {
                        viewHolder.centerButton.setText("对方已拒绝");

                    }
                    viewHolder.centerButton.setTextColor(Color.parseColor("#888888"));

                    break;

                case "1":
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_before(), viewHolder.gameImage, 0);
                    } else {

                        viewHolder.gameImage.setImageResource(game.getGameImage(true));
                    }


                    //显示接受和取消的icon
                    if (viewType == 1) {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText("拒绝");
                        viewHolder.leftButton.setOnClickListener(secondActionClickListener);
                        viewHolder.rightButton.setText("接受");
                        viewHolder.rightButton.setOnClickListener(firstActionClickListener);
                        viewHolder.gameImage.setOnClickListener(firstActionClickListener);
                    } else {  //  左右两边的图标 与文字显示不一样
                        viewHolder.centerButton.setVisibility(View.VISIBLE);
                        viewHolder.centerButton.setText("等待对方接受邀请...");
                        viewHolder.centerButton.setTextColor(Color.parseColor("#888888"));
                    }

                    // Seconds left are shown only while the timer still reports a positive value
                    // for this message.
                    if ( gameTimer != null && gameTimer.getRemainingSeconds(chatMessage) > 0) {
                        viewHolder.timeText.setVisibility(View.VISIBLE);
                        viewHolder.timeText.setText(gameTimer.getRemainingSeconds(chatMessage) + "s");
                    }
                    break;
                case "4":
                    if (CommonUtils.isNotEmpty(game.getBubble_before())) {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, game.getBubble_after(), viewHolder.gameImage, 0);
                    } else {
                        viewHolder.gameImage.setImageResource(game.getGameImage(false));
                    }

                    if (viewType == 1) {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText("已失效");
                        viewHolder.rightButton.setText("再次邀请");
                        viewHolder.rightButton.setOnClickListener(thirdActionClickListener);
                        viewHolder.gameImage.setOnClickListener(thirdActionClickListener);
                        viewHolder.leftButton.setOnClickListener(thirdActionClickListener);
                    } else {
                        viewHolder.leftButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.leftButton.setText("对方未接受");
                        viewHolder.rightButton.setText("再次邀请");
                        viewHolder.rightButton.setOnClickListener(thirdActionClickListener);
                        viewHolder.gameImage.setOnClickListener(thirdActionClickListener);
                        viewHolder.leftButton.setOnClickListener(thirdActionClickListener);
                    }

                    break;
                default:
                    break;
            }

        return convertView;
    }

    /**
     * 消息是否由自己发送
     */
    private boolean isSendByMe(ChatMessage msg) {
        if (msg == null) {
            return false;
        }
        if (ChatMessageHelper.isNoticeMessage(msg)) {
            // For notice messages the sender id decides the side. With no userInfo, the message
            // counts as sent by me.
            return userInfo == null || !msg.getFromUserid().equals(userInfo.getUserid());
        } else {
            // For other messages only a send type of "send" counts as mine.
            return "send".equals(msg.getMsgSendType());
        }
    }

    private ChatMessageDao createChatMessageDao() {
        return AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
    }

    /** 已读未读及发送状态 */
    private void bindReadState(TextView view, ChatMessage msg) {
        if (view != null && msg != null) {
            view.setTag(msg);
            view.setOnClickListener(clickListener);
            // An ack of 1 takes precedence over the send state. A read receipt is shown only while
            // read display is enabled.
            if (msg.getAck() == 1) {
                if (ChatMessageHelper.isMessageReadEnabled()) {
                    updateReadReceipt(view, msg);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else if (msg.getState() == 0 || msg.getState() == 1) {
                view.setVisibility(View.GONE);
            } else if (msg.getState() == 2) {
                if (ChatMessageHelper.isMessageReadEnabled()) {
                    view.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.drawable.chat_message_send_unread);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else if (msg.getState() == 4) {
                // A failed send shows its icon whether or not read display is enabled.
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.chat_message_send_fail);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** 发送中显示等待动画，其余状态隐藏 */
    private void bindImageStatus(ImageView view, ChatMessage msg) {
        // States 0 and 1 mean preparing or sending, which start the wait animation. Every other
        // state hides the view and stops any running animation.
        if (msg.getState() == 0 || msg.getState() == 1) {
            startWaitAnimation(view, msg);
        } else if (msg.getState() == 2) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        } else if (msg.getState() == 4) {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        } else {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        }
    }

    /** 增加tips(绑定) */
    private void bindMessageTips(MessageViewHolder viewHolder, ChatMessage msg) {
        // A recycled row may still show content from another message, so those parts are cleared
        // before the tips are bound.
        viewHolder.avatarImage.setVisibility(View.GONE);
        viewHolder.avatarImage.clearAnimation();
        viewHolder.bubbleImage.setVisibility(View.GONE);
        viewHolder.mainText.setText("");
        viewHolder.imageDescription.setText("");
        viewHolder.imageCaption.setText("");
        viewHolder.messageText.setText("");
        viewHolder.animationImageView.setVisibility(View.GONE);
        viewHolder.animationImageView.clearAnimation();

        // Tips are bound only for comm type 0 with a non-empty msgTips JSON, which is parsed again
        // on every bind.
        if (msg.getCommType() == 0 && msg.getUserExt() != null && !StringUtils2.isEmpty(msg.getUserExt().getMsgTips())) {
            //增加tips
            final UserInfo.MessageTips tips = jsonParser.parse(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
                viewHolder.voiceLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(tips.getRealImage(), viewHolder.voiceIconRight, ChatMessageAdapter2.this.displayOptions);
                viewHolder.leftDurationText.setText(tips.getContent());

                CommonUtils2.setTipColor(viewHolder.leftDurationText, tips);

                viewHolder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tips passes the tips tag to the deep link handler.
                        DeepLinkHandler.handleUrl(tips.getRealTag(), context);
                    }
                });
            }
        }
    }

    /**
     * 系统消息
     */
    private View getMidView(int position, View convertView, final int viewType) {

        final ChatMessage event = messages.get(position);

        BaseMessageAdapter handler = this.getViewHandler(viewType);
        BaseHolder viewHolder;
        if(convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_mid, null);
            viewHolder = handler.createViewHolder(convertView,false);
            // The holder is stored under the item_chat_mid key, and the getTag call reads it back
            // with the same key.
            convertView.setTag(R.layout.item_chat_mid,viewHolder);
        }else{
            viewHolder = (BaseHolder) convertView.getTag(R.layout.item_chat_mid);
        }

        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) viewHolder.childLayout.getLayoutParams();
        // The first row has no top margin, and every later row gets 12dp.
        if(position == 0){
            params.topMargin = 0;
        }else{
            params.topMargin = DensityUtil.dip2px(context,12f);
        }
        viewHolder.childLayout.setLayoutParams(params);
        bindDateLabel(viewHolder.contentText, event,position);
        handler.bindViewHolder(viewHolder, event, position);
        return convertView;
    }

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
                com.obdario.data.parser.GoldCoinJsonParser parser = new com.obdario.data.parser.GoldCoinJsonParser();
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
                            itemHolder.answerText1.setText(questionMessage.getAnswer().get(0).getAcontent());
                        } else if (i == 1) {
                            itemHolder.answerText2.setVisibility(View.VISIBLE);
                            itemHolder.answerText2.setText(questionMessage.getAnswer().get(1).getAcontent());
                        } else if (i == 2) {
                            itemHolder.answerText3.setVisibility(View.VISIBLE);
                            itemHolder.answerText3.setText(questionMessage.getAnswer().get(2).getAcontent());
                        } else if (i == 3) {
                            itemHolder.answerText4.setVisibility(View.VISIBLE);
                            itemHolder.answerText4.setText(questionMessage.getAnswer().get(3).getAcontent());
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
                        itemHolder.blogViewLeft.setVisibility(View.VISIBLE);
                        itemHolder.cardViewLeft.setVisibility(View.GONE);
                        if (msg.getUserExt().getBlog() != null) {
                            itemHolder.blogViewLeft.bindMessage(msg);
                        }
                    } else if (AppUtils.isUserExtType(msg, "3") || AppUtils.isUserExtType(msg, "2")) {
                        itemHolder.messageText.setVisibility(View.GONE);
                        itemHolder.blogViewLeft.setVisibility(View.GONE);
                        itemHolder.cardViewLeft.setVisibility(View.VISIBLE);
                        itemHolder.cardViewLeft.bindMessage(msg);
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
                    messageViewHolder.imageView.setTag(R.id.left_message_pic, msg);
                    ImageLoader.getInstance().loadImage(url,
                            displayOptions, new ImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    boolean sameRow = messageViewHolder.imageView.getTag(R.id.left_message_pic) == msg;
                                    if (loadedImage != null) {
                                        Bitmap scaleBitmap = buildBubbleBitmap(loadedImage, 1, false, false, isLeft);
                                        if (sameRow) {
                                            messageViewHolder.imageView.setImageBitmap(scaleBitmap);
                                        }
                                        // Bitmaps built here go into both the memory cache and
                                        // loadedImageKeys under the same url.
                                        memoryCache.put(url, scaleBitmap);
                                        loadedImageKeys.add(url);
                                    } else if (sameRow) {
                                        messageViewHolder.imageView.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 1, false, false, isLeft));
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    if (messageViewHolder.imageView.getTag(R.id.left_message_pic) == msg) {
                                        messageViewHolder.imageView.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 1, false, false, isLeft));
                                    }

                                }

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    if (messageViewHolder.imageView.getTag(R.id.left_message_pic) == msg) {
                                        messageViewHolder.imageView.setImageBitmap(buildBubbleBitmap(placeholderBitmap2, 1, false, false, isLeft));
                                    }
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

	/**
	 * Resets and hides the active voice wave, then drops the reference so a later bind does not
	 * animate it.
	 */
	public void stopVoicePlaying() {
		if (waveView != null) {
			waveView.progress=0.0F;
			waveView.step=0.01F;
			waveView.setVisibility(View.GONE);
			waveView =null;
		}
		// The selection is reset even when no wave view was active, and the list redraws so no
		// item still shows a playing state.
		selectedPosition=0;
		notifyDataSetChanged();
	}

	/**
	 * 绑定视频消息视图
	 */
	private void bindVideoView(MessageViewHolder holder,
			final ChatMessage cmsg, final int position,final boolean isChatTypeOneToOne) {
		bindMessageTips(holder, cmsg);
		holder.sendProgressIcon.setVisibility(View.VISIBLE);
		holder.statusIcon.setVisibility(View.VISIBLE);
		// With an empty body, only the tips and icon visibility set above apply; no preview is
		// loaded.
		if (!StringUtils2.isNullOrEmpty(cmsg.getBody())) {
			
			final String url = ApiRequests.getMediaUrl(cmsg.getBody());
			AppLogs.logWithLevel(5, "chatdev", "收到的小视频预览图:"+url);
			// memoryCache must be set before this runs. A hit holds a bitmap that was already
			// bubble-shaped when it was stored, so it is shown without running buildBubbleBitmap
			// again.
			if (memoryCache.get(url)!=null) {
				final Bitmap bitmap = memoryCache.get(url);
				holder.sendProgressIcon.setImageBitmap(bitmap);
			}else {
				
			    // On a cache miss the image is loaded asynchronously; the listener below shapes it
			    // and stores it in the cache.
			    ImageLoader.getInstance().loadImage(url, displayOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						holder.sendProgressIcon.setImageBitmap(buildBubbleBitmap(
								placeholderBitmap, 1, false, true, isChatTypeOneToOne));
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						// The placeholder is drawn in the same bubble shape as the final image, so
						// the item does not change outline when loading completes.
						holder.sendProgressIcon.setImageBitmap(buildBubbleBitmap(
								placeholderBitmap, 1, false, true, isChatTypeOneToOne));
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							// The bubble-shaped bitmap, not the raw download, is what gets cached,
							// so that the cache-hit path above can show it directly.
							loadedImage=buildBubbleBitmap(loadedImage, 1, false, true, isChatTypeOneToOne);
							holder.sendProgressIcon.setImageBitmap(loadedImage);
							// 进行缓存
							memoryCache.put(url, loadedImage);
							// Every key put into memoryCache is also recorded here, so the adapter
							// knows which entries it added.
							loadedImageKeys.add(url);
						}else {
							holder.sendProgressIcon.setImageBitmap(buildBubbleBitmap(
									placeholderBitmap, 1, false, true, isChatTypeOneToOne));
						}
					}
				});
			}
			
			// States 0, 4, 5, 11 and any unlisted state all just hide the reply icon. Only state 6
			// changes the layout.
			if (cmsg.getState() == 0) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			}else if (cmsg.getState() == 4) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			} else if (cmsg.getState() == 5) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			}else if (cmsg.getState() == 11) {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			} else if (cmsg.getState() == 6) {
				// State 6 hides the preview and status icons and shows a "destroyed" label in
				// their place.
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
				holder.sendProgressIcon.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				holder.extraText.setVisibility(View.VISIBLE);
				Drawable img_state = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
				img_state.setBounds(0, 0, img_state.getIntrinsicWidth(), img_state.getIntrinsicHeight());
				holder.extraText.setCompoundDrawables(img_state, null, null, null);
				holder.extraText.setText("已销毁");
				// The position tag lets the shared long-click listener find which message was
				// pressed.
				holder.extraText.setTag(position);
				holder.extraText.setOnLongClickListener(imageLongClickListener);
				if (isChatTypeOneToOne) {
					holder.extraText.setBackgroundResource(R.drawable.chat_message_follow_left_bg);
				}else {
					holder.extraText.setBackgroundResource(R.drawable.chat_message_left_bg);
				}
			}
			else {
				holder.replyIcon.setVisibility(View.GONE);
				holder.replyIcon.clearAnimation();
			}

			// The tips card needs commType 10 and non-empty msgTips JSON. The parse may return
			// null, and isTipsEnabled() must also be true.
			if (cmsg.getCommType() == 10 && cmsg.getUserExt() != null && !StringUtils2.isEmpty(cmsg.getUserExt().getMsgTips())) {
				final UserInfo.MessageTips tips = jsonParser.parse(cmsg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
					holder.imageLayout.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tips.getRealImage(), holder.leftVideoTipsIcon, displayOptions);
					holder.durationText.setText(tips.getContent());
					CommonUtils2.setTipColor(holder.durationText, tips);
					holder.imageLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							DeepLinkHandler.handleUrl(tips.getRealTag(), context);
						}
					});
				}
			}
				
		}
	}

	/**
	 * 绑定系统默认消息视图
	 */
	private View bindTipsView(int position, View view) {
		final ChatMessage cmsg = messages.get(position);
		final MultiItemViewHolder holder;
		// The holder is tagged by layout id. A recycled view inflated for another item type has no
		// such tag, so it is inflated again instead of being wrongly cast.
		if (view == null || view.getTag(R.layout.item_chat_new_tips_type) == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_chat_new_tips_type, null);
			holder = new MultiItemViewHolder(view);
			view.setTag(R.layout.item_chat_new_tips_type, holder);
		} else
			holder = (MultiItemViewHolder) view
					.getTag(R.layout.item_chat_new_tips_type);
		String btn_text = cmsg.getBody();
		bindDateLabel(holder.textView, cmsg, position);
		// Tips tags are replaced before formatting, so the formatter and face renderer see the
		// substituted characters.
		btn_text = replaceTipsEmoji(btn_text);
		String displayText = DisplayUtils.formatDisplayText(btn_text);
		FaceUtil.FaceConfig faceParams = getFaceHelper(FaceUtil.FaceType.DefaultFace);
		getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
		faceRenderer.showGifFaces(cmsg.getMsgID(), holder.systemInfoTv, displayText, faceParams, true);
		// buttonLl starts visible. The branches below then settle its final state from the button
		// list.
		if (holder.buttonLl!=null) {
			holder.buttonLl.setVisibility(View.VISIBLE);
		}
		if (cmsg.getUserExt() == null) {
			if (holder.buttonLl!=null) {
				holder.buttonLl.setVisibility(View.GONE);
			}
			if (holder.oneItemCenterLl!=null) {
				holder.oneItemCenterLl.setVisibility(View.GONE);
			}
		} else {
			if (holder.buttonLl!=null) {
				holder.buttonLl.setVisibility(View.VISIBLE);
			}
			if (holder.oneItemCenterLl!=null) {
				holder.oneItemCenterLl.setVisibility(View.GONE);
			}
			// With no UserExt, or with a null or empty button list, both button rows are hidden.
			if (cmsg.getUserExt().getButton_list() == null|| cmsg.getUserExt().getButton_list().size() == 0  ) {
				if (holder.buttonLl!=null) {
					holder.buttonLl.setVisibility(View.GONE);
				}
				if (holder.oneItemCenterLl!=null) {
					holder.oneItemCenterLl.setVisibility(View.GONE);
				}
			}
			else if (cmsg.getUserExt().getButton_list().size() > 0) {
				if (cmsg.getUserExt().getButton_list().size() == 1) {
					// 只有一个按钮
					if (holder.leftLl!=null) {
						// INVISIBLE, not GONE, keeps the left slot's space, so a single button
						// stays on the right.
						holder.leftLl.setVisibility(View.INVISIBLE);
					}
					final UserExt.ButtonList buttonList = cmsg.getUserExt().getButton_list().get(0);
					if (buttonList!=null){
						// Only is_center "1" uses the centred row. Any other value, including
						// blank, uses the right slot.
						if (!CommonUtils.isBlank(buttonList.getIs_center())&& "1".equals(buttonList.getIs_center())) {
							// 居中单独显示
							if (holder.buttonLl!=null) {
								holder.buttonLl.setVisibility(View.GONE);
							}
							if (holder.oneItemCenterLl!=null) {
								holder.oneItemCenterLl.setVisibility(View.VISIBLE);
							}
							// The icon is reset to visible first because this view may be recycled
							// from an item whose icon was hidden.
							holder.centerIv.setVisibility(View.VISIBLE);
							if (CommonUtils.isBlank(buttonList.getIcon())) {
								holder.centerIv.setVisibility(View.GONE);
							}else {
								RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) buttonList.getIcon(),holder.centerIv,-1);
							}
							if (holder.centerOneItem!=null) {
								holder.centerOneItem.setVisibility(View.VISIBLE);
								holder.centerOneItem.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										DeepLinkHandler.handleUrl(buttonList.getTag(), context);
									}
								});
							}
							if (CommonUtils.isBlank(buttonList.getText())) {
								// Blank text is cleared explicitly so a recycled view does not
								// keep the previous message's label.
								holder.centerTv.setText("");
							}else {
								holder.centerTv.setText(buttonList.getText());
							}
						} else {
							// 显示至右侧
							if (holder.buttonLl!=null) {
								holder.buttonLl.setVisibility(View.VISIBLE);
							}
							
							if (holder.oneItemCenterLl!=null) {
								holder.oneItemCenterLl.setVisibility(View.GONE);
							}
								
							holder.rightIv.setVisibility(View.VISIBLE);
							if (CommonUtils.isBlank(buttonList.getIcon())) {
								holder.rightIv.setVisibility(View.GONE);
							}else {
								RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) buttonList.getIcon(),holder.rightIv,-1);
							}
							if (holder.rightLl!=null) {
								holder.rightLl.setVisibility(View.VISIBLE);
								holder.rightLl.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										DeepLinkHandler.handleUrl(buttonList.getTag(), context);
									}
								});
							}
							if (CommonUtils.isBlank(buttonList.getText())) {
								holder.rightTv.setText("");
							}else {
								holder.rightTv.setText(buttonList.getText());
							}
							
								
						}
					}
				} else if (cmsg.getUserExt().getButton_list().size() == 2) {
					// 左右都有值
					if (holder.buttonLl!=null) {
						holder.buttonLl.setVisibility(View.VISIBLE);
					}
					if (holder.oneItemCenterLl!=null) {
						holder.oneItemCenterLl.setVisibility(View.GONE);
					}
					if (holder.leftLl!=null) {
						holder.leftLl.setVisibility(View.VISIBLE);
						holder.leftLl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// The tag is read from the list when clicked, not when bound.
								DeepLinkHandler.handleUrl(cmsg.getUserExt().getButton_list().get(0).getTag(), context);
							}
						});
					}
					if (holder.rightLl!=null) {
						holder.rightLl.setVisibility(View.VISIBLE);
						holder.rightLl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								DeepLinkHandler.handleUrl(cmsg.getUserExt().getButton_list().get(1).getTag(), context);
							}
						});
					}
					if (holder.leftIv!=null) {
						holder.leftIv.setVisibility(View.VISIBLE);
						if (holder.rightIv1!=null) {
							holder.rightIv1.setVisibility(View.VISIBLE);;
						}
						if (CommonUtils.isBlank(cmsg.getUserExt()
								.getButton_list().get(0).getIcon())) {
							holder.leftIv.setVisibility(View.GONE);
							if (holder.rightIv1!=null) {
								holder.rightIv1.setVisibility(View.GONE);;
							}
						}else {
							RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) cmsg.getUserExt().getButton_list().get(0).getIcon(),holder.leftIv,-1);
							if (holder.rightIv1!=null) {
								holder.rightIv1.setVisibility(View.VISIBLE);;
							}
						}
					}
					if (holder.leftTv!=null) {
						if (CommonUtils.isBlank(cmsg.getUserExt().getButton_list().get(0).getText())) {
							holder.leftTv.setText("");
							if (holder.rightTv1!=null) {
								holder.rightTv1.setText("");
							}
						}else {
							holder.leftTv.setText(cmsg.getUserExt().getButton_list().get(0).getText());
							if (holder.rightTv1!=null) {
								holder.rightTv1.setText(cmsg.getUserExt().getButton_list().get(0).getText());
							}
						}
					}
					if (holder.rightIv!=null) {
						holder.rightIv.setVisibility(View.VISIBLE);
						if (holder.leftIv1!=null) {
							holder.leftIv1.setVisibility(View.VISIBLE);;
						}
						if (CommonUtils.isBlank(cmsg.getUserExt()
								.getButton_list().get(1).getIcon())) {
							holder.rightIv.setVisibility(View.GONE);
							if (holder.leftIv1!=null) {
								holder.leftIv1.setVisibility(View.GONE);;
							}
						}else {
							RensaVioImageLoader.getInstance().displayWithPlaceholder(context,(Object) cmsg.getUserExt().getButton_list().get(1).getIcon(),holder.rightIv,-1);
							if (holder.leftIv1!=null) {
								holder.leftIv1.setVisibility(View.VISIBLE);;
							}
						}
					}
					
					if (holder.rightTv!=null) {
						if (CommonUtils.isBlank(cmsg.getUserExt().getButton_list().get(1).getText())) {
							holder.rightTv.setText("");
							if (holder.leftTv1!=null) {
								holder.leftTv1.setText("");
							}
						}else{
							holder.rightTv.setText(cmsg.getUserExt().getButton_list().get(1).getText());
							if (holder.leftTv1!=null) {
								holder.leftTv1.setText(cmsg.getUserExt().getButton_list().get(1).getText());
							}
						}
					}
					
				}
			}
		}
		
		return view;
	}

	private void setGameIcon(ChatMessage cmsg, ImageView zeroNumberImageView) {
		// This requires that getUserExt() and getGame() are non-null. Values "1", "2" and "3" pick
		// an image; any other value leaves the current image unchanged.
		switch (StringUtils2.emptyToDefault(cmsg.getUserExt().getGame().getValue())) {
			case "1": {
				zeroNumberImageView.setImageResource(R.drawable.jsb_j);
				break;
			}
			case "2": {
				zeroNumberImageView.setImageResource(R.drawable.jsb_s);
				break;
			}
			case "3": {
				zeroNumberImageView.setImageResource(R.drawable.jsb_b);
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * 预处理替换标签
	 */
	private void replaceTipsImages(ChatMessage cmsg) {
		// Each code point below is written in hex, hence radix 16.
		int number = 16;
		String msg = StringUtils2.emptyToDefault(cmsg.getBody());
		if (msg.contains("<tips_img_red>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4d1",number,msg,"<tips_img_red>");
		}

		if (msg.contains("<tips_img_truth>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f50f",number,msg,"<tips_img_truth>");
		}

		// Because each tag includes its closing ">", "<tips_img_truth>" never matches inside
		// "<tips_img_truth_no>", so the order of these checks does not matter.
		if (msg.contains("<tips_img_truth_no>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f5ff",number,msg,"<tips_img_truth_no>");
		}

		if (msg.contains("<tips_img_real>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f52b",number,msg,"<tips_img_real>");
		}

		if (msg.contains("<tips_img_real_no>")) {
			msg = EmojiTextUtils.parseRadixReplace("26b1",number,msg,"<tips_img_real_no>");
		}

		if (msg.contains("<tips_img_noble_1>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4b9",number,msg,"<tips_img_noble_1>");
		}

		if (msg.contains("<tips_img_noble_2>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4e4",number,msg,"<tips_img_noble_2>");
		}

		if (msg.contains("<tips_img_noble_3>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4e9",number,msg,"<tips_img_noble_3>");
		}

		if (msg.contains("<tips_img_noble_4>")) {
			msg = EmojiTextUtils.parseRadixReplace("2712",number,msg,"<tips_img_noble_4>");
		}

		if (msg.contains("<tips_img_noble_5>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4ca",number,msg,"<tips_img_noble_5>");
		}

		if (msg.contains("<tips_img_noble_6>")) {
			msg = EmojiTextUtils.parseRadixReplace("1f4cf",number,msg,"<tips_img_noble_6>");
		}

		// The result is written back into the message. Later binds find no tags left, so repeating
		// the call changes nothing.
		cmsg.setBody(msg);
	}

	private void bindAccostMessage(MessageViewHolder holder, ChatMessage cmsg) {
		// Every field is cleared first because this holder may come from a recycled view of
		// another message kind.
		holder.bubbleImage.setVisibility(View.GONE);
		holder.mainText.setText("");
		holder.subText.setVisibility(View.GONE);
		holder.replyText.setText("");
		holder.tipText.setText("");
		holder.lastText.setText("");
		holder.extraIcon.setVisibility(View.GONE);
		holder.extraIcon.clearAnimation();
		holder.leftEmojiText.setVisibility(View.VISIBLE);
		holder.leftEmojiText.setBackgroundResource(R.drawable.chat_message_left_bg);
		// 限制气泡宽度
		BubbleWidthHelper.getInstance().limitTextViewWidth(holder.leftEmojiText);
		String displayText = DisplayUtils.formatDisplayText(cmsg.getAccostText());
		FaceUtil.FaceConfig faceParams = getFaceHelper(FaceUtil.FaceType.DefaultFace);
		getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
		faceRenderer.showGifFaces(cmsg.getMsgID(), holder.leftEmojiText, displayText, faceParams, true);
		// LinkMovementMethod makes link spans in the formatted text respond to taps.
		holder.leftEmojiText.setMovementMethod(LinkMovementMethod.getInstance());
		if (holder.resendIcon!=null) {
			if (cmsg.getUserExt()!=null) {
				// The cupid corner shows only when system_accost is "1" and the global flag
				// show_cupid_accost_corner is also "1". Every other path hides it.
				if (!CommonUtils.isBlank(cmsg.getUserExt().getSystem_accost())&& "1".equals(cmsg.getUserExt().getSystem_accost())) {
					//系统搭讪
					if (ApplicationBase.getAfterBean()!=null) {
						if (!CommonUtils.isBlank(ApplicationBase.getAfterBean().getShow_cupid_accost_corner())&&"1".equals(ApplicationBase.getAfterBean().getShow_cupid_accost_corner())) {
							holder.resendIcon.setBackgroundResource(R.drawable.ms_chat_common_cupid01);
							holder.resendIcon.setVisibility(View.VISIBLE);
						}else {
							holder.resendIcon.setVisibility(View.GONE);
						}
					}else {
						holder.resendIcon.setVisibility(View.GONE);
					}
				}else {
					holder.resendIcon.setVisibility(View.GONE);
				}
			}else {
				holder.resendIcon.setVisibility(View.GONE);
			}
		}
		if (AccostManager.getInstance().isAccostMessage(cmsg)) {
			if (cmsg.getUserExt() != null && !StringUtils2.isEmpty(cmsg.getUserExt().getMsgTips())) {
				final UserInfo.MessageTips tips = jsonParser.parse(cmsg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if (tips != null && !StringUtils2.isEmpty(tips.getContent()) && isTipsEnabled()) {
					holder.quoteLayout.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(tips.getRealImage(), holder.cardIcon, displayOptions);
					holder.leftCircleTipsText.setText(tips.getContent());
					CommonUtils2.setTipColor(holder.leftCircleTipsText, tips);
					holder.quoteLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							DeepLinkHandler.handleUrl(tips.getRealTag(), context);
						}
					});
				}
			}
		} else {
			holder.leftStatusIcon.setVisibility(View.VISIBLE);
			// getGiftCancled() must be non-null here. "0" or "2" shows the red-bag icon, and any
			// other value shows the accosted variant.
			if (cmsg.getGiftCancled().equals("0") || cmsg.getGiftCancled().equals("2")) {
				holder.leftStatusIcon.setBackgroundResource(R.drawable.chat_add_redbags_icon_n);
			}else{
				holder.leftStatusIcon.setBackgroundResource(R.drawable.news_accosted_redbags_icon_2);
			}
		}
}

    private View.OnLongClickListener itemLongClickListener;

    private FaceUtil.FaceConfig gifFaceParams;

    /**
     * Only the values "1" to "6" change the image; any other value leaves the view showing
     * whatever it had. A switch on a null String throws NullPointerException, so the value goes
     * through emptyToDefault first.
     */
    private void setDiceImage(ChatMessage item, ImageView imageView){
        String body = StringUtils2.emptyToDefault(item.getUserExt().getGame().getValue());
        switch (body){
            case "1":
                imageView.setImageResource(R.drawable.dice_1);
                break;
            case "2":
                imageView.setImageResource(R.drawable.dice_2);
                break;
            case "3":
                imageView.setImageResource(R.drawable.dice_3);
                break;
            case "4":
                imageView.setImageResource(R.drawable.dice_4);
                break;
            case "5":
                imageView.setImageResource(R.drawable.dice_5);
                break;
            case "6":
                imageView.setImageResource(R.drawable.dice_6);
                break;
        }
    }

    /**
     * Binds the outgoing quote-reply card. Rows are recycled, so every listener, text and
     * visibility this card touches is reset here; anything left out would carry over from the
     * previous message. Returns without touching the views when there is no userExt or no reply.
     */
    private void bindReplyRight(final MessageViewHolder holder, final ChatMessage item, int position) {

        if (item.getUserExt() == null) {
            return;
        }

        if (item.getUserExt().getReply() == null) {
            return;
        }
        final UserExt.Reply reply = item.getUserExt().getReply();

        holder.redPacketCardLayout.setBackgroundResource(R.drawable.text_mesage_right_normal_bg);

        //引用回复卡片的事件设置
        holder.redPacketCardLayout.setTag(R.id.item_position, position);
        holder.redPacketCardLayout.setOnTouchListener(itemTouchListener);
        holder.redPacketCardLayout.setOnLongClickListener(messageLongClickListener);
        holder.blogTitleText.setTag(R.id.item_position, position);
        holder.blogTitleText.setOnTouchListener(itemTouchListener);
        holder.blogTitleText.setOnLongClickListener(messageLongClickListener);
        holder.cardEmojiLeft.setTag(item);
        holder.cardEmojiLeft.setTag(R.id.item_position, position);
        holder.cardEmojiLeft.setOnTouchListener(itemTouchListener);
        holder.cardEmojiLeft.setOnClickListener(messageClickListener);
        holder.cardEmojiLeft.setOnLongClickListener(messageLongClickListener);

        holder.cardEmojiRight.setTag(item);
        holder.cardEmojiRight.setTag(R.id.item_position, position);
        holder.cardEmojiRight.setOnTouchListener(itemTouchListener);
        holder.cardEmojiRight.setOnClickListener(messageClickListener);
        holder.cardEmojiRight.setOnLongClickListener(messageLongClickListener);
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();

        holder.redPacketInnerLayout.setVisibility(View.VISIBLE);
        updateViewWidth(holder.redPacketCardLayout);
        holder.blogTitleText.setText(CommonUtils.emptyIfNull(reply.getBeReplyName()));
        holder.cardEmojiLeft.setRensaVioText(CommonUtils.emptyIfNull(reply.getBeReplyContent()));

        // The reply body goes through the face renderer so emoji codes become images; a blank body
        // leaves cardEmojiRight as it was.
        if (CommonUtils.isNotBlank(item.getBody())) {
            FaceUtil.FaceConfig faceHelper = getFaceHelper(FaceUtil.FaceType.DefaultFace);
            // Called only to update the shared gif config; the return value is not needed here.
            getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
            faceRenderer.showGifFaces(item.getMsgID(),
                    holder.cardEmojiRight,
                    item.getBody(),
                    faceHelper,
                    true);
            holder.cardEmojiRight.setMovementMethod(ClickSpanMovementMethod.getInstance());

        }

        // ack == 1 wins over any state value. State 0/1 shows the spinner, 2 sets the delivered
        // text but keeps it hidden, 4 shows the resend badge, and any other state hides both.
        if (item.getAck() == 1) { // success
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            updateReadReceipt(holder.redPacketStatusText, item);
        }
        else if (item.getState() == 0 || item.getState() == 1) { // 发送中
            startWaitAnimation(holder.blogCoverIcon, item);
            holder.redPacketStatusText.setVisibility(View.GONE);
        }
        else if (item.getState() == 2) { // 已发送
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            holder.redPacketStatusText.setVisibility(View.GONE);
            holder.redPacketStatusText.setBackgroundResource(R.drawable.ms_ltq_sd);
            holder.redPacketStatusText.setText("送达");
        } else if (item.getState() == 4) { // failure
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            holder.redPacketStatusText.setVisibility(View.VISIBLE);
            holder.redPacketStatusText.setBackgroundResource(R.drawable.ms_ltq_cf);
            holder.redPacketStatusText.setText("重发");
        } else {
            holder.blogCoverIcon.setVisibility(View.GONE);
            holder.blogCoverIcon.clearAnimation();
            holder.redPacketStatusText.setVisibility(View.GONE);
        }

    }

    /**
     * The item is passed to the callback under the key "chatMessage".
     */
    private void postMessageEvent(int what, ChatMessage item){
        Map<String,Object> value = AppUtils.mapOfMessage("chatMessage", item);

        actionCallback.onAction(what,value);
    }

    /**
     * Finds an item handler for specified message.
     * @param viewType The item view type of the message.
     */
    private BaseMessageAdapter getViewHandler(int viewType) {
        BaseMessageAdapter handler = viewHolderMap.get(viewType);
        return (handler != null) ? handler : defaultHandler;
    }

    /**
     * Whether the message at index follows the previous one from the same sender
     * without a time gap and without a tip message in between.
     * @param index Current message index.
     */
    private boolean   isDateSeparatorNeeded(final ChatMessage message, int index) {
        if(message ==null){
            return false;
        }
        if ((index > 0) && !ChatMessageHelper.isType11TipMessage(messages.get(index - 1))) {
            ChatMessage prev = messages.get(index-1);
            boolean prevIsRetract = false;
            if(prev!=null){
                // Any non-zero retract state on the previous message ends the run.
                int state = CommonUtils2.getRetractState(prev);
                if(state!=0){
                    prevIsRetract = true;
                }
            }
            return !prevIsRetract&&!ChatMessageHelper.isReceivedTipMessage(messages.get(index - 1)) && !ChatMessageHelper.isBodyMsgInfoMessage(message) &&
                    !ChatMessageHelper.isMsgInfoType6Message(message) && !ChatMessageHelper.isMsgInfoType7Message(message) &&
                    !ChatMessageHelper.hasAccostText(message) &&
                    (isSendByMe(message) == isSendByMe(messages.get(index - 1))) &&
                    (message.getCreateTime() > 0) && !isTimeGap(index,index-1);
        }else {
            return false;
        }

    }

    /**
     * Shows the date label above the message when there is a time gap to the previous
     * message, hides it otherwise.
     */
    private void bindDateLabel(final TextView holder, final ChatMessage item, int index) {
        if (item == null) {
            return;
        }
        if (item.getCreateTime() > 0 && isTimeGap(index, index - 1)) {
            holder.setText(formatMessageTime(item.getCreateTime()));
            holder.setPadding(0, 0, 0, 0);
            holder.setVisibility(View.VISIBLE);
            item.setShowDate(true);
            if (item.getCommType() != 1 && item.getCommType() != 10
                    && item.getCommType() != 9 && item.getCommType() != 7 && item.getCommType() != 17
                    && item.getCommType() != 18 && !isAccostMessage(item) && item.getCommType() != 11) {
                // Whatever the commType, the first row gets no top margin and every later row gets
                // dateTopMargin.
                if (index != 0) {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = dateTopMargin;
                } else {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = 0;
                }
            } else {
                if (index != 0) {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = dateTopMargin;
                } else {
                    ((LinearLayout.LayoutParams) holder.getLayoutParams()).topMargin = 0;
                }
            }
        } else {
            holder.setPadding(0, 0, 0, 0);
            holder.setText("");
            holder.setVisibility(View.GONE);
            item.setShowDate(false);
        }
    }

    /**
     * 消息下方标签
     */
    private void bindMessageTips(LinearLayout messageTipLayout, ImageView imageView, TextView textView, ChatMessage item) {
        // Returns early when there is no tip JSON, the parsed tip has no content, or tips are
        // disabled. In that case the layout's visibility is left as it was.
        if (item.getUserExt() == null || StringUtils2.isEmpty(item.getUserExt().getMsgTips()))
            return;
        UserInfo.MessageTips messageTips = jsonParser.parse(item.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
        if (messageTips == null || StringUtils2.isEmpty(messageTips.getContent()) || !isTipsEnabled()) {
            return;
        }
        messageTipLayout.setVisibility(View.VISIBLE);
        // The click listener reads the deep-link tag set here.
        messageTipLayout.setTag(messageTips.getRealTag());
        messageTipLayout.setOnClickListener(linkClickListener);
        ImageLoader.getInstance().displayImage(messageTips.getRealImage(), imageView, cacheOptions);
        textView.setText(messageTips.getContent());
        CommonUtils2.setTipColor(textView, messageTips);
    }

    /**
     * Removes only the first message whose id equals msgId. Entries with a null id never match,
     * and no match leaves the list unchanged. Because of the break, index equals foundIndex when a
     * match is found.
     */
    public void removeMessageById(String msgId) {
        Iterator<ChatMessage> iterator = getMessages().iterator();
        int index = 0;
        int foundIndex = -1;
        while (iterator.hasNext()) {
            ChatMessage item = iterator.next();
            if (item.getMsgID() != null && item.getMsgID().equals(msgId)) {
                foundIndex = index;
                break;
            }
            index++;
        }
        if (foundIndex != -1) {
            getMessages().remove(index);
        }
    }

    /**
     * One config object is reused and changed on every call, so its values hold only until the
     * next call. Only DefaultGifFace resets the size to 27x27; other types keep whatever size was
     * last set.
     */
    private FaceUtil.FaceConfig getGifFaceParams(FaceUtil.FaceType type) {

        if (gifFaceParams == null) {
            gifFaceParams = new FaceUtil.FaceConfig(false);
        }

        gifFaceParams.setFaceType(type, true);

        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceParams.setSize(27, 27);
        }

        return gifFaceParams;
    }

    private void startWaitAnimation(final ImageView imageView,
                                    final ChatMessage item) {
        // The message is tagged on the view so the delayed task can tell whether the row was
        // rebound to another message before it fired.
        imageView.setTag(R.id.item_chat_message, item);
        String itemMsgId = item.getMsgID();
        long configTimeout =
                StringUtils2.parseLongSafe(ApplicationBase.getAppConfig().getMsg_loading_delay());
        // configTimeout is how long a pending message may go without a spinner, counted from its
        // create time. Example: a timeout of 1500 ms on a message created 400 ms ago gives a 1100
        // ms delay; one created 2000 ms ago gives -500, so the spinner shows at once.
        long showLoadingTime = configTimeout - (System.currentTimeMillis() - item.getCreateTime());
        if (configTimeout > 0 && showLoadingTime > 0) {
            imageView.postDelayed(() -> {
                // Runs after the delay, when the view may be showing a different message. Start
                // the spinner only if it still shows the same msgID, the message is still sending
                // (state 0 or 1), and it has not been acked.
                if (imageView.getTag(R.id.item_chat_message) instanceof ChatMessage) {
                    ChatMessage tagMessage = (ChatMessage) imageView.getTag(R.id.item_chat_message);
                    if (CommonUtils.emptyIfNull(tagMessage.getMsgID()).equals(itemMsgId)
                            && (item.getState() == 0 || item.getState() == 1) && tagMessage.getAck() != 1) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.startAnimation(AnimationUtils.loadAnimation(context,
                                R.anim.wait_animation));
                    }
                }
            }, showLoadingTime);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.wait_animation));
        }
    }

    /**
     * Only acts when a face renderer exists.
     */
    public void release() {
        if (faceRenderer != null) {
            faceRenderer.release();
            faceRenderer.stopAnimation();
        }
    }

    /**
     * True only for commType 6 received from the other side with non-empty accost text.
     */
    public boolean isAccostMessage(ChatMessage item) {
        return item.getCommType() == 6 && item.getMsgSendType().equals("receiver") && !StringUtils2.isNullOrEmpty(item.getAccostText());
    }

    /**
     * Buttons map to answers 0-3, sent with action code 12. A message without an id sends nothing.
     */
    public void bindQuestionButtons(MessageViewHolder holder, ChatMessage item, final QuestionMessageEntity questionEntity) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_answer_1:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 0);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    case R.id.btn_answer_2:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 1);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    case R.id.btn_answer_3:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 2);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    case R.id.btn_answer_4:
                        if (!StringUtils2.isNullOrEmpty(item.getMsgID())) {
                            Map<String, Object> valueMap = new HashMap<>();
                            valueMap.put("item", item);
                            valueMap.put("answer", 3);
                            actionCallback.onAction(12, valueMap);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Once this question's qaid is in questionAsAnswer, the buttons keep the same background
        // but have no listener, so taps do nothing.
        if (UserConstants.questionAsAnswer != null && UserConstants.questionAsAnswer.containsKey(questionEntity.getQaid())) {
            holder.leftActionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.actionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.rightRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftActionButton.setOnClickListener(null);
            holder.actionButton.setOnClickListener(null);
            holder.leftRetryButton.setOnClickListener(null);
            holder.rightRetryButton.setOnClickListener(null);
        } else {
            holder.leftActionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.actionButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.rightRetryButton.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.leftActionButton.setOnClickListener(clickListener);
            holder.actionButton.setOnClickListener(clickListener);
            holder.leftRetryButton.setOnClickListener(clickListener);
            holder.rightRetryButton.setOnClickListener(clickListener);
        }

    }

    /**
     * Used for plain event text; the tip text is forced to white.
     */
    private void bindCallStatusText(MessageViewHolder holder, String event) {
        holder.replyText.setText("");
        holder.tipText.setText(event);
        holder.tipText.setTextColor(Color.WHITE);
        holder.leftTimeText.setVisibility(View.GONE);
        holder.rightNameText.setVisibility(View.VISIBLE);
    }

    /**
     * commType 3 gets the voice-call icon; every other type gets the video icon.
     */
    private void bindCallMessage(MessageViewHolder holder, final ChatMessage item) {
        holder.leftTimeText.setBackgroundResource(item.getCommType() == 3 ?
                R.drawable.ms_lt_call_small_in : R.drawable.ms_lt_video_small_in);
        // For the call in progress, only ringing (12) and in-call (14) show a status. For other
        // calls, 12, 5 and 6 all read as cancelled by the other side.
        if (StringUtils2.isNotNullOrEmpty(NewChatActivity.activeCallMsgId) && NewChatActivity.activeCallMsgId.equals(item.getMsgID())) {
            if (item.getState() == 12) {
                bindStatusText(holder, "正在响铃", View.VISIBLE);
            } else if (item.getState() == 14) {
                bindStatusText(holder,"正在通话", View.VISIBLE);
            } else {
                bindStatusText(holder, "", View.GONE);
            }
        } else {
            if (item.getState() == 14) {
                bindStatusText(holder,"正在通话", View.VISIBLE);
            } else if (item.getState() == 15) {
                bindStatusText(holder,"已拒绝", View.VISIBLE);
            } else if (item.getState() == 16) {
                // State 16 shows the call duration taken from the body and swaps the icon
                // visibility instead of using bindStatusText.
                holder.replyText.setText(AppUtils.newStringBuilder("通话时长：\n").append(item.getBody()).toString());
                holder.tipText.setText("");
                holder.leftTimeText.setVisibility(View.VISIBLE);
                holder.rightNameText.setVisibility(View.GONE);
            } else if (item.getState() == 12 || item.getState() == 5 || item.getState() == 6) {
                bindStatusText(holder, "对方已取消", View.VISIBLE);
            } else {
                bindStatusText(holder,"", View.GONE);
            }
            // Only outside the active call: the left bubble and name are always hidden, and the
            // resend button shows only when flowerNumber is 0 and fileLength is non-zero.
            if (item.getFlowerNumber() == 0) {
                if (item.getFileLength() != 0) {
                    holder.leftBubbleLayout.setVisibility(View.GONE);
                    holder.resendButton.setVisibility(View.VISIBLE);
                    holder.leftNameText.setVisibility(View.GONE);
                } else {
                    holder.leftBubbleLayout.setVisibility(View.GONE);
                    holder.resendButton.setVisibility(View.GONE);
                    holder.leftNameText.setVisibility(View.GONE);
                }
            } else {
                holder.leftBubbleLayout.setVisibility(View.GONE);
                holder.resendButton.setVisibility(View.GONE);
                holder.leftNameText.setVisibility(View.GONE);
            }
        }

        // Message tips are shown under call rows only for commType 3 and 16.
        if (item.getCommType() == 3 || item.getCommType() == 16) {
            if (item.getUserExt() == null || StringUtils2.isEmpty(item.getUserExt().getMsgTips()))
                return;
            UserInfo.MessageTips messageTips = jsonParser.parse(item.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
            if (messageTips == null || StringUtils2.isEmpty(messageTips.getContent()) || !isTipsEnabled()) {
                return;
            }
            holder.voiceLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    messageTips.getRealImage(), holder.voiceIconRight, displayOptions);
            holder.leftDurationText.setText(messageTips.getContent());
            CommonUtils2.setTipColor(holder.leftDurationText, messageTips);
            holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl(messageTips.getRealTag(), context);
                }
            });
        }
    }

    /**
     * The third argument is the visibility for leftTimeText; rightNameText is always hidden.
     */
    private void bindStatusText(MessageViewHolder holder, String replyText, int receipt) {
        holder.replyText.setText(replyText);
        holder.tipText.setText("");
        holder.leftTimeText.setVisibility(receipt);
        holder.rightNameText.setVisibility(View.GONE);
    }

    /**
     * Incoming counterpart of bindReplyRight. It resets the same recycled views, but it does not
     * show send state.
     */
    private void bindReplyLeft(final MessageViewHolder holder, final ChatMessage item, int position) {
        if (item.getUserExt() == null) {
            return;
        }

        if (item.getUserExt().getReply() == null) {
            return;
        }


        final UserExt.Reply reply = item.getUserExt().getReply();
        holder.cardLayout.setBackgroundResource(R.drawable.text_mesage_left_normal_bg);

        //引用回复卡片的事件设置
        holder.cardLayout.setTag(R.id.item_position, position);
        holder.cardLayout.setOnTouchListener(itemTouchListener);
        holder.cardLayout.setOnLongClickListener(messageLongClickListener);
        holder.cardTitleText.setTag(R.id.item_position, position);
        holder.cardTitleText.setOnTouchListener(itemTouchListener);
        holder.cardTitleText.setOnLongClickListener(messageLongClickListener);
        holder.cardContentText.setTag(item);
        holder.cardContentText.setTag(R.id.item_position, position);
        holder.cardContentText.setOnTouchListener(itemTouchListener);
        holder.cardContentText.setOnClickListener(messageClickListener);
        holder.cardContentText.setOnLongClickListener(messageLongClickListener);

        holder.redPacketEmojiText.setTag(item);
        holder.redPacketEmojiText.setTag(R.id.item_position, position);
        holder.redPacketEmojiText.setOnTouchListener(itemTouchListener);
        holder.redPacketEmojiText.setOnClickListener(messageClickListener);
        holder.redPacketEmojiText.setOnLongClickListener(messageLongClickListener);
        holder.bubbleImage.setVisibility(View.GONE);
        holder.mainText.setText("");
        holder.subText.setVisibility(View.GONE);
        holder.replyText.setText("");
        holder.tipText.setText("");
        holder.lastText.setText("");
        holder.extraIcon.setVisibility(View.GONE);
        holder.extraIcon.clearAnimation();

        holder.recallLayout.setVisibility(View.VISIBLE);
        updateViewWidth(holder.cardLayout);
        holder.cardTitleText.setText(CommonUtils.emptyIfNull(reply.getBeReplyName()));
        String emptyIfNull = CommonUtils.emptyIfNull(reply.getBeReplyContent());
        holder.cardContentText.setRensaVioText(emptyIfNull);

        if (CommonUtils.isNotBlank(item.getBody())) {
            FaceUtil.FaceConfig faceHelper = getFaceHelper(FaceUtil.FaceType.DefaultFace);
            getGifFaceParams(FaceUtil.FaceType.DefaultGifFace);
            faceRenderer.showGifFaces(item.getMsgID(),
                    holder.redPacketEmojiText,
                    item.getBody(),
                    faceHelper,
                    true);
            holder.redPacketEmojiText.setMovementMethod(ClickSpanMovementMethod.getInstance());

        }
    }

    /**
     * gameState 0 means the animation has not played yet. When it finishes, the final image is
     * set, the state becomes 1 and is written with putInt under the message id, then the tip
     * images are replaced. Any other state shows the final image directly.
     */
    private void bindGameMessage(final ChatMessage item, final ImageView imageView) {
        if (((AppUtils) null).isGameType(item, "1")) { // 骰子
            if (item.getGameState() == 0) { // 播放动画
                imageView.setImageResource(R.drawable.dice_action_0);
                AnimUtils.playFrameAnimation(R.drawable.anim_dice, imageView, null, new Runnable() {
                    @Override
                    public void run() {
                        setDiceImage(item, imageView);
                        item.setGameState(1);
                        ((AppUtils) null).loadCachedConfig(ApplicationBase.instance, "userid")
                                .updateGameState(StringUtils2.emptyToDefault(item.getMsgID()), item.getGameState());
                        replaceTipsImages(item);
                    }
                });
            }
            else { // 替换成动画播放完的图片
                setDiceImage(item, imageView);
            }
        } else if (((AppUtils) null).isGameType(item, "2")) { // 猜丁壳
            if (item.getGameState() == 0) {
                imageView.setImageResource(R.drawable.jsb_j);
                AnimUtils.playFrameAnimation(R.drawable.anim_finger, imageView, null, new Runnable() {
                    @Override
                    public void run() {
                        setGameIcon(item, imageView);
                        item.setGameState(1);
                        ((AppUtils) null).loadCachedConfig(ApplicationBase.instance, "userid")
                                .updateGameState(StringUtils2.emptyToDefault(item.getMsgID()), item.getGameState());
                        replaceTipsImages(item);
                    }
                });
            } else {
                setGameIcon(item, imageView);
            }
        }
    }

    private static final int BUBBLE_MARGIN_DP = 6;

    private static final int BUBBLE_RIGHT_MARGIN_DP = 11;

    public static final int VOICE_ROW_TOP_MARGIN_DP = 20;

    private static final String GIF_PREFIX = "[/";

    private static final String GIF_SUFFIX = "]";

    private static final String IMAGE_URL_PREFIX = "http://";

    private static final String SECURE_IMAGE_URL_PREFIX = "https://";

    private static final String LOCAL_IMAGE_URI_PREFIX = "file:/";

    private static final String CACHE_PREFIX_RIGHT = "right:";

    // Tells the chat partner that the given message has been read
    static void sendReadReceipt(ChatMessageAdapter2 adapter, ChatMessage message) {
        // Nothing is sent while userInfo is null. A null partner id is sent as an empty string.
        if (adapter.userInfo != null) {
            com.obdario.chat.floating.ChatMessageUtil.sendMessage("ReadMsg",
                    com.obdario.chat.floating.ChatMessageUtil.toReadMsgJson(message, UserManager.getInstance().getUserId()),
                    CommonUtils.nullToEmpty(adapter.userInfo.getUserid()));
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
     * When read receipts are enabled but the view is null or com.rensavio.obdario.commonlibrary.utils.CommonUtils.isMessageRead() is false,
     * visibility is left unchanged. A dismiss_read of "1" hides the view.
     */
    private void updateReadReceipt(TextView view, ChatMessage message) {
        if (ChatMessageHelper.isMessageReadEnabled()) {
            if (view != null && com.rensavio.obdario.commonlibrary.utils.CommonUtils.isMessageRead()) {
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
        } else if (CommonUtils.isNotEmpty(message.getBody())) {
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
            holder.sendProgressBar.setVisibility(View.VISIBLE);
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
                    // becomes "abc". The stripped text is both the shown text and the gifFaceMap key.
                    String body = message.getBody().replace(GIF_PREFIX, "").replace(GIF_SUFFIX, "");
                    SpannableString spannableString = new SpannableString(body);
                    // gifFaceMap is filled lazily the first time it is found null or empty.
                    if (FaceUtil.gifFaceMap == null || FaceUtil.gifFaceMap.size() == 0) {
                        FaceUtil.initGifFaceMap();
                    }
                    // A face name missing from gifFaceMap falls back to a default raw resource. That
                    // stream is then decoded as a GIF just like a real face.
                    InputStream is = context.getResources().openRawResource(FaceUtil.gifFaceMap.get(body) == null ? com.seldalia.jinzuan.R.raw.ms_common_def_header2 : FaceUtil.gifFaceMap.get(body).intValue());
                    // The previous animation is stopped and its decoder freed before the holder
                    // gets a new one. Otherwise a recycled row would keep animating the old face.
                    if (holder.gifDrawable != null) {
                        holder.gifDrawable.stop();
                    }
                    stopFrameAnimation(holder.gifDrawable);
                    if (holder.gifView != null) {
                        holder.gifView.recycle();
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
                        holder.gifDrawable.addFrame(new BitmapDrawable(holder.gifView.nextBitmap()), holder.gifView.getDelay(i));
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
                    holder.gifView.recycle();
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
                    holder.gifView.recycle();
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
                    Gift gift = com.google.android.gms.internal.AppHelper.parseGift(message.getBody());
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

    /**
     * Advances the wave animation and stores playback progress as a whole percentage in
     * lastUpdateTime. Nothing happens unless a wave view is set and playingPosition (-1 means
     * nothing playing) is a valid index into the message list.
     */
    public void updateVoiceProgress(long timeLength, float volume) {
        if (this.waveView != null && this.playingPosition != -1 && this.playingPosition < this.getMessages().size()) {
            this.waveView.phase += this.waveView.phaseStep;
            this.waveView.volumeRatio = volume / 100.0F;
            this.waveView.invalidate();
            AppLogs.log(5, "zhaopei", "xls timeLength:" + timeLength);
            AppLogs.log(5, "zhaopei", "xls volume:" + volume);
            long totalLen = this.getMessages().get(this.playingPosition).getFileLength();
            // The ratio needs timeLength and the file length in the same unit. For example, 3000
            // of 12000 gives 25. With a zero file length the double division gives Infinity, which
            // casts to Integer.MAX_VALUE; 0 over 0 gives NaN, which casts to 0.
            this.lastUpdateTime = (int)((double)timeLength * 1.0D / ((double)totalLen * 1.0D) * 100.0D);
            int firstPosition = this.listView.getFirstVisiblePosition();
            int lastPosition = this.listView.getLastVisiblePosition();
            // lastUpdateTime is updated even when the row is off screen, but the shared progress
            // bar is only touched while the playing row is between the first and last visible
            // positions.
            if (this.playingPosition >= firstPosition && this.playingPosition <= lastPosition) {
                this.progressBar.setProgress((int)this.lastUpdateTime);
            }
        }

    }

    /**
     * The first row always shows a time header. Any other row shows one only when both messages
     * exist, both create times are positive, and the gap is at least 300000 ms, which is five
     * minutes.
     */
    public boolean isTimeGap(int position, int positionLast) {
        if (position == 0) {
            return true;
        } else {
            ChatMessage messageCurrent = (ChatMessage)this.getItem(position);
            ChatMessage messagePrevious = (ChatMessage)this.getItem(positionLast);
            if (messageCurrent != null && messagePrevious != null) {
                long timeCurrent = messageCurrent.getCreateTime();
                long timePrevious = messagePrevious.getCreateTime();
                // The gap check includes its bound: 1000000 against a previous 700000 is exactly
                // 300000, so it returns true. An earlier current time never counts as a gap.
                return timeCurrent > 0L && timePrevious > 0L && timeCurrent >= timePrevious + 300000L;
            } else {
                return false;
            }
        }
    }

    /**
     * This never returns null. If no message has the id, a new empty ChatMessage is returned, so
     * callers cannot tell a miss by a null check.
     */
    public ChatMessage findMessageById(String msgId) {
        for (ChatMessage message : this.getMessages()) {
            if (message.getMsgID() != null && message.getMsgID().equals(msgId)) {
                return message;
            }
        }

        return new ChatMessage();
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when messages are inserted or removed
        // above a row.
        return position;
    }

    // Maps each message to its row layout; sent and received variants use neighbouring type ids.
    @Override
    public int getItemViewType(int i) {
        ChatMessage chatMessage = this.messages.get(i);
        if (ChatMessageHelper.hasAccostText(chatMessage)) {
            return 48;
        }
        if (ChatMessageHelper.isH5GameMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 2 : 1;
        }
        if (ChatMessageHelper.isPositionMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 5 : 4;
        }
        if ((chatMessage == null || chatMessage.getCommType() != 7 || chatMessage.getUserExt() == null) ? false : "6".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()))) {
            return 3;
        }
        if (ChatMessageHelper.isEmojiMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 7 : 6;
        }
        if (ChatMessageHelper.isChatBoxMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 9 : 8;
        }
        if (ChatMessageHelper.isSpecialDiceMessage(chatMessage)) {
            return 10;
        }
        if (ChatMessageHelper.isType11TipMessage(chatMessage)) {
            return 11;
        }
        if (ChatMessageHelper.isKitsType12Message(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 13 : 12;
        }
        if (ChatMessageHelper.isKitsType14Message(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 15 : 14;
        }
        if (ChatMessageHelper.isKitsType13Message(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 17 : 16;
        }
        if (ChatMessageHelper.isKitsType15Message(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 19 : 18;
        }
        if (ChatMessageHelper.isFamilyInviteMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 21 : 20;
        }
        if (ChatMessageHelper.isSendRingMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 23 : 22;
        }
        if (ChatMessageHelper.isCallTipMessage(chatMessage)) {
            return 47;
        }
        if (!(chatMessage == null || chatMessage.getCommType() != 8 || CommonUtils.isBlank(chatMessage.getBody()) || !chatMessage.getBody().contains("button_tips"))) {
            return 24;
        }
        if ((chatMessage == null || chatMessage.getUserExt() == null) ? false : "22".equals(CommonUtils.emptyIfNull(chatMessage.getUserExt().getType()))) {
            return 25;
        }
        if (ChatMessageHelper.isCallInviteMessage(chatMessage)) {
            return 26;
        }
        if (ChatMessageHelper.isBoomLightMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 28 : 27;
        }
        if (!(chatMessage == null || chatMessage.getCommType() != 2)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 30 : 29;
        }
        if (ChatMessageHelper.isBodyMsgInfoMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 38 : 37;
        }
        if (ChatMessageHelper.isMsgInfoType6Message(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 40 : 39;
        }
        if (ChatMessageHelper.isMsgInfoType7Message(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 42 : 41;
        }
        if (!((chatMessage == null || chatMessage.getUserExt() != null && app.log.AppUtils.isUserExtType(chatMessage, "")) || chatMessage.getCommType() != 6)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 32 : 31;
        }
        if (ChatMessageHelper.isNoticeMessage(chatMessage)) {
            return (this.userInfo == null || !chatMessage.getFromUserid().equals(this.userInfo.getUserid())) ? 34 : 33;
        }
        if (AccostManager.getInstance().isAccostMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 44 : 43;
        }
        if (ChatMessageHelper.isShareBlogMessage(chatMessage)) {
            return ChatMessageHelper.isSentMessage(chatMessage) ? 46 : 45;
        }
        if ((chatMessage.getUserExt() != null && CommonUtils.isNotBlank(chatMessage.getUserExt().getType()) || chatMessage.getCommType() != 7) && !ChatMessageHelper.isLongTextReplyMessage(chatMessage)) {
            return ChatMessageHelper.isReceivedTipMessage(chatMessage) ? 3 : 0;
        }
        return ChatMessageHelper.isSentMessage(chatMessage) ? 36 : 35;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter requires every value from getItemViewType to fall within 0 to 48 for this
        // count. Adding a type beyond that means raising this number.
        return 49;
    }

    private String formatMessageTime(long timestamp) {
        Date timeDate = new Date(timestamp);
        Calendar dayStart = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long startOfToday = dayStart.getTimeInMillis();
        dayStart.add(Calendar.DAY_OF_MONTH, -1);
        long startOfYesterday = dayStart.getTimeInMillis();
        // Whole calendar days are compared, year included. A date on or after today shows HH:mm,
        // and a date on the previous calendar day is prefixed with the word for yesterday.
        if (timestamp >= startOfToday) {
            return this.timeFormat.format(timeDate);
        } else if (timestamp >= startOfYesterday) {
            return (new StringBuilder("昨天")).append(this.timeFormat.format(timeDate)).toString();
        } else {
            return this.dateFormat.format(timeDate);
        }
    }

    /**
     * Stops the animation and frees every frame. After this call, the drawable and its frames must
     * not be drawn again.
     */
    private void stopFrameAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();

            for(int i = 0; i < animationDrawable.getNumberOfFrames(); ++i) {
                Drawable drawable = animationDrawable.getFrame(i);
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bmpDraw = (BitmapDrawable)drawable;
                    // This recycles each frame's bitmap in place. Any other holder of the same
                    // bitmap loses it too.
                    bmpDraw.getBitmap().recycle();
                }

                // Clearing the callbacks drops the drawable's link to its host view, so the view
                // is not invalidated or held by a stopped animation.
                drawable.setCallback(null);
            }

            // The AnimationDrawable is removed from gifDrawables only if that same object was
            // added to the list.
            this.gifDrawables.remove(animationDrawable);
            animationDrawable.setCallback((Drawable.Callback)null);
        }

    }

    /**
     * A single FaceConfig is created lazily and mutated on every call. All callers share the same
     * instance, so a later call changes what an earlier caller holds.
     */
    private FaceUtil.FaceConfig getFaceHelper(FaceUtil.FaceType faceType) {
        if (this.faceConfig == null) {
            this.faceConfig = new FaceUtil.FaceConfig(false, true);
        }

        this.faceConfig.setFaceType(faceType, true);
        // Only DefaultFace gets its size reset to 10sp. Other types keep whatever size was last
        // set.
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            this.faceConfig.setSize(DensityUtil.sp2px(this.context, 10.0F), DensityUtil.sp2px(this.context, 10.0F));
        }

        return this.faceConfig;
    }

    /**
     * Builds the bubble image. Images within a 1:3 to 3:1 aspect ratio are scaled down to fit, and
     * others are stretched to a fixed strip. The result can optionally be blurred and darkened,
     * then clipped to the left or right bubble shape.
     */
    private Bitmap buildBubbleBitmap(Bitmap bubbleBitmap, int bubbleType, boolean isBlurred, boolean isGroup, boolean isFollow) {
        int maxHeight;
        int maxWidth;
        // Group limits are raw pixels, while the one-to-one limits are 165dp converted for the
        // screen density.
        if (isGroup) {
            maxHeight = 375;
            maxWidth = 500;
        } else {
            maxHeight = DensityUtil.dp2px(this.context, 165.0F);
            maxWidth = DensityUtil.dp2px(this.context, 165.0F);
        }

        float scaleFactor;
        // With 165dp at density 2 the limit is 330px. A 1000x600 image is scaled by 0.33 to
        // 330x198, and a 200x150 image is left as is.
        if (bubbleBitmap.getWidth() * 3 >= bubbleBitmap.getHeight() && bubbleBitmap.getHeight() * 3 >= bubbleBitmap.getWidth()) {
            if (bubbleBitmap.getHeight() != bubbleBitmap.getWidth()) {
                if (bubbleBitmap.getHeight() > bubbleBitmap.getWidth() && bubbleBitmap.getHeight() > maxHeight) {
                    scaleFactor = (float)maxHeight / (float)bubbleBitmap.getHeight();
                    bubbleBitmap = this.scaleBitmap(bubbleBitmap, scaleFactor, scaleFactor);
                }

                if (bubbleBitmap.getWidth() > bubbleBitmap.getHeight() && bubbleBitmap.getWidth() > maxWidth) {
                    scaleFactor = (float)maxWidth / (float)bubbleBitmap.getWidth();
                    bubbleBitmap = this.scaleBitmap(bubbleBitmap, scaleFactor, scaleFactor);
                }
            } else if (bubbleBitmap.getHeight() > maxHeight && bubbleBitmap.getWidth() > maxWidth) {
                // A square image is scaled only when both sides exceed the limits, and it is
                // scaled by the width factor.
                scaleFactor = (float)maxWidth / (float)bubbleBitmap.getWidth();
                bubbleBitmap = this.scaleBitmap(bubbleBitmap, scaleFactor, scaleFactor);
            }
        } else {
            // Very long or very tall images are stretched to a fixed strip size
            int targetHeight;
            int targetWidth;
            if (bubbleBitmap.getWidth() > bubbleBitmap.getHeight()) {
                // The aspect ratio is not kept here. A 2000x100 image becomes exactly 180x60dp.
                targetHeight = DensityUtil.dp2px(this.context, 60.0F);
                targetWidth = DensityUtil.dp2px(this.context, 180.0F);
            } else {
                targetHeight = DensityUtil.dp2px(this.context, 180.0F);
                targetWidth = DensityUtil.dp2px(this.context, 60.0F);
            }

            int bmpWidth = bubbleBitmap.getWidth();
            int bmpHeight = bubbleBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float)targetWidth / (float)bmpWidth, (float)targetHeight / (float)bmpHeight);
            bubbleBitmap = Bitmap.createBitmap(bubbleBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        }

        // The blur result is drawn on directly with a dark, mostly opaque black overlay. It must
        // therefore be a mutable bitmap.
        if (isBlurred) {
            bubbleBitmap = BitmapUtil.blurBitmap(bubbleBitmap, 24);
            Canvas canvasMask = new Canvas(bubbleBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#cf000000"));
            canvasMask.drawRect(0.0F, 0.0F, (float)bubbleBitmap.getWidth(), (float)bubbleBitmap.getHeight(), paint);
        }

        // This is a fresh ARGB_8888 bitmap, so the area outside the bubble shape stays
        // transparent.
        Bitmap outBitmap = Bitmap.createBitmap(bubbleBitmap.getWidth(), bubbleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        AppLogs.log(5, "Ryan", outBitmap == null ? "" : "createBitmap size:" + outBitmap.getByteCount() / 1024);
        Drawable bubbleDrawable = null;
        // bubbleType must be 1 (left) or 2 (right). Any other value leaves bubbleDrawable null
        // before setBounds is called.
        if (bubbleType == 1) {
            bubbleDrawable = this.context.getResources().getDrawable(isFollow ? R.drawable.chat_message_follow_left_bg : R.drawable.chat_message_left_bg);
        }

        if (bubbleType == 2) {
            bubbleDrawable = this.context.getResources().getDrawable(isFollow ? R.drawable.chat_message_follow_right_bg : R.drawable.chat_message_right_bg);
        }

        // The bubble shape is drawn first, then the image is clipped onto it
        Canvas canvasBubble = new Canvas(outBitmap);
        bubbleDrawable.setBounds(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());
        bubbleDrawable.draw(canvasBubble);
        Paint bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        // SRC_ATOP draws the image only where the bubble has already painted pixels and keeps the
        // bubble's alpha, so the image takes the bubble's outline.
        bubblePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvasBubble.drawBitmap(bubbleBitmap, 0.0F, 0.0F, bubblePaint);
        return outBitmap;
    }

    /**
     * Returns a filtered, scaled copy, or the same bitmap unchanged when either side is zero.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float widthSF, float heightSF) {
        AppLogs.log(5, "zhaopei", "bitmap.getWidth() " + bitmap.getWidth());
        AppLogs.log(5, "zhaopei", "bitmap.getHeight() " + bitmap.getHeight());
        AppLogs.log(5, "zhaopei", "bitmap.widthFactor " + widthSF);
        AppLogs.log(5, "zhaopei", "bitmap.widthFactor " + heightSF);
        Matrix matrix = new Matrix();
        matrix.postScale(widthSF, heightSF);
        return bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) : bitmap;
    }

    public class MessageViewHolder {
        private RelativeLayout leftBubbleLayout;
        private Button leftRetryButton;
        private RelativeLayout rightBubbleLayout;
        private Button rightRetryButton;
        private Button resendButton;
        private ImageView foldingIcon;
        private TextView nicknameText;
        private ImageView avatarFrameIcon;
        private TextView vipText;
        private ImageView avatarImage;
        private TextView ageText;
        public ImageView rightAvatarIcon;
        private GifDecoder gifView;
        public ImageView redPacketLeftIcon;
        private GifDrawable2 gifDrawable;
        public ImageView leftAvatarIcon;
        private FrameLayout imageFrame;
        private LinearLayout imageLayout;
        private ImageView headBadgeIcon;
        private ImageView imageView;
        private RensaVioEmojiTextView leftEmojiText;
        private TextView distanceText;
        private ImageView playIcon;
        private LinearLayout textLayout;
        private FrameLayout imageFrameLeft;
        private ImageView sendFailIcon;
        private ImageView leftImageView;
        private TextView durationText;
        private RensaVioEmojiTextView rightEmojiText;
        private LinearLayout voiceLayout;
        private ImageView bubbleImage;
        private ImageView leftStatusIcon;
        private RelativeLayout redPacketLayout;
        private TextView leftDurationText;
        private ImageView resendIcon;
        private LinearLayout reminderLayout;
        private TextView leftTimeText;
        private ConstraintLayout cardLayout;
        private LinearLayout redPacketInnerLayout;
        private ConstraintLayout cardConstraintLayout;
        private ImageView gifPlayIcon;
        private TextView rightNameText;
        private TextView bubbleText;
        private RensaVioEmojiTextView redPacketEmojiText;
        private RelativeLayout forwardLayout;
        private RensaVioEmojiTextView cardEmojiLeft;
        private TextView leftNameText;
        private LinearLayout cardViewLayout;
        private TextView recallText;
        private ConstraintLayout redPacketCardLayout;
        private ImageView sendProgressIcon;
        private TextView forwardTitleText;
        private MessageBlogView blogViewLeft;
        private FrameLayout voiceIconLeft;
        private ImageView voiceIconRight;
        private MessageBlogView blogViewRight;
        private ImageView unreadDot;
        private TextView mainText;
        private MessageCardView cardViewLeft;
        private TextView subText;
        private RensaVioEmojiTextView cardEmojiRight;
        private MessageCardView cardViewRight;
        private LinearLayout quoteLayout;
        private RensaVioEmojiTextView waveEmojiText;
        private MessageRedPacketView redPacketViewLeft;
        private ImageView leftAvatarStatusIcon;
        private TextView replyText;
        private MessageRedPacketView redPacketViewRight;
        private TextView extraText;
        private TextView cardTitleText;
        private LinearLayout contentLayout;
        private RensaVioEmojiTextView cardContentText;
        private RoundImageView roundHeadImage;
        private ImageView recallIcon;
        private TextView redPacketTitleText;
        private TextView redPacketSubText;
        private TextView blogTitleText;
        private TextView cardViewTimeText;
        private FoldingView foldingView;
        private ImageView forwardIcon;
        RoundProgressBar sendProgressBar;
        private ImageView mainIcon;
        private ImageView subIcon;
        private ImageView replyIcon;
        private ImageView extraIcon;
        private TextView contentText;
        private TextView statusText;
        private ImageView redPacketIcon;
        private TextView redPacketStatusText;
        private ImageView blogIcon;
        private TextView redPacketRightText;
        private ImageView blogCoverIcon;
        private TextView redPacketRightSubText;
        private ImageView blogRightIcon;
        private TextView tipsText;
        private RoundProgressBar tipProgressBar;
        private TextView tipText;
        private TextView redPacketLeftText;
        private ImageView gifIcon;
        private TextView waveText;
        DrawWaverView waveView;
        private RensaVioEmojiTextView quoteEmojiText;
        private ImageView statusIcon;
        private TextView actionText;
        private RelativeLayout bubbleLayout;
        private LinearLayout tipsLayout;
        private Button actionButton;
        private Button leftActionButton;
        private TextView mainTextLeft;
        private Button rightActionButton;
        ImageView accostGiftIcon;
        ImageView animView;
        ImageView animateImages;
        ImageView animationImageView;
        Button answerButton1;
        Button answerButton2;
        Button answerButton3;
        Button answerButton4;
        LinearLayout answerLayout;
        TextView answerText1;
        TextView answerText2;
        TextView answerText3;
        TextView answerText4;
        ImageView attachmentIndicator;
        LinearLayout blogNoticeBox;
        ImageView callTypeIcon;
        ImageView cardIcon;
        RelativeLayout chatContentLayout;
        ImageView clickBottomBack;
        ImageView composingIndicator;
        ImageView cornerMark;
        TextView descText;
        DrawWaverView drawWaverView;
        TextView expressionCategory;
        LinearLayout extraLayout;
        RelativeLayout foldInnerLayout;
        LinearLayout foldLayout;
        ImageView gameView;
        TextView gifText;
        TextView imageCaption;
        TextView imageDescription;
        ImageView imageRenderer;
        ImageView imageTipsIcon;
        LinearLayout imageTipsLayout;
        TextView imageTipsText;
        TextView lastText;
        RelativeLayout leftAskForGiftBox;
        TextView leftAskForGiftButton;
        TextView leftAskForGiftText;
        ImageView leftAvatarImage;
        TextView leftBlindBoxReadStateText;
        TextView leftBlindBoxTip;
        TextView leftCallIcon;
        ImageView leftCircleTipsIcon;
        LinearLayout leftCircleTipsLayout;
        TextView leftCircleTipsText;
        ImageView leftGameImage;
        FrameLayout leftHeadPicFrame;
        ImageView leftHeadPicImage;
        ImageView leftMessagePic;
        ImageView leftMessageTipsIcon;
        LinearLayout leftMessageTipsLayout;
        TextView leftMessageTipsText;
        ImageView leftPicTipsIcon;
        LinearLayout leftPicTipsLayout;
        TextView leftPicTipsText;
        TextView leftPlayTimeText;
        TextView leftPrivateImageText;
        ImageView leftPrivateImageTipsIcon;
        LinearLayout leftPrivateImageTipsLayout;
        TextView leftPrivateImageTipsText;
        ImageView leftPrivateImageUnreadIcon;
        ImageView leftProgressIcon;
        TextView leftReadStateText;
        ImageView leftRedPacketIcon;
        RensaVioEmojiTextView leftReplyContent;
        RensaVioEmojiTextView leftReplyContentText;
        LinearLayout leftReplyLayout;
        TextView leftReplyName;
        ConstraintLayout leftReplyTextBox;
        RelativeLayout leftSendFlowerBox;
        Button leftSendFlowerButton;
        TextView leftSendFlowerNumberText;
        ImageView leftSoundUnreadIcon;
        TextView leftText;
        TextView leftVideoFiredText;
        ImageView leftVideoPic;
        ImageView leftVideoPlayIcon;
        ImageView leftVideoProgressIcon;
        ImageView leftVideoTipsIcon;
        LinearLayout leftVideoTipsLayout;
        TextView leftVideoTipsText;
        TextView messageText;
        ImageView privateQuestionLeftImage;
        ImageView privateQuestionRightImage;
        LinearLayout recallLayout;
        TextView retractText;
        TextView retractTipText;
        TextView rightBlindBoxTip;
        TextView rightCallIcon;
        ImageView rightGameImage;
        FrameLayout rightHeadPicFrame;
        ImageView rightHeadPicImage;
        ImageView rightMessagePic;
        ImageView rightMessagePicProgressIcon;
        TextView rightMessagePicReadStateText;
        TextView rightPlayTimeText;
        ImageView rightPrivateImageProgressIcon;
        TextView rightPrivateImageReadStateText;
        TextView rightPrivateImageText;
        ImageView rightProgressIcon;
        ImageView rightRedPacketIcon;
        RensaVioEmojiTextView rightReplyContent;
        RensaVioEmojiTextView rightReplyContentText;
        LinearLayout rightReplyLayout;
        TextView rightReplyName;
        ImageView rightReplyProgressIcon;
        TextView rightReplyReadStateText;
        ConstraintLayout rightReplyTextBox;
        RelativeLayout rightSendFlowerBox;
        Button rightSendFlowerButton;
        TextView rightSendFlowerNumberText;
        TextView rightText;
        ImageView rightTextProgressIcon;
        TextView rightTextReadStateText;
        TextView rightVideoFiredText;
        ImageView rightVideoPic;
        ImageView rightVideoPlayIcon;
        ImageView rightVideoProgressIcon;
        TextView rightVideoReadStateText;
        RoundProgressBar rightVideoUploadProgress;
        RoundImageView roundImage;
        RoundProgressBar roundProgressBar;
        ImageView sendProgressView;
        ImageView sendStatusIcon;
        ImageView shareButton;
        LinearLayout statusLayout;
        RensaVioEmojiTextView systemInfoText;
        TextView timeText;
        ImageView tipsIcon;
        FrameLayout voiceFrame;
        RoundProgressBar voiceStatusPortrait;
        LinearLayout waveBottomLayout;
        ImageView waveIcon;
        RelativeLayout waveLayout;
    }

    public class GameMessageHolder {
        private TextView titleText;
        private ImageView headImage;
        private ImageView gameImage;
        private ConstraintLayout winnerLayout;
        private ImageView winnerHead;
        private TextView gameName;
        private TextView failText;
        private TextView timeText;
        private TextView leftButton;
        private TextView rightButton;
        private TextView centerButton;
        private LinearLayout tipsLayout;
        private ImageView tipsIcon;
        private TextView tipsText;
        private TextView readState;
        private ImageView progressIcon;

        /**
         * Type 1 binds the tip views and leaves readState and progressIcon null. Every other type
         * binds those two and leaves the tip views null.
         */
        public GameMessageHolder(View view, int type) {
            this.titleText = (TextView)view.findViewById(androidx.media.R.id.text);
            this.headImage = (ImageView)view.findViewById(R.id.head_image);
            this.gameImage = (ImageView)view.findViewById(R.id.game_image);
            this.winnerLayout = (ConstraintLayout)view.findViewById(R.id.game_winner_layout);
            this.winnerHead = (ImageView)view.findViewById(R.id.game_winner_head);
            this.gameName = (TextView)view.findViewById(R.id.game_name);
            this.failText = (TextView)view.findViewById(R.id.game_fail);
            this.timeText = (TextView)view.findViewById(R.id.game_time);
            this.leftButton = (TextView)view.findViewById(R.id.game_button_left);
            this.rightButton = (TextView)view.findViewById(R.id.game_button_right);
            this.centerButton = (TextView)view.findViewById(R.id.game_button_center);
            if (type == 1) {
                this.tipsLayout = (LinearLayout)view.findViewById(R.id.message_tips);
                this.tipsIcon = (ImageView)view.findViewById(R.id.message_tips_icon);
                this.tipsText = (TextView)view.findViewById(R.id.message_tips_text);
            } else {
                this.readState = (TextView)view.findViewById(R.id.read_state);
                this.progressIcon = (ImageView)view.findViewById(R.id.progress_icon);
            }

        }
    }

    /**
     * Downloads a message's media from its body URL. On completion it persists state 4 or 5 and
     * refreshes the list on the UI thread.
     */
    class MediaDownloadTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {
        MediaDownloadTask() {
        }

        /** Lets the download callback report a status as this task's progress. */
        void postProgress(Integer... values) {
            publishProgress(values);
        }

        @Override
        protected ChatMessage doInBackground(ChatMessage... msg) {
            ChatMessage chatMsg = msg[0];
            // A null message or empty body skips the download, and the message is still returned
            // as is.
            if (chatMsg != null && !StringUtils2.isEmpty(chatMsg.getBody())) {
                String messageUrl = ApiRequests.getMessageUrl(chatMsg.getBody(), "1");
                FileDownloader downloader = new FileDownloader(messageUrl, new VoiceDownloadCallback(this, chatMsg), false);
                if (chatMsg.getCommType() == 2) {
                    // The file name comes from the message's toString(). Voice (commType 2) is
                    // saved as .amr and commType 10 as .mp4, both under audioDir. Other types keep
                    // the downloader's default path.
                    String filePath = new StringBuilder().append(StorageManager.audioDir).append("/").append(chatMsg).append(".amr").toString();
                    downloader.setFilePath(filePath);
                }

                if (chatMsg.getCommType() == 10) {
                    String filePath = new StringBuilder().append(StorageManager.audioDir).append("/").append(chatMsg).append(".mp4").toString();
                    downloader.setFilePath(filePath);
                }

                downloader.download();
            }

            return chatMsg;
        }

        @Override
        protected void onPostExecute(ChatMessage result) {
            // The state read here is whatever the message holds after download() returns. Only
            // states 4 and 5 are written back, and 5 also stores the local file name.
            if (result != null) {
                if (result.getState() == 4) {
                    ChatMessageAdapter2.this.createChatMessageDao().updateState(result.getMsgID(), 4);
                    ChatMessageAdapter2.this.notifyDataSetChanged();
                } else if (result.getState() == 5) {
                    ChatMessageAdapter2.this.createChatMessageDao().updateLocalFileNameAndState(result.getMsgID(), 5, result.getLocalFileName());
                    ChatMessageAdapter2.this.notifyDataSetChanged();
                }
            }

        }

        @Override
        protected void onProgressUpdate(Integer... percent) {
            // Progress is only printed. No view reflects it.
            System.out.println(percent[0]);
        }
    }
}
