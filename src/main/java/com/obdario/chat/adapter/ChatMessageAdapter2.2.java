package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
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
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.router.LinkRouter;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.UserUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weihua.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * List adapter for the chat screen. Each message type key maps to a BaseMessageAdapter that builds
 * and binds that row. Most handlers are registered under two consecutive keys, and one instance
 * serves both.
 */
public class ChatMessageAdapter2 extends BaseAdapter {
    private Map<Integer, BaseMessageAdapter> viewHolderMap; // 消息类型到处理器的映射
    private BaseMessageAdapter defaultHandler;
    /**
     * Computed once when the class loads, so ApplicationBase.instance must already be set by then.
     */
    private static int avatarCornerRadius = DensityUtil.dp2px(ApplicationBase.instance, 6.0F);
    public DrawWaverView waveView;
    public RoundProgressBar progressBar;

    private int bubbleMaxWidth = 180;
    private int cornerRadius = 10;
    UserInfo userInfo = null;
    DisplayImageOptions displayOptions = null; //原始图片的规格
    private DisplayImageOptions cacheOptions = null;

    /**
     * -1 lies outside every list position.
     */
    public int playingPosition = -1;
    public long lastUpdateTime = 0;

    /**
     * Read once when the adapter is built.
     */
    private String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    private int selectedPosition;

    public boolean selectMode;

    /**
     * SimpleDateFormat keeps internal state, so these shared instances should be used only from
     * the UI thread.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    private Bitmap placeholderBitmap2 = null;
    private Bitmap placeholderBitmap = null;
    private View.OnClickListener avatarClickListener;
    private View.OnLongClickListener avatarLongClickListener;
    private View.OnTouchListener avatarTouchListener;
    private View.OnClickListener linkClickListener;
    private View.OnClickListener clickListener;
    private View.OnTouchListener itemTouchListener;
    private View.OnLongClickListener messageLongClickListener;
    private View.OnClickListener messageClickListener;
    private View.OnLongClickListener imageLongClickListener;
    private View.OnClickListener clickListener2;
    private View.OnTouchListener foldTouchListener;

    private ChatMessageDao chatMessageDao;
    private long lastShowTime;

    ChatActionListener2 actionCallback;
    private MemoryCache memoryCache;

    Context context;
    private FaceGifHelper faceRenderer;
    private int thumbHeight;
    private int layoutType;

    private ListView listView;

    /**
     * Callback that receives a message together with an int node and this adapter.
     */
    public interface MessageActionListener {
        public void onMessageAction(ChatMessage message, int node, ChatMessageAdapter2 adapter);
    }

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
                    if (com.google.android.gms.internal.i0.g(tag)) {
                        return;
                    }
                    Intent intent = new Intent(ChatMessageAdapter2.this.context, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "message");
                    intent.putExtra("userid", tag);
                    if (UserUtil.isSelf(tag)) {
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
                    LinkRouter.open((String) view.getTag(), ChatMessageAdapter2.this.context);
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
                        HashMap map = AppUtils.newHashMap("chatMessage", tag);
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
                            if (com.google.android.gms.internal.i0.g(tag.getFromUserid())) {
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
                            // StringUtil.formatText first.
                            if (tag != null && !CommonUtils.isEmpty(tag.getBody()) && tag.getCommType() == 7) {
                                long currentTimeMillis = System.currentTimeMillis();
                                if (currentTimeMillis - tag.getLastClickTime() < 500L) {
                                    view.getContext()
                                            .startActivity(new Intent(view.getContext(), TextEnlargeActivity.class)
                                            .putExtra("KEY_CHAT_FROM_REPLY", false)
                                            .putExtra("KEY_CHAT_TEXT", StringUtil.formatText(tag.getBody())));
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
                            if (!StringUtil.isEmpty(tag.getMsgID())) {
                                Map map = AppUtils.newHashMap("item", tag);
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
                                HashMap map = AppUtils.newHashMap("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.left_video_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.left_video_pic);
                            // Any state other than 6 forwards the video message as action 1.
                            if (tag.getState() != 6) {
                                HashMap map = AppUtils.newHashMap("item", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(1, map);
                            }
                            break;
                        }
                    case R.id.messageRedPacketView_left:
                        {
                            HashMap map = AppUtils.newHashMap("chatMessage",
                                    (ChatMessage) view.getTag(R.id.messageRedPacketView_left));
                            ChatMessageAdapter2.this.actionCallback.onAction(14, map);
                            break;
                        }
                    case R.id.messageRedPacketView_right:
                        {
                            HashMap map = AppUtils.newHashMap("chatMessage",
                                    (ChatMessage) view.getTag(R.id.messageRedPacketView_right));
                            ChatMessageAdapter2.this.actionCallback.onAction(15, map);
                            break;
                        }
                    case R.id.right_fl_text_headpic:
                        {
                            // The own user id is read fresh from preferences here, not from
                            // currentUserId, which is fixed when the adapter is built.
                            if (com.google.android.gms.internal.i0.g(SharePreferenceHelp.getInstance(ApplicationBase.instance)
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
                                HashMap map = AppUtils.newHashMap("chatMessage", tag);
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
                                HashMap map = AppUtils.newHashMap("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.right_message_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_message_pic);
                            if (!StringUtil.isEmpty(tag.getMsgID())) {
                                Map map = AppUtils.newHashMap("item", tag);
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
                                HashMap map = AppUtils.newHashMap("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.right_message_video_readState_iv:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_message_video_readState_iv);
                            if (tag.getState() == 4) {
                                HashMap map = AppUtils.newHashMap("chatMessage", tag);
                                ChatMessageAdapter2.this.actionCallback.onAction(6, map);
                            }
                            break;
                        }
                    case R.id.right_video_pic:
                        {
                            ChatMessage tag = (ChatMessage) view.getTag(R.id.right_video_pic);
                            if (tag.getState() != 6) {
                                HashMap map = AppUtils.newHashMap("item", tag);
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
                                HashMap map = AppUtils.newHashMap("item", tag);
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
}
