package com.obdario.live.streaming.Fragment;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.Fragment.LiveMenuAudienceFragment;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.LiveWarnEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.live.view.ZanView;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weihua.interfaces.RecevierMessageInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import app.log.AppUtils;
import com.rensavio.android.data.prefs.SharedPrefs;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.common.activity.SystemRedPacketShowFragment;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.widget.CustomToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.ToastHelper;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.GiftPKFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoNewFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.entity.UserExt;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.room.view.RoomView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.tools.Base64;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.airdrop.call.CallView;
import com.obdario.common.globalscreenshot.FloatWindowsService;
import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.GetRedPacketBean;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.record.AudioEncodeConfig;
import com.obdario.live.streaming.view.record.ScreenRecorder;
import com.obdario.live.streaming.view.record.VideoEncodeConfig;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.LiveTipsStyleFragment;
import com.obdario.nearby.util.NearbyConstants;
import java.io.File;
import androidx.annotation.Nullable;
import com.obdario.airdrop.call.CallPresenter;
import com.obdario.airdrop.call.LivePresenter;
import com.obdario.messaging.task.ErrnoTask;
import com.obdario.common.image.CircleBitmapDisplayer;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.Fragment.LiveShareFragment;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AbsListView;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.core.task.AirDropRefreshTask;
import com.obdario.gift.cache.GiftFragmentCache;
import com.obdario.image.options.ImageOptions2;
import com.obdario.live.adapter.AudienceListAdapter;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.util.SpanHelper;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.live.Fragment.PKGiftListFragment;
import com.obdario.messaging.task.RoomDetailTask;
import com.obdario.messaging.task.RoomInfoTask;
import com.weihua.interfaces.WeihuaInterface;
import android.animation.AnimatorSet;
import android.view.ViewTreeObserver;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.animgift.AnimGiftChecker;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.ZanGift;
import com.obdario.live.view.dialog.WarnListDialog;
import android.content.IntentFilter;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.network.api.NetworkUtil;
import com.obdario.live.Fragment.LiveConsumptionFragment;
import com.obdario.live.Fragment.LiveConsumptionRuleFragment;
import com.obdario.live.view.LiveTipsPayFragment;
import com.obdario.live.view.MyMedalDialog;
import com.obdario.live.view.MyMedalNewDialog;
import com.obdario.liveroom.task.JoinLiveRoomTask;
import com.obdario.messaging.task.ConnectStatusTask;
import com.obdario.messaging.task.GetLiveRoomInfoTask;
import com.obdario.messaging.task.SpecialGiftTask;
import com.obdario.more.asynctask.GoldCoinTask;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.obdario.chat.asynctask.GiftTask;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.live.Fragment.LiveManagerChooseFragment;
import com.obdario.live.Fragment.UserApplymicFragment;
import com.obdario.live.utils.AnimUtils;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.live.view.MedalLiveLightedDialog;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.NetworkUtil;
import com.obdario.room.task.LiveRequestTask;
import com.obdario.room.task.RecordUploadTask;
import com.obdario.room.task.RoomActionTask;
import android.graphics.Color;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.Fragment.LiveRedPacketRecord;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.Fragment.LiveRedPacketTimerFragment;
import com.obdario.live.view.MedalGiftFragmentDialog;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.model.net.entry.ConfigRequestHelper;
import com.obdario.nearby.entity.UserHonor;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.messaging.task.FollowTask;
import com.obdario.messaging.task.MicStatusTask;
import com.obdario.common.ImageLoaderManager;
import com.obdario.live.Fragment.ApplymicUserFragment;
import com.obdario.live.Fragment.LiveUserFragment;
import com.obdario.live.Fragment.LiveUserManagerFragment;
import com.obdario.live.Fragment.LiveUserRewardFragment;
import com.obdario.live.Fragment.LiveVisitantFragment;
import com.obdario.live.Fragment.UserOrderFragmentNew;
import com.obdario.live.streaming.entity.LiveMenu;
import java.util.Date;
import com.obdario.live.view.XgThUpdateFragmentDialog;
import com.obdario.messaging.task.MessageSendTask;
import android.text.Html;
import com.google.gson.reflect.TypeToken;
import com.obdario.cache.db.FriendDao;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.scroll.listener.ScrollListener;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import java.util.Collections;

/**
 * One fragment serves as click listener, countdown tick listener, task callback, red-packet
 * countdown listener and airdrop call view. All of these callbacks read and write the fields
 * below.
 *
 * Overlay layer of a live room. The constructor builds every listener the room needs: actions from
 * chat lists and panels, a Handler for badge, mic text and announcement updates, one
 * BroadcastReceiver that routes all room events by action, the send-result callback and the voice
 * record listener.
 *
 * This is the live-room overlay that routes taps for airdrops, chat input, gifts, sharing, PK
 * jumps, menus and closing. Events come back through the implemented callbacks.
 *
 * This is the overlay UI for a live room: chat list, gift animation layers, combo sending, air
 * drops and anchor/viewer controls. It is also the callback target for countdowns, tasks and the
 * red-packet countdown.
 *
 * Overlay fragment for a live room. It shows room info, gifts, chat, ads and countdowns, and tears
 * down shared static state when destroyed.
 *
 * Live-room content layer that opens and closes the overlay fragments of a room (gift panels, user
 * info, manager lists, mic requests, PK gifts, reward notices) and sends gift messages into the
 * room chat.
 *
 * Live-room overlay fragment that reacts to the results of its network tasks. Each task id handled
 * in onResult updates the user strip, follow state, mic link, PK view, history chat or medal
 * dialogs.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener,
        ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback,
        RedShowCountDownView.CountDownListener, com.obdario.airdrop.call.CallView,
        RoomView, ScrollListener {
    /**
     * Static, so it holds one fragment for the whole process rather than one per instance.
     *
     * Set to the most recently created view in onCreateView. It is static, so it outlives any
     * single fragment instance.
     *
     * Static handle to the current fragment, set back to null in onDestroy.
     */
    public static ContentFragment instance;
    public static int currentState;
    /**
     * Static and shared by every instance. LinkedList is not synchronized, so add and poll it from
     * a single thread or under a common lock.
     */
    public static LinkedList<LiveUsersEntity> enterUserQueue = new LinkedList<>();
    /**
     * Static, so the value carries over between fragment instances.
     */
    public static int sharedCounter = 0;
    public static boolean sharedFlag = false;
    private FrameLayout giftAnimationLayout;
    public TextView audienceCountText;
    ZanView zanView;
    private LiveAsViewContainer adLeftContainer;
    int inputHeight;
    private FrameLayout overlayLayout;
    private LiveAsViewContainer adRightContainer;
    LinearLayout concernLayout;
    RelativeLayout customLayout;
    private RelativeLayout statusLayout;
    private TextView announcementText;
    private FrameLayout rankEnterOriginLayout;
    public TextView nicknameText;
    private TextView followButtonText;
    Micinguser micingUser;
    private TextView joinMessageText;
    private ImageView avatarIcon;
    MaskImageView concernImageLeft;
    FrameLayout bottomFrame;
    private ImageView menuBadge;
    MaskImageView concernImageRight;
    /** Layout that holds the barrages of the second row */
    FrameLayout bottomDanmakuContainer;
    private PkView pkView;
    private PKDataEntity pkData;
    private ImageView closeImage;
    private EnterFrameLayout enterFrameLayout;
    public com.obdario.nearby.util.NearbyConstants pingManager;
    private FrameLayout redPacketContainer;
    private EnterFrameLayout3 enterFrameLayout3;
    /**
     * Each java.util.Timer runs its tasks on its own background thread. Work scheduled on pkTimer,
     * liveTimer or autoRefreshTimer must reach views through a Handler, not directly.
     */
    private Timer pkTimer;
    private FrameLayout redPacketSendContainer;
    private Timer liveTimer;
    private CarGiftFrameLayout carGiftLayout;
    private TimerTask pkTimerTask;
    private CallbackCountDownTimer countDown;
    private FrameLayout giftLayer;
    private FenghuangGiftFrameLayout fenghuangGiftLayout;
    private ImageView recommendToHotIcon;
    private Button actionButton;
    private TimerTask liveTimerTask;
    private AirplaneGiftFrameLayout airplaneGiftLayout;
    private List<LiveWarnEntity> warnEntities;
    private GiftLongPressView giftLongPressView;
    private long lastClickTime;
    private CommonGiftFrameLayout commonGiftLayout;
    private ArrayList<LiveProhibitEntity> prohibitList;
    private ImageView giftIcon;
    private FrameLayout marqueeContainer;
    private RelativeLayout longPressTipLayout;
    private TextView bannerText;
    private FireBalloonSvgaGiftFrameLayout fireBalloonGiftLayout;
    private CircleTextProgressbar comboProgressbar;
    private TextView countDescText;
    private LuckyCameraGiftFrameLayout luckyCameraGiftLayout;
    private Runnable pendingTask;
    private LinearLayout applyLayout;
    private ImageView emojiIcon;
    private SvgaGiftFrameLayout svgaGiftLayout;
    boolean giftSending;
    private View dividerTop;
    private ImageView shareIcon;
    private AirDropGiftFrameLayout airDropGiftLayout;
    BaseGiftFramelayout baseGiftFrame;
    private View dividerBottom;
    private boolean comboActive;
    private ImageView watermarkCloseIcon;
    EditText inputEdit;
    String roomId2;
    CheckBox agreeCheckBox;
    View contentView;
    private String liveType = "";
    /** Id of the room's free wish gift, set from the room's settings. */
    private String wishGiftId;
    private LinearLayout bottomPanel;
    private boolean isRecording;
    private TextView rankTipText;
    private String chatRoomKey;
    private com.obdario.airdrop.view.AirDropHelper airDropHelper;
    private Button sendButton;
    private String pkRoomId;
    AirDropSuspendView airDropSuspendView;
    private LiveMenuFragment menuFragment;
    private TextView applyMicCountText;
    private LiveMenuAudienceFragment audienceMenuFragment;
    private LinearLayout applyMicAudienceLayout;
    private RelativeLayout redInfoLayout;
    /**
     * This is in seconds, because it is added to local epoch seconds to estimate server time.
     */
    private long serverTimeOffset;
    private LiveRoomInfo.ConsumeTipsBean consumeTips;
    private TextView applyMicUsersText;
    private TextView shareTipText;
    private RelativeLayout reservationLayout;
    public String roomId;
    private ImageView redInfoAvatar;
    private com.obdario.airdrop.call.CallPresenter callPresenter;
    private ImageView reservationIcon;
    private GradientRelativelayout gradientLayout;
    private String anchorAvatar = "";
    private LinearLayout giftPanel;
    private HashMap<Integer, Bitmap> floatIconBitmaps;
    private FrameLayout fragmentContainer;
    private ListView listView;
    private String lastNickname;
    private TextView redInfoNicknameText;
    private LinearLayout bottomBarLayout2;
    private ImageView followIcon;
    private com.obdario.find.adapter.LiveMessageAdapter chatAdapter;
    private int followState;
    private int historyState;
    private TextView reservationText;
    private FrameLayout noticeRewardContainer;
    private RelativeLayout chatInputLayout;
    private TextView focusText;
    private int chatVisibility;
    private TextView bigFontHintText;
    private ImageView connectIcon;
    public LiveRoomInfo liveRoomInfo;
    View chatHeader;
    OneGiftLightMedalDialog giftLightMedalDialog;
    private ImageView closeIcon;
    private RelativeLayout followLayout;
    /** Video recording container */
    public RecordView recordView;
    private ImageView avatarView;
    private Timer autoRefreshTimer;
    GiftFrameLayout giftFrame1;
    private FrameLayout applyMicContainer;
    private ImageView matchLeftImage;
    private TimerTask countdownTask;
    GiftFrameLayout giftFrame2;
    private FrameLayout managerListContainer;
    private int giftMode;
    private ImageView matchRightImage;
    private RxPermissions permissions;
    GiftFrameLayout giftFrame3;
    private int bottomVisibility;
    private LiveUsersEntity pkUserEntity;
    RelativeLayout topInfoLayout;
    private TextView rewardLabel;
    GiftFrameLayout giftFrame4;
    private PKGiftEntity pkGiftEntity;
    private ImageView menuButton;
    private LinearLayout applyMicContainerLayout;
    /**
     * Flips on each case 5 tick so the mic apply text and the treasure box take turns.
     */
    private boolean isSending;
    RelativeLayout bottomInfoLayout;
    private TextView countText;
    private CallbackCountDownTimer countDownTimer;
    private FrameLayout chatLayout;
    boolean isMuted = false;
    private CallbackCountDownTimer auxCountDown;
    //--------------红包----------------------------
    RelativeLayout actionLayout;
    public boolean initialized;
    private FrameLayout leftRedPacketContainer;
    private CallbackCountDownTimer userInfoCountDown;
    private TextView matchStateText;
    private FrameLayout liveLayout;
    private CallbackCountDownTimer autoCloseTimer;
    //--------------红包----------------------------
    RelativeLayout rootLayout;
    private FrameLayout userManagerContainer;
    //当前直播间的直播用户
    private String controlCommand;
    private CallbackCountDownTimer giftAnimCountDown;
    private ImageView matchStateImage;
    private FrameLayout managerChooseLayout;
    private FragmentManager fragmentManager;
    private FrameLayout applyMicContentLeft;
    private FrameLayout redPacketRainContainer;
    private HorizontalListView giftListView;
    private FrameLayout finalRedPacketContainer;
    private FrameLayout applyMicContentRight;
    private String connectTotalText;
    private FrameLayout luckyCameraGiftContainer;
    private ImageView adBottomView;
    private TextView bottomBarText;
    private LiveAsViewContainer adBottomContainer;
    private FrameLayout fenghuangGiftContainer;
    private AudienceListAdapter audienceListAdapter;
    private RedShowCountDownView redShowCountDownView;
    private CmdBean cmdBean;
    private FrameLayout carGiftContainer;
    RelativeLayout customRelativeLayout;
    private LiveAsViewContainer adTopContainer;
    private FrameLayout airDropGiftContainer;
    int audienceCount;
    private LiveAsViewContainer adCenterContainer;
    /**
     * Boxed and null until assigned. Unboxing it before then throws NullPointerException.
     */
    private Long enterTime;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions avatarDisplayOptions = null;
    // 头像的显示属性
    private DisplayImageOptions giftOptions = null;
    /**
     * Messages already moved out of chatMessages, in arrival order.
     */
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    /**
     * Pending queue that messageHandler drains into chatMessageList. A message sits in only one of
     * the two lists at a time. If this is set to null, the handler treats the queue as empty and
     * stops the timers.
     */
    private List<ChatMessage> chatMessages = new ArrayList<>();
    // Moves queued chat messages into the shown list one at a time and stops the timer once the queue is empty.
    private Handler messageHandler = new Handler() {
        // Created without a Looper, so it binds to the looper of the thread that constructs the
        // fragment. chatAdapter and the list are updated on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getActivity() is null once the fragment is detached, so the UI is not touched then.
            // The timers are cancelled on both branches, so draining always ends either by
            // detachment or by an empty queue.
            if (getActivity() != null) {
                if (chatMessages != null && chatMessages.size() > 0) {
                    // Takes the head, so messages appear in arrival order. Only one message moves
                    // per call, so the posting rate sets how fast the chat fills; ten queued
                    // messages need ten calls.
                    ChatMessage message = chatMessages.get(0);
                    chatMessageList.add(message);
                    chatMessages.remove(0);
                    chatAdapter.notifyDataSetChanged();
                    updateUnreadHint();
                } else {
                    // A cancelled java.util.Timer or TimerTask cannot be scheduled again and
                    // throws IllegalStateException if tried. Nulling both lets the next caller see
                    // that nothing is running and create fresh ones.
                    if (autoRefreshTimer != null) {
                        autoRefreshTimer.cancel();
                        autoRefreshTimer = null;
                    }

                    if (countdownTask != null) {
                        countdownTask.cancel();
                        countdownTask = null;
                    }
                }
            } else {
                // When the fragment is detached, the timers are stopped the same way so nothing
                // keeps posting here. Messages still waiting in chatMessages are kept, not
                // discarded.
                if (autoRefreshTimer != null) {
                    autoRefreshTimer.cancel();
                    autoRefreshTimer = null;
                }

                if (countdownTask != null) {
                    countdownTask.cancel();
                    countdownTask = null;
                }
            }
        }
    };
    /**
     * Used as the sender id of locally built control lines, and compared with anchorUid and with
     * the target of a role change.
     */
    protected String lastMessage = "";
    private LinearLayout bottomBarLayout = null;
    String anchorId = "";
    private String pkAnchorId = "";
    private String anchorNickname = "";
    private String lastNotice = "";
    /**
     * Kept as strings with a default of "1". They must be parsed before any arithmetic, and a
     * non-numeric value fails at that parse.
     */
    /**
     * The per-send gift count. It is temporarily replaced during a long-press combo and restored
     * from giftMultiple when the press ends.
     */
    /**
     * Kept as strings and parsed with Integer.parseInt when coins are deducted, so they must stay
     * integer text.
     */
    //当前直播间的直播用户ID
    public String giftCount = "1";
    //送礼物的个数
    /**
     * Holds the count chosen before a long press so onLongPressEnd can put it back into giftCount.
     */
    public String giftMultiple = "1";
    //礼物数量,默认为1
    public int totalMultiGiftNum = 0;
    private Gift currentGift = null;
    /**
     * Like currentPrice, this is a string starting at "0". Compare it as text or parse it first.
     */
    private String joinStatus = "0";
    String currentPrice = "0";
    //主播头像
    private String pendingRedPacketId = null;
    private boolean concernAnimated = false;
    boolean hasGiftFrameFlag = false;
    private int currentXingguangCount = 0;
    private int connectStateCount = 0;
    private String liveTypeText = "";
    private String liveSourceText = "";
    /**
     * At 0 or below, the anchor sees only the treasure box in case 5.
     */
    private int pkApplyCount = 0;
    private int pkRoundCount = 0;
    boolean hasGiftFrame = false;
    private boolean badgeVisible = false;
    /**
     * This is the local copy of the coin balance that paid messages deduct from.
     */
    private float goldCoins;
    private LiveRedPacket currentRedPacket;
    private LinkedList<LiveRedPacket> redPacketQueue;
    private View loadingView;
    public static boolean isLiveActive = false;
    private int rankVisibility;
    private int screenWidth;
    private int screenHeight;
    private int connectCount;
    private int chatRoomMemberCount;
    private int refreshInterval;
    private Handler micHandler;
    private int dialogAction;
    private int liveMode;
    /** PK state of the room in playback: 1 running, 0 none. */
    private int pkState;
    private boolean isOnBackground;
    private boolean isOpenPrivate;
    ArrayList<AirDropEntity> airDropList;
    List<String> atUserList;
    private com.obdario.common.interfaces.EventCallback eventCallback;
    private String anchorStatus;
    private long lastSendTime;
    private int memberQueueState;
    private Gson gson;
    private boolean msgPaused;
    Handler uiHandler;
    private BroadcastReceiver focusReceiver;
    private int currentGuideIndex;
    private String giftTotal;
    private String fromWhereAct;
    private String repertoryId;
    private int bottomVisibility2;
    /**
     * Boxed Float fields start as null. Check them before arithmetic, because unboxing null throws
     * NullPointerException.
     */
    private Float bottomScore;
    private Float anchorPkValue;
    private List<String> blockedUserList;
    /** Gifts waiting behind the last queued gift of the same sender, by gift id and sender id */
    private Map<String, List<LiveGift>> giftListMap;
    private int audienceCount2;
    List<LiveGift> pendingGiftList;
    /** Barrages waiting for the first row */
    List<ChatMessage> barrageMessages;
    List<ChatMessage> localMarketMessages;
    List<ChatRoomMember> rankMemberList;
    List<LiveGift> banGiftList;
    boolean giftSentFlag;
    public RecevierMessageInterface receiverMessageInterface;
    private boolean isGameClear;
    private boolean isFromRecord;
    int inputAreaHeight;
    InputTextWatcher inputTextWatcher;
    private RecordView.RecordListener recordListener;
    /**
     * Static, so every instance shares it. A back press closes the top panel while this is above
     * 0.
     *
     * Static, so the count is shared by all ContentFragment instances and outlives each one.
     *
     * Shared count of open overlays. It is decremented in hideUserInfoFragment and reset to 0 in
     * onDestroy.
     *
     * Static, so it is shared by every instance. Each close path below lowers it by exactly one,
     * so it must be raised once for every overlay that is opened, or the count drifts.
     *
     * Static, so it is shared by every instance of this fragment. Each red packet page pushed onto
     * the back stack adds one; enterLiveRoom resets it to 0.
     *
     * Static, so one count is shared by every instance. Each overlay opened below adds one and
     * each close path subtracts one, so opens and closes must stay paired or the count drifts.
     */
    public static int overlayCount = 0;
    /**
     * Static list shared across rooms; it is rendered into audienceAdapter when
     * "Update_Live_UserList" arrives.
     *
     * A static audience list shared by all instances and handed directly to AudienceListAdapter.
     *
     * Static, so every instance shares one list, and each user-list result replaces it wholesale.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    // 0 or 4: no panel open
    public static int liveOverlayState = 0;
    public TextView topTextView;
    private FrameLayout topLayerFrame;
    RelativeLayout headerLayout;
    private TextView infoTextView;
    private FrameLayout giftLayerFrame;
    private TextView nameText;
    private ImageView avatarImage;
    MaskImageView maskImage;
    FrameLayout bottomFrame2;
    private Timer timer;
    private TimerTask timerTask;
    private long lastTime;
    private TextView tipText;
    private CircleTextProgressbar countdownProgress;
    private ImageView badgeView2;
    CheckBox barrageCheckBox;
    private String liveId;
    String anchorId2 = "";
    private String anchorName = "";
    private TextView bottomText;
    public String anchorUid;
    private String extraInfo;
    private FrameLayout mainFrame;
    private String anchorId3;
    private TextView statusText;
    private FrameLayout overlayFrame;
    private RelativeLayout controlLayout;
    //主播id
    public LiveRoomInfo roomInfo;
    View dividerView;
    OneGiftLightMedalDialog medalDialog;
    private ImageView shareImage;
    private FrameLayout pkFrame;
    private TimerTask refreshTask;
    GiftFrameLayout giftFrameTop;
    private FrameLayout effectFrame;
    private RxPermissions rxPermissions;
    RelativeLayout topLayout;
    GiftFrameLayout giftFrameBottom;
    RelativeLayout bottomBar3;
    private TextView titleTextView;
    private boolean loaded;
    public boolean anchorMode;
    private FrameLayout rightFrame;
    private CallbackCountDownTimer giftAnimHelperSecond;
    private CallbackCountDownTimer userInfoHelper;
    private RelativeLayout pkLayout;
    private FrameLayout userFrame;
    private FrameLayout videoFrame;
    private HorizontalListView audienceListView;
    private String lastJoinNickname;
    private ImageView moreImage;
    RelativeLayout customLayout2;
    private int anchorIncome;
    private Gift selectedGift = null;
    private String connectState = "0";
    private String openId = null;
    boolean stateFlag = false;
    private int stepCount = 0;
    private String extraType = "";
    private int messageCount = 0;
    private boolean firstShown = false;
    private boolean secondShown = false;
    private View floatView;
    /**
     * Once true, the broadcast receiver ignores every event.
     */
    private boolean isDestroyed;
    private int retryTimes;
    private int giftVisibility;
    private int userListVisibility;
    private int functionVisibility;
    private Handler mainHandler;
    private int tickCount;
    private boolean countdownStarted;
    private boolean countdownPaused;
    private ChatActionListener danmakuCallback;
    private String pkDuration;
    private long lastGiftTime;
    private int jspkMode;
    Handler handler2;
    private BroadcastReceiver actionReceiver;
    private int applyCount;
    private String micApplyState;
    private String connectWaitingText;
    private Float pkMyScore;
    List<LiveGift> pendingGifts;
    /** Barrages waiting for the second row */
    List<ChatMessage> overflowBarrages;
    List<ChatRoomMember> memberQueue;
    /** Gifts with their own animation type */
    List<LiveGift> giftQueue;
    boolean animPlaying;
    public RecevierMessageInterface messageReceiver;
    private boolean pageVisible;
    private boolean pagePaused;
    int scrollState;
    RoomWorker roomWorker;

    /**
     * The listeners below capture this fragment and can fire after it is detached. Each entry
     * point therefore checks getActivity() first.
     */
    public ContentFragment() {
        // One boxed zero serves as the start value of both PK scores.
        Float zero = 0.0F;
        goldCoins = 0.0F;
        currentRedPacket = null;
        redPacketQueue = new LinkedList<>();
        floatView = null;
        isDestroyed = false;
        retryTimes = 0;
        // Every area starts hidden.
        chatVisibility = View.GONE;
        giftVisibility = View.GONE;
        bottomVisibility = View.GONE;
        userListVisibility = View.GONE;
        functionVisibility = View.GONE;
        // A no-argument Handler binds to the Looper of the thread running this constructor. The
        // fragment must be created on a thread that has one, normally the main thread.
        handler = mainHandler = new Handler();
        tickCount = 0;
        refreshInterval = 1000;
        countdownStarted = false;
        countdownPaused = false;
        airDropList = new ArrayList<>();
        atUserList = new ArrayList<>();
        // Actions coming from the chat list, user cards and panels of the room
        danmakuCallback = new ChatActionListener() {
            @Override
            public void onAction(int type, Object s, Object data2, Object data3) {
                // Every branch needs the activity or its views, so events that arrive after detach
                // are dropped.
                if (getActivity() == null) {
                    return;
                }
                if (type == 100) {
                    ChatMessage chatMessage = (ChatMessage) s;
                    if (chatMessage != null) {
                        String receiveUserid = chatMessage.getFromUserid();

                        // anchorId2 is always set before code 3 is passed to handleBackPressed, in
                        // this listener and in the receiver.
                        anchorId2 = AppUtils.substringAfterLast(receiveUserid, "_", 1);

                        anchorName = chatMessage.getShowName();

                        handleBackPressed(3, true);
                    }
                } else if (type == 101) {
                    LiveUsersEntity liveUsersEntity = (LiveUsersEntity) s;
                    if (liveUsersEntity != null) {
                        if (StringUtils2.isNullOrEmpty(liveUsersEntity.getUserid())) {
                            // An entry with no user id opens code 7 instead of a user card.
                            handleBackPressed(7, false);
                        } else {
                            anchorId2 = liveUsersEntity.getUserid();
                            anchorName = liveUsersEntity.getNickname();
                            handleBackPressed(3, true);
                            hideSoftInput();
                        }
                    }
                } else if (type == 110) {
                    String responseId = (String) s;
                    if (StringUtils2.isNotNullOrEmpty(responseId)) {
                        handleBackPressed(0, true);
                        handleBackPressed(0, true);
                        liveId = responseId;

                        // Only other users are checked. A user who is not allowed gets the warning
                        // list and the user card reopens.
                        if (!AppUtils.isCurrentUser(liveId)) {
                            if (!isUserAllowed(liveId)) {
                                showWarnListDialog();
                                handleBackPressed(3, true);
                                return;
                            }
                        }
                        return;
                    }
                } else if (type == 111) {
                    String id = (String) s;
                    if (StringUtils2.isNotNullOrEmpty(id)) {
                        // Allowed ids only close the panel. Any other id also gets a room message,
                        // sent with type 15.
                        if (isUserAllowed(id)) {
                            handleBackPressed(0, true);
                            return;
                        }
                        handleBackPressed(0, true);
                        // Builds the room-scoped id unless it already has the prefix. For example,
                        // roomId "88" and id "5" give "roomchat_88_5", while "roomchat_88_5" is
                        // passed through unchanged.
                        String msg = !id.startsWith("roomchat_")
                                ? AppUtils.appendThreeReturn(AppUtils.newStringBuilder("roomchat_"), roomId, "_", id) : id;
                        sendCommMessage(msg, 15, "", 0L);
                    }
                } else if (type == 112) {
                    sendCheckIn();
                } else if (type == 113) {
                    handleBackPressed(0, true);
                    handleBackPressed(0, true);
                    LiveUsersEntity liveUsersEntity = (LiveUsersEntity) s;
                    if (liveUsersEntity != null) {
                        if (AppUtils.isCurrentUser(anchorId2)) {
                            handleBackPressed(0, true);
                            return;
                        }

                        // Appends "@nickname " to what is already typed and moves the cursor to
                        // the end. For example, "hi " with nickname "Ann" becomes "hi @Ann ".
                        // atUserList keeps "@Ann" without the trailing space, and tapping the same
                        // user again adds it again.
                        showInputPanel(100);
                        String text = inputEdit.getText().toString();
                        String newText = AppUtils.newStringBuilder("@").append(liveUsersEntity.getNickname()).toString();
                        atUserList.add(newText);
                        String sendText = text + newText + " ";
                        inputEdit.setText(sendText);
                        inputEdit.setSelection(inputEdit.getText().toString().length());
                    }
                } else if (type == 114) {
                    handleBackPressed(0, true);
                    handleBackPressed(6, false);
                } else if (type == 115) {
                    handleBackPressed(0, true);
                } else if (type == 116) {
                    if (AppUtils.isCurrentUser(anchorId2)) {
                        handleBackPressed(0, true);
                        return;
                    }
                    anchorId3 = (String) data2;
                    handleBackPressed(5, false);
                } else if (type == 117) {
                    String id = (String) s;
                    checkBalanceAndRecharge(id);
                } else if (type == 118) {
                    // Only 0 is handled: it ends long-press multi-sending, clears the selected
                    // gift and resets the count. Any other value does nothing.
                    if (((Integer) s).intValue() == 0) {
                        if (giftLongPressView != null) {
                            giftLongPressView.setVisibility(View.GONE);
                        }
                        if (countdownProgress != null) {
                            countdownProgress.stop();
                        }
                        SharedPrefs.getInstance().putBoolean("KEY_LONG_PRESS_TIP_BOOLEAN", false);
                        longPressTipLayout.setVisibility(View.GONE);
                        selectedGift = null;
                        totalMultiGiftNum = 0;
                    }
                } else if (type == 119) {
                    // A null user id becomes "", but in anchor mode anchorUid is used instead.
                    String userId = s != null ? (String) s : "";
                    Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                    intent.putExtra("userId", anchorMode ? anchorUid : userId);
                    intent.putExtra("index", 10);
                    startActivity(intent);
                    handleBackPressed(0, true);
                } else if (type == 120) {
                    prepareRedPacket();
                    showRedPacketPage(1);
                } else if (type == 121) {
                    AppLogs.logErrorDefault("======\u7ea2\u5305\u70b9\u51fb=====121========");
                    closeRedPacketFragment(false);
                    showRedPacketPage(2);
                    // Other components hear about the click only after the packet is opened and
                    // page 2 is shown.
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.RED_PACKET_CLICKED));
                } else if (type == 122) {
                    // Resets the overlay state to 0 before showNextRedPacket runs, so a queued
                    // packet is handled as if no panel were open.
                    liveOverlayState = 0;
                    closeRedPacketFragment(true);
                    showNextRedPacket(true);
                } else if (type == 123) {
                    String adorderNO = (String) s;
                    showAdDialog(adorderNO);
                } else if (type == 125) {
                    anchorUid = (String) s;
                    handleBackPressed(2, false);
                } else if (type == 200) {
                    // no action
                } else if (type == 201) {
                    // no action
                } else if (type == 202) {
                    // no action
                } else if (type == 203) {
                    hideUserInfoFragment();
                    Intent intent = new Intent(getActivity(), NewChatActivity.class);
                    intent.putExtra("userid", getLiveTag());
                    getActivity().startActivity(intent);
                } else if (type == 204) {
                    followState = 1;
                    if (focusText != null) {
                        focusText.setVisibility(View.GONE);
                    }
                    showConcernAnimation(0);
                } else if (type == 205) {
                    showConcernAnimation(-1);
                    anchorId2 = roomInfo != null ? roomInfo.getUserid() : anchorId;
                    anchorName = roomInfo != null ? roomInfo.getNickname() : anchorNickname;
                    handleBackPressed(3, false);
                } else if (type == 206) {
                    handleADLive382Click((AdLiveEntity) s, 2);
                } else if (type == 207) {
                    handleADLive382Click((AdLiveEntity) s, 3);
                } else if (type == 208) {
                    handleADLive382Click((AdLiveEntity) s, 4);
                } else if (type == 209) {
                    handleADLive382Click((AdLiveEntity) s, 5);
                } else if (type == 210) {
                    handleADLive382Click((AdLiveEntity) s, 6);
                } else if (type == 211) {
                    if (fragmentManager.findFragmentByTag("LiveUserInfoFragment") != null
                            && fragmentManager.findFragmentByTag("LiveUserInfoFragment").isVisible()) {
                        hideUserInfoFragment();
                    }
                    hideSoftInput();

                    // From here on, the gift shop opens for anchorUid (type 119), and
                    // GIFT_SELECTED sends gifts even when there is no mic user.
                    anchorMode = true;
                    handleBackPressed(4, false);

                } else if (type == 1008) {
                    if (s != null) {
                        String url = (String) s;
                        openUrl(url);
                    }
                } else if (type == 212) {
                    hideUserInfoFragment();
                    Intent intent = new Intent(getActivity(), NewChatActivity.class);
                    intent.putExtra("userid", (String) s);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onAction(int type, Object t) {
                if (getActivity() == null) {
                    return;
                }

                // Looked up once per call and null while not added, in which case the setters
                // below are skipped. The picked value still stays in its field.
                GiftPKFragment giftPKFragment = (GiftPKFragment) fragmentManager.findFragmentByTag("GiftPKFragment");

                if (type == 1000) {
                    // jspkMode is 1 from this point on, and code 8 opens next.
                    jspkMode = 1;
                    handleBackPressed(8, false);
                } else if (type == 1001) {
                    pkUserEntity = (LiveUsersEntity) t;
                    handleBackPressed(9, true);
                    if (giftPKFragment != null) {
                        giftPKFragment.setPkUser(pkUserEntity);
                    }
                } else if (type == 1002) {
                    // historyState picks what code 10 shows: 0 here and 1 for type 1004.
                    historyState = 0;
                    handleBackPressed(10, false);
                } else if (type == 1003) {
                    pkGiftEntity = (PKGiftEntity) t;
                    handleBackPressed(9, true);
                    if (giftPKFragment != null) {
                        giftPKFragment.setPkGift(pkGiftEntity);
                    }
                } else if (type == 1004) {
                    historyState = 1;
                    handleBackPressed(10, false);
                } else if (type == 1005) {
                    pkDuration = (String) t;
                    handleBackPressed(9, true);
                    if (giftPKFragment != null) {
                        giftPKFragment.setPkDuration(pkDuration);
                    }
                } else if (type == 1006) {
                    anchorId2 = (String) t;
                    handleBackPressed(3, false);

                } else if (type == 1007) {
                    applyLayout.setVisibility(View.VISIBLE);
                    // applyLayout is shown before code -100 runs.
                    handleBackPressed(-100, true);

                } else if (type == 1008) {
                    handleBackPressed(9, true);

                } else if (type == 1009) {
                    anchorId2 = (String) t;
                    // An empty id leaves anchorId2 cleared and opens nothing.
                    if (!StringUtils2.isNullOrEmpty(anchorId2)) {
                        handleBackPressed(3, false);
                    }
                } else if (type == 1010) {
                    sendSelectedGift();
                } else if (type == 1011) {
                    onMicClick();
                } else if (type == 1012) {
                    LiveGift liveGift = (LiveGift) t;
                    handleGift(liveGift);
                } else if (type == 1013) {
                    ChatMessage chatMessage = (ChatMessage) t;
                    handleGiftMessage(chatMessage);
                } else if (type == 1014) {
                    giftIcon.performClick();
                } else if (type == 1015) {
                    openGiftRedPacket();
                } else if (type == 1016) {
                    String crystalId = (String) t;
                    // Blank ids are ignored.
                    if (CommonUtils.isNotBlank(crystalId)) {
                        AppUtils.navigateWithParam("/app/AirDropDetailActivity", "KEY_ID", crystalId);
                    }
                }
            }
        };
        pkDuration = "20\u5206\u949f";
        lastGiftTime = 0L;
        jspkMode = 0;
        gson = new Gson();
        // Starts true so that the first case 5 tick with pending applications shows the waiting
        // text, not the treasure box.
        isSending = true;
        // Bound to the constructing thread's Looper like mainHandler. what 1 sets the badge icon
        // (sent from STAR_LIGHT), 5 ticks the mic apply text, and 6 sets the announcement. All
        // three need obj to be a String.
        uiHandler = handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (getActivity() == null) {
                    return;
                }

                switch (msg.what) {
                    case 1:
                        String icon = (String) msg.obj;
                        if (badgeView2 != null) {
                            if (!StringUtils2.isNullOrEmpty(icon) && badgeView2 != null) {
                                // badgeVisible follows whether an icon was given. An empty icon
                                // hides nothing, it only clears the flag.
                                badgeVisible = true;
                                ImageLoader.getInstance().displayImage(icon, badgeView2, avatarDisplayOptions);
                            } else {
                                badgeVisible = false;
                            }
                        }
                        break;
                    case 5:
                        // alternates the mic apply text with the default view while requests are pending
                        if (StringUtils2.isNotNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId)) {
                            if (pkApplyCount <= 0) {
                                switchTreasureBox();
                                return;
                            } else {
                                // Worked example for an anchor with 3 pending applications: the
                                // first tick shows connectWaitingText and clears isSending, the
                                // second shows the treasure box and sets it again, and the two
                                // keep alternating. Because isSending starts true, the waiting
                                // text always comes first.
                                if (isSending) {
                                    isSending = false;
                                    applyMicUsersText.setText(connectWaitingText);
                                } else {
                                    isSending = true;
                                    switchTreasureBox();
                                }
                            }
                        } else {
                            switchTreasureBox();
                        }
                        break;
                    case 6:
                        String broadcastContent = (String) msg.obj;
                        announcementText.setText(broadcastContent);
                        break;
                    default:
                        break;
                }
            }
        };
        // Handles every room broadcast by action. Nothing runs without an intent, an attached
        // activity and a live fragment.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && getActivity() != null && !isDestroyed) {
                    boolean isBackPressed = BroadcastActions.BACK_PRESSED.equals(intent.getAction());
                    // Used only as the adapter index for the "left_1" position in AD_LIVE.
                    int firstIndex = 1;
                    // The order of this chain matters, because each step uses up the back press.
                    // First the top panel closes while overlayCount is above 0. Then the input bar
                    // is hidden, then the follow layout. Only after that does the room exit or
                    // finish.
                    if (isBackPressed) {
                        intent.getIntExtra("index", 0);
                        if (overlayCount > 0) {
                            handleBackPressed(0, true);
                        } else if (bottomBar3 != null && bottomBar3.getVisibility() == View.VISIBLE) {
                            hideSoftInput();
                        } else if (concernLayout != null && concernLayout.getVisibility() == View.VISIBLE) {
                            showConcernAnimation(-1);
                        } else {
                            // Rooms with liveType "10" never finish directly here and always leave
                            // through exitRoom.
                            if ("10".equals(liveType)) {
                                exitRoom(ContentFragment.this, false);
                                return;
                            }
                            // A true result means the follow tip took the back press, so the
                            // activity stays open.
                            if (showFollowTipIfNeeded()) {
                                return;
                            }
                            getActivity().finish();
                        }
                    } else if (BroadcastActions.CALL_EVENT.equals(intent.getAction())) {
                        // Only index 404 closes the pending call.
                        if (intent.getIntExtra("index", 0) == 404) {
                            closePendingCall(true);
                        }
                    } else if (BroadcastActions.ROOM_ID_CHANGED.equals(intent.getAction())) {
                        // When anchorUid equals lastMessage the own room is refreshed. Otherwise
                        // the room from the "id" extra is requested, and an empty id is ignored.
                        if (!StringUtils2.isNullOrEmpty(anchorUid) && lastMessage.equals(anchorUid)) {
                            requestLiveInfo();
                        } else {
                            String id = intent.getStringExtra("id");
                            if (!StringUtils2.isNullOrEmpty(id)) {
                                requestRoomAction(id);
                            }
                        }
                    } else if (BroadcastActions.PANEL_CONTROL.equals(intent.getAction())) {
                        int index = intent.getIntExtra("index", 0);
                        if (index == 1) {
                            // Only gifts with multi "1" schedule this. After 2000 ms the top panel
                            // closes and the countdown restarts at 100.
                            if (selectedGift != null && StringUtils2.isNotNullOrEmpty(selectedGift.getMulti())
                                    && "1".equals(selectedGift.getMulti())) {
                                giftLayer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleBackPressed(0, true);
                                        setGiftCountdown(100);
                                    }
                                }, 2000L);
                            }
                        } else if (index == 2) {
                            closeRedPacketSend();

                            hideSoftInput();
                            String toastContent = intent.getStringExtra("content");
                            if (StringUtils2.isNotNullOrEmpty(toastContent) && getActivity() != null) {
                                getActivity();
                                CustomToast.show(toastContent);
                            }
                        } else if (index == 3) {
                            // Index 3 closes the top panel only in the no-panel states 0 and 4.
                            int state = liveOverlayState;
                            if (state == 0 || state == 4) {
                                handleBackPressed(0, true);
                            }
                        } else if (index == 4) {
                            // Page 4 is shown only while the red packet fragment is visible.
                            if (fragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null
                                    && fragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
                                showRedPacketPage(4);
                            }
                        } else if (index == 5) {
                            closeRedPacketSend();
                            showRedPacketPage(5);
                        } else if (index == 6) {
                            // A missing packet keeps the previous currentRedPacket.
                            LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                            if (redPacket != null) {
                                currentRedPacket = redPacket;
                            }
                            closeRedPacketRecord();
                            showRedPacketPage(4);
                        } else if (index == 7) {
                            closeRedPacketDetail();
                        } else if (index == 8) {
                            closeRedPacketRecord();
                        } else if (index == 9) {
                            if (intent.getIntExtra("showindex", 0) == 1) {
                                resetRedPacketFragment();
                            } else {
                                closeRedPacketFragment();
                            }
                        } else if (index == 10) {
                            closeGiftSendLayer();
                        } else if (index == 11) {
                            // Screen share closes, and playback mode is turned off, only when no
                            // share is running and the share fragment is visible.
                            if (!LiveScreenShareFragment.sharing
                                    && fragmentManager != null
                                    && fragmentManager.findFragmentByTag("fl_live_screen_show") != null
                                    && fragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
                                closeScreenShare();
                                setLiveState(0);
                            }
                        } else if (index == 12) {
                            hideUserInfoFragment();
                        } else if (index == 13) {
                            closeNoticeReward();
                        } else if (index == 14) {
                            closeToping();
                        } else if (index == 15) {
                            closeOrderList();
                        } else if (index == 16) {
                            dismissGiftRequest();
                        } else if (index == 17) {
                            showConcernAnimation(-1);
                        } else {
                            handleBackPressed(0, true);
                        }
                    } else if (BroadcastActions.RED_PACKET_REWARD.equals(intent.getAction())) {
                        int index = intent.getIntExtra("index", 0);
                        // Index 1 opens a packet: it stores openId, sets state 1 and starts the
                        // auto-close timer. Index 2 sends a packet with the given money. An empty
                        // reward id is ignored.
                        if (index == 1 || index == 2) {
                            String packetId = intent.getStringExtra("reward");
                            if (StringUtils2.isNotNullOrEmpty(packetId)) {
                                if (index == 1) {
                                    openId = packetId;
                                    onRedPacketState(1);
                                    startAutoCloseTimer();
                                } else if (index == 2) {
                                    onRedPacketState(2);
                                    String money = intent.getStringExtra("money");
                                    showRewardNotice(ContentFragment.this, packetId, money);
                                }
                            }
                        }
                    } else if ("Show_live_userinfo".equals(intent.getAction())) {
                        anchorId2 = intent.getStringExtra("liveLookUserid");
                        anchorName = intent.getStringExtra("liveNickname");
                        // An open user card is closed first so the new user's card replaces it.
                        if (LiveUserInfoNewFragment.isPanelVisible) {
                            handleBackPressed(0, true);
                        }
                        handleBackPressed(3, false);

                    } else if (BroadcastActions.RED_RECORD_USER.equals(intent.getAction())) {
                        LiveRedRecord redRecord = (LiveRedRecord) intent.getSerializableExtra("RedRecord");
                        if (redRecord != null) {
                            anchorId2 = redRecord.getUserid();
                            anchorUid = redRecord.getPacketsname();
                            handleBackPressed(3, false);
                        }
                    } else if ("Update_Live_UserList".equals(intent.getAction())) {
                        // Without an adapter the list is not shown.
                        if (audienceAdapter != null) {
                            audienceAdapter.setData(liveUsers);
                            audienceAdapter.notifyDataSetChanged();
                        } else {
                            BroadcastActions.LIVE_USER_LIST.equals(intent.getAction());
                        }
                    } else if (BroadcastActions.GIFT_PROGRESS.equals(intent.getAction())) {
                        // A missing progress extra counts as 100.
                        int timeCount = intent.getIntExtra("process", 100);
                        setGiftCountdown(timeCount);
                    } else {
                        boolean isRoomControl = BroadcastActions.ROOM_CONTROL.equals(intent.getAction());
                        String empty = "";
                        Exception lastError;
                        if (isRoomControl) {
                            String control = intent.getStringExtra("control");
                            // An empty control id leaves anchorId3 unchanged.
                            if (StringUtils2.isNotNullOrEmpty(control)) {
                                anchorId3 = control;
                            }
                            // Index 1 adds a control line made of anchorName, or "" when it is
                            // empty, followed by content.
                            if (intent.getIntExtra("index", 0) == 1) {
                                try {
                                    String content = intent.getStringExtra("content");
                                    ChatMessage cm = new ChatMessage();
                                    cm.setFromUserid(lastMessage);
                                    cm.setCommType(8);
                                    JSONObject object = new JSONObject();
                                    object.put("content", new StringBuilder()
                                            .append(!StringUtils2.isNullOrEmpty(anchorName) ? anchorName : empty)
                                            .append(content).toString());
                                    object.put("type", "control");
                                    cm.setBody(object.toString());

                                    if (chatMessageList != null) {
                                        chatMessageList.add(cm);
                                    }
                                    if (chatAdapter != null) {
                                        chatAdapter.notifyDataSetChanged();
                                    }
                                    updateUnreadHint();

                                } catch (JSONException e) {
                                    lastError = e;
                                }
                            }
                        } else if (BroadcastActions.GIFT_SELECTED.equals(intent.getAction())) {
                            loadGoldCoins();
                            // A selection that comes from source 10 only stores the gift, count
                            // and total. It sends nothing and skips the balance check.
                            if (intent.getIntExtra("from", 0) == 10) {
                                if ((Gift) intent.getSerializableExtra("gift") != null) {
                                    selectedGift = (Gift) intent.getSerializableExtra("gift");
                                    giftCount = intent.getStringExtra("multiClickNum");
                                    totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                                }
                            } else {
                                // A viewer who is not in anchor mode ignores the selection while
                                // nobody is on the mic.
                                if (!anchorMode && micingUser == null) {
                                    return;
                                }

                                selectedGift = (Gift) intent.getSerializableExtra("gift");

                                if (selectedGift != null) {
                                    giftCount = intent.getStringExtra("multiClickNum");

                                    // The balance must cover price times count, and both are
                                    // integer strings parsed here. For example, price "10" with
                                    // multiClickNum "5" needs 50 coins, so 49.5 is rejected. A
                                    // balance of 0 or less is always rejected.
                                    if (goldCoins <= 0 || goldCoins < Integer.parseInt(selectedGift.getPrice()) * Integer.parseInt(giftCount)) {
                                        AppHelper.showToast("\u4f59\u989d\u4e0d\u8db3");
                                        return;
                                    }
                                    totalMultiGiftNum = StringUtils2.parseIntSafe(giftCount);
                                    AppLogs.logWarnWithTag("Alex", "multiClickNum--" + giftCount + "goldRemains--" + goldCoins);
                                    // Coins are deducted locally right after the balance check and
                                    // before the gift goes out. giftSentFlag marks that a send
                                    // happened.
                                    deductGoldCoins();
                                    giftSentFlag = true;
                                    sendGift(0, selectedGift);
                                    return;
                                }
                                // Reached when the intent carries no gift.
                                AppHelper.showToast("\u793c\u7269\u8d60\u9001\u5931\u8d25(10)");
                            }
                        } else if (BroadcastActions.ROLE_CHANGED.equals(intent.getAction())) {
                            String useridRole = intent.getStringExtra("userid_role");
                            String roleid = intent.getStringExtra("roleid");
                            String content = intent.getStringExtra("content");
                            // liveType changes only when the role change targets lastMessage with
                            // a non-empty role. The chat line is added in every case.
                            if (StringUtils2.isNotNullOrEmpty(useridRole) && StringUtils2.isNotNullOrEmpty(lastMessage)
                                    && useridRole.equals(lastMessage) && StringUtils2.isNotNullOrEmpty(roleid)) {
                                liveType = roleid;
                            }

                            try {
                                ChatMessage cm = new ChatMessage();
                                cm.setFromUserid(lastMessage);
                                cm.setCommType(8);
                                JSONObject object = new JSONObject();
                                object.put("content", ApplicationBase.getUserInfo().getNickname() + content);
                                object.put("type", "control");
                                cm.setBody(object.toString());

                                if (chatMessageList != null) {
                                    chatMessageList.add(cm);
                                }
                                if (chatAdapter != null) {
                                    chatAdapter.notifyDataSetChanged();
                                }

                                // No toast is shown while liveType is "10".
                                if (getActivity() != null && !"10".equals(liveType)) {
                                    ToastHelper toastHelper = ToastHelper.getInstance();
                                    getActivity();
                                    toastHelper.show(content);
                                }

                                updateUnreadHint();
                            } catch (JSONException e) {
                                lastError = e;
                            }

                        } else if (BroadcastActions.AD_LIVE.equals(intent.getAction())) {
                            // fromUserId is split on "_", and its second part must equal roomId.
                            // For example, "roomchat_88_5" splits into ["roomchat", "88", "5"], so
                            // only room "88" accepts it.
                            String fromUserId = intent.getStringExtra("fromUserId");
                            if (StringUtils2.isNullOrEmpty(fromUserId)) {
                                return;
                            }
                            String[] userIds = null;
                            try {
                                userIds = fromUserId.split("_");
                            } catch (Exception e) {
                            }
                            if (CommonUtils.isNotBlank(roomId) && userIds != null && userIds.length > 1
                                    && roomId.equals(userIds[1])) {
                                AdLiveEntity adLiveEntity = (AdLiveEntity) intent.getSerializableExtra("adLiveEntity");

                                if (adLiveEntity != null && StringUtils2.isNotNullOrEmpty(adLiveEntity.position)) {

                                    // Maps the position name to an adapter index: left_1 to 1,
                                    // left_2 to 2, left_3 to 3, left_23 to 23, right_4 to 4 and
                                    // right_5 to 5. Any other position is passed on as -1.
                                    int homeAdapterIndex = -1;
                                    if ("left_1".equals(adLiveEntity.position)) {
                                        homeAdapterIndex = firstIndex;
                                    } else if ("left_2".equals(adLiveEntity.position)) {
                                        homeAdapterIndex = 2;
                                    } else if ("left_3".equals(adLiveEntity.position)) {
                                        homeAdapterIndex = 3;
                                    } else if ("left_23".equals(adLiveEntity.position)) {
                                        homeAdapterIndex = 23;
                                    } else if ("right_4".equals(adLiveEntity.position)) {
                                        homeAdapterIndex = 4;
                                    } else if ("right_5".equals(adLiveEntity.position)) {
                                        homeAdapterIndex = 5;
                                    }
                                    updateAdViews(ContentFragment.this, adLiveEntity, homeAdapterIndex);
                                }
                            }
                        } else if (BroadcastActions.STAR_LIGHT.equals(intent.getAction())) {

                            String fromUserId = intent.getStringExtra("fromUserId");
                            if (StringUtils2.isNullOrEmpty(fromUserId)) {
                                return;
                            }
                            String[] split = fromUserId.split("_");
                            if (split.length > 1 && roomId.equals(split[1])) {
                                XingguanEntity xingguang = (XingguanEntity) intent.getSerializableExtra("xingguang");
                                if (xingguang == null) {
                                    return;
                                }
                                AppLogs.logWarnWithTag("Alex_", AppUtils.newStringBuilder("xingguang_back_url==")
                                        .append(xingguang.toString()).toString());
                                try {
                                    // The badge changes only when split[2] is the anchor and an
                                    // icon is given. It goes through handler2 message 1.
                                    if (StringUtils2.isNotNullOrEmpty(xingguang.getIcon()) && split.length > 2 && split[2].equals(anchorId)) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = xingguang.getIcon();
                                        handler2.sendMessage(msg);
                                    }

                                    // Only the anchor's own client shows the level dialog.
                                    if (!StringUtils2.isNullOrEmpty(anchorId) && anchorId.equals(ApplicationBase.userInfo.getUserid())) {
                                        XGTHMLAnimEntity xGTHMLAnimEntity = new XGTHMLAnimEntity();
                                        xGTHMLAnimEntity.setType(0);
                                        xGTHMLAnimEntity.setLevel(xingguang.getLevel());
                                        xGTHMLAnimEntity.setDescription(xingguang.getContent());
                                        showXgThDialog(xGTHMLAnimEntity);
                                    }
                                } catch (Exception e) {
                                    lastError = e;
                                }
                            }
                        } else if (BroadcastActions.MEMBER_JOINED.equals(intent.getAction())) {

                            String fromUserId = intent.getStringExtra("fromUserId");
                            if (StringUtils2.isNullOrEmpty(fromUserId) || !fromUserId.contains("roomchat")) {
                                return;
                            }
                            String[] split = fromUserId.split("_");
                            // split[2] is the joining user. The anchor joining does not raise
                            // chatRoomMemberCount, and connectTotalText always mirrors that count.
                            if (split.length > 2 && !split[2].equals(anchorId)) {
                                chatRoomMemberCount++;
                                connectTotalText = String.valueOf(chatRoomMemberCount);
                            }
                            if (StringUtils2.isNotNullOrEmpty(roomId) && roomId.equals(split[1])) {
                                ChatRoomMember chatRoomMember = (ChatRoomMember) intent.getSerializableExtra("chatRoomMember");
                                if (chatRoomMember != null) {
                                    try {
                                        // Properties have the form "liveInvisible_X" and
                                        // "nobleLevel_X". For example, "nobleLevel_4" leaves "4".
                                        // Both default to "0", and a later matching property
                                        // overwrites an earlier one.
                                        Iterator iterator = chatRoomMember.userExt.propertys.iterator();
                                        String invisible = "0";
                                        String noble = "0";
                                        while (iterator.hasNext()) {
                                            String property = (String) iterator.next();
                                            if (property.contains("liveInvisible")) {
                                                invisible = property.replace("liveInvisible_", "");
                                            }
                                            if (property.contains("nobleLevel")) {
                                                noble = property.replace("nobleLevel_", "");
                                            }
                                        }
                                        // An invisible member, whose value is anything but "0",
                                        // gets no join line and no entrance animation. The private
                                        // room call ping below still runs for that member.
                                        if (invisible.equals("0")) {
                                            ChatMessage cm = new ChatMessage();
                                            cm.setFromUserid(chatRoomMember.userid);
                                            cm.setCommType(8);
                                            cm.setShowName(chatRoomMember.nickname);
                                            JSONObject object = new JSONObject();
                                            object.put("nickname", chatRoomMember.nickname);
                                            lastJoinNickname = chatRoomMember.nickname;
                                            UserExt userExt = chatRoomMember.userExt;
                                            if (userExt != null && userExt.vehicle != null
                                                    && !StringUtils2.isNullOrEmpty(userExt.vehicle.getCarname())) {
                                                if (!isPrivateRoom() && !isPrivateHost()) {
                                                    object.put("content", "\u5f00\u7740"
                                                            + chatRoomMember.userExt.vehicle.getCarname()
                                                            + "\u8fdb\u5165\u76f4\u64ad\u95f4");
                                                } else {
                                                    object.put("content", "\u5f00\u7740"
                                                            + chatRoomMember.userExt.vehicle.getCarname()
                                                            + "\u8fdb\u5165\u79c1\u64ad\u95f4");
                                                }
                                                object.put("gifttype", chatRoomMember.userExt.vehicle.getGifttype());
                                            } else if (!isPrivateRoom() && !isPrivateHost()) {
                                                object.put("content", "\u52a0\u5165\u4e86\u76f4\u64ad");
                                            } else {
                                                object.put("content", "\u52a0\u5165\u4e86\u79c1\u64ad");
                                            }
                                            object.put("type", "join_live");
                                            cm.setBody(object.toString());
                                            UserExt memberExt = chatRoomMember.userExt;
                                            if (memberExt != null && memberExt.propertys != null) {
                                                cm.setUserExt(memberExt);
                                            }

                                            joinMessageText.setText("");
                                            joinMessageText.setTag(R.id.tv_message, cm);
                                            chatAdapter.renderMessageBody(joinMessageText, chatInputLayout, cm);

                                            chatAdapter.notifyDataSetChanged();
                                            updateUnreadHint();
                                            // A member below noble level 3 is queued for the
                                            // entrance animation only when userExt has properties
                                            // and a non-empty anim other than "0". Level 3 and
                                            // above is always queued, and a non-numeric level
                                            // counts as below 3 through parseIntSafe.
                                            if (StringUtils2.parseIntSafe(noble) < 3) {
                                                UserExt animExt = chatRoomMember.userExt;
                                                if (animExt != null && animExt.propertys != null
                                                        && animExt.propertys.size() > 0
                                                        && !StringUtils2.isNullOrEmpty(chatRoomMember.userExt.anim)
                                                        && !"0".equals(chatRoomMember.userExt.anim)) {
                                                    memberQueue.add(chatRoomMember);
                                                    showNextEnterMember(ContentFragment.this);
                                                }
                                            } else {
                                                memberQueue.add(chatRoomMember);
                                                showNextEnterMember(ContentFragment.this);
                                            }
                                        }

                                        // In private rooms, or when hosting privately, every
                                        // joiner other than getLiveTag() starts the call ping.
                                        if ((isPrivateRoom() || isPrivateHost()) && split.length > 2
                                                && !split[2].equals(getLiveTag())) {
                                            startCallPing();
                                        }
                                    } catch (JSONException e) {
                                        lastError = e;
                                    }
                                }
                            }
                        } else if (BroadcastActions.GIFT_ANIMATION.equals(intent.getAction())) {
                            LiveGift liveGift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");

                            handleGift(liveGift);

                        } else if (BroadcastActions.SCREENSHOT.equals(intent.getAction())) {
                            if (!StringUtils2.isNotNullOrEmpty(intent.getStringExtra("sreenimage"))) {
                                AppHelper.showToast("\u622a\u5c4f\u5931\u8d25(1)");
                            }
                        } else if (BroadcastActions.BARRAGE_MESSAGE.equals(intent.getAction())) {
                            ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chat_message");
                            handleGiftMessage(chatMessage);
                        } else if (BroadcastActions.ROOM_MESSAGE.equals(intent.getAction())) {
                            ChatMessage cm = (ChatMessage) intent.getSerializableExtra("chat_message");
                            if (cm != null) {
                                if (StringUtils2.isNullOrEmpty(cm.getToUserid())) {
                                    return;
                                }
                                // Only commType 8 messages reach the list, and messages with an
                                // empty receiver are dropped. A "visitant" tip goes to the top of
                                // the list; everything else is appended.
                                if (cm.getCommType() == 8) {
                                    try {
                                        if (!StringUtils2.isNullOrEmpty(cm.getTipContent()) && "visitant".equals(cm.getTipContent())) {
                                            chatMessageList.add(0, cm);
                                        } else {
                                            chatMessageList.add(cm);
                                        }

                                        chatAdapter.notifyDataSetChanged();
                                        updateUnreadHint();
                                    } catch (Exception e) {
                                        lastError = e;
                                    }
                                }
                            }
                        } else if (BroadcastActions.MEMBER_ACTIONS.equals(intent.getAction())) {
                            String fromUserId = intent.getStringExtra("fromUserId");
                            if (StringUtils2.isNullOrEmpty(fromUserId) || !fromUserId.contains("roomchat")) {
                                return;
                            }
                            String[] split = null;
                            try {
                                split = fromUserId.split("_");
                            } catch (Exception e) {
                            }

                            // Actions are handled in list order, and each one is checked for join,
                            // quit and kick in turn.
                            if (roomId != null && split != null && split.length > 1 && roomId.equals(split[1])) {
                                ArrayList memberActionList = (ArrayList) intent.getSerializableExtra("memberActionList");
                                if (memberActionList != null) {

                                    for (int i = 0; i < memberActionList.size(); i++) {
                                        MemberAction memberAction = (MemberAction) memberActionList.get(i);
                                        if (memberAction != null) {
                                            // When the current user's own join is refused with
                                            // status "0", the server text is shown and the room
                                            // closes.
                                            if ("join".equals(memberAction.action) && "0".equals(memberAction.Status)
                                                    && ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                AppHelper.showToast(memberAction.content);
                                                getActivity().finish();
                                            }

                                            if ("quit".equals(memberAction.action) && "1".equals(memberAction.Status)) {
                                                // When the anchor quits, the room ends. The ended
                                                // screen gets the room, the anchor and the live
                                                // list, which is passed on only when watching inside
                                                // PlaybackActivity.
                                                if (StringUtils2.isNotNullOrEmpty(anchorId) && anchorId.equals(memberAction.UserID)) {
                                                    Intent intent2 = new Intent(getActivity(), LiveEndedActivity.class);

                                                    intent2.putExtra("roomid", roomId);
                                                    intent2.putExtra("userId", anchorId);

                                                    if (getActivity() != null && getActivity() instanceof PlaybackActivity
                                                            && getActivity().getIntent().hasExtra("liveListGson")) {
                                                        intent2.putExtra("liveListGson",
                                                                getActivity().getIntent().getStringExtra("liveListGson"));
                                                    }

                                                    intent2.putExtra("live_type", isPrivateRoom() ? "private" : "");
                                                    startActivity(intent2);
                                                    getActivity().finish();
                                                } else {
                                                    // Any other quit lowers the member count; only
                                                    // private rooms also show an exit line in chat.
                                                    chatRoomMemberCount--;
                                                    connectTotalText = String.valueOf(chatRoomMemberCount);
                                                    if (isPrivateRoom() || isPrivateHost()) {
                                                        ChatMessage cm = new ChatMessage();
                                                        cm.setShowName(memberAction.nickname);
                                                        cm.setFromUserid(memberAction.UserID);
                                                        cm.setCommType(8);
                                                        JSONObject object = new JSONObject();
                                                        try {
                                                            object.put("nickname", lastJoinNickname);
                                                            if (!isPrivateRoom() && !isPrivateHost()) {
                                                                object.put("content", "\u9000\u51fa\u4e86\u76f4\u64ad");
                                                            } else {
                                                                object.put("content", "\u9000\u51fa\u4e86\u79c1\u64ad");
                                                            }
                                                            object.put("type", "join_live");
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        cm.setBody(object.toString());

                                                        joinMessageText.setText("");
                                                        joinMessageText.setTag(R.id.tv_message, cm);
                                                        chatAdapter.renderMessageBody(joinMessageText, chatInputLayout, cm);

                                                        chatAdapter.notifyDataSetChanged();
                                                        updateUnreadHint();

                                                        // Only the private host closes a pending call when
                                                        // someone quits.
                                                        if (isPrivateHost()) {
                                                            closePendingCall(false);
                                                        }
                                                    }
                                                }

                                                // In private rooms every quit with status "1"
                                                // cancels the timers, whether or not the anchor
                                                // left.
                                                if (isPrivateRoom() || isPrivateHost()) {
                                                    cancelTimers();
                                                }
                                            }

                                            // The "From" extra names who did the kick. If it is
                                            // the current user, a success adds a chat line and
                                            // closes the top panel, and a failure shows the server
                                            // text. If the current user was the target, the room
                                            // closes. Other kicks only add a chat line.
                                            if ("kick".equals(memberAction.action)) {
                                                String from = intent.getStringExtra("From");
                                                if (ApplicationBase.getUserInfo().getUserid().equals(from)) {
                                                    // the current user kicked someone out
                                                    if ("1".equals(memberAction.Status)) {
                                                        try {
                                                            ChatMessage cm = new ChatMessage();
                                                            cm.setFromUserid(from);
                                                            cm.setCommType(8);
                                                            JSONObject object = new JSONObject();
                                                            object.put("content", memberAction.nickname
                                                                    + "\u5df2\u88ab\u7ba1\u7406\u5458\u8e22\u51fa\u623f\u95f4");
                                                            object.put("type", "kick_out");
                                                            cm.setBody(object.toString());

                                                            if (chatMessageList != null) {
                                                                chatMessageList.add(cm);
                                                            }
                                                            if (chatAdapter != null) {
                                                                chatAdapter.notifyDataSetChanged();
                                                            }
                                                            updateUnreadHint();
                                                        } catch (JSONException e) {
                                                        }
                                                        handleBackPressed(0, true);

                                                    } else {
                                                        AppHelper.showToast(memberAction.content);
                                                    }
                                                } else if (ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                    // the current user was kicked out
                                                    if ("1".equals(memberAction.Status)) {
                                                        AppHelper.showToast(memberAction.content);
                                                        getActivity().finish();
                                                        // Returns at once, so no later action in the list is
                                                        // processed after leaving the room.
                                                        return;
                                                    }
                                                } else {
                                                    try {
                                                        ChatMessage cm = new ChatMessage();
                                                        cm.setFromUserid(from);
                                                        cm.setCommType(8);
                                                        JSONObject object = new JSONObject();
                                                        object.put("content", memberAction.nickname
                                                                + "\u5df2\u88ab\u8e22\u51fa\u76f4\u64ad\u95f4");
                                                        object.put("type", "kick_out");
                                                        cm.setBody(object.toString());

                                                        if (chatMessageList != null) {
                                                            chatMessageList.add(cm);
                                                        }
                                                        if (chatAdapter != null) {
                                                            chatAdapter.notifyDataSetChanged();
                                                        }
                                                        updateUnreadHint();
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                AppLogs.logWarnWithTag("Alex", AppUtils.newStringBuilder("liveRoomId--").append(roomId)
                                        .append("--split--").append(split[1]).toString());
                            }
                        } else if (BroadcastActions.LIVE_WARNING.equals(intent.getAction())) {
                            String waring = intent.getStringExtra("desc");
                            String windowWarning = intent.getStringExtra("key_live_warning_window");

                            showMarquee(waring);
                            if ("1".equals(windowWarning)) {
                                showAlertDialog(waring);
                            }
                        } else if (BroadcastActions.LIVE_ENDED.equals(intent.getAction())) {
                            // The private host goes to the ending screen and everyone else to the
                            // ended screen. Only viewers inside PlaybackActivity pass on the live
                            // list.
                            if (isPrivateHost()) {
                                Intent intent2 = new Intent(getActivity(), LiveEndingActivity.class);

                                intent2.putExtra("roomid", roomId);
                                intent2.putExtra("userId", anchorId);

                                // isPrivateHost() is always true in this branch, so live_type is
                                // "private".
                                intent2.putExtra("live_type", isPrivateHost() ? "private" : empty);
                                startActivity(intent2);

                                getActivity().finish();
                            } else {
                                Intent intent2 = new Intent(getActivity(), LiveEndedActivity.class);

                                intent2.putExtra("roomid", roomId);
                                intent2.putExtra("userId", anchorId);

                                intent2.putExtra("live_type", isPrivateRoom() ? "private" : empty);

                                if (getActivity() != null && getActivity() instanceof PlaybackActivity
                                        && getActivity().getIntent().hasExtra("liveListGson")) {
                                    intent2.putExtra("liveListGson", getActivity().getIntent().getStringExtra("liveListGson"));
                                }

                                startActivity(intent2);

                                getActivity().finish();
                            }

                        } else if (BroadcastActions.DANMAKU.equals(intent.getAction())) {
                            // DANMAKU_TAG 1 uses the left container and 2 uses the right; any
                            // other value is ignored. A new layer is added only when there is none
                            // yet or the last one is full. A full layer is first closed to new
                            // items, so it keeps what it already shows.
                            int danmakuIndex = intent.getIntExtra("DANMAKU_TAG", 0);
                            if (danmakuIndex == 1) {
                                // getChildAt returns null for an out-of-range index, so an empty
                                // container (index -1) takes the null path.
                                DanmakuFrameLayout lastChildLayout = (DanmakuFrameLayout) bottomDanmakuContainer
                                        .getChildAt(bottomDanmakuContainer.getChildCount() - 1);
                                if (lastChildLayout == null) {
                                    showLeftDanmaku();
                                } else if (lastChildLayout.isFull()) {
                                    lastChildLayout.setCanAddDanmakuItem(false);
                                    showLeftDanmaku();
                                }
                            } else if (danmakuIndex == 2) {
                                DanmakuFrameLayout lastChildLayout = (DanmakuFrameLayout) bottomFrame2
                                        .getChildAt(bottomFrame2.getChildCount() - 1);
                                if (lastChildLayout == null) {
                                    showRightDanmaku();
                                } else if (lastChildLayout.isFull()) {
                                    lastChildLayout.setCanAddDanmakuItem(false);
                                    showRightDanmaku();
                                }
                            }
                        } else if (BroadcastActions.SYSTEM_RED_PACKET.equals(intent.getAction())) {
                            LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                            String packetRoomId = intent.getStringExtra("roomid");
                            // Red packets for other rooms are dropped, and so are red packets when
                            // either room id is empty.
                            if (StringUtils2.isNotNullOrEmpty(packetRoomId) && StringUtils2.isNotNullOrEmpty(roomId)
                                    && packetRoomId.equals(roomId) && liveRedPacket != null) {
                                int state = liveOverlayState;
                                // A system red packet is queued only while another panel state is
                                // active, that is above 0 and not 4. With state 0, 4 or a negative
                                // value it is shown at once as page 2.
                                if (state > 0 && state != 4) {
                                    if (redPacketQueue != null) {
                                        redPacketQueue.add(liveRedPacket);
                                    }
                                } else {
                                    currentRedPacket = liveRedPacket;
                                    showRedPacketPage(2);
                                }
                            }
                        } else if (BroadcastActions.NEXT_RED_PACKET.equals(intent.getAction())) {
                            showNextRedPacket(true);
                        } else if (BroadcastActions.FOLLOW_CHANGED.equals(intent.getAction())) {
                            // A missing "focus" extra counts as not following.
                            int index = intent.getBooleanExtra("focus", false) ? 1 : 0;
                            followState = index;
                            if (index != 0) {
                                focusText.setVisibility(View.GONE);
                            } else {
                                focusText.setVisibility(View.VISIBLE);
                            }
                        } else if (BroadcastActions.BECOME_VIP.equals(intent.getAction())) {
                            intent.getStringExtra("userid");
                            String content = intent.getStringExtra("content");

                            try {
                                ChatMessage cm = new ChatMessage();
                                cm.setFromUserid("");
                                cm.setCommType(8);
                                JSONObject object = new JSONObject();
                                object.put("content", content);
                                object.put("type", "becomevip");
                                cm.setBody(object.toString());

                                if (chatMessageList != null) {
                                    chatMessageList.add(cm);
                                }
                                if (chatAdapter != null) {
                                    chatAdapter.notifyDataSetChanged();
                                }
                                updateUnreadHint();
                            } catch (JSONException e) {
                                lastError = e;
                            }
                        } else if (BroadcastActions.GIFT_CHOSEN.equals(intent.getAction())) {
                            Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                            // gift_type "2" switches from the gift layer to red packet page 3.
                            if (gift != null && "2".equals(gift.getGift_type())) {
                                closeGiftSendLayer();
                                showRedPacketPage(3);
                            } else if (ChatMessageHelper.isGiftTypeOne(gift)) {
                                openGiftRedPacket();
                            }
                        } else if (BroadcastActions.MEDAL_RECEIVED.equals(intent.getAction())) {

                            // The medal animation starts 4000 ms later. The intent is read only
                            // when the delayed task runs.
                            sendButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MedalAnimEntity medalAnim = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
                                    queueMedalAnim(medalAnim);
                                }
                            }, 4000L);

                        } else if (BroadcastActions.MEDAL_SHOW.equals(intent.getAction())) {
                            MedalAnimEntity medalAnim = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
                            showMedalLightedDialog(medalAnim);
                        } else if (BroadcastActions.NOTICE_CONTENT.equals(intent.getAction())) {
                            String content = intent.getStringExtra("content");
                            if (!StringUtils2.isNullOrEmpty(content)) {
                                showAlertDialog(content);
                            }
                        } else if (BroadcastActions.REFRESH_ROOM.equals(intent.getAction())) {
                            dismissGiftRequest();
                        } else if (BroadcastActions.STAR_LEVEL_ANIM.equals(intent.getAction())) {
                            XGTHMLAnimEntity xgthmlAnim = (XGTHMLAnimEntity) intent.getSerializableExtra("xgthmlAnim");
                            showXgThDialog(xgthmlAnim);
                        } else if (intent.getAction().equals(BroadcastActions.SHOW_RED_PACKET)) {
                            LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                            SystemRedPacketShowFragment frag = new SystemRedPacketShowFragment();
                            frag.setCallback(ContentFragment.this);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("redPacket", redPacket);
                            frag.setArguments(bundle);
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            // The tag matches the lookup used by PANEL_CONTROL index 4.
                            // commitAllowingStateLoss lets the add go through after state is
                            // saved, at the cost of losing it on restore.
                            ft.add(R.id.fl_set_gift_container, frag, "LiveShowRedPacketFragment")
                                    .addToBackStack("LiveShowRedPacketFragment");
                            ft.commitAllowingStateLoss();
                        } else if (intent.getAction().equals(BroadcastActions.WATCH_ANGEL)) {
                            LiveRoomInfo.WatchAngel watchAngel = (LiveRoomInfo.WatchAngel) intent.getSerializableExtra("watchAngel");
                            if (watchAngel != null && roomInfo != null) {
                                roomInfo.setWatch_angel(watchAngel);
                            }
                        } else if (intent.getAction().equals(BroadcastActions.HOT_LIST)) {
                            CmdBean cmdBean = (CmdBean) intent.getSerializableExtra("hotlist");
                            showCmdBanner(cmdBean);
                        } else if (intent.getAction().equals(BroadcastActions.AIR_DROP)) {
                            AirDropCmdData cmdData = (AirDropCmdData) intent.getSerializableExtra("airdrop_cmd_data");
                            // Air drops for other rooms, or arriving while the room id is blank,
                            // are dropped.
                            if (cmdData != null && CommonUtils.isNotBlank(roomId) && roomId.equals(cmdData.getRoomid())) {
                                showAirDropCmdGift(cmdData);
                            }
                        } else if (intent.getAction().equals(BroadcastActions.PAY_NOTICE)) {
                            LivePayNoticeBean payNoticeBean = (LivePayNoticeBean) intent.getSerializableExtra("LivePayNoticeBean");
                            if (payNoticeBean != null && payNoticeBean.getData() != null) {
                                // Status, money and money text are copied only when the room has
                                // consume tips, and EVENT_CODE_0126 is posted after the copy.
                                if (roomInfo != null && roomInfo.getConsume_tips() != null) {
                                    roomInfo.getConsume_tips().setStatus(payNoticeBean.getData().getStatus());
                                    roomInfo.getConsume_tips().setMoney(payNoticeBean.getData().getMoney());
                                    roomInfo.getConsume_tips().setMoney_text(payNoticeBean.getData().getMoney_text());
                                    AppUtils.sendEventString("EVENT_CODE_0126", EventPublisher.getInstance());
                                }
                            }
                        }
                    }
                }
            }
        };
        applyCount = 0;
        micApplyState = "0";
        connectTotalText = "";
        connectWaitingText = "0\u4eba\u7533\u8bf7\u8fde\u9ea6";
        pkApplyCount = 0;
        bottomScore = zero;
        pkMyScore = zero;
        blockedUserList = new ArrayList<>();
        giftListMap = new HashMap<>();
        memberQueueState = 0;
        pendingGifts = new ArrayList<>();
        barrageMessages = new ArrayList<>();
        overflowBarrages = new ArrayList<>();
        memberQueue = new ArrayList<>();
        giftQueue = new ArrayList<>();
        animPlaying = false;
        // Result of messages sent by this client; adds gifts forwarded to the anchor to the anchor's income
        messageReceiver = new RecevierMessageInterface() {
            @Override
            public void getMessgeContact(String from, String to, String content, int code, int type, String extra) {
                // The send result arrives Base64 encoded. A decoded "error" or an empty result is
                // ignored.
                String decoded = Base64.decodeStr(content, 2);
                try {
                    if ("error".equals(decoded)) {
                        return;
                    }
                    if (!StringUtils2.isNullOrEmpty(decoded)) {
                        AppLogs.logWithLevel(5, "Morgan", "\u53d1\u51fa\u6d88\u606f\u7684\u8fd4\u56de\u7801:" + code);
                        AppLogs.logWithLevel(5, "Morgan", "\u53d1\u51fa\u6d88\u606f\u7684\u56de\u8c03\u4fe1\u606f:" + decoded);
                        JSONObject object = new JSONObject(decoded);
                        String cmd = object.getString("cmd");
                        // Only a ClientMsg whose MsgType is "gift" and that has a Message field
                        // with a "gift" object changes the income. Everything else is logged and
                        // dropped.
                        if ("ClientMsg".equals(cmd)) {
                            object.getString("MsgID");
                            if ("gift".equals(object.getString("MsgType")) && object.has("Message")) {
                                String messageText = object.getString("Message");
                                JSONObject messageJson = new JSONObject(messageText);
                                if (messageJson.has("gift")) {
                                    Gift gift = AppHelper.parseGift(messageJson.getJSONObject("gift").toString());
                                    if (!StringUtils2.isNullOrEmpty(gift.getPrice()) && getActivity() != null) {
                                        // Income and its view change on the UI thread, because
                                        // this callback is not guaranteed to run there.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String forwardUserId = "";
                                                String giftNum;
                                                try {
                                                    // Only the first Forward entry counts, and only when
                                                    // it is the anchor does the income grow.
                                                    // refreshIncomeView runs either way.
                                                    if (messageJson.has("Forward")) {
                                                        String forward = messageJson.getJSONArray("Forward").toString();
                                                        JSONArray array = new JSONArray(forward);
                                                        if (array.length() > 0) {
                                                            forwardUserId = array.getString(0);
                                                        }
                                                    }
                                                    if (messageJson.has("giftNum")) {
                                                        giftNum = messageJson.getString("giftNum");
                                                    } else {
                                                        giftNum = "1";
                                                    }
                                                } catch (JSONException e) {
                                                    // If the Forward or giftNum fields are malformed,
                                                    // one gift is assumed.
                                                    giftNum = "1";
                                                }
                                                if (!StringUtils2.isNullOrEmpty(forwardUserId) && forwardUserId.equals(anchorId)) {
                                                    int price = StringUtils2.parseIntSafe(gift.getPrice());
                                                    // For example, price "20" with giftNum "3" adds 60.
                                                    // An empty giftNum counts as 1, and a price that
                                                    // does not parse counts through parseIntSafe.
                                                    int total = Integer.parseInt(StringUtils2.isNullOrEmpty(giftNum) ? "1" : giftNum) * price;
                                                    anchorIncome = anchorIncome + total;
                                                }
                                                prepareGiftPlayer();
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            "kick_out".equals(cmd);
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors from the reply are only logged; no state changes.
                    AppLogs.logWithLevel(5, "ContentFragment",
                            AppUtils.newStringBuilder("error ").append(e.getLocalizedMessage()).toString());
                }
            }
        };
        pageVisible = false;
        pagePaused = false;
        scrollState = 0;
        roomWorker = new RoomWorker();
        // A cancelled recording also deletes its file and logs event 90. The tip visibility is 0
        // (View.VISIBLE) or 8 (View.GONE).
        recordListener = new RecordView.RecordListener() {
            @Override
            public void onRecordFinished() {
                finishRecording();
            }

            @Override
            public void onRecordCancel() {
                AppLogs.logWithLevel(5, "Alex", "recordCancel");
                cancelRecording();
                deleteRecordFile();
                EventTracker.onEvent(90);
            }

            @Override
            public void onTipVisible(boolean visible) {
                if (visible) {
                    setRecordTipVisibility(0);
                } else {
                    setRecordTipVisibility(8);
                }
            }
        };
    }

    private LiveAsViewContainer asViewContainerA ;
    private LiveAsViewContainer asViewContainerB ;
    private String noticeContent;
    private RelativeLayout bottomBar2;
    private TextView countText2;
    private boolean isPaused;
    private GiftLongPressView mGiftLongPressView;
    private int lastPosition = 0;
    private FrameLayout giftContainer;
    private FrameLayout redShowCountDownRight;
    //-----------------------------
    private LiveAsViewContainer adLeft2Container;
    private LiveAsViewContainer adLeft3Container ;
    private LiveAsViewContainer adLeft23Container ;

    /**
     * 取出排队中的第一个进场成员并播放进场动画
     */
    static void showNextEnterMember(ContentFragment fragment) {
        // Entrants are shown one at a time: the head of the queue is taken only when no enter
        // animation is running, so callers must invoke this again once it ends. The queue must be
        // non-null here.
        if (fragment.memberQueue.size() > 0) {
            ChatRoomMember member = fragment.memberQueue.get(0);
            if (!fragment.enterFrameLayout.isAnimating()) {
                // With memberQueueState not 0, the head entrant is still removed below but is
                // never animated.
                if (fragment.memberQueueState == 0) {
                    // Nobility level 3 or above uses the second enter layout. Exactly one of the
                    // two layouts is left visible.
                    if (StringUtils2.parseIntSafe(member.getNobility_level()) >= 3) {
                        fragment.enterFrameLayout.setVisibility(View.GONE);
                        fragment.enterFrameLayout3.setVisibility(View.VISIBLE);
                        fragment.playEnterAnim(fragment.enterFrameLayout3, member);
                    } else {
                        fragment.enterFrameLayout.setVisibility(View.VISIBLE);
                        fragment.enterFrameLayout3.setVisibility(View.GONE);
                        fragment.playEnterAnim(fragment.enterFrameLayout, member);
                    }
                }
                fragment.memberQueue.remove(0);
            }
        }
    }

    /**
     * Acts only when the timer fragment is both attached and visible. Only then are the red packet
     * status set to 1, the mute flag cleared and paging re-enabled.
     */
    static void closeRedPacketTimerFragment(ContentFragment fragment) {
        FragmentManager manager = fragment.fragmentManager;
        if (manager != null && manager.findFragmentByTag("LiveRedPacketTimerFragment") != null
                && fragment.fragmentManager.findFragmentByTag("LiveRedPacketTimerFragment").isVisible()) {
            Fragment timerFragment = fragment.fragmentManager.findFragmentByTag("LiveRedPacketTimerFragment");
            AppUtils.removeFragment(fragment.fragmentManager, timerFragment);
            fragment.updateRedPacketView(1);
            fragment.isMuted = false;
            fragment.setViewPagerScroll(true);
        }
    }

    static void resetGiftFrames(ContentFragment fragment) {
        fragment.giftFrame1.reset();
        fragment.giftFrame2.reset();
        fragment.giftFrame3.reset();
        fragment.giftFrame4.reset();
    }

    static void restoreMainLayout(ContentFragment fragment) {
        fragment.adjustLayoutSize();
        fragment.setLiveState(0);
        fragment.actionLayout.setVisibility(View.GONE);
    }

    /**
     * Always returns false, whatever updateConnectIcon does.
     */
    static boolean runStateCheck(ContentFragment fragment) {
        fragment.updateConnectIcon();
        return false;
    }

    /**
     * Reverses openGiftLayer. overlayCount is static, so it is shared by every instance. It is
     * decremented here whether or not a "GiftFragment" was found.
     */
    public void closeGiftSendLayer() {
        Logger.log(0, "ContentFragment", "送礼物", "关闭礼物发送层 closeGiftSendLayout :");
        Fragment giftFragment = fragmentManager.findFragmentByTag("GiftFragment");
        if (giftFragment instanceof GiftFragment) {
            GiftFragment giftFragment1 = (GiftFragment) giftFragment;
            giftFragment1.closeMultiSendLayer();
        } else if (giftFragment instanceof GiftCommonFragment) {
        }
        Fragment liveFragment = fragmentManager.findFragmentByTag("GiftFragment");
        if (liveFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            fragmentManager.popBackStack();
            ft.remove(liveFragment);
            ft.commitAllowingStateLoss();
            setLiveOverlayVisibility(0);
            setViewPagerScroll(true);
        }
        overlayCount--;
    }




    public String getLiveMode() {
        return liveType;
    }

    /**
     * Containers that are null keep whatever value was saved on a previous call.
     */
    private void saveContainerVisibilities() {
        if (adLeft2Container != null) {
            giftVisibility = adLeft2Container.getVisibility();
        }
        if (adLeft3Container != null) {
            rankVisibility = adLeft3Container.getVisibility();
        }
        if (adLeft23Container != null) {
            bottomVisibility = adLeft23Container.getVisibility();
        }
        if (asViewContainerA != null) {
            chatVisibility = asViewContainerA.getVisibility();
        }
        if (asViewContainerB != null) {
            bottomVisibility2 = asViewContainerB.getVisibility();
        }
    }
    private Timer refreshTimer;
    private TimerTask refreshTimerTask;
    /**
     * Only one ping timer may run: earlier timers are cancelled before a new one is created.
     */
    public void startCallPing() {
        cancelTimers();
        pingManager = new NearbyConstants();
        // Only playback and PK streaming screens carry a starting count in the "second" extra.
        // Elsewhere, and when the extra is absent, the count starts from the NearbyConstants
        // default.
        if (getActivity() instanceof PlaybackActivity || getActivity() instanceof CapStreamingPKActivity) {
            pingManager.seconds = getActivity().getIntent().getIntExtra("second", 0);
        }
        refreshTimer = new Timer("call_ping_content");
        announcementText.setVisibility(View.VISIBLE);

        // One tick runs synchronously before scheduling. Its return value is discarded.
        pingManager.formatTime(false);
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so results go through handler2 to reach the UI.
                // handler2 must be assigned before this method is called.
                try {
                    Message msg = new Message();
                    // The handler tells ping ticks apart from its other messages by what == 6.
                    msg.what = 6;
                    msg.obj = pingManager.formatTime(false);
                    handler2.sendMessage(msg);
                } catch (Exception e) {
                    // Any failure in a tick stops the timer for good. refreshTimer is nulled so
                    // later cancel logic skips it.
                    try {
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                            refreshTimerTask.cancel();
                            refreshTimer = null;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        // First tick after no delay, then one every 1000 ms until cancelled.
        refreshTimer.schedule(refreshTimerTask, 0, 1000);
    }
    /**
     * A null ad and any position outside 1 to 7 are ignored. All seven positions are handled the
     * same way.
     */
    private void handleADLive382Click(AdLiveEntity ad, int position) {
        if (ad == null) {
            return;
        }
        switch (position) {
            case 1:
                handleAdEntity(ad);
                break;

            case 2:
                handleAdEntity(ad);
                break;

            case 3:
                handleAdEntity(ad);
                break;

            case 4:
                handleAdEntity(ad);
                break;
            case 5:
                handleAdEntity(ad);
                break;
            case 6:
                handleAdEntity(ad);
                break;
            case 7:
                handleAdEntity(ad);
                break;
        }


    }

    /**
     * Nothing changes for live type "10", for the anchor viewing their own room, or when liveMode
     * is 1. Otherwise the connect icon shows unless roomInfo reports show_connect "0". With no
     * roomInfo yet, it shows.
     */
    private void updateConnectIcon() {
        if (!"10".equals(liveType)) {
            if (!StringUtils2.isNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId)) {//主播
                // 不显示连麦
            } else if (liveMode == 1) {
                // 不显示连麦
            } else {
                if (roomInfo != null) {
                    if ("0".equals(roomInfo.getShow_connect())) {
                        // 不显示连麦容器
                        connectIcon.setVisibility(View.GONE);
                    } else {
                        connectIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    connectIcon.setVisibility(View.VISIBLE);
                }
                updateMenuVisibility();
            }
        }
    }
    private void showEndLiveDialog() {
        LiveTipsFragmentDialog tipsFrameObj = AppUtils.createTipsDialog("温馨提示", "亲，你确定要结束直播？", "取消", "确定");
        tipsFrameObj.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void onConfirm(String randomId) {
                ContentFragment.exitRoom(ContentFragment.this, false);
            }

            @Override
            public void cancel() {
            }
        });
        FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
        tipsFrameObj.show(ft2, "LiveTipsFragmentDialog");
    }
    /**
     * Returns true when the follow prompt was shown, so the caller can hold off leaving the room.
     * The prompt appears only for unfollowed anchors in live types "0" or "20", and only after
     * more than 30000 ms in the room. For example, entering 45 s ago gives 45000 and shows it,
     * while 20 s gives 20000 and returns false.
     */
    private boolean showFollowTipIfNeeded(){
        if (followState == 0) {
            if (liveType != null&& ("0".equals(liveType)||"20".equals(liveType))&& enterTime != 0) {
                long currentTime =  System.currentTimeMillis();
                long timeInLiveRoom = currentTime - enterTime;
                if (timeInLiveRoom > 30000) { // 如果时间超过30秒
                    LiveTipsStyleFragment liveTipsStyleFragment = new LiveTipsStyleFragment();
                    liveTipsStyleFragment.setTitle("喜欢主播就关注，下次观看不迷路！");
                    liveTipsStyleFragment.setRightText("关注并退出");
                    liveTipsStyleFragment.setLeftText("不想关注");
                    liveTipsStyleFragment.setUserId(anchorId);
                    // Prefers the room's avatar, falling back to the one stored for the anchor.
                    String imageUrl = roomInfo != null ? roomInfo.getAvatar() : anchorAvatar;
                    liveTipsStyleFragment.setAvatarUrl(imageUrl);
                    liveTipsStyleFragment.setListener(new LiveTipsCallback(this));
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    liveTipsStyleFragment.show(ft, "LiveTipsStyleFragment");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling for every request code. A failed 2001 request only reaches
        // its error branch when data is non-null.
        if (data == null || getActivity() == null) {
            return;
        }
        // Request 2000 is the screen-record permission result.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {//录屏结果
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //获取录屏权限查看是否可以录屏
                MediaProjection mediaProjection = recordView.projectionManager.getMediaProjection(resultCode, data);
                // The projection may be refused even after RESULT_OK.
                if (mediaProjection == null) {
                    return;
                }
                VideoEncodeConfig vs = recordView.getVideoConfig();
                // Audio is recorded only on the playback screen. Other screens record video alone.
                AudioEncodeConfig as = getActivity() instanceof PlaybackActivity ? recordView.getAudioConfig() : null;
                if (vs == null) {
                    // Without a video config nothing is recorded, so the projection is stopped
                    // rather than left running.
                    mediaProjection.stop();
                    return;
                }
                File recordFile = new File(StringUtils2.isNullOrEmpty(recordView.recordPath) ? "" : recordView.recordPath);
                ScreenRecorder recorder = new ScreenRecorder(vs, as, 1, mediaProjection, recordFile.getAbsolutePath());
                recorder.setCallback(new ScreenRecordCallback(this, recordFile));
                // The recorder must be set on recordView before startRecord, which uses it.
                recordView.screenRecorder = recorder;

                recordView.startRecord();
                if (getActivity() instanceof PlaybackActivity) {//当前为回放界面
                    ((PlaybackActivity) getActivity()).recording = true;
                }

            }
        } else if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                ShareEntity shareEntity = LiveShareActivity.loadShareEntity(anchorId);
                // The URL template's placeholders are filled with the current user id, the live
                // tag and the room id. getUrl must be non-null.
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", getLiveTag()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", getRoomId()));
                FloatWindowsService.setShareUrl(shareEntity.getUrl());
                FloatWindowsService.setProjectionData(data);
                getActivity().startService(new Intent(ApplicationBase.instance, FloatWindowsService.class));
            } else {
                AppHelper.showToast("截屏错误(-2)");
            }
        }
    }

    @Override
    public void doAfterAscTask(BaseBean responseBean) {
        // Only successful red packet responses (errno 0) change the layout.
        if (responseBean instanceof GetRedPacketBean) {
            if (responseBean.getErrno() == 0) {
                GetRedPacketBean bean = (GetRedPacketBean) responseBean;
                // The countdown view lives in one container at a time. It is detached from its
                // current parent first, because adding a View that already has a parent throws
                // IllegalStateException.
                if("left_3".equals(bean.getData().getPosition())){
                    if (redShowCountDownView.getParent() != null) {
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    }
                    leftRedPacketContainer.addView(redShowCountDownView);
                    leftRedPacketContainer.setVisibility(View.VISIBLE);
                    redShowCountDownRight.setVisibility(View.GONE);
                    redShowCountDownView.setData(bean);
                }else if("right_5".equals(bean.getData().getPosition())){
                    if (redShowCountDownView.getParent() != null) {
                        ((ViewGroup) redShowCountDownView.getParent()).removeView(redShowCountDownView);
                    }
                    redShowCountDownRight.addView(redShowCountDownView);
                    redShowCountDownRight.setVisibility(View.VISIBLE);
                    leftRedPacketContainer.setVisibility(View.GONE);
                    redShowCountDownView.setData(bean);
                }else{
                    leftRedPacketContainer.removeAllViews();
                    redShowCountDownRight.removeAllViews();
                }
            }
        }
    }
    private void initPKView(View view) {
       pkView.init();
    }
    public void openGiftLayer() {
        AppHelper.closeLiveMenu(fragmentManager, this);
        ChatActionListener chatActionListener = null;
        // Only the two streaming activities supply a listener. On any other host, null is passed.
        if (getActivity() instanceof CapStreamingActivity) {
            chatActionListener = ((CapStreamingActivity) getActivity()).beautyHelper;
        } else if (getActivity() instanceof CapStreamingPKActivity) {
            chatActionListener = ((CapStreamingPKActivity) getActivity()).beautyFilter;
        }
        AppHelper.openBeautyPanel(fragmentManager, this, com.seldalia.jinzuan.R.id.fl_live_gift_container,chatActionListener);
        giftLayer.setVisibility(View.VISIBLE);
        // Paired with the decrement in closeGiftSendLayer.
        overlayCount++;
    }


    private RelativeLayout actionBar;

    MaskImageView userHeadImg;
    CheckBox select_gold;
    private LiveMenuFragment liveMenuFragment;
    private LiveMenuAudienceFragment liveMenuAudienceFragment;
    private CallPresenter presenter;
    private String linkAnchorId;
    private String reward_userid;
    public LiveRoomInfo mLiveRoomInfo;
    private ImageView ivFollowBackground;
    private ImageView userHeadBg;
    RelativeLayout bottomLayout2;
    private LinearLayout consumeHotArrow;
    private ImageView adLeft1View;
    private String sessionId = null;
    private int clickCount = 0;
    InputTextWatcher textWatcher;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.airdrop_suspend:
                // Only the head of the list is acted on, and an empty list makes the tap do
                // nothing.
                if (airDropList.size() == 0) {
                    return;
                }
                AirDropEntity airDrop = airDropList.get(0);
                // seconds left until the airdrop opens, corrected by the server time offset
                long remaining = StringUtils2.parseLong(airDrop.getOpen_time()) - (System.currentTimeMillis() / 1000L + serverTimeOffset);
                // Worked example: open_time 1000 with local time 990 and offset 0 gives 10, which
                // shows the falling toast. A value of 3 shows the about-to-start toast. Only at 0
                // or below is a grab sent.
                if (remaining > 0L) {
                    // Gender limit "1" blocks a user whose current gender is "2", and limit "2"
                    // blocks "1". Any other limit lets everyone through.
                    if ("1".equals(airDrop.getGender_limit()) && AppUtils.isGenderOf("2")) {
                        ToastUtils.show("仅限男士可领哦");
                        break;
                    }
                    if ("2".equals(airDrop.getGender_limit()) && AppUtils.isGenderOf("1")) {
                        ToastUtils.show("仅限女士可领哦");
                        break;
                    }
                    if (remaining > 5L) {
                        if (CommonUtils.isEmpty(airDrop.getCall_nickname())) {
                            ToastUtils.show(airDrop.getName() + "正在降落哦~");
                            break;
                        }
                        ToastUtils.show(airDrop.getCall_nickname() + "的" + airDrop.getName() + "正在降落");
                        break;
                    }
                    ToastUtils.show("空投即将开抢！");
                    break;
                }
                // Grabbing is reached only once the open time has passed. The presenter is cast to
                // LivePresenter here.
                if (presenter != null) {
                    ((LivePresenter) presenter).requestCallStatus(airDrop.getAirdrop_id());
                }
                break;
            case R.id.ll_applymic_count_down:
                showUserApplyMic(1);
                break;
            case R.id.iv_small_video_button:
                showRecordView(false);
                break;
            case R.id.tv_msg_count:
                scrollToBottom();
                break;
            case R.id.rel_pk_top:
                String roomid = (String) view.getTag();
                if (!StringUtils2.isNullOrEmpty(roomid)) {
                    String anchorIdPK = roomid;
                    // A PK tap is ignored for the room's own anchor, or when the tag equals the
                    // current anchor. The tag is passed on as liveAnchorId, and every other extra
                    // is left empty.
                    if ((StringUtils2.isNotNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId)) || (StringUtils2.isNotNullOrEmpty(anchorId) && anchorId.equals(anchorIdPK))) {
                        return;
                    }
                    // The current screen is closed and playback is opened for the other PK side.
                    getActivity().finish();
                    Intent pkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    pkIntent.putExtra("videoPath", "");
                    pkIntent.putExtra("roomName", "");
                    pkIntent.putExtra("liveRoomId", "");
                    pkIntent.putExtra("liveBgPic", "");
                    pkIntent.putExtra("liveAnchorId", anchorIdPK);
                    pkIntent.putExtra("extCapture", false);
                    pkIntent.putExtra("orientation", false);
                    startActivity(pkIntent);
                }
                break;
            case R.id.layout_header_show_img:
            case R.id.img_header_show_img:
                if (danmakuCallback != null) {
                    danmakuCallback.onAction(205, null, null, null);
                }
                break;
            case R.id.tv_message:
                ChatMessage msg = (ChatMessage) view.getTag(R.id.tv_message);
                if (msg != null && danmakuCallback != null && !StringUtils2.isNullOrEmpty(msg.getFromUserid())) {
                    danmakuCallback.onAction(100, msg, 0, 0);
                }
                break;
            case R.id.tv_input_message:
                bottomLayout2.setVisibility(View.GONE);
                AppLogs.logWithLevel(5, "Ryan", "tv_input_message==" + AutoHeightLayout.OnResizeListener.getKeyboardHeight(getActivity()));

                showInputPanel(100);
                scrollToBottom();
                break;
            case R.id.btn_send:

                // The limit is compared against the watcher's weighted length, but the toast
                // reports maxLength / 2. A maxLength of 40 reads as "at most 20".
                if (this.textWatcher.weightedLength(inputEdit.getText().toString()) > this.textWatcher.maxLength) {
                    AppHelper.showToast(AppUtils.newStringBuilder("最多只能输入").append(this.textWatcher.maxLength / 2).append("个字").toString());
                    return;
                }
                Object tag = inputEdit.getTag();
                // 发言
                if (tag == null) {
                    return;
                }
                // Only a tag of 100 sends. Any other value ends the case without sending.
                int modFlag = (int) tag;
                boolean canSend = false;
                if (modFlag == 100) {
                    if (agreeCheckBox.isChecked()) {
                        // A paid message needs a non-empty price other than "0". With the gold box
                        // checked and no such price, nothing is sent and only the price is logged.
                        if (!StringUtils2.isNullOrEmpty(currentPrice) && !"0".equals(currentPrice)) {
                            canSend = (goldCoins - StringUtils2.parseFloat(currentPrice)) >= 0;
                            if (canSend || isNobilityLevelAboveFive()) {
                                // The balance is reduced locally before sendInputMessage and written to
                                // both the "goldcoin" preference and the user info. For example,
                                // 12.5 coins and price "10" leave 2.5, stored as "2.5". On the
                                // canSendWithoutGold path the stored balance can go negative.
                                goldCoins -= StringUtils2.parseFloat(currentPrice);
                                PrefsStore.saveString("goldcoin", goldCoins + "");
                                ApplicationBase.getUserInfo().setGold(goldCoins + "");
                                sendInputMessage();
                            } else {
                                checkBalanceAndRecharge(ApplicationBase.getUserInfo().getUserid());
                            }
                        } else {
                            AppUtils.logAppendStringInt(AppUtils.newStringBuilder("-msgPrice-"), currentPrice, 5, "Ryan");
                        }
                    } else {
                        sendInputMessage();
                    }
                }
                break;
            case R.id.rel_live_content_root:
                // Background taps are ignored while a recording task exists.
                if (recordView.recordTask != null) {
                    return;
                }
                dismissPopups();
                hideFloatingViews();
                AppLogs.logWithLevel(5, "Ryan", "rel_live_content_root");
                setLiveOverlayVisibility(0);
                resetLayoutState();
                bottomBar3.setVisibility(View.GONE);
                hideSoftInput();
                handleBackPressed(0, true);
                // The countdown is started only when it is disabled, so repeated taps do not
                // restart a running one.
                if (!countDown.isEnabled()) {
                    countDown.setEnabled(true);
                    countDown.start();
                }
                // The counter stops at 10 and is not reset here, so every tap after the tenth
                // calls onFrequentTap.
                if (clickCount < 10) {
                    clickCount++;
                } else {
                    onFrequentTap();
                }
                break;
            case R.id.iv_gift:
                // While the PK view is visible, the gift button is handed to the callback as
                // action 1010 instead of opening panel 4.
                if (pkView.getVisibility() == View.VISIBLE) {
                    danmakuCallback.onAction(1010, null);
                } else {
                    hideSoftInput();
                    anchorMode = true;
                    handleBackPressed(4, true);
                }
                break;
            case R.id.iv_recommnt_live_to_hot:
                final LiveTipsFragmentDialog fragmentDialog = AppUtils.createTipsDialog("温馨提示", "确定将直播推荐到热门?", "取消", "确定");
                fragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
                    @Override
                    public void onConfirm(String tag) {
                        fragmentDialog.dismiss();
                        // The arguments are room id, anchor id, then current user id. Results come
                        // back to this fragment as the task callback.
                        new ErrnoTask(ContentFragment.this).start(new String[]{ContentFragment.this.getRoomId(), ContentFragment.this.getAnchorId(), ApplicationBase.getUserInfo().getUserid()});
                    }

                    @Override
                    public void cancel() {

                    }
                });
                fragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                break;
            case R.id.share_tip:
            case R.id.iv_share_box:
                // The tip flag is global, while the share-clicked flag is keyed by the current
                // user id.
                PrefsStore.saveBoolean("popedLiveShareTip", true);
                shareTipText.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                PrefsStore.saveBoolean("clickedShare" + ApplicationBase.getUserInfo().getUserid(), true);
                UserInfo userInfo = new UserInfo();
                userInfo.setNickname(mLiveRoomInfo != null ? mLiveRoomInfo.getNickname() : "");
                userInfo.setAvatar(mLiveRoomInfo != null ? mLiveRoomInfo.getAvatar() : "");
                userInfo.setUserid(mLiveRoomInfo != null ? mLiveRoomInfo.getUserid() : "");
                userInfo.setRoomid(roomId);
                if (getActivity() != null) {
                    // Playback hosts open a separate share activity. Other hosts place
                    // LiveShareFragment in the gift container on the back stack, and
                    // commitAllowingStateLoss avoids an exception after state is saved.
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).flag = true;
                        Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("from", 1);
                        intent.putExtra("share_roomid", roomId);
                        startActivity(intent);
                    } else {
                        giftLayer.setVisibility(View.VISIBLE);
                        LiveShareFragment liveShareFragment = new LiveShareFragment();
                        liveShareFragment.setSceneType(1);
                        liveShareFragment.setRoomId(roomId);
                        liveShareFragment.setUserInfo(userInfo);
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        FragmentTransaction fragmentTransaction = ft.replace(R.id.fl_live_gift_container, liveShareFragment, "LiveShareFragment");
                        fragmentTransaction.addToBackStack("LiveShareFragment");
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.iv_redpacket:
                showRedPacketPage(3);
                break;
            case R.id.iv_live_close:
                // A true result means the tap was already handled, so no close path runs.
                if (showFollowTipIfNeeded()) {
                    return;
                }
                if (shouldConfirmClose()) {
                    showEndLinkDialog();
                } else {
                    // The anchor gets a close dialog. A PK capture host with a ready stream is asked
                    // to end the mic link. Anything else just finishes the activity.
                    if (StringUtils2.isNotNullOrEmpty(anchorId) && ApplicationBase.getCurrentUser() != null && AppUtils.isCurrentUser(anchorId)) {
                        showEndLiveDialog();
                    } else if (getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isStreamReady()) {
                        ((CapStreamingPKActivity) getActivity()).confirmEndLink();
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.iv_live_switch_camera:
                switchCamera();
                break;
            case R.id.fl_live_more:
                // Live type "10", or the current user being the anchor, always goes to AppHelper.openLiveMenu with
                // liveMenuFragment. Other viewers get the audience menu only when show_menu is
                // "1".
                if (!"10".equals(liveType) && (StringUtils2.isNullOrEmpty(anchorId) || !AppUtils.isCurrentUser(anchorId))) {
                    if (liveMode == 1) {
                        AppHelper.openLiveMenu(fragmentManager, this, liveMenuFragment, R.id.fl_live_gift_container);
                    } else {
                        if (mLiveRoomInfo == null || !"1".equals(mLiveRoomInfo.getShow_menu())) {
                            return;
                        }
                        setLiveOverlayVisibility(1);
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        if (liveMenuAudienceFragment != null) {
                            liveMenuAudienceFragment.setContentFragment(ContentFragment.this);
                            ft.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                            ft.replace(R.id.fl_live_gift_container, liveMenuAudienceFragment, "LiveMenuFragment").addToBackStack("LiveMenuFragment");
                            ft.commitAllowingStateLoss();
                            setBottomBarVisible(false);
                        }
                    }
                } else {
                    AppHelper.openLiveMenu(fragmentManager, this, liveMenuFragment, R.id.fl_live_gift_container);
                }
                // This is skipped only by the show_menu return above, so the badge stays visible
                // when no audience menu opens.
                menuBadge.setVisibility(View.GONE);
                PrefsStore.saveBoolean("clickedFl_live_more", true);
                break;
            case R.id.ll_applimic_audience:
                hideSoftInput();
                showUserApplyMic(1);
                break;
            case R.id.fl_ad:
                String url = (String) view.getTag();
                if (!StringUtils2.isNullOrEmpty(url)) {
                    openUrl(url);
                }
                break;
            case R.id.layout_down_follow_tips:
                showConcernAnimation(-1);
                break;
            case R.id.tv_follow_button:
            case R.id.tv_live_focus:
                requestLiveData("", anchorId);
                break;
            case R.id.rel_pk_bottom:
                String roomid_bottom = (String) view.getTag();
                if (!StringUtils2.isNullOrEmpty(roomid_bottom)) {
                    String anchorIdPK = roomid_bottom;
                    // This follows the same rule as the top PK view.
                    if (AppUtils.isCurrentUser(anchorId) || anchorId.equals(anchorIdPK)) {
                        return;
                    }
                    getActivity().finish();
                    Intent pkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    pkIntent.putExtra("videoPath", "");
                    pkIntent.putExtra("roomName", "");
                    pkIntent.putExtra("liveRoomId", "");
                    pkIntent.putExtra("liveAnchorId", anchorIdPK);
                    pkIntent.putExtra("liveBgPic", "");
                    pkIntent.putExtra("extCapture", false);
                    pkIntent.putExtra("orientation", false);
                    startActivity(pkIntent);
                }
                break;
            case R.id.iv_ad_live_left1:
                // left_1 is reported as slot 1 and bottom_6 as slot 7. INVISIBLE keeps the icon's
                // layout space.
                handleADLive382Click(mLiveRoomInfo != null && mLiveRoomInfo.getActivity_list() != null ? mLiveRoomInfo.getActivity_list().left_1 : null, 1);
                if (adLeft1View != null) {
                    adLeft1View.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.iv_flexible_img:
                handleADLive382Click(mLiveRoomInfo != null && mLiveRoomInfo.getActivity_list() != null ? mLiveRoomInfo.getActivity_list().bottom_6 : null, 7);
                break;
            case R.id.ll_hotlist:
                // Only an explicit "0" disables the hot-list tap, and a null room info still
                // allows it.
                if (mLiveRoomInfo != null && "0".equals(mLiveRoomInfo.getHot_arrow())) {
                    return;
                }
                CmdBean cmdBean = (CmdBean) consumeHotArrow.getTag();
                if (cmdBean != null) {
                    openUrl(cmdBean.getHref());
                }
                break;
            case R.id.ll_nickname_star:
            case R.id.iv_live_avatar:
                // This is set before handleBackPressed(3, true), so it holds anchorUid when that panel opens.
                anchorId2 = anchorUid;
                hideSoftInput();
                handleBackPressed(3, true);
                break;
            case R.id.iv_connect:
                showUserApplyMic(0);
                break;
            case R.id.fl_live_screen_show:
                // The screen-share fragment is hidden only when no share is running and the
                // fragment is currently visible.
                if (!LiveScreenShareFragment.sharing) {
                    if (fragmentManager != null && fragmentManager.findFragmentByTag("fl_live_screen_show") != null &&
                            fragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
                        closeScreenShare();
                    }
                }
                break;
            case R.id.view_vice_anchor:
                onViceAnchorClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogs.logWithLevel(5, "ContentFragment", "onCreate");
        // These GiftFragment indices are static, so they are reset here and each new live screen
        // opens the gift panel at its first page and tab.
        GiftFragment.normalPageIndex = 0;
        GiftFragment.noblePageIndex = 0;
        GiftFragment.nobleItemIndex = 0;
        GiftFragment.currentTab = 0;
        lastMessage = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving avatar memory. The
        // circle displayer rounds the image.
        avatarOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
        avatarDisplayOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, R.drawable.ms_common_def_header2, R.drawable.ms_common_def_header2, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        giftOptions = AppUtils.applyCacheOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        if (!isDestroyed) {
            registerLiveReceiver();
        }
        // Menus and share fragments are placed through the activity's manager, so this must be set
        // before any click that uses it.
        fragmentManager = getActivity().getSupportFragmentManager();
        // This is a static flag set by every instance, so it is shared across the app rather than
        // per fragment.
        isLiveActive = true;
        // The new presenter is not kept in this method. The airdrop grab checks presenter for null
        // before using it.
        new LivePresenter(this);
    }
    private TextView countdownText;
    private TextView nicknameView;
    private TextView badgeView;
    /** Layout that holds the barrages of the first row */
    FrameLayout bottomLayout;
    private FrameLayout giftContainer2;
    private long lastTimestamp;
    private TextView countLabel;
    private CircleTextProgressbar giftProgressBar;
    private TextView countDescView;
    private LinearLayout bottomBar;
    private boolean isLoading;
    private AirDropRefreshTask airDropAdapter;
    /** The air drop the floating ball counts down (the first of airDropList). */
    String airDropId;
    private RelativeLayout contentRootLayout;
    private FrameLayout liveMoreContainer;
    private TextView bigFontHint;
    OneGiftLightMedalDialog lightMedalDialog;
    private ImageView avatarIcon2;
    private ImageView closeIcon2;
    private LinearLayout bottomLayout3;
    //是否是主播
    private FrameLayout frameLayout2;
    private FrameLayout chatLayout2;
    private ImageView closeIcon3;
    private AudienceListAdapter audienceAdapter;
    public int statusValue = 0;
    private int unreadCount = 0;
    private boolean messageScrolledUp = false;//列表是否向上滑行
    private boolean chatFlag = false;
    private View rootView;
    Handler handler;
    private int countdownValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content, container, false);
        // Published right after inflation, before the remaining views are bound, so code reading
        // instance can see partly initialized fields.
        instance = this;
        pkView = rootView.findViewById(R.id.pkView);

        bottomLayout3 = rootView.findViewById(R.id.ll_hotlist);
        bottomLayout3.setOnClickListener(this);
        bannerText = (TextView) rootView.findViewById(R.id.tv_hotlist);
        leftRedPacketContainer = (FrameLayout) rootView.findViewById(R.id.fl_red_show_countdown_left);
        redShowCountDownRight = (FrameLayout) rootView.findViewById(R.id.fl_red_show_countdown_right);
        longPressTipLayout = (RelativeLayout) rootView.findViewById(R.id.layoutSendGiftTip);
        redShowCountDownView = new RedShowCountDownView(getActivity());
        redShowCountDownView.setRedShowCountDownListener(this);

        initPKView(rootView);
        // danmakuCallback is handed to many child views in this method. Whatever it holds at this
        // point is what they keep.
        pkView.setmCallBack(danmakuCallback);

        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_live_ad_new);
        contentView = rootView.findViewById(R.id.view_keyboard_height);
        chatInputLayout = (RelativeLayout) rootView.findViewById(R.id.rel_msg);
        joinMessageText = (TextView) rootView.findViewById(R.id.tv_message);
        joinMessageText.setOnClickListener(this);
        contentRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_content_root);
        contentRootLayout.setOnClickListener(this);

        applyMicLayout = applyMicAudienceLayout = (LinearLayout) rootView.findViewById(R.id.ll_applimic_audience);
        applyMicAudienceLayout.setOnClickListener(this);
        applyMicText = applyMicUsersText = (TextView) rootView.findViewById(R.id.tv_applimic_users);

        bottomBarLayout = (LinearLayout) rootView.findViewById(R.id.ll_nickname_star);

        bottomBarLayout.setOnClickListener(this);
        giftIcon = (ImageView) rootView.findViewById(R.id.iv_gift);
        giftIcon.setOnClickListener(this);
        shareIcon = (ImageView) rootView.findViewById(R.id.iv_share_ico);
        recommendToHotIcon = (ImageView) rootView.findViewById(R.id.iv_recommnt_live_to_hot);
        // The share icon stays hidden once this user has clicked it. The flag is stored per user
        // id, so another account on the same device sees it again.
        boolean isShareClicked = PrefsStore.getBoolean("clickedShare" + ApplicationBase.getUserInfo().getUserid(), false);
        if (isShareClicked) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }
        recommendToHotIcon.setOnClickListener(this);
        // The recommend-to-hot icon is shown only at nobility level 6 or above, and never in
        // private playback.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null &&
                StringUtils2.parseIntSafe(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 6) {
            if (!isPrivatePlayback()) {
                recommendToHotIcon.setVisibility(View.VISIBLE);
            }

        }
        ImageView redenvelope = (ImageView) rootView.findViewById(R.id.iv_share);
        fragmentContainer = (FrameLayout) rootView.findViewById(R.id.iv_share_box);
        bigFontHint = rootView.findViewById(R.id.closeBigTextButton);
        bigFontHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableBigFont();
            }
        });
        ImageView moreButton = (ImageView) rootView.findViewById(R.id.iv_live_more);
        liveMoreContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_more);
        menuBadge = rootView.findViewById(R.id.iv_new_icon);

        liveMoreContainer.setVisibility(View.VISIBLE);
        liveMoreContainer.setOnClickListener(this);
        connectIcon = (ImageView) rootView.findViewById(R.id.iv_connect);
        connectIcon.setOnClickListener(this);
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_redpacket);
        closeIcon.setOnClickListener(this);
        // 仅在本应用包名下、非私密直播和回放时显示分享入口
        if ("com.seldalia.jinzuan".equals(com.obdario.control.tools.AppUtils.getAppPackageName())
                && !isPrivateRoom()
                && !isPrivatePlayback()) {
            fragmentContainer.setVisibility(View.VISIBLE);
        } else {
            fragmentContainer.setVisibility(View.GONE);
        }
        fragmentContainer.setOnClickListener(this);
        closeIcon2 = (ImageView) rootView.findViewById(R.id.iv_live_close);
        closeIcon2.setOnClickListener(this);
        bottomLayout2 = (RelativeLayout) rootView.findViewById(R.id.rel_gift_share_close);

        recordView = (RecordView) rootView.findViewById(R.id.recordView);
        recordView.setonRecordViewListener(recordListener);
        followIcon = (ImageView) rootView.findViewById(R.id.tv_input_message);
        followIcon.setOnClickListener(this);
        inputLayout = bottomBar3 = (RelativeLayout) rootView.findViewById(R.id.rel_input);
        inputEdit = (EditText) rootView.findViewById(R.id.et_input);
        textWatcher = new InputTextWatcher();
        inputEdit.addTextChangedListener(textWatcher);
        micLinkView = chatHeader = rootView.findViewById(R.id.view_vice_anchor);
        chatHeader.setOnClickListener(this);
        micLinkLayout = giftPanel = (LinearLayout) rootView.findViewById(R.id.ll_vice_xingguang);
        micLinkValueText = rewardLabel = (TextView) rootView.findViewById(R.id.tv_xingguang_vice);

        adBottomView = (ImageView) rootView.findViewById(R.id.iv_flexible_img);
        adBottomView.setOnClickListener(this);
        // avatarIcon2 is assigned only on API 21 and above outside private playback. Elsewhere it
        // stays null, so any other use of it needs a null check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isPrivatePlayback()) {
            avatarIcon2 = (ImageView) rootView.findViewById(R.id.iv_small_video_button);
            avatarIcon2.setOnClickListener(this);
            avatarIcon2.setVisibility(View.VISIBLE);
        }
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_danmaku);
        // When show_switch is "1", the checked-change listener is removed and clicks go to
        // MaintenanceClickListener. Otherwise the saved checked state is restored.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            agreeCheckBox.setOnCheckedChangeListener(null);
            agreeCheckBox.setOnClickListener(new MaintenanceClickListener(this));
        } else {
            // The saved state is keyed by login user id plus roomId as it stands at inflation
            // time. When checked, the input limit is 40 characters, and unchecked it falls back to
            // defaultLimit.
            boolean checked = PrefsStore.getBoolean(ApplicationBase.getUserLoginInfo().getUserid() + "_" + roomId + "_danmaku_check", false);
            agreeCheckBox.setChecked(checked);
            if (agreeCheckBox.isChecked()) {
                textWatcher.maxLength = 40;
            } else {
                textWatcher.maxLength = textWatcher.defaultLimit;
            }
            agreeCheckBox.setOnCheckedChangeListener(new DanmakuCheckListener(this));
        }

        airDropSuspendView = (AirDropSuspendView) rootView.findViewById(R.id.airdrop_suspend);
        // When the suspend animation reports type 1, the view moves straight on to play state 2.
        airDropSuspendView.setSuspendAnimationListener(type -> {
            if (type == 1) {
                airDropSuspendView.playState(2);
            }
        });
        airDropSuspendView.setOnClickListener(this);

        // serverTimeOffset is read from prefs and defaults to 0 when nothing has been saved.
        serverTimeOffset = PrefsStore.getLong("time_d_value", 0L);
        // The air-drop refresh task starts here, sharing the same airDropList reference, and its
        // callback holds this fragment.
        airDropAdapter = new AirDropRefreshTask();
        airDropAdapter.setList(airDropList);
        airDropAdapter.setCallback(new AirDropCallback(this));
        airDropAdapter.start();


        inputEdit.setOnKeyListener(new DanmakuBackspaceListener(this));
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        gradientLayout = (GradientRelativelayout) rootView.findViewById(R.id.fl_area_message);
        gradientLayout.setVisibility(View.INVISIBLE);
        actionLayout = (RelativeLayout) rootView.findViewById(R.id.fl_input_gift_share);
        customLayout2 = (RelativeLayout) rootView.findViewById(R.id.rel_live_base_info);
        // The top padding equals the status bar height so the base info row sits below it. There
        // is 8 dp of horizontal padding on each side.
        customLayout2.setPadding(DisplayUtils.dp2px(getActivity(), 8), DensityUtil.getStatusBarHeight(), DisplayUtils.dp2px(getActivity(), 8), 0);

        ViewGroup.LayoutParams layoutParams = gradientLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = chatHeader.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layoutParams1;

        // The message area takes three quarters of the screen width and chatHeader the remaining
        // quarter. On a 1080 px screen that is 810 px and 270 px, using integer division.
        params.width = (ApplicationBase.screenWidth * 3) / 4;
        params.height = DensityUtil.dip2px(getActivity(), 140.0F);
        gradientLayout.setLayoutParams(params);

        params1.width = (ApplicationBase.screenWidth * 1) / 4;
        // The streaming activities use a shorter 110 dp header. Other activities use 140 dp, which
        // matches the message area height.
        if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
            params1.height = DensityUtil.dip2px(getActivity(), 110.0F);
        } else {
            params1.height = DensityUtil.dip2px(getActivity(), 140.0F);
        }
        chatHeader.setLayoutParams(params1);

        badgeView = (TextView) rootView.findViewById(R.id.tv_msg_count);
        badgeView.setVisibility(View.GONE);
        badgeView.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.lv_message);
        // Any touch marks chatFlag. On a move, messageScrolledUp records whether the user is away
        // from the list bottom. Returning false leaves the scroll itself to the ListView.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                chatFlag = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (chatMessageList != null && listView.getLastVisiblePosition() < chatMessageList.size() - 1) {
                        messageScrolledUp = true;
                    } else {
                        messageScrolledUp = false;
                    }
                }
                return false;

            }
        });

        RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // Aligning to the parent bottom makes the message list grow upward from the bottom edge.
        listViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        listView.setLayoutParams(listViewParams);

        View headerView = View.inflate(getActivity(), R.layout.item_live_message_header, null);
        countdownText = (TextView) headerView.findViewById(R.id.tv_message);
        countdownText.setTextColor(getResources().getColor(R.color.tips_blue));
        SpannableStringBuilder style = new SpannableStringBuilder("车缘：请勿发布低俗涉黄言论，封面和直播内容含低俗、暴露等都将被封停账号！");
        // The bold span runs from 0 to 36, which is the full length of this notice text. If the
        // text is shortened below 36 characters, setSpan throws IndexOutOfBoundsException.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownText.setText(style);
        // The header is added before setAdapter, which older Android versions require for
        // ListView. It occupies position 0, so each message's list position is its index plus one.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the bottom while the unread badge is shown clears the unread count and
                // hides the badge.
                if (firstVisibleItem + visibleItemCount == totalItemCount && badgeView.getVisibility() == View.VISIBLE) {
                    //滚动到底部
                    unreadCount = 0;
                    badgeView.setVisibility(View.GONE);
                }
            }
        });
        chatAdapter = new LiveMessageAdapter(getActivity(), chatMessageList, danmakuCallback);
        listView.setAdapter(chatAdapter);

        giftLayer = (FrameLayout) rootView.findViewById(R.id.fl_live_gift_container);
        frameLayout2 = (FrameLayout) rootView.findViewById(R.id.fl_live_pk_create);
        applyMicContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_applymic_container);

        FrameLayout videoContainer = (FrameLayout) rootView.findViewById(R.id.fl_conference);
        chatLayout2 = (FrameLayout) rootView.findViewById(R.id.fl_live_user_container);
        overlayLayout = (FrameLayout) rootView.findViewById(R.id.fl_live_userinfo_container);
        // Tapping the area around this overlay container goes through handleBackPressed(0, true),
        // the same as the three containers below.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        userManagerContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_usermanager_container);
        userManagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        managerListContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_managerlist_container);
        managerListContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        fenghuangGiftContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_vistant);
        fenghuangGiftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed(0, true);
            }
        });
        redInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_live_red_info);
        redInfoNicknameText = (TextView) rootView.findViewById(R.id.tv_live_red_info_nickname);
        redInfoAvatar = (ImageView) rootView.findViewById(R.id.iv_live_red_info_avatar);
        redPacketSendContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_send);
        giftContainer2 = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_show);
        liveLayout = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_detail);
        redPacketContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_redpacket_record);
        noticeRewardContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_notice_reward);
        chatLayout = (FrameLayout) rootView.findViewById(R.id.fl_live_screen_show);
        chatLayout.setOnClickListener(this);
        concernLayout = (LinearLayout) rootView.findViewById(R.id.layout_down_follow_tips);
        concernLayout.setOnClickListener(this);
        giftContainer = (FrameLayout) rootView.findViewById(R.id.layout_header_show_img);
        giftContainer.setOnClickListener(this);
        nicknameView = (TextView) rootView.findViewById(R.id.tv_follow_name);
        followButtonText = (TextView) rootView.findViewById(R.id.tv_follow_button);
        avatarView = (ImageView) rootView.findViewById(R.id.img_header_show_img);
        concernImageLeft = (MaskImageView) rootView.findViewById(R.id.mask_white);
        maskImage = (MaskImageView) rootView.findViewById(R.id.mask_white2);
        concernLayout = (LinearLayout) rootView.findViewById(R.id.layout_down_follow_tips);
        followLayout = (RelativeLayout) rootView.findViewById(R.id.layout_follow);

        followLayout.setOnClickListener(this);
        concernLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        followButtonText.setOnClickListener(this);
        bottomFrame = (FrameLayout) rootView.findViewById(R.id.fl_live_notice_rewarding);

        giftLongPressView = (GiftLongPressView) rootView.findViewById(R.id.fl_live_gift_right_down);
        actionButton = (Button) rootView.findViewById(R.id.btn_gift_right_down);
        emojiIcon = (ImageView) rootView.findViewById(R.id.img_gift);
        countLabel = (TextView) rootView.findViewById(R.id.tv_x);
        progressBar = countdownProgress = giftProgressBar = (CircleTextProgressbar) rootView.findViewById(R.id.layout_gift_intouch);
        giftProgressBar.setVisiableType(1);
        giftProgressBar.setCallBack(danmakuCallback);
        // The progress bar's duration comes from the gift cache entry for "live".
        giftProgressBar.setTimeMillis(GiftFragmentCache.getInstance().getTimeMillis("live"));
        giftProgressBar.setProgressLineWidth(8);
        giftProgressBar.setOutLineWidth(8);
        giftProgressBar.setOutLineColor(ResourceUtils.getColorFromApp(R.color.translucent_white_40));
        giftProgressBar.setProgressColor(ResourceUtils.getColorFromApp(R.color.live_right_gift_process));

        // countdownValue and refreshInterval stay 0 when this config is absent. That disables the
        // long-press combo below.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().live != null) {
            countdownValue = ApplicationBase.getAfterBean().getSend_gift_conf().live.getNum();
            refreshInterval = ApplicationBase.getAfterBean().getSend_gift_conf().live.getTime();
            Log.d("ContentFragment", "sendGiftNumber:" + countdownValue + ",sendGiftDelay:" + refreshInterval);
        }
        // 长按期间按间隔重复送礼
        pendingTask = new Runnable() {
            @Override
            public void run() {
                Logger.log(0, "ContentFragment", "直播送礼物",
                        "run 长按触发" + refreshInterval + "毫秒之后发送礼物一次，一次发礼物" + countdownValue + "个");
                if (comboActive) {
                    sendMultiGift(true);
                    handler.postDelayed(pendingTask, refreshInterval);
                }
            }
        };
        giftLongPressView.setLongPressListener(new GiftLongPressView.OnLongPressListener() {
            @Override
            public void onLongPressStart() {
                Logger.log(0, "ContentFragment", "直播送礼物",
                        "长按开始");
                comboActive = true;
                //保存长按之前的选择的礼物个数
                giftMultiple = giftCount;
                // A missing or zero send_gift_conf.live value disables the combo. giftCount is
                // then left as is, so the release handler restores the same value it already
                // holds.
                if (countdownValue == 0 || refreshInterval == 0) {
                    comboActive = false;
                } else {
                    // During a long press each send uses the configured batch size rather than the
                    // count the user picked. The picked count is kept in giftMultiple.
                    giftCount = String.valueOf(countdownValue);
                    handler.postDelayed(pendingTask, refreshInterval);
                }
            }

            @Override
            public void onLongPressEnd() {
                Logger.log(0, "ContentFragment", "直播送礼物",
                        "长按结束");
                //恢复原选择的礼物个数
                comboActive = false;
                handler.removeCallbacks(pendingTask);
                giftCount = giftMultiple;
                Log.d("ContentFragment", "单击送的礼物个数:" + giftCount);
                if (countLabel != null) {
                    countLabel.setText("x" + giftCount);
                }
            }

            @Override
            public void onClick() {
                Logger.log(0, "ContentFragment", "直播送礼物", "点击");
                sendMultiGift(false);
            }
        });
        actionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                }
                return false;
            }
        });
        bottomFrame2 = (FrameLayout) rootView.findViewById(R.id.fl_live_orderlist_container);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_live_xingguang);

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An xingguang_arrow of "0" disables this entry. It is also inert in private rooms
                // and private playback.
                if (roomInfo != null && "0".equals(roomInfo.getXingguang_arrow())) {
                    return;
                }
                if (!ContentFragment.isPrivatePlayback() && !ContentFragment.isPrivateRoom()) {
                    hideSoftInput();
                    handleBackPressed(2, true);
                }
            }
        });

        dividerBottom = rootView.findViewById(R.id.iv_xinguang_arrow);
        dividerTop = rootView.findViewById(R.id.iv_hot_arrow);

        closeImage = (ImageView) rootView.findViewById(R.id.iv_live_switch_camera);
        closeImage.setOnClickListener(this);
        giftListView = (HorizontalListView) rootView.findViewById(R.id.hlv_live);
        closeIcon3 = (ImageView) rootView.findViewById(R.id.img_srceen_logo);
        adapter = audienceAdapter = new AudienceListAdapter(getContext(), liveUsers, danmakuCallback);
        giftListView.setAdapter(audienceAdapter);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_live_nickname);
        nicknameText.setText(StringUtils2.isNullOrEmpty(anchorName) ? "" : anchorName);
        avatarIcon = (ImageView) rootView.findViewById(R.id.iv_live_avatar);
        avatarIcon.setOnClickListener(this);

        if (!StringUtils2.isNullOrEmpty(anchorAvatar)) {
            ImageLoader.getInstance().displayImage(anchorAvatar, avatarIcon, ImageOptions2.avatarCircleOptions);
        }

        badgeView2 = (ImageView) rootView.findViewById(R.id.iv_lvie_xingguang);
        countText = (TextView) rootView.findViewById(R.id.tv_live_xingguang_value);
        countDescView = (TextView) rootView.findViewById(R.id.tv_live_users);
        countText2 = (TextView) rootView.findViewById(R.id.tv_live_username);
        countText2.setText(StringUtils2.isNullOrEmpty(lastNotice) ? "" : lastNotice);
        bottomPanel = (LinearLayout) rootView.findViewById(R.id.ll_ms_id);
        bottomPanel.setVisibility(View.GONE);
        TextView msidText = (TextView) rootView.findViewById(R.id.tv_ms_id);
        announcementText = (TextView) rootView.findViewById(R.id.tv_live_time);
        bottomBar2 = (RelativeLayout) rootView.findViewById(R.id.rel_giftframelayout);

        giftFrame1 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout1);
        giftFrame1.setCallback(danmakuCallback);
        // The four gift frames are drawn on software layers.
        giftFrame1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        giftFrame2 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout2);
        giftFrame2.setCallback(danmakuCallback);
        giftFrame2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        giftFrame3 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout3);
        giftFrame3.setCallback(danmakuCallback);
        giftFrame3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        giftFrame4 = (GiftFrameLayout) rootView.findViewById(R.id.live_gift_layout4);
        giftFrame4.setCallback(danmakuCallback);
        giftFrame4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        enterFrameLayout = (EnterFrameLayout) rootView.findViewById(R.id.live_enter_layout);
        enterFrameLayout.setCallBack(danmakuCallback);
        enterFrameLayout3 = (EnterFrameLayout3) rootView.findViewById(R.id.live_enter_layout2);

        bottomLayout = (FrameLayout) rootView.findViewById(R.id.live_danmaku_layout1);
        bottomDanmakuContainer = (FrameLayout) rootView.findViewById(R.id.live_danmaku_layout2);

        carGiftLayout = (CarGiftFrameLayout) rootView.findViewById(R.id.live_car_gift);
        carGiftLayout.setCallback(danmakuCallback);

        commonGiftLayout = rootView.findViewById(R.id.live_common_gift);
        commonGiftLayout.setCallback(danmakuCallback);

        fenghuangGiftLayout = (FenghuangGiftFrameLayout) rootView.findViewById(R.id.live_fenghuang_gift);
        fenghuangGiftLayout.setCallback(danmakuCallback);

        airplaneGiftLayout = rootView.findViewById(R.id.live_airplane_gift);
        airplaneGiftLayout.setCallback(danmakuCallback);

        giftAnimationLayout = rootView.findViewById(R.id.giftAnimationPlayerLayout);
        fireBalloonGiftLayout = rootView.findViewById(R.id.fireBalloonSvga);
        fireBalloonGiftLayout.setCallback(danmakuCallback);

        luckyCameraGiftLayout = rootView.findViewById(R.id.luckyCamera);
        luckyCameraGiftLayout.setCallback(danmakuCallback);
        airDropGiftLayout = rootView.findViewById(R.id.airDropGiftFrameLayout);

        //svga礼物播放容器
        svgaGiftLayout = rootView.findViewById(R.id.svgaGiftFrameLayout);
        svgaGiftLayout.setCallback(danmakuCallback);

        // The countdown lasts 3 s and ticks once per second. Its ticks are delivered to this
        // fragment through TickListener.
        countDown = new CallbackCountDownTimer(3 * 1000L, 1000L);
        countDown.setListener(this);

        focusText = (TextView) rootView.findViewById(R.id.tv_live_focus);
        watermarkCloseIcon = rootView.findViewById(R.id.iv_water_mark_close);

        watermarkCloseIcon.setVisibility(View.GONE);
        focusText.setVisibility(View.GONE);
        focusText.setOnClickListener(this);

        marqueeContainer = (FrameLayout) rootView.findViewById(R.id.fl_live_marquee);
        zanView = rootView.findViewById(R.id.divergeView);
        customLayout = rootView.findViewById(R.id.rel_live_xingguang);

        applyLayout = (LinearLayout) rootView.findViewById(R.id.ll_applymic_count_down);
        TextView applyMicCountDownText = (TextView) rootView.findViewById(R.id.tv_applymic_count_down);
        applyMicCountText = (TextView) rootView.findViewById(R.id.tv_apply_mic_count);
        // The keyboard height observer is registered only while the fragment is attached to an
        // activity.
        if (getActivity() != null)
            KeyboardHeightProvider.observe(getActivity(), new ContentLayoutListener(this));

        // There are ten float icons, decoded once per view creation. Key n maps to
        // icon_floats_(n+1), so valid keys are 0 to 9.
        bitmaps = floatIconBitmaps = new HashMap<>();
        floatIconBitmaps.put(0, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_1));
        floatIconBitmaps.put(1, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_2));
        floatIconBitmaps.put(2, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_3));
        floatIconBitmaps.put(3, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_4));
        floatIconBitmaps.put(4, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_5));
        floatIconBitmaps.put(5, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_6));
        floatIconBitmaps.put(6, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_7));
        floatIconBitmaps.put(7, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_8));
        floatIconBitmaps.put(8, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_9));
        floatIconBitmaps.put(9, BitmapFactory.decodeResource(getResources(), R.drawable.icon_floats_10));

        // This receives the already-sized layout params of the message area, so it must run after
        // the width and height are set above.
        adjustBottomMargins(params);

        // Without room info, the streaming activities set liveType to "10". The check below treats
        // that the same as the current user being the anchor.
        if (roomInfo != null) {
            bindRoomInfo();
        } else {
            if (getActivity() instanceof CapStreamingActivity || getActivity() instanceof CapStreamingPKActivity) {
                liveType = "10";
            }
            if (!isDestroyed) {
                requestAirDropList();
            }
        }
        // This is the anchor-side layout. The switch-camera icon is made invisible and shrunk to 1
        // px with no margin, so it takes almost no room while staying in the layout.
        if ("10".equals(liveType) || (!StringUtils2.isNullOrEmpty(anchorId) && anchorId.equals(ApplicationBase.getUserInfo().getUserid()))) {
            closeImage.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            layoutParams3.width = 1;
            layoutParams3.rightMargin = 0;
            liveMoreContainer.setVisibility(View.VISIBLE);
            connectIcon.setVisibility(View.GONE);
            applyLayout.setOnClickListener(this);
            // The PK activity is notified only after the anchor controls above have been
            // configured.
            if (getActivity() instanceof CapStreamingPKActivity) {
                ((CapStreamingPKActivity) getActivity()).onStreamHook();
            }
        } else  {
            // When liveMode is 1, the switch-camera icon is shown and the connect icon is hidden.
            // Any other mode shows the connect icon and hides the more-menu.
            if (liveMode == 1){
                closeImage.setVisibility(View.VISIBLE);
                connectIcon.setVisibility(View.GONE);
            }else {
                applyLayout.setOnClickListener(null);
                connectIcon.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.INVISIBLE);
                liveMoreContainer.setVisibility(View.INVISIBLE);
                // When show_menu is not "1", the more-menu is collapsed to 1 px and the share
                // box's right margin is removed so the remaining icons close the gap.
                if (roomInfo != null && !"1".equals(roomInfo.getShow_menu())) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) liveMoreContainer.getLayoutParams();
                    layoutParams2.width = 1;
                    ((RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams()).rightMargin = 0;
                }
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
                layoutParams3.width = 1;
                layoutParams3.rightMargin = 0;
                updateMenuVisibility();
            }
        }

        goldCoins = StringUtils2.parseFloat(AppHelper.getGoldBalance());
        updateConnectIcon();
        if (!isDestroyed) {
            // The second and third branches test exact opposites. So a private room sends message
            // 13 unless it is in the PK activity or was launched with "fromPK", and in that case
            // it starts the call ping instead.
            if (!isPrivateRoom() && !isPrivatePlayback()) {
                sendCommMessage("", 13, "", 0L);
            } else if (!(getActivity() instanceof CapStreamingPKActivity) && !getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                sendCommMessage("", 13, "", 0L);
            } else if (getActivity() instanceof CapStreamingPKActivity || getActivity().getIntent().getBooleanExtra("fromPK", false)) {
                startCallPing();
            }
            requestLiveInfo();

            timer = new Timer();
            timerTask = new PeriodicRefreshTask(this);
            // The first run is immediate, then it repeats every N seconds taken from prefs,
            // defaulting to 6 (6000 ms). TimerTask runs on the Timer's own thread, not the main
            // thread.
            timer.schedule(timerTask, 0L, PrefsStore.getInt("getliveusers_refresh", 6) * 1000);
        } else {
            customLayout2.setVisibility(View.INVISIBLE);
            customLayout.setVisibility(View.INVISIBLE);
        }
        if (PrefsStore.getBoolean("clickedFl_live_more", false))
            menuBadge.setVisibility(View.GONE);

        shareTipText = (TextView) rootView.findViewById(R.id.share_tip);

        // The share tip forwards clicks to onClick only while the tip has not yet been popped.
        if (!PrefsStore.getBoolean("popedLiveShareTip", false)) {
            shareTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentFragment.this.onClick(v);
                }
            });
        }
        // 延时2秒后将isLoading置为true，并滚动到聊天列表底部
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isRecording = isLoading = true;
                if (listView != null && chatAdapter != null && chatAdapter.getCount() > 0) {
                    // Because the header sits at position 0, position getCount() is the last
                    // message. With 5 messages the list scrolls to position 5, which is message
                    // index 4.
                    listView.smoothScrollToPosition(chatAdapter.getCount());
                }
            }
        }, 2000L);
        return rootView;
    }
    public RecevierMessageInterface messageCallback;
    private int currentXingguang;
    private TextView levelText;
    private FrameLayout contentLayout;
    private ListView messageListView;
    private String pendingMessage;

    private Long sillValue;
    private boolean isTimedOut;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static handle is cleared before the rest of the teardown runs.
        instance = null;
        if (presenter != null) {
            presenter.detach();
        }
        PrefsStore.saveBoolean("useBigFontInLive"+lastMessage, false);
        if(pkView != null){
            pkView.release(true);
        }
        isLiveActive = false;
        if(pendingGifts != null){
            pendingGifts.clear();
        }
        if(barrageMessages != null){
            barrageMessages.clear();
        }
        if(overflowBarrages != null){
            overflowBarrages.clear();
        }
        if(memberQueue != null){
            memberQueue.clear();
        }
        if (giftQueue != null){
            giftQueue.clear();
        }
        if (!isDestroyed && actionReceiver != null) {
            getActivity().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }

        // Message type 14 is sent on teardown unless the host activity reports a room switch, or a
        // jump between the playback, streaming and PK screens. Any other host activity always
        // sends it.
        if (!isDestroyed) {
            if (getActivity() instanceof com.obdario.live.player.activity.PlaybackActivity) {
                if (!((PlaybackActivity) getActivity()).isLeaving()) {
                    if (!((PlaybackActivity) getActivity()).pkStarted) {
                        sendCommMessage("", 14, "", 0L);
                    }
                }
            } else if (getActivity() instanceof com.obdario.live.streaming.activity.CapStreamingActivity) {
                if (!((CapStreamingActivity) getActivity()).jumpingToPk) {
                    sendCommMessage("", 14, "", 0L);
                }
            } else if (getActivity() instanceof com.obdario.live.streaming.activity.CapStreamingPKActivity) {
                // The PK host also skips the message when isPrivatePlayback() is true. That check
                // includes CapStreamingPKActivity.liveType being "private".
                if (!(((CapStreamingPKActivity) getActivity()).isJumpToStreaming() || ((CapStreamingPKActivity) getActivity()).jumpedToPlayback || isPrivatePlayback())) {
                    sendCommMessage("", 14, "", 0L);
                }
            } else {
                sendCommMessage("", 14, "", 0L);
            }
        }
        // Incoming messages stop being delivered here before the timers and shared lists are
        // released.
        WeihuaInterface.setMessageCallback(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (giftAnimHelperSecond != null) {
            giftAnimHelperSecond.cancel();
            giftAnimHelperSecond = null;
        }
        if (liveUsers != null) {
            liveUsers.clear();
            // The static list is left null, not empty, after teardown. Any code reading liveUsers
            // afterwards has to handle null.
            liveUsers = null;
        }
        // Static overlay state is reset so the next room starts from zero.
        overlayCount = 0;
        LiveUserInfoNewFragment.isPanelVisible = false;
        PrefsStore.saveStringPair("share_roomid", "", "pkdtlid", "");
        if (chatAdapter != null) {
            chatAdapter.clearCachedBitmaps();
        }
        zanView.stopDrawing();
        liveOverlayState = 0;
        cancelTimers();
        if (auxCountDown != null) {
            auxCountDown.cancel();
            auxCountDown = null;
        }
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }

        if (userInfoHelper != null) {
            userInfoHelper.cancel();
            userInfoHelper = null;
        }

        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }

        // The shared adapter state, PK duration label and current live user pref go back to their
        // defaults.
        com.obdario.live.adapter.LiveAdapterState.currentState = "0";
        PKGiftListFragment.selectedDuration = "10分钟";
        PrefsStore.saveString("currentLiveUserid", "");

        recordView.reset();
        redShowCountDownView.stopCountDown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(airDropAdapter != null) {
            airDropAdapter.release();
        }
    }

    @Override
    public void onFinish() {
        stopAndSendGift();
    }

    @Override
    public void onPause() {
        super.onPause();
        // giftSentFlag is true only between onResume and onPause.
        giftSentFlag = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        giftSentFlag = true;
        // The message callback is registered on every resume and cleared to null in onDestroy.
        WeihuaInterface.setMessageCallback(messageCallback);
        if (zanView != null) {
            zanView.setDestroyed(false);
        }
    }

    private void hideUserInfoFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("LiveUserInfoFragment");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            overlayLayout.setVisibility(View.GONE);
            LiveUserInfoNewFragment.isPanelVisible = false;
            setViewPagerScroll(true);
            // The count drops only when a fragment was actually found and removed. A call with
            // nothing showing leaves overlayCount unchanged.
            overlayCount--;
        }
    }

    private void deleteRecordFile() {
        // Nothing happens for an empty path or a file that no longer exists.
        if (!StringUtils2.isNullOrEmpty(recordView.recordPath)) {
            File file = new File(recordView.recordPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    void hideGiftFrame() {
        // The flag is cleared and the reference dropped even when no frame was set.
        hasGiftFrame = false;
        if (baseGiftFrame != null) {
            baseGiftFrame.setVisibility(View.GONE);
        }
        baseGiftFrame = null;
    }

    final void requestRoomInfo() {
        RoomInfoTask roomInfoTask = new RoomInfoTask(this, 101);
        roomInfoTask.executeTask(new String[]{roomId, "0", "20", "0"});
    }

    @NonNull
    private PropertysBean buildPropertysBean() {
        PropertysBean propertysBean = new PropertysBean();
        // The watch-angel level is set only when present and non-empty. The method never returns
        // null, just an empty bean.
        if (roomInfo != null) {
            if (roomInfo.getWatch_angel() != null && !TextUtils.isEmpty(roomInfo.getWatch_angel().getLive_guard_level())) {
                propertysBean.setWatchAngel(roomInfo.getWatch_angel().getLive_guard_level());
            }
        }
        return propertysBean;
    }

    final void requestRoomDetail() {
        RoomDetailTask roomDetailTask = new RoomDetailTask(this);
        roomDetailTask.executeTask(new String[]{roomId});
    }

    private void bindRoomInfo() {
        // With an empty usernum, the previous total text and member count are kept.
        if (!StringUtils2.isNullOrEmpty(roomInfo.getUsernum())) {
            connectTotalText = roomInfo.getUsernum();
            chatRoomMemberCount = StringUtils2.parseIntSafe(roomInfo.getUsernum());
        }
        nicknameText.setText(roomInfo.getNickname());
        if (roomInfo.getXingguang() != null && !StringUtils2.isNullOrEmpty(roomInfo.getXingguang().getValue())) {
            int xingguang = StringUtils2.parseIntSafe(roomInfo.getXingguang().getValue());
            // The stored star value only ever rises: equal or lower values from a refresh are
            // ignored, and prepareGiftPlayer runs only on an increase.
            if (xingguang > currentXingguang) {
                currentXingguang = xingguang;
                prepareGiftPlayer();
            }
        }
        countText2.setText(roomInfo.getUsername());
        anchorUid = roomInfo.getUserid();
        anchorId = roomInfo.getUserid();
        chatAdapter.setAnchorId(anchorUid);
        chatAdapter.notifyDataSetChanged();

        ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(roomInfo.getAvatar()) ? "" : roomInfo.getAvatar(), avatarIcon, ImageOptions2.avatarCircleOptions);
        if (roomInfo.getXingguang() != null && !StringUtils2.isNullOrEmpty(roomInfo.getXingguang().getIcon())) {
            badgeVisible = true;
            ImageLoader.getInstance().displayImage(roomInfo.getXingguang().getIcon(), badgeView2, avatarDisplayOptions);
        } else {
            badgeVisible = false;
        }
        // && binds tighter than ||, so the follow button is hidden when the room reports isfollow
        // "1" or when the anchor is the current user. Both cases set followState to 1.
        if (roomInfo != null && "1".equals(roomInfo.getIsfollow())
                || (StringUtils2.isNotNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId))) {
            focusText.setVisibility(View.GONE);
            followState = 1;
        } else {
            focusText.setVisibility(View.VISIBLE);
            followState = 0;
        }

        if (!StringUtils2.isNullOrEmpty(roomInfo.getRole())) {
            liveType = roomInfo.getRole();
            if (!StringUtils2.isNullOrEmpty(roomInfo.getNotice())) {
                String notice = roomInfo.getNotice();
                SpannableStringBuilder builder = new SpannableStringBuilder(notice);
                // The whole notice is made bold. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either end outside the bold span.
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                countdownText.setText(builder);
            }
            gradientLayout.setVisibility(View.VISIBLE);
            customLayout2.setVisibility(View.VISIBLE);
        }

        AdLiveEntityList adLiveEntityList = roomInfo.getActivity_list();
        int imageViewParamsA = DensityUtil.dip2px(getActivity(), 50f);
        if (adLiveEntityList != null) {
            AdLiveEntity left_1 = adLiveEntityList.left_1;
            if (left_1 != null && StringUtils2.isNotNullOrEmpty(left_1.act_img)) {
                adLeft1View = rootView.findViewById(R.id.iv_ad_live_left1);
                // The left_1 image is shown only while the per-user pref key is empty. The first
                // display stores the image URL there, so every later call hides the view, even for
                // a different image.
                if (adLeft1View != null
                        && left_1.act_img != null
                        && StringUtils2.isNullOrEmpty(PrefsStore.getString(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", ""))) {
                    adLeft1View.setOnClickListener(this);
                    adLeft1View.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(left_1.act_img, adLeft1View, giftOptions);
                    PrefsStore.saveString(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", left_1.act_img);
                } else {
                    adLeft1View.setVisibility(View.INVISIBLE);
                }
            }

            AdLiveEntity left_23 = adLiveEntityList.left_23;
            // A filled left_23 slot takes the place of both left_2 and left_3. Those two are bound
            // only when left_23 has no image.
            if (left_23 != null && StringUtils2.isNotNullOrEmpty(left_23.act_img)) {
                left_23.position = "23";
                if (adLeft23Container == null) {
                    adLeft23Container = rootView.findViewById(R.id.ll_live_ad_left23);
                }
                if (adLeft23Container != null) {
                    // Slot 23 uses its own item size. The other slots use 50 dp squares from
                    // imageViewParamsA.
                    adLeft23Container.setItemSize(DensityUtil.dp2px(this.getActivity(), 77), DensityUtil.dp2px(this.getActivity(), 84));
                    adLeft23Container.bindAd(danmakuCallback, 208, left_23);
                    adLeft23Container.showAd(left_23);
                }
            } else {
                if (adLeft2Container == null) {
                    adLeft2Container = rootView.findViewById(R.id.ll_live_ad_left2);
                }
                AdLiveEntity left_2 = adLiveEntityList.left_2;
                if (left_2 != null && StringUtils2.isNotNullOrEmpty(left_2.act_img)) {
                    left_2.position = "2";
                    if (adLeft2Container != null) {
                        adLeft2Container.setItemSize(imageViewParamsA, imageViewParamsA);
                        adLeft2Container.bindAd(danmakuCallback, 206, left_2);
                        adLeft2Container.showAd(left_2);
                    }
                } else {
                    if (adLeft2Container != null) {
                        adLeft2Container.setVisibility(View.INVISIBLE);
                    }
                }

                AdLiveEntity left_3 = adLiveEntityList.left_3;
                if (left_3 != null && StringUtils2.isNotNullOrEmpty(left_3.act_img)) {
                    left_3.position = "3";
                    if (adLeft3Container == null) {
                        adLeft3Container = rootView.findViewById(R.id.ll_live_ad_left3);
                    }
                    if (adLeft3Container != null) {
                        adLeft3Container.setItemSize(imageViewParamsA, imageViewParamsA);
                        adLeft3Container.bindAd(danmakuCallback, 207, left_3);
                        adLeft3Container.showAd(left_3);
                    }
                }
            }

            AdLiveEntity right_4 = adLiveEntityList.right_4;
            if (right_4 != null && StringUtils2.isNotNullOrEmpty(right_4.act_img)) {
                right_4.position = "4";
                if (asViewContainerA == null) {
                    asViewContainerA = rootView.findViewById(R.id.ll_live_ad_right4);
                }
                if (asViewContainerA != null) {
                    asViewContainerA.setItemSize(imageViewParamsA, imageViewParamsA);
                    asViewContainerA.bindAd(danmakuCallback, 209, right_4);
                    asViewContainerA.showAd(right_4);
                }
            }

            AdLiveEntity right_5 = adLiveEntityList.right_5;
            if (right_5 != null && StringUtils2.isNotNullOrEmpty(right_5.act_img)) {
                right_5.position = "5";
                if (asViewContainerB == null) {
                    asViewContainerB = rootView.findViewById(R.id.ll_live_ad_right5);
                }
                if (asViewContainerB != null) {
                    asViewContainerB.setItemSize(imageViewParamsA, imageViewParamsA);
                    asViewContainerB.bindAd(danmakuCallback, 210, right_5);
                    asViewContainerB.showAd(right_5);
                }
                // The medal pref is set only when the right_5 link contains "viewmedal" and the
                // anchor of this room is the current user.
                if (!StringUtils2.isNullOrEmpty(right_5.act_url) && right_5.act_url.contains("viewmedal") && !StringUtils2.isNullOrEmpty(anchorId) && anchorId.equals(ApplicationBase.userInfo.getUserid())) {
                    PrefsStore.saveBoolean("hasSetMedalToLive" + ApplicationBase.userInfo.getUserid(), true);
                }
            }

            AdLiveEntity bottom_6 = adLiveEntityList.bottom_6;
            if (bottom_6 != null && StringUtils2.isNotNullOrEmpty(bottom_6.act_img)) {
                if (adBottomView != null) {
                    adBottomView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bottom_6.act_img, adBottomView, giftOptions);
                }
            }
        }
        // Container visibilities are saved after every ad slot has been bound or hidden.
        saveContainerVisibilities();

        AppLogs.logWithLevel(5, "Ryan", "getHotlist==" + roomInfo.getHotlist());
        if (roomInfo.getHotlist() != null) {
            setAudienceMenu(roomInfo.getHotlist());
        }
        if (roomInfo.getAirdrop_list() != null) {
            setAirDropList(roomInfo.getAirdrop_list());
        }

        updateTopBarVisibility();

        // Each divider is hidden only on an explicit "0". Null or any other value shows it.
        if ("0".equals(roomInfo.getHot_arrow())) {
            dividerTop.setVisibility(View.GONE);
        } else {
            dividerTop.setVisibility(View.VISIBLE);
        }
        if ("0".equals(roomInfo.getXingguang_arrow())) {
            dividerBottom.setVisibility(View.GONE);
        } else {
            dividerBottom.setVisibility(View.VISIBLE);
        }
        updateConnectIcon();
    }

    private void prepareGiftPlayer() {
        int giftNumInt = connectCount - currentXingguang;
        if ("0".equals(connectState)) {
            // A gift position is set only when there is a positive gap and the star value is above
            // sillValue. For example, connectCount 500 and currentXingguang 320 give a gap of 180.
            // Otherwise the badge and the plain star-value label are shown instead.
            if (giftNumInt > 0 && currentXingguang > sillValue) {
                setGiftPosition(giftNumInt, 1);
            } else {
                if (badgeView2 != null) {
                    if (badgeVisible) {
                        badgeView2.setVisibility(View.VISIBLE);
                    } else {
                        badgeView2.setVisibility(View.GONE);
                    }
                }
                AppUtils.setTextAppendInt(new StringBuilder("星光值 "), currentXingguang, countText);
                bottomBar.setBackgroundResource(com.seldalia.jinzuan.R.drawable.live_audience_bg_selector);
            }
        } else {
            if (giftNumInt > 0) {
                setGiftPosition(giftNumInt, 1);
            }
        }

    }

    private void updateTopBarVisibility() {
        // The bar is hidden only on an explicit "0". A null room or any other value shows it.
        if (roomInfo != null && "0".equals(roomInfo.getShow_top_global())) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideSoftInput() {
        AppHelper.hideKeyboard(getActivity(), inputEdit);
    }

    final void resetShareState() {
        // A tag of Integer 1 marks countDescView for restoring. It is shown and the tag is set to
        // 0, so later calls do not repeat the restore.
        if (countDescView.getTag() != null && countDescView.getTag() instanceof Integer && (Integer) countDescView.getTag() == 1) {
            countDescView.setVisibility(View.VISIBLE);
            countDescView.setTag(Integer.valueOf(0));
        }
        bottomPanel.setVisibility(View.GONE);
        showCmdBanner(cmdBean);
        recordView.reset();
        recordView.setVisibility(View.GONE);
        // The share tip is hidden only while the "popedLiveShareTip" pref is still false. Once
        // that pref is true, this method leaves the tip alone.
        if (!PrefsStore.getBoolean("popedLiveShareTip", false)) {
            shareTipText.setVisibility(View.GONE);
        }
    }

    public static boolean isPrivateRoom() {
        // A "private" liveType on the PK activity counts here and also in isPrivatePlayback(), so
        // a private PK session satisfies both checks.
        return (!StringUtils2.isNullOrEmpty(com.obdario.live.streaming.activity.CapStreamingActivity.liveType)
                && com.obdario.live.streaming.activity.CapStreamingActivity.liveType.equals("private"))
                || (!StringUtils2.isNullOrEmpty(com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType)
                && com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType.equals("private"));
    }

    public static boolean isPrivatePlayback() {
        return (!StringUtils2.isNullOrEmpty(com.obdario.live.player.activity.PlaybackActivity.liveType)
                && com.obdario.live.player.activity.PlaybackActivity.liveType.equals("private"))
                || (!StringUtils2.isNullOrEmpty(
                com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType)
                && com.obdario.live.streaming.activity.CapStreamingPKActivity.liveType.equals(
                "private"));
    }

    // Posts message 0 to the handler every 200 ms
    private void startPollTimer() {
        // The null check makes repeated calls start a single timer. The first tick fires after 200
        // ms.
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    messageHandler.sendEmptyMessage(0);
                }
            };
            autoRefreshTimer = new Timer();
            autoRefreshTimer.schedule(countdownTask, 200L, 200L);
        }
    }

    private void onMicClick() {
        hideSoftInput();
        // The click is ignored while the PK activity reports its end-click state, or when no one
        // is on the mic.
        if (getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isShowEndicClick()) {
            return;
        }
        if (micingUser == null) {
            return;
        }
        anchorMode = false;
        handleBackPressed(4, true);
    }

    private void deductGoldCoins() {
        int price = 0;
        price = Integer.parseInt(selectedGift.getPrice());
        // Both strings go through Integer.parseInt, which throws NumberFormatException unless
        // price and giftCount are plain integers. For example, balance 100, price 10 and count 3
        // leave 70.0, stored as "70.0".
        goldCoins = goldCoins - price * Integer.parseInt(giftCount);
        PrefsStore.saveString("goldcoin", goldCoins + "");
        ApplicationBase.getUserInfo().setGold(goldCoins + "");
    }

    private void sendInputMessage() {
        // Empty input sends nothing. Sent text goes out as message type 7 and the field is cleared
        // afterwards.
        if (!StringUtils2.isNullOrEmpty(inputEdit.getText().toString())) {
            sendCommMessage(SpanHelper.Converter.convert(inputEdit.getText()), 7, "", 0L);
            inputEdit.getText().clear();
        }
    }

    private void loadGoldCoins() {
        goldCoins = StringUtils2.parseFloat(AppHelper.getGoldBalance());
    }

    private void updateMenuVisibility() {
        if (roomInfo != null) {
            // Each flag shows its view only on the exact string "1". Any other value hides it.
            if ("1".equals(roomInfo.getShow_menu())) {
                if (liveMoreContainer != null) {
                    liveMoreContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (liveMoreContainer != null) {
                    liveMoreContainer.setVisibility(View.INVISIBLE);
                }
            }
            if ("1".equals(roomInfo.getShow_connect())) {
                if (connectIcon != null) {
                    connectIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (connectIcon != null) {
                    connectIcon.setVisibility(View.GONE);
                }
            }
            if ("1".equals(roomInfo.getShow_screen())) {
                // With show_screen "1", avatarIcon2 is shown only on Lollipop or later and outside
                // private playback. In the other cases its visibility is left unchanged, not set
                // to GONE.
                if (avatarIcon2 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!isPrivatePlayback()) {
                        avatarIcon2.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (avatarIcon2 != null) {
                    avatarIcon2.setVisibility(View.GONE);
                }
            }
        } else {
            if (liveMoreContainer != null) {
                liveMoreContainer.setVisibility(View.VISIBLE);
            }
            if (connectIcon != null) {
                connectIcon.setVisibility(View.GONE);
            }
            if (avatarIcon2 != null) {
                avatarIcon2.setVisibility(View.GONE);
            }
        }
    }
    private FrameLayout bottomLayer;
    private int frameIndex = 0;
    private HashMap<Integer, Bitmap> bitmaps;
    private String lookNickname;

    GiftFrameLayout firstGiftFrame;
    GiftFrameLayout secondGiftFrame;

    private void startGiftCountdown() {
        if (countDownTimer != null) countDownTimer.cancel();
        if (pkRoundCount <= 0)
            pkRoundCount = PrefsStore.getInt("sticker_follow_time", 0);
        countDownTimer = new CallbackCountDownTimer(pkRoundCount > 0 ? pkRoundCount * 1000 : 10000L, 5000);
        countDownTimer.setListener(new CallbackCountDownTimer.TickListener() {
            @Override
            public void onTick2(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    if (getActivity() instanceof CapStreamingPKActivity) {
                        ((CapStreamingPKActivity) getActivity()).onStreamHook();
                    } else if (getActivity() instanceof CapStreamingActivity) {
                        ((CapStreamingActivity) getActivity()).onPkStateUpdated();
                    }
                    hasGiftFrame = false;
                    playNextGift();
                }
            }
        });
        countDownTimer.start();
        hasGiftFrame = true;
    }

    private void showExitConfirmDialog() {
        LiveTipsFragmentDialog liveTipsFragmentDialog = AppUtils.createTipsDialog("", "", "", "");
        liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String content) {
                CommonUtils2.openWalletOrCoins(getActivity());
                getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
        liveTipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private void hideActivityDialog() {
        if (fragmentManager == null) {
            return;
        }
        CommonUtils2.showPaymentList(getActivity());
    }

    private void showInputDialog() {
        LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
        liveTipsFragmentDialog.setTitleText("");
        liveTipsFragmentDialog.setMode("INPUT");
        liveTipsFragmentDialog.setContent("");
        liveTipsFragmentDialog.setConfirmText("");
        liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String content) {
                if (!StringUtils2.isNullOrEmpty(content)) {
                    sendMessage(content);
                }

            }

            @Override
            public void cancel() {
            }
        });
        liveTipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private void showWarnListDialog() {
        WarnListDialog warnListDialog = new WarnListDialog(getActivity(), warnEntities);
        warnListDialog.setResultListener(new BaseDialog.ResultListener() {
            @Override
            public void onResult(int requestCode, Object data) {
                LiveWarnEntity liveWarnEntity = (LiveWarnEntity) data;
                if (1 == liveWarnEntity.getType()) {
                    showInputDialog();
                } else {
                    sendMessage(liveWarnEntity.getText());
                }
            }

            @Override
            public void onCancel(int requestCode) {
            }
        });
        warnListDialog.show();
    }

    private void playCommonGift() {
        if (giftQueue.size() > 0) {
            final LiveGift gift = giftQueue.get(0);
            queueGiftAnim(gift);
            if (!commonGiftLayout.isShowing()) {
                CommonGiftFrameLayout giftFrameLayout = commonGiftLayout;
                giftFrameLayout.setModel(gift);
                AnimatorSet set = giftFrameLayout.createEntryAnimator();
                showGiftFrame(giftFrameLayout);
                set.addListener(new PanelResetAnimListener(this));
            }
        }
    }

    private void startAutoCloseTimer() {
        autoCloseTimer = new CallbackCountDownTimer(10000, 1000);
        if (autoCloseTimer != null) {
            autoCloseTimer.setListener(new CallbackCountDownTimer.TickListener() {
                @Override
                public void onTick2(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    onRedPacketState(0);
                }
            });
            autoCloseTimer.start();
        }
    }

    static void onPaymentListRequested(ContentFragment fragment, String message) {
        fragment.hideActivityDialog();
    }

    private void showLeftDanmaku() {
        if (barrageMessages.size() > 0) {
            ChatMessage barrageModel = barrageMessages.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout top = new DanmakuFrameLayout(getActivity());
                top.setCallback(danmakuCallback);
                top.setTag(1);
                bottomLayout.addView(top);
                top.setmRecordView(recordView);
                top.setModel(barrageModel);
                top.createAnimator().addListener(new HeaderRemoveListener(this));
                barrageMessages.remove(0);
            }
        }
    }

    private void showRightDanmaku() {
        if (overflowBarrages.size() > 0) {
            ChatMessage barrageModel = overflowBarrages.get(0);
            if (getActivity() != null) {
                DanmakuFrameLayout result = new DanmakuFrameLayout(getActivity());
                result.setCallback(danmakuCallback);
                result.setTag(2);
                bottomDanmakuContainer.addView(result);
                result.setmRecordView(recordView);
                result.setModel(barrageModel);
                result.createAnimator().addListener(new SecondaryRemoveListener(this));
                overflowBarrages.remove(0);
            }
        }
    }


    private void showFrameAnimation() {

        if (!isDestroyed) {
            // No like animation while the record view is shown.
            if (recordView.getVisibility() == View.VISIBLE) {
                return;
            }

            if (frameIndex == 10) {
                frameIndex = 0;
            }
            Bitmap bitmap = bitmaps.get(frameIndex);

            if (null != bitmap) {
                ZanGift zanGift = new ZanGift(bitmap, zanView);
                zanView.addGift(zanGift);
            }
            frameIndex++;
        }
    }

    // PANEL_CONTROL index 14, the index LiveManagerChooseFragment sends when it is done.
    private void closeToping() {
        closeManagerChoose(this);
    }

    // Closes the manager choose panel when it is showing.
    static void closeManagerChoose(ContentFragment fragment) {
        FragmentManager fragmentManager = fragment.fragmentManager;
        if (fragmentManager != null && fragmentManager.findFragmentByTag("fl_live_manager_choose") != null
                && fragment.fragmentManager.findFragmentByTag("fl_live_manager_choose").isVisible()) {
            Fragment chooseFragment = fragment.fragmentManager.findFragmentByTag("fl_live_manager_choose");
            AppUtils.removeFragment(fragment.fragmentManager, chooseFragment);
            fragment.onOverlayClosed(1);
            fragment.managerChooseLayout.setVisibility(View.GONE);
            fragment.isMuted = false;
            fragment.setViewPagerScroll(true);
            overlayCount--;
        }
    }

    private void adjustLayoutSize() {
        if (pkView.getVisibility() == View.VISIBLE) {
            if (getActivity() instanceof CapStreamingPKActivity) {
                int top = ((CapStreamingPKActivity) getActivity()).getPkHeight();
                pkView.setPKClickHeight(top);
            }
            if (getActivity() instanceof PlaybackActivity) {
                int out = ((PlaybackActivity) getActivity()).getPkOutHeight();
                pkView.setPKClickHeight(out);
            }
            pkView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pkView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] temp = new int[2];
                    pkView.getLocationOnScreen(temp);
                    int top = temp[1];
                    int bottom = top + pkView.getHeight();
                    chatInputLayout.getLocationOnScreen(temp);
                    int bottom_margin = DensityUtil.getScreenHeight() - temp[1];
                    int height = DensityUtil.getScreenHeight() - bottom - bottom_margin - DensityUtil.dpToPx(getContext(), 60);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
                    params.width = 3 * ApplicationBase.screenWidth / 4;
                    params.height = height;
                    gradientLayout.setLayoutParams(params);
                    chatAdapter.notifyDataSetChanged();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height - DensityUtil.dpToPx(getContext(), 70));
                    adjustBottomMargins(lp);
                }
            });
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
            params.width = 3 * ApplicationBase.screenWidth / 4;
            params.height = DensityUtil.dpToPx(getActivity(), 140);
            gradientLayout.setLayoutParams(params);
            chatAdapter.notifyDataSetChanged();
            adjustBottomMargins(params);
        }
    }

    final void playNextGift() {
        if (giftQueue.size() > 0) {
            final LiveGift gift = giftQueue.get(0);
            if ((gift == null) || StringUtils2.isNullOrEmpty(gift.getId())) {
                return;
            }
            if (!hasGiftFrame) {
                if (!"16".equals(gift.getAnim_type()) && !"17".equals(gift.getAnim_type())) {
                    if (AnimGiftChecker.getAnimGiftIds().contains(gift.getId())) {
                        if (AnimGiftChecker.isFireBalloonGift(gift.getId())) {
                            gift.setAnim_type("15");
                        } else if (!AnimGiftChecker.isFrameAnimGift(gift.getId())) {
                            gift.setAnim_type("18");
                        }
                        File f = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId());
                        if (!f.exists() || (f.listFiles() == null || f.listFiles().length <= 0)) {
                            gift.setAnim_type("-1000");
                        }
                    } else {
                        File f = new File(StorageManager.giftGiftsDir + "anim_gift_" + gift.getId());
                        if (!f.exists() || (f.listFiles() == null || f.listFiles().length <= 0)) {
                            gift.setAnim_type("-1000");
                        }
                    }
                }
                String animType = gift.getAnim_type();
                if (recordView.recordTask != null) {
                } else {
                    if ("1".equals(animType)) {
                        playCommonGift();
                    } else if ("2".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            final LiveGift gift1 = giftQueue.get(0);
                            queueGiftAnim(gift1);
                            if (!carGiftLayout.isShowing()) {
                                CarGiftFrameLayout giftFrameLayout = carGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                AnimatorSet set = giftFrameLayout.createEntryAnimator();
                                if (set != null) {
                                    showGiftFrame(giftFrameLayout);
                                    set.addListener(new CarGiftAnimListener(this, giftFrameLayout));
                                }
                            }
                        }
                    } else if ("3".equals(animType)) {
                        playCommonGift();
                    } else if ("4".equals(animType)) {
                        playCommonGift();
                    } else if ("5".equals(animType)) {
                        playCommonGift();
                    } else if ("6".equals(animType)) {
                        playCommonGift();
                    } else if ("7".equals(animType)) {
                        playCommonGift();
                    } else if ("8".equals(animType)) {
                        if (!fenghuangGiftLayout.animating) {
                            if (giftQueue.size() > 0) {
                                LiveGift gift1 = giftQueue.get(0);
                                queueGiftAnim(gift1);
                                if (!fenghuangGiftLayout.isShowing()) {
                                    FenghuangGiftFrameLayout giftFrameLayout = fenghuangGiftLayout;
                                    giftFrameLayout.setModel(gift1);
                                    AnimatorSet set = giftFrameLayout.createEntryAnimator();
                                    if (set != null) {
                                        showGiftFrame(giftFrameLayout);
                                        set.addListener(new CarResetAnimListener(this));
                                    }
                                }
                            }
                        }
                    } else if ("9".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            final LiveGift gift1 = giftQueue.get(0);
                            queueGiftAnim(gift1);
                            if (!airplaneGiftLayout.isShowing()) {
                                AirplaneGiftFrameLayout giftFrameLayout = airplaneGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                AnimatorSet set = giftFrameLayout.createEntryAnimator();
                                if (set != null) {
                                    showGiftFrame(giftFrameLayout);
                                    set.addListener(new GiftResetAnimListener(this));
                                } else {
                                    hideGiftFrame();
                                    playNextGift();
                                }
                            }
                        }
                    } else if ("10".equals(animType)) {
                        playCommonGift();
                    } else if ("11".equals(animType)) {
                        playCommonGift();
                    } else if ("12".equals(animType)) {
                        playCommonGift();
                    } else if ("13".equals(animType)) {
                        playCommonGift();
                    } else if ("14".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            final LiveGift gift1 = giftQueue.get(0);
                            if (getActivity() != null) {
                                if (getActivity() instanceof CapStreamingPKActivity) {
                                    String imageLoc = StorageManager.giftGiftsDir + "anim_gift_" + gift1.getId();
                                    ((CapStreamingPKActivity) getActivity()).onStreamHook();
                                    startGiftCountdown();
                                } else if (getActivity() instanceof CapStreamingActivity) {
                                    String imageLoc = StorageManager.giftGiftsDir + "anim_gift_" + gift1.getId();
                                    ((CapStreamingActivity) getActivity()).onPkStateUpdated();
                                    startGiftCountdown();
                                }
                            }
                        }
                    } else if ("15".equals(animType)) {
                        AnimGiftChecker.onFireBalloonPlay();
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!fireBalloonGiftLayout.isShowing()) {
                                FireBalloonSvgaGiftFrameLayout giftFrameLayout = fireBalloonGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.setAnimationListener(new FireBalloonAnimationListener(this, giftFrameLayout));
                                giftFrameLayout.playGift(gift1.getId(), gift1.getGiftReceiver(), gift1.getGiftReceiverAvatar());
                            }
                        }
                    } else if ("16".equals(animType)) {
                        //lucky camera
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!luckyCameraGiftLayout.isShowing()) {
                                LuckyCameraGiftFrameLayout giftFrameLayout = luckyCameraGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.setAnimationListener(new LuckyGiftAnimCallback(this, giftFrameLayout));
                                giftFrameLayout.playGift(gift1.getId(), gift1.getGiftSender(), gift1.getGiftSenderAvatar(),
                                        gift1.getGiftReceiver(), gift1.getGiftReceiverAvatar());
                            }
                        }
                    } else if ("17".equals(animType)) {
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!airDropGiftLayout.isShowing()) {
                                AirDropGiftFrameLayout giftFrameLayout = airDropGiftLayout;
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.reset();
                                giftFrameLayout.setAnimationListener(new AirDropAnimationListener(this, giftFrameLayout));
                                String giftSenderAvatar = gift1.getGiftSenderAvatar();
                                String name = gift1.getName();
                                gift1.getId();
                                giftFrameLayout.playGift(giftSenderAvatar, name);
                            }
                        }
                    } else if ("18".equals(animType)) {//Svga礼物
                        if (giftQueue.size() > 0) {
                            LiveGift gift1 = giftQueue.get(0);
                            if (!svgaGiftLayout.isShowing()) {
                                SvgaGiftFrameLayout giftFrameLayout = svgaGiftLayout;
                                giftFrameLayout.setModel(gift1);
                                showGiftFrame(giftFrameLayout);
                                giftFrameLayout.setAnimationListener(new SvgaGiftAnimCallback(this, giftFrameLayout));
                                giftFrameLayout.playGift(gift1.getId());
                            }
                        }
                    } else {
                        playCommonGift();
                    }
                }
                giftQueue.remove(0);
                if ("14".equals(gift.getAnim_type())) {
                    if (getActivity() != null) {
                        if (getActivity() instanceof PlaybackActivity) {
                            playNextGift();
                        }
                    }
                }
            } else {
                if (baseGiftFrame != null && baseGiftFrame.getmGift() != null && !StringUtils2.isNullOrEmpty(baseGiftFrame.getmGift().getId()) && baseGiftFrame.getmGift().getId().equals(gift.getId())) {

                    baseGiftFrame.setModel(gift);

                    giftQueue.remove(0);
                } else if (baseGiftFrame != null && baseGiftFrame.getmGift() != null && baseGiftFrame.getmGift().isFromBlindBox() && gift.isFromBlindBox()) {
                    giftQueue.remove(0);
                }
            }
        }
    }

    private void closeRedPacketFragment() {
        liveOverlayState = 0;
        Fragment fragment = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            giftContainer2.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            showNextRedPacket(true);
        }
    }

    private boolean isUserAllowed(String uid) {
        if (ApplicationBase.getUserInfo() != null
                && StringUtils2.isNotNullOrEmpty(ApplicationBase.getUserInfo().getUserid()) &&
                StringUtils2.isNotNullOrEmpty(uid) && AppUtils.isCurrentUserId(uid)) {
            return true;
        } else {
            return false;
        }
    }

    private void resetRedPacketFragment() {
        liveOverlayState = 0;
        Fragment fragment = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            giftContainer2.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            showNextRedPacket(true);
        }
    }

    private boolean closeOrderList() {
        if (fragmentManager != null) {
            if (fragmentManager.findFragmentByTag("LiveOrderListFragment") != null && fragmentManager.findFragmentByTag("LiveOrderListFragment").isVisible()) {
                Fragment fragment = fragmentManager.findFragmentByTag("LiveOrderListFragment");
                AppUtils.removeFragment(fragmentManager, fragment);
                bottomFrame2.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
                return true;
            }
        }
        return false;
    }

    private void sendMessage(String msg) {
        if (!StringUtils2.isNullOrEmpty(msg)) {
            sendLiveRequest(liveId, msg);
        }
    }

    private void closeRedPacketSend() {
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStackImmediate(R.id.fl_live_redpacket_send, 0);
            Fragment fragment = fragmentManager.findFragmentByTag("LiveSendRedPacketFragment");
            AppUtils.removeFragment(fragmentManager, fragment);
            redPacketSendContainer.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
        }
    }

    private void showAdDialog(String adUrl) {
        LiveAdFragmentDialog liveAdFragmentDialog = new LiveAdFragmentDialog();
        liveAdFragmentDialog.setAdUrl(adUrl);
        liveAdFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
    }

    private void closeRedPacketDetail() {
        liveOverlayState = 0;
        Fragment fragment = fragmentManager.findFragmentByTag("fl_live_redpacket_detail");
        if (fragment != null) {
            AppUtils.removeFragment(fragmentManager, fragment);
            liveLayout.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            showNextRedPacket(true);
        }
    }

    private void showAlertDialog(String message) {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setMessage(message);
        customDialog.setTitle("");
        customDialog.setButtonTexts("", "", "");
        customDialog.setDialogType(DialogEnum.DialogType.ok);
        customDialog.show();
    }
    private FrameLayout giftPKContainer;
    private CircleTextProgressbar countdownView;
    private String liveTitle;
    private AirDropListDialog airDropDialog;
    private Timer messageTimer;
    RelativeLayout inputLayout;
    private float scaleRatio;
    private boolean chatListUnpinned;
    private boolean chatListExpanded;

    private void closeRedPacketRecord() {

        // The state is reset even when no record fragment exists. The remaining steps run only on
        // a real removal, so overlayCount is never lowered for an overlay that was not there.
        liveOverlayState = 0;
        Fragment startLiveFragment = fragmentManager.findFragmentByTag("fl_live_redpacket_record");
        if (startLiveFragment != null) {
            AppUtils.removeFragment(fragmentManager, startLiveFragment);
            redPacketContainer.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            // The next red packet is requested only after this overlay is removed and paging is
            // enabled again.
            showNextRedPacket(true);
        }
    }

    private void closeScreenShare() {
        // While sharing is true, nothing closes and the count is unchanged.
        if (!LiveScreenShareFragment.sharing) {
            // popBackStack is asynchronous, so the tag lookup can still find the fragment. It is
            // then removed explicitly.
            fragmentManager.popBackStack();
            Fragment startLiveFragment = fragmentManager.findFragmentByTag("fl_live_screen_show");
            if (startLiveFragment != null) {
                AppUtils.removeFragment(fragmentManager, startLiveFragment);
                chatLayout.setVisibility(View.GONE);
                isMuted = false;
                setViewPagerScroll(true);
                overlayCount--;
            }
        }
    }

    private void closeNoticeReward() {

        // Unlike the other close paths, this one hides the container and lowers overlayCount even
        // when no fragment is found. Call it only while isNoticeRewardShowing() is true.
        fragmentManager.popBackStackImmediate(com.seldalia.jinzuan.R.id.fl_live_notice_reward, 0);
        Fragment startLiveFragment = fragmentManager.findFragmentByTag("fl_live_notice_reward");
        AppUtils.removeFragment(fragmentManager, startLiveFragment);
        noticeRewardContainer.setVisibility(View.GONE);
        isMuted = false;
        setViewPagerScroll(true);
        overlayCount--;
    }

    private boolean closeLiveUserFragment() {
        // Only a visible fragment is closed. The result is true only when one was actually
        // removed.
        if (fragmentManager != null && fragmentManager.findFragmentByTag("LiveUserFragment") != null && fragmentManager.findFragmentByTag("LiveUserFragment").isVisible()) {
            Fragment startLiveFragment = fragmentManager.findFragmentByTag("LiveUserFragment");
            AppUtils.removeFragment(fragmentManager, startLiveFragment);
            chatLayout2.setVisibility(View.GONE);
            isMuted = false;
            setViewPagerScroll(true);
            overlayCount--;
            return true;
        }
        return false;
    }

    public void closeFenghuangGift() {
        if (fenghuangGiftLayout != null) {
            fenghuangGiftLayout.hide();
        }
    }

    /**
     * 释放请求礼物窗口
     */
    public void dismissGiftRequest() {
        // The container is hidden and the count lowered without any check, so call this once per
        // opened gift request.
        AppHelper.closeBeautyPanel(fragmentManager, this);
        giftLayer.setVisibility(View.GONE);
        overlayCount--;
    }

    public void disableBigFont() {
        // The key is "useBigFontInLive" followed by lastMessage. It must match the key
        // enableBigFont builds with plain concatenation; for lastMessage "abc", both build
        // "useBigFontInLiveabc".
        PrefsStore.saveBoolean(AppUtils.newStringBuilder("useBigFontInLive").append(lastMessage).toString(), false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        // Integer math: a 1080 px screen gives 810 px. The small layout is 3/4 width, 140dp high
        // and an 80dp right margin. enableBigFont uses full width, 340dp and 10dp.
        layoutParams.width = ApplicationBase.screenWidth * 3 / 4;
        layoutParams.height = DensityUtil.dip2px(getActivity(), 140.0F);
        layoutParams.rightMargin = DensityUtil.dip2px(ApplicationBase.instance, 80.0F);
        gradientLayout.setLayoutParams(layoutParams);
        // Rebinds the chat rows after the size change so they pick up the new font.
        chatAdapter.notifyDataSetChanged();
        // The size is 14dp here and 20dp in enableBigFont.
        joinMessageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        bigFontHint.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.VISIBLE);
    }

    public FrameLayout getGiftPKContainer() {
        return giftPKContainer;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public String getLiveTag() {
        return anchorId2;
    }

    public void requestLiveInfo() {
        GetLiveRoomInfoTask getLiveRoomInfo = new GetLiveRoomInfoTask(this);
        getLiveRoomInfo.executeTask(new String[]{roomId});
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public LiveRoomInfo getLiveRoomInfo() {
        return roomInfo;
    }

    public LinearLayout getTagContainer() {
        return applyLayout;
    }

    public void exitLive() {
        if (getActivity() instanceof CapStreamingPKActivity) {
            // For the PK activity this is the path that returns to mic: stop the stream, switch
            // activities, clear the flag, and send room status 0 only for service PK. Then finish.
            if (((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                ((CapStreamingPKActivity) getActivity()).endStreamOnResult();
                ((CapStreamingPKActivity) getActivity()).jumpToStreamingActivity(true);
                ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                if (((CapStreamingPKActivity) getActivity()).isServicePk()) {
                    sendRoomStatus(0);
                }
                // finish comes last, so the status request is started before the activity goes
                // away.
                getActivity().finish();
            } else {
                AppHelper.closeLiveMenu(fragmentManager, this);
                handleBackPressed(9, true);
            }
        } else if (getActivity() instanceof CapStreamingActivity) {
            AppHelper.closeLiveMenu(fragmentManager, this);
            handleBackPressed(9, true);
        }
    }

    /**
     * 更新新消息条数，或滚动到底部
     */
    public void updateUnreadHint() {
        // Does nothing until isRecording is set, with isLoading, 2 s after the room is laid out.
        if (!isRecording) {
            return;
        }
        if (!chatListExpanded) {
            // After more than 3 messages (4 or more), the list height switches once to
            // MATCH_PARENT. The flag is set even when the fragment is detached, so this never
            // retries.
            if (chatMessageList != null && chatMessageList.size() > 3) {
                if (getActivity() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    listView.setLayoutParams(layoutParams);
                }

                chatListExpanded = true;
            }
        }

        // When the user has scrolled up and the newest row is off screen, new messages are counted
        // instead of scrolled to. For example, with unreadCount at 2 the badge reads "有3条新消息".
        if (this.messageScrolledUp && this.chatMessageList != null && this.listView.getLastVisiblePosition() < this.chatMessageList.size() - 1) {
            ++this.unreadCount;
            AppUtils.setTextWithPrefix(AppUtils.newStringBuilder("有"), this.unreadCount, "条新消息", badgeView);
            if (badgeView.getVisibility() != View.VISIBLE) {
                // ALIGN_PARENT_BOTTOM is removed only once. chatListUnpinned keeps later messages
                // from touching the layout params again.
                if (!this.chatListUnpinned) {
                    this.chatListUnpinned = true;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    listView.setLayoutParams(layoutParams);
                }

                // While recordView is visible the badge stays hidden, but the count still grows.
                if (recordView.getVisibility() != View.VISIBLE) {
                    this.badgeView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        this.scrollToBottom();
    }

    public boolean isChatFlag() {
        return chatFlag;
    }

    /**
     * 贵族等级是否不低于5级
     *
     * @return
     */
    public boolean isNobilityLevelAboveFive() {
        // Any null step in the chain gives false. Level 5 itself counts.
        return ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null && StringUtils2.parseIntSafe(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 5;
    }

    /**
     * 公告奖励弹窗是否正在显示
     *
     * @return
     */
    public boolean isNoticeRewardShowing() {
        // True only when the fragment exists and is visible.
        return fragmentManager != null && fragmentManager.findFragmentByTag("fl_live_notice_reward") != null && fragmentManager.findFragmentByTag("fl_live_notice_reward").isVisible();
    }

    /**
     * 请求空投列表
     */
    public void requestAirDropList() {
        JoinLiveRoomTask task2 = new JoinLiveRoomTask(this);
        task2.executeTask(new String[]{roomId, anchorUid, ""});
    }

    /**
     * 攻略页
     */
    public void openLiveGuide() {
        showAdDialog(AppUtils.newStringBuilder("http://m.").append(com.rensavio.obdario.commonlibrary.utils.CommonUtils.getWebsiteUrl()).append("/live/ruhezhibo/index.html").toString());
    }

    public void showConsumeFragment() {

        // This runs even when consumeTips is null. In that case nothing else happens and paging
        // stays as it was.
        AppHelper.closeLiveMenu(fragmentManager, this);
        FragmentManager manager = fragmentManager;
        LiveRoomInfo.ConsumeTipsBean tipsBean = consumeTips;
        if (tipsBean != null) {
            setLiveOverlayVisibility(1);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            LiveConsumptionFragment fragment = new LiveConsumptionFragment();
            fragment.setConsumeTips(tipsBean);
            fragment.setContentFragment(this);
            fragmentTransaction.replace(com.seldalia.jinzuan.R.id.fl_live_gift_container, fragment, "LiveConsumption").addToBackStack("LiveConsumption");
            // commitAllowingStateLoss lets the commit run after the activity has saved its state.
            // The fragment may then be lost if the state is restored.
            fragmentTransaction.commitAllowingStateLoss();
            // Paging is disabled while the consumption overlay is on the back stack.
            setViewPagerScroll(false);
        }
    }

    public void showConsumeRuleFragment() {
        AppHelper.closeLiveMenu(fragmentManager, this);
        FragmentManager manager = fragmentManager;
        LiveRoomInfo.ConsumeTipsBean tipsBean = consumeTips;
        if (tipsBean != null) {
            setLiveOverlayVisibility(1);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            LiveConsumptionRuleFragment fragment = new LiveConsumptionRuleFragment();
            fragment.setConsumeTips(tipsBean);
            fragment.setContentFragment(this);
            fragmentTransaction.replace(com.seldalia.jinzuan.R.id.fl_live_gift_container, fragment, "LiveConsumptionRule").addToBackStack("LiveConsumptionRule");
            fragmentTransaction.commitAllowingStateLoss();
            setViewPagerScroll(false);
        }
    }

    public void requestGoldCoin() {
        GoldCoinTask goldCoinTask = new GoldCoinTask(this, 8588);
        goldCoinTask.executeTask(new String[]{"goldcoin"});
    }

    /**
     * 注册直播间监听的广播
     */
    public void registerLiveReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.BACK_PRESSED);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.CALL_EVENT);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.ROOM_ID_CHANGED);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.PANEL_CONTROL);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.RED_PACKET_REWARD);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.RED_RECORD_USER);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.LIVE_USER_LIST);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.GIFT_PROGRESS);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.ROOM_CONTROL);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.GIFT_SELECTED);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.ROLE_CHANGED);
        filter.addAction("Show_live_userinfo");
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.AD_LIVE);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.STAR_LIGHT);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.MEMBER_JOINED);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.GIFT_ANIMATION);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.SCREENSHOT);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.BARRAGE_MESSAGE);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.ROOM_MESSAGE);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.MEMBER_ACTIONS);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.LIVE_WARNING);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.LIVE_ENDED);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.DANMAKU);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.SYSTEM_RED_PACKET);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.NEXT_RED_PACKET);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.FOLLOW_CHANGED);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.BECOME_VIP);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.GIFT_CHOSEN);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.MEDAL_RECEIVED);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.MEDAL_SHOW);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.NOTICE_CONTENT);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.REFRESH_ROOM);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.STAR_LEVEL_ANIM);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.SHOW_RED_PACKET);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.WATCH_ANGEL);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.HOT_LIST);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.AIR_DROP);
        filter.addAction(com.obdario.broadcast.action.BroadcastActions.PAY_NOTICE);
        // getActivity() must be non-null here. The receiver must be unregistered from the same
        // activity.
        getActivity().registerReceiver(this.actionReceiver, filter);
    }

    /** From the tenth like tap on, the taps counted so far are sent at once. */
    private void onFrequentTap() {
        stopAndSendGift();
    }

    public void stopAndSendGift() {
        // Order matters here: the countdown is disabled and cancelled first so no further tick
        // fires mid-send, and clickCount is read by both sendCommMessage and requestConnectStatus
        // before it is reset. Resetting it earlier would report a count of 0.
        countDown.setEnabled(false);
        countDown.cancel();
        sendCommMessage(String.valueOf(clickCount), 0, "", 0L);
        requestConnectStatus();
        clickCount = 0;
    }

    /**
     * 确认结束连麦
     */
    public void showEndLinkDialog() {
        LiveTipsFragmentDialog tipsDialog = AppUtils.createTipsDialog("温馨提示",
                "亲，你确定要结束连麦？", "取消", "确定");
        tipsDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void onConfirm(String requestParams) {
                // PK cleanup runs only for the PK activity. finish runs for any host.
                if (getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) getActivity()).leaveRoom();
                    ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                    ((CapStreamingPKActivity) getActivity()).jumpToStreamingActivity(false);
                    ((CapStreamingPKActivity) getActivity()).jumpToPlayback();
                }
                getActivity().finish();
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    // 消费提醒弹窗
    public void showTipsPayDialog() {
        // The dialog is shown only when consume tips exist and the activity is attached.
        if (roomInfo != null && roomInfo.getConsume_tips() != null && getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            LiveTipsPayFragment liveTipsPayFragment = new LiveTipsPayFragment();
            liveTipsPayFragment.setContentText(roomInfo.getConsume_tips().getTips_title());
            liveTipsPayFragment.setRightText("取消提醒");
            liveTipsPayFragment.setLeftText("我知道了");
            liveTipsPayFragment.setListener(new LiveTipsPayFragment.PayActionCallback() {
                @Override
                public void onConfirm(String requestParams) {
                    // The presenter must be a LivePresenter, or this cast throws a
                    // ClassCastException. The right button sends "0" to turn the payment notice
                    // off.
                    if (presenter != null) {
                        ((LivePresenter) presenter).requestLivePayNotice("0", "");
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void cancel() {

                }
            });
            liveTipsPayFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsPayFragment");
        }
    }

    /**
     * The fields keep the cancelled objects. A cancelled Timer cannot be scheduled again, so a new
     * one is needed before reuse.
     */
    public void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
        }
    }

    public void sendUserInfoBroadcast() {
        Intent mIntent = new Intent(com.obdario.broadcast.action.BroadcastActions.LIVE_USER_INFO);
        ApplicationBase.instance.sendBroadcast(mIntent);
    }

    public void requestConnectStatus() {
        ConnectStatusTask connectStatusTask = new ConnectStatusTask();
        // Sends the current clickCount, so call it before the count is reset.
        connectStatusTask.executeTask(new String[]{roomId, String.valueOf(clickCount)});
    }

    public void enableBigFont() {
        AppHelper.closeLiveMenu(fragmentManager, this);
        PrefsStore.saveBoolean("useBigFontInLive" + lastMessage, true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gradientLayout.getLayoutParams();
        layoutParams.width = ApplicationBase.screenWidth;
        layoutParams.height = DensityUtil.dip2px(getActivity(), 340.0F);
        layoutParams.rightMargin = DensityUtil.dip2px(ApplicationBase.instance, 10.0F);
        gradientLayout.setLayoutParams(layoutParams);
        chatAdapter.notifyDataSetChanged();
        joinMessageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        bigFontHint.setVisibility(View.VISIBLE);
        bottomLayout2.setVisibility(View.INVISIBLE);
    }

    public void setLiveKeyword(String text) {
        this.lastNotice = text;
    }

    public void checkBalanceAndRecharge(String anchorUserId) {
        // When first-charge is on, it wins over every other branch.
        if (CommonUtils2.isFirstChargeOn()) {
            CommonUtils2.showPaymentList(getActivity());
            return;
        }
        // The low-balance dialog appears only when the given id is the current user. Any other id,
        // or a null or empty one, goes straight to the payment list.
        if (StringUtils2.isNotNullOrEmpty(anchorUserId) && AppUtils.isCurrentUserId(anchorUserId)) {
            LiveTipsFragmentDialog tipsDialog2 = AppUtils.createTipsDialog("温馨提示", "亲，你余额不足！", "取消", "去充值");
            tipsDialog2.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

                @Override
                public void onConfirm(String requestParams) {
                    // The same id check runs again at click time.
                    if (StringUtils2.isNotNullOrEmpty(anchorUserId) && AppUtils.isCurrentUserId(anchorUserId)) {
                        showExitConfirmDialog();
                        return;
                    }
                    CommonUtils2.openWalletOrCoins(getActivity());
                }

                @Override
                public void cancel() {

                }
            });
            tipsDialog2.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
        } else {
            CommonUtils2.showPaymentList(getActivity());
        }
    }

    @Override
    public void requestSpecialGift() {
        SpecialGiftTask task = new SpecialGiftTask(this);
        String[] params = {roomId};
        task.executeTask(params);
    }

    public void showMedalDialog() {
        AppHelper.closeLiveMenu(fragmentManager, this);
        // Showing a dialog on a finishing or destroyed activity fails, so those states are
        // skipped.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // Style "2" selects the new medal dialog. Anything else, including a missing config,
            // uses the old one.
            if (ApplicationBase.getAppConfig() != null && "2".equals(ApplicationBase.getAppConfig().getMedal_page_style())) {
                MyMedalNewDialog dialog = new MyMedalNewDialog();
                dialog.setLiveUserId(roomId);
                dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalNewDialog");
            } else {
                MyMedalDialog dialog = new MyMedalDialog();
                dialog.setLiveUserId(roomId);
                dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MyMedalDialog");
            }
        }
    }

    /**
     * The search is linear and keeps the first match. Every entry needs a non-null airdrop id,
     * since equals is called on it. An unknown id leaves the list unchanged, but the adapter and
     * count are still refreshed.
     */
    private void removeAirDrop(String airdropId) {
        int index = -1;
        for (int i = 0; i < airDropList.size(); i++) {
            if (airDropList.get(i).getAirdrop_id().equals(airdropId)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < airDropList.size()) {
            airDropList.remove(index);
        }
        airDropId = airDropList.isEmpty() ? null : airDropList.get(0).getAirdrop_id();
        airDropAdapter.setData(airDropList);
        airDropSuspendView.updateCount(airDropList.size());
        // The playing state is triggered only when something was removed and the new first entry
        // has status "1".
        if (index != -1 && airDropList.size() > 0 && "1".equals(airDropList.get(0).getStatus())) {
            airDropSuspendView.playState(2);
        }
    }

    /**
     * 显示空投列表弹窗；无网络且无缓存数据时只提示网络异常
     */
    static void showAirDropListDialog(ContentFragment fragment) {
        if (fragment.getActivity() != null) {
            // The network warning is shown only when the network is down and no cached list
            // exists. Cached data lets the dialog open offline.
            if (!NetworkUtil.isNetworkAvailable() && CommonUtils.isEmpty(CacheDatabase.getInstance().getString("KEY_GET_AIRDROP_LIST_DATA"))) {
                ToastUtils.showToast("网络异常，请检查网络");
            } else {
                fragment.hideSoftInput();
                // The dialog is created once and reused. Room id and source are set again on every
                // show.
                if (fragment.airDropDialog == null) {
                    fragment.airDropDialog = new AirDropListDialog(fragment.getActivity());
                    fragment.airDropDialog.setCallListener(request -> fragment.sendAirDropRequest(request));
                }
                fragment.airDropDialog.setRoomId(fragment.roomId);
                fragment.airDropDialog.setSource("3");
                fragment.airDropDialog.show();
            }
        }
    }

    /**
     * 显示输入面板，并把类型记在输入框的 tag 上
     */
    private void showInputPanel(int inputType) {
        // The content is resized only once a keyboard height is known (above 0). Otherwise the
        // layout is left unchanged.
        if (inputHeight > 0) {
            inputLayout.setVisibility(View.VISIBLE);
            int height = inputHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            layoutParams.height = height;
            this.contentView.setLayoutParams(layoutParams);
        }
        AppHelper.showKeyboard(getActivity(), inputEdit);
        // The input type is stored as an Integer tag so later reads can cast it back.
        inputEdit.setTag(Integer.valueOf(inputType));
    }
    private CircleTextProgressbar progressBar;
    private String cachedText;
    private TextView tipView;
    private FrameLayout contentFrame;
    private String extraText;
    private TextView noticeView;
    private int savedPosition;
    View guideView;
    private ImageView closeButton;
    private Timer heartbeatTimer;
    private TextView onlineCountView;
    private CallbackCountDownTimer giftTimer;
    public boolean giftToAnchor;
    private boolean comboExpired;

    private void setGiftCountdown(int progress) {
        SharedPrefs.getInstance().putBoolean("KEY_LONG_PRESS_TIP_BOOLEAN", true);
        boolean visible = selectedGift != null
                && !StringUtils2.isEmpty(selectedGift.getMulti())
                && "1".equals(selectedGift.getMulti());
        if (!visible) {
            return;
        }
        if (progressBar != null) {
            if (progress == 100) {
                progressBar.reset();
            } else {
                progressBar.setProgress(progress * 100 / (GiftFragmentCache.getInstance().getTimeMillis("live") / 100));
                progressBar.start();
            }
        }
        if (giftLongPressView != null) {
            giftLongPressView.setVisibility(View.VISIBLE);
        }
        if (emojiIcon != null) {
            ImageLoader.getInstance().displayImage(selectedGift.getImage(), emojiIcon, giftOptions);
        }
        if (countLabel != null) {
            AppUtils.setTextAppend(AppUtils.newStringBuilder(""), giftCount, countLabel);
        }
    }

    public void scrollToBottom() {
        unreadCount = 0;
        badgeView.setVisibility(View.GONE);
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null && chatAdapter.getCount() > 0) {
                    listView.setSelection(chatAdapter.getCount() - 1);
                }
                messageScrolledUp = false;
            }
        }, 10L);
    }

    public void sendLiveRequest(String roomId, String anchorId) {
        new LiveRequestTask(this, 105).execute(new String[]{roomId, anchorId});
    }

    public void setChatPaused(boolean paused) {
        chatFlag = paused;
    }

    public void setOverlayShowing(boolean showing) {
        isMuted = showing;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    // Sends one combo round of a multi gift if the balance covers it, otherwise ends the combo.
    void sendMultiGift(boolean silent) {
        if (selectedGift != null) {
            if (!(goldCoins <= 0.0F)) {
                int price = StringUtils2.parseIntSafe(selectedGift.getPrice());
                if (!(goldCoins < StringUtils2.parseIntSafe(giftCount) * price)) {
                    totalMultiGiftNum = StringUtils2.parseIntSafe(giftCount) + totalMultiGiftNum;
                    com.rensavio.android.sdk.utils.log.Logger.log(0, "ContentFragment", "",
                            AppUtils.newStringBuilder("totalMultiGiftNum:").append(totalMultiGiftNum).toString());
                    refreshMultiGiftCount();
                    if (ChatMessageHelper.hasBlindBox(selectedGift)) {
                        if (selectedGift != null) {
                            if (!NetworkUtil.isConnectedWithTip(true)) {
                                ToastHelper toastHelper = ToastHelper.getInstance();
                                getActivity();
                                toastHelper.show("");
                            } else if (giftSending) {
                                if (!silent) {
                                    ToastUtils.show("\u64cd\u4f5c\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                                }
                            } else {
                                giftSending = true;
                                String receiverId = giftToAnchor ? anchorId : micingUser.getUserid();
                                GiftTask.GiftTaskBuilder builder = GiftTask.builder(lastMessage,
                                        new GiftRequestCallback(this));
                                builder.setExtra(selectedGift.getId());
                                builder.setSign(receiverId);
                                builder.build().execute(new String[0]);
                            }
                        }
                    } else {
                        sendGift(1, selectedGift);
                    }
                    if (progressBar != null) {
                        progressBar.reset();
                    }
                    if (countLabel != null) {
                        AnimUtils.createScaleAnimator(countLabel, 1.8F).start();
                    }
                    return;
                }
            }
            comboActive = false;
            if (!comboExpired) {
                comboExpired = true;
                checkBalanceAndRecharge(ApplicationBase.getUserInfo().getUserid());
            }
        }
    }

    private void updateRedPacketView(int cmd) {
        if (cmd == 0 && currentRedPacket != null) {
            redInfoLayout.setVisibility(View.VISIBLE);

            redInfoNicknameText.setText(currentRedPacket.getNickname());
            final String avatar = currentRedPacket.getAvatar();
            ImageLoader.getInstance().displayImage(avatar, redInfoAvatar, avatarOptions);
        } else {
            if (redInfoLayout != null) {
                redInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onRedPacketState(int cmd) {
        if (cmd == 2 && autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        if (cmd == 1 && !StringUtils2.isEmpty(pendingRedPacketId)) {
            showMarqueeNotice(pendingRedPacketId);
        }
    }

    public void showUserApplyMic(int index) {
        if (closeLiveUserFragment()) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        UserApplymicFragment fragment = new UserApplymicFragment();
        fragment.setListener(danmakuCallback);

        Bundle args = new Bundle();
        args.putString("liveRoomId", roomId);
        args.putString("liveAnchorId", anchorId);
        args.putInt("index", index);
        fragment.setArguments(args);

        transaction.add(R.id.fl_live_user_container, fragment, "LiveUserFragment")
                   .addToBackStack("LiveUserFragment");
        transaction.commitAllowingStateLoss();

        chatLayout2.setVisibility(View.VISIBLE);
        isMuted = true;
        setViewPagerScroll(false);
        ++overlayCount;
    }

    public CallPresenter getPresenter() {
        return presenter;
    }

    public void setLiveOverlayVisibility(int state) {
        if (state == 1) {
            if (giftLayer != null) {
                giftLayer.setVisibility(View.VISIBLE);
            }
            if (gradientLayout != null) {
                gradientLayout.setVisibility(View.INVISIBLE);
            }
            if (actionLayout != null) {
                actionLayout.setVisibility(View.INVISIBLE);
            }
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if (giftLayer != null) {
                giftLayer.setVisibility(View.GONE);
            }
            if (gradientLayout != null) {
                gradientLayout.setVisibility(View.VISIBLE);
            }
            if (actionLayout != null) {
                actionLayout.setVisibility(View.VISIBLE);
            }
            if (chatInputLayout != null) {
                chatInputLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showMarquee(String text) {
        if (getActivity() != null) {
            final MarqueeTextView tv = new MarqueeTextView(getActivity());
            tv.setPadding(DensityUtil.dpToPx(getActivity(), 10.0F), DensityUtil.dpToPx(getActivity(), 3.0F),
                    DensityUtil.dpToPx(getActivity(), 10.0F), DensityUtil.dpToPx(getActivity(), 3.0F));
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setMarqueeRepeatLimit(3);
            tv.setTextColor(getActivity().getResources().getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            tv.setBackgroundResource(R.drawable.marquee_bg);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            marqueeContainer.removeAllViews();
            marqueeContainer.addView(tv);
            tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv.setVisibility(View.GONE);
                }
            }, 60000L);
        }
    }

    public void openUrl(String url) {
        AppLogs.log(5, "Ryan", "url===" + url);
        if (!StringUtils2.isEmpty(url)) {
            if (!url.startsWith("obdario") && !url.startsWith("goto://")) {
                if (url.startsWith("")) {
                    showAdDialog(url.replace("", ""));
                } else {
                    showAdDialog(url);
                }
            } else {
                DeepLinkHandler.handle(url, getActivity());
            }
        }
    }

    public void requestRoomAction(String action) {
        new RoomActionTask(getActivity(), this).execute(new String[]{action, getLiveTag(), roomId});
    }

    public void sendQuitRoomMessage(String liveRoomId) {
        AppLogs.log(5, "Ryan_", "liveRoomId==" + liveRoomId);

        String channelName = "roomchat_" + liveRoomId + "_" + ApplicationBase.getLoginInfo().getUserid();

        String nickname = "";
        if (ApplicationBase.getUserInfo() != null) {
            nickname = ApplicationBase.getUserInfo().getNickname();
        }

        String timeStamp = AppUtils.newStringBuilder("").append(lastMessage)
                .append(String.valueOf(System.currentTimeMillis())).toString();

        ChatMessage chatMessage = ChatMessageUtil.buildMessage(lastMessage, liveRoomId, nickname,
                timeStamp, "", 14, "", 0L, 0, "send");

        AppLogs.log(5, "Ryan_", "sendAtherRoomQuitRoom_quit_room");

        ChatMessageUtil.sendMessageByType("quit_room", ChatMessageUtil.toJson(chatMessage), channelName);
    }

    private void setLiveState(int state) {
        memberQueueState = state;
        if (state == 1) {
            closeIcon2.setVisibility(View.GONE);
            closeIcon3.setVisibility(View.VISIBLE);
            gradientLayout.setVisibility(View.INVISIBLE);
            enterFrameLayout.setVisibility(View.GONE);
            enterFrameLayout3.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
            customLayout2.setVisibility(View.INVISIBLE);
            bottomLayout2.setVisibility(View.GONE);
            bottomBar3.setVisibility(View.GONE);
            chatInputLayout.setVisibility(View.GONE);
            setViewPagerScroll(false);
        } else {
            closeIcon3.setVisibility(View.GONE);
            closeIcon2.setVisibility(View.VISIBLE);
            gradientLayout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
            customLayout2.setVisibility(View.VISIBLE);
            enterFrameLayout.setVisibility(View.VISIBLE);
            enterFrameLayout3.setVisibility(View.VISIBLE);
            updateTopBarVisibility();
            chatInputLayout.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.VISIBLE);
            setViewPagerScroll(true);
        }
    }

    final void showScreenShare() {
        if (new File(recordView.videoPath).exists()) {
            String mVedioPath = recordView.videoPath;
            chatLayout.setVisibility(View.VISIBLE);
            FragmentManager fm = fragmentManager;
            int tempRecordTime = (int) (recordView.recordTime / 1000L);
            String shareRoomId = roomId;
            LiveRoomInfo liveRoomInfo = roomInfo;
            FragmentTransaction transaction = fm.beginTransaction();
            LiveScreenShareFragment fragment = new LiveScreenShareFragment();
            Bundle args = new Bundle();
            args.putString("mVideoPath", mVedioPath);
            args.putInt("mRecordTime", tempRecordTime);
            args.putString("share_roomid", shareRoomId);

            String nickName = "";
            if (liveRoomInfo != null && !StringUtils2.isEmpty(liveRoomInfo.getNickname())) {
                nickName = liveRoomInfo.getNickname();
            }
            args.putString("nickName", nickName);

            String userId = "";
            if (liveRoomInfo != null && !StringUtils2.isEmpty(liveRoomInfo.getUserid())) {
                userId = liveRoomInfo.getUserid();
            }
            args.putString("anchorId", userId);

            fragment.setArguments(args);
            fragment.setRecordView(recordView);
            transaction.replace(R.id.fl_live_screen_show, fragment, "fl_live_screen_show")
                    .addToBackStack("fl_live_screen_show");
            transaction.commitAllowingStateLoss();

            setViewPagerScroll(false);
            ++overlayCount;

            new RecordUploadTask(this, 112).execute(new String[]{
                    roomId,
                    (ApplicationBase.getLoginInfo() != null) ? ApplicationBase.getLoginInfo().getUserid() : ""
            });

            resetShareState();
            setLiveState(0);
            bottomBar3.setVisibility(View.GONE);
        }
    }

    void selectAnchorAsGiftTarget() {
        resetGiftTarget();
        giftToAnchor = true;
        handleBackPressed(4, true);
    }

    void scheduleDelayedAction() {
        handler.postDelayed(new ScreenCaptureRequester(this), 700L);
    }

    void requestRecordPermission() {
        if (getActivity() != null) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }
            if (!PermissionUtils.checkPermissions(getActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")) {
                AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION",
                        "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO");
            } else {
                rxPermissions.request("android.permission.RECORD_AUDIO").subscribe(new RecordAudioPermissionObserver(this));
            }
        }
    }

    public void sendRoomStatus(final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiRequests.reportRoomStatus(roomId, ApplicationBase.getLoginInfo().getUserid(), status);
            }
        }).start();
    }

    public void setLiveStatus(String statusStr) {
        currentPrice = statusStr;
    }

    public void setAnchorName(String name) {
        anchorName = name;
    }

    /** A manager's ban (禁言) from a user card: the card closes and the ban panel opens. */
    private void sendCheckIn() {
        handleBackPressed(0, true);
        showManagerChoose();
    }

    void showManagerChoose() {
        if (managerChooseLayout == null) {
            if (contentView != null) {
                managerChooseLayout = (FrameLayout) rootView.findViewById(R.id.fl_live_manager_choose);
            }
        }
        if (managerChooseLayout != null) {
            managerChooseLayout.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = new LiveManagerChooseFragment();
            Bundle args = new Bundle();
            args.putString("liveRoomId", roomId);
            args.putParcelableArrayList("KEY_LIVE_FRAGMENT_PROHIBIT_DATA", prohibitList);
            fragment.setArguments(args);
            transaction.add(R.id.fl_live_manager_choose, fragment, "fl_live_manager_choose")
                    .addToBackStack("fl_live_manager_choose");
            transaction.commitAllowingStateLoss();
            setViewPagerScroll(false);
            ++overlayCount;
        }
    }

    // Medal links keep the original image; other images use the small thumbnail.
    private String getThumbnailUrl(String imageUrl, String link) {
        if (!StringUtils2.isEmpty(link) && link.indexOf("viewmedal") > -1) {
            return imageUrl;
        }
        return !StringUtils2.isEmpty(imageUrl) ? imageUrl.concat(".s.jpg") : imageUrl;
    }

    private void showMedalLightedDialog(MedalAnimEntity entity) {
        MedalLiveLightedDialog dialog = new MedalLiveLightedDialog();
        dialog.setMedalAnimEntity(entity);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalLiveLightedDialog");
    }

    void updateCountDesc() {
        String countDesc = roomInfo != null ? StringUtils2.emptyToDefault(roomInfo.getCount_desc()) : "";
        AppUtils.setTextAppendTwo(new StringBuilder(), connectTotalText, countDesc, countDescView);
    }

    boolean isSelfInSpecialRoom(String userId) {
        return !StringUtils2.isEmpty(liveType) && liveType.equals("10") && ApplicationBase.getUserInfo() != null
                && !StringUtils2.isEmpty(ApplicationBase.getUserInfo().getUserid())
                && !StringUtils2.isEmpty(userId) && AppUtils.isCurrentUserId(userId);
    }

    boolean closeRedPacketFragment(boolean restoreInput) {
        boolean closed;
        if (fragmentManager.findFragmentByTag("LiveRedPacketFragment") != null
                && fragmentManager.findFragmentByTag("LiveRedPacketFragment").isVisible()) {
            Fragment redPacketFragment = fragmentManager.findFragmentByTag("LiveRedPacketFragment");
            AppUtils.removeFragment(fragmentManager, redPacketFragment);
            closed = true;
            updateRedPacketView(1);
            isMuted = false;
            setViewPagerScroll(true);
            if (restoreInput) {
                chatInputLayout.setVisibility(View.VISIBLE);
            }
        } else {
            closed = false;
        }
        return closed;
    }

    private void showConcernAnimation(int followState) {
        if (this.followState != 1 && followState != -1) {
            if (this.followState == 0 && !concernAnimated && !"10".equals(liveType)) {
                long time = System.currentTimeMillis();
                if (time - enterTime <= 40000L) {
                    return;
                }
                LinearLayout concern = concernLayout;
                if (concern != null && concern.getVisibility() == View.GONE) {
                    if (getActivity() != null) {
                        AnimatorSet set = new AnimatorSet();

                        ValueAnimator valueAnim1 = ValueAnimator.ofFloat(
                                DensityUtil.dpToPx(getActivity(), 179.0F), 0.0F);
                        valueAnim1.setTarget(concernLayout);
                        valueAnim1.setDuration(1000L);
                        valueAnim1.addUpdateListener(new SlideYAnimListener(this));

                        concernImageLeft.setImageResource(R.drawable.live_concern_button_animation);
                        maskImage.setImageResource(R.drawable.live_concern_button_animation);

                        ValueAnimator valueAnim2 = ValueAnimator.ofFloat(
                                -DensityUtil.dpToPx(getActivity(), 72.0F),
                                DensityUtil.dpToPx(getActivity(), 72.0F));
                        valueAnim2.setTarget(concernImageLeft);
                        valueAnim2.setDuration(600L);
                        valueAnim2.addUpdateListener(new HSourceTransXListener(this));

                        ValueAnimator valueAnim3 = ValueAnimator.ofFloat(
                                -DensityUtil.dpToPx(getActivity(), 72.0F),
                                DensityUtil.dpToPx(getActivity(), 72.0F));
                        valueAnim3.setTarget(maskImage);
                        valueAnim3.setDuration(600L);
                        valueAnim3.addUpdateListener(new ISourceTransXListener(this));

                        set.play(valueAnim2).after(valueAnim1);
                        set.play(valueAnim3).after(valueAnim2);
                        set.start();
                    }

                    concernAnimated = true;

                    String displayName = (roomInfo != null) ? roomInfo.getNickname() : anchorName;
                    nicknameView.setText(displayName);

                    String avatarUrl = (roomInfo != null) ? roomInfo.getAvatar() : anchorAvatar;
                    if (!StringUtils2.isEmpty(avatarUrl)) {
                        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, avatarOptions);
                    }
                }
            }
        } else if (concernLayout != null) {
            concernLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Static as well; the countdown page sets it to 1.
     */
    public static int redPacketTimerState = 0;
    private TextView commentContent;
    private TimerTask task;
    private String liveSourceFrom = "";
    BaseGiftFramelayout giftFrameLayout;
    private String lastText;

    /**
     * Does nothing while the fragment is detached. The notice scrolls at most 3 times and is
     * hidden after 1000 * 10 = 10,000 ms, but stays in bottomFrame until the next notice clears
     * it.
     */
    public void showMarqueeNotice(String msg) {
        if (getActivity() != null) {
            final MarqueeTextView scrollTextView = new MarqueeTextView(getActivity());
            scrollTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            scrollTextView.setSingleLine(true);
            scrollTextView.setMarqueeRepeatLimit(3);
            scrollTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
            scrollTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            scrollTextView.setBackgroundColor(Color.parseColor("#ff384c"));
            scrollTextView.setText(msg);
            scrollTextView.setGravity(Gravity.CENTER);//水平居中,垂直居中
            // Only one notice is shown at a time; a new one replaces the old even while the old
            // one's hide timer is still pending.
            bottomFrame.removeAllViews();
            bottomFrame.addView(scrollTextView);
            scrollTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTextView.setVisibility(View.GONE);
                }
            }, 1000 * 10);
        }
    }


    private void sendPairRequest(String remoteUserId, String invitationCode) {
        new MicStatusTask(this).execute(new String[]{remoteUserId, invitationCode});
    }

    public void setJoinStatus(String status) {
        this.joinStatus = status;
    }

    /**
     * Type 1 hides the containers only when gone is true; type 1 with gone false changes nothing.
     * Any other type restores the saved visibilities whatever gone is. Some containers become
     * INVISIBLE and keep their space, others GONE and release it.
     */
    private void setGiftVisible(int type, boolean gone) {
        if (type == 1) {
            if (adLeft2Container != null && gone) {
                adLeft2Container.setVisibility(View.INVISIBLE);
            }
            if (adLeft3Container != null && gone) {
                adLeft3Container.setVisibility(View.INVISIBLE);
            }
            if (adLeft23Container != null && gone) {
                adLeft23Container.setVisibility(View.GONE);
            }
            if (asViewContainerA != null && gone) {
                asViewContainerA.setVisibility(View.INVISIBLE);
            }
            if (asViewContainerB != null && gone) {
                asViewContainerB.setVisibility(View.GONE);
            }
        } else {
            // 恢复保存的可见状态
            if (adLeft2Container != null) {
                // The saved visibility fields are ints that start at 0, which is View.VISIBLE, so
                // restoring before any value was stored shows every container.
                adLeft2Container.setVisibility(giftVisibility);
            }
            if (adLeft3Container != null) {
                adLeft3Container.setVisibility(rankVisibility);
            }
            if (adLeft23Container != null) {
                adLeft23Container.setVisibility(bottomVisibility);
            }
            if (asViewContainerA != null) {
                asViewContainerA.setVisibility(chatVisibility);
            }
            if (asViewContainerB != null) {
                asViewContainerB.setVisibility(bottomVisibility2);
            }
        }
    }

    /**
     * 结束直播间：主播正常退出时打开结束页，然后关闭当前页面
     */
    static void exitRoom(ContentFragment fragment, boolean silent) {
        // With silent true no ending page opens; otherwise only live type "10" opens it. With
        // silent true and no activity attached, the call does nothing.
        if (!silent) {
            String liveType = fragment.liveType;
            if (liveType != null && "10".equals(liveType)) {
                // endingLive is set before resetAndExit() runs, so the flag is already true during that
                // call.
                if (fragment.getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) fragment.getActivity()).endingLive = true;
                    ((CapStreamingPKActivity) fragment.getActivity()).resetAndExit();
                }
                Intent intent = new Intent(fragment.getActivity(), LiveEndingActivity.class);
                intent.putExtra("live_type", isPrivateLive() ? "private" : "");
                intent.putExtra("roomid", fragment.roomId);
                fragment.startActivity(intent);
            }
        }
        // Streaming is stopped before the activity is finished.
        if (fragment.getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity) fragment.getActivity()).setLiveState(false);
            ((CapStreamingActivity) fragment.getActivity()).finishStreaming();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * 补全礼物接收者的头像和昵称
     */
    private void fillGiftReceiverInfo(LiveGift gift) {
        if (roomInfo != null) {
            if (gift.getGiftReceiverId().equals(roomInfo.getUserid())) {
                gift.setGiftReceiverAvatar(roomInfo.getAvatar());
                gift.setGiftReceiver(roomInfo.getNickname());
            }
        } else if (micingUser != null) {
            if (gift.getGiftReceiverId().equals(micingUser.getUserid())) {
                gift.setGiftReceiverAvatar(micingUser.getAvatar());
                gift.setGiftReceiver(micingUser.getNickname());
            }
        } else {
            if (pkData != null && pkData.getMicinguser() != null
                    && gift.getGiftReceiverId().equals(pkData.getMicinguser().getUserid())) {
                gift.setGiftReceiverAvatar(pkData.getMicinguser().getAvatar());
                gift.setGiftReceiver(pkData.getMicinguser().getNickname());
            }
        }
    }

    /** The free wish gift of the room ("gifid" of the room's settings). */
    public void setGiftId(String giftId) {
        this.wishGiftId = giftId;
    }

    public void setRoomId(String roomId) {
        this.groupid = this.roomId = roomId;
        // Call only when login info is present. Room "123" and user "456" give "roomchat_123_456".
        chatRoomKey = "roomchat_" + this.roomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    /**
     * Cases 2 to 6 add their page to the back stack under a fixed tag and raise overlayCount by
     * one, and every case stops the ViewPager swipe by broadcast. commitAllowingStateLoss lets a
     * page open after the activity has saved its state, at the cost that the page may not be
     * restored with it.
     */
    private void showRedPacketPage(int showType) {
        FragmentTransaction ft;
        Fragment fragment;
        Bundle bundle;
        switch (showType) {
            case 0://倒计时
                redPacketTimerState = 1;
                updateRedPacketView(0);
                fragmentManager.beginTransaction();
                fragment = new LiveRedPacketTimerFragment();
                ((LiveRedPacketTimerFragment) fragment).setCallback(danmakuCallback);
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                fragment.setArguments(bundle);
                setViewPagerScroll(false);
                break;
            case 1://派红包
                fragmentManager.beginTransaction();
                updateRedPacketView(0);
                fragment = new LiveRedPacketFragment();
                bundle = new Bundle();
                bundle.putString("liveRoomId", roomId);
                bundle.putInt("from", 0);
                fragment.setArguments(bundle);
                ((LiveRedPacketFragment) fragment).setCallback(danmakuCallback);
                setViewPagerScroll(false);
                break;
            case 2://抢红包
                ft = fragmentManager.beginTransaction();
                updateRedPacketView(1);
                fragment = new LiveRedPacketShowFragment();
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                bundle.putSerializable("roomid", roomId);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                ft.commitAllowingStateLoss();
                giftContainer2.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 3://派红包
                ft = fragmentManager.beginTransaction();
                fragment = new LiveRedPacketSendFragment();
                bundle = new Bundle();
                bundle.putString("liveRoomId", roomId);
                bundle.putSerializable("liveRoomInfo", roomInfo);
                bundle.putInt("userNum", chatRoomMemberCount);
                bundle.putString("putpackets_comefrom", "live");
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_send, fragment, "LiveSendRedPacketFragment").addToBackStack("LiveSendRedPacketFragment");
                ft.commitAllowingStateLoss();
                redPacketSendContainer.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 4://抢红包后查看详情
                ft = fragmentManager.beginTransaction();
                fragment = new LiveRedPacketDetail();
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_detail, fragment, "fl_live_redpacket_detail").addToBackStack("fl_live_redpacket_detail");
                ft.commitAllowingStateLoss();
                liveLayout.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 5://红包领取记录
                ft = fragmentManager.beginTransaction();
                fragment = new LiveRedPacketRecord();
                bundle = new Bundle();
                bundle.putSerializable("roomid", roomId);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_record, fragment, "fl_live_redpacket_record").addToBackStack("fl_live_redpacket_record");
                ft.commitAllowingStateLoss();
                redPacketContainer.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 6://替换当前展示的红包
                ft = fragmentManager.beginTransaction();
                updateRedPacketView(1);
                // Removing the shown page in the same transaction that adds its successor keeps a
                // single fragment under the tag "LiveShowRedPacketFragment".
                ft.remove(fragmentManager.findFragmentByTag("LiveShowRedPacketFragment"));
                fragment = new LiveRedPacketShowFragment();
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                bundle.putSerializable("roomid", roomId);
                // "showindex" 1 and the lastPosition value under "shareReslut" are passed only
                // when a shown page is replaced.
                bundle.putInt("showindex", 1);
                bundle.putInt("shareReslut", lastPosition);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                ft.commitAllowingStateLoss();
                giftContainer2.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            default:
                break;
        }
    }

    /**
     * remark is shown as the subtitle and price is passed to setRemark. Needs an attached
     * activity; show commits the transaction.
     */
    public void showOneKeyLightMedalDialog(String medalName, String iconUrl, String remark, List<Gift> giftList, String price) {
        OneKeyLightMedalDialog oneKeyLightMedalDialog = new OneKeyLightMedalDialog();
        oneKeyLightMedalDialog.setRoomId(roomId);
        oneKeyLightMedalDialog.setIconUrl(iconUrl);
        oneKeyLightMedalDialog.setSubtitle(remark);
        oneKeyLightMedalDialog.setLiveTag(getLiveTag());
        oneKeyLightMedalDialog.setMedalName(medalName);
        oneKeyLightMedalDialog.setGiftList(giftList);
        oneKeyLightMedalDialog.setContentFragment(this);
        oneKeyLightMedalDialog.setRemark(price);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        oneKeyLightMedalDialog.show(fragmentTransaction, "OneKeyLightMedalDialog");
    }

    /**
     * 广播通知直播间ViewPager是否允许滑动
     */
    public void setViewPagerScroll(boolean scroll) {
        // Sent through ApplicationBase.instance rather than the activity, so it does not depend on
        // this fragment being attached; receivers read the flag from "live_viewpager_scroll".
        Intent intent = new Intent(BroadcastActions.ACTION_VIEWPAGER_SCROLL);
        intent.putExtra("live_viewpager_scroll", scroll);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public void setRedPacketShowing(boolean flag) {
        isDestroyed = flag;
    }

    /**
     * Resets per-room state, including the static overlayCount. An empty id is still kept as
     * anchorId but not saved, so the value stored for an earlier room remains.
     */
    public void enterLiveRoom(String liveRoomUserId) {
        this.anchorId = liveRoomUserId;
        overlayCount = 0;
        this.concernAnimated = false;
        enterTime = System.currentTimeMillis();
        if (StringUtils2.isNotNullOrEmpty(liveRoomUserId)) {
            PrefsStore.saveString("currentLiveUserid", liveRoomUserId);
        }
    }

    /**
     * 展示下一个红包
     */
    private void showNextRedPacket(boolean isShowNext) {
        // When isShowNext is true the packet that was on screen is dropped first, so the next head
        // is a different packet.
        if (isShowNext) {
            if (currentRedPacket != null && redPacketQueue.contains(currentRedPacket)) {
                try {
                    redPacketQueue.remove(currentRedPacket);
                } catch (Exception e) {
                    AppUtils.logExceptionMessage(e, new StringBuilder("=====showNetRedPacket==e=="));
                }
            }
        }
        LiveRedPacket liveRedPacket = null;
        if (redPacketQueue != null && redPacketQueue.size() > 0) {
            // The head is read, shown, then removed, so a packet leaves the queue only once its
            // page has been opened. A null or empty queue leads to updateRedPacketView(1) and
            // leaves currentRedPacket as it was.
            liveRedPacket = redPacketQueue.get(0);
        }
        if (liveRedPacket != null) {
            currentRedPacket = liveRedPacket;
            updateRedPacketView(0);
            showRedPacketPage(2);
            if (redPacketQueue.contains(liveRedPacket)) {
                try {
                    redPacketQueue.remove(liveRedPacket);
                } catch (Exception e) {
                    AppUtils.logExceptionMessage(e, new StringBuilder("=====showNetRedPacket==e=="));
                }
            }
        } else {
            updateRedPacketView(1);
        }
    }

    /**
     * Kept in lightMedalDialog so it can be reached after it is shown. It uses the same tag as
     * showOneKeyLightMedalDialog, so a lookup by "OneKeyLightMedalDialog" cannot tell the two
     * apart. Needs an attached activity.
     */
    public void showOneGiftLightMedalDialog(String medalName, String iconUrl, String remark, String price, Gift giftid) {
        lightMedalDialog = new OneGiftLightMedalDialog();
        lightMedalDialog.setSubtitle(roomId);
        lightMedalDialog.setIconUrl(iconUrl);
        lightMedalDialog.setRemark(remark);
        lightMedalDialog.setMedalName(medalName);
        lightMedalDialog.setGift(giftid);
        lightMedalDialog.setContentFragment(this);
        lightMedalDialog.setPrice(price);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        lightMedalDialog.show(fragmentTransaction, "OneKeyLightMedalDialog");
    }

    public void showOneKeyLightMedalError(String iconUrl, String remark) {
        OneKeyLightMedalErrorDialog oneKeyLightMedalErrorDialog = new OneKeyLightMedalErrorDialog();
        oneKeyLightMedalErrorDialog.setRemark(remark);
        oneKeyLightMedalErrorDialog.setImage(iconUrl);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        oneKeyLightMedalErrorDialog.show(fragmentTransaction, "OneKeyLightMedalErrorDialog");
    }


    public void setMultiClickCount(int count) {
        liveMode = count;
    }

    /**
     * giftFrameLayout may be null and is then skipped; bottomBar must not be null.
     */
    static void setGiftLayerVisibility(ContentFragment fragment, int visibility) {
        FrameLayout layout = fragment.giftFrameLayout;
        if (layout != null) {
            layout.setVisibility(visibility);
        }
        fragment.bottomBar.setVisibility(visibility);
    }

    /**
     * 根据接收者设置礼物的主播/副主播标记和接收者昵称
     */
    private void queueGiftAnim(LiveGift gift) {
        if (gift == null) {
            return;
        }
        if (pkData != null && roomInfo != null) {
            if (pkData.getMicinguser() != null && !StringUtils2.isNullOrEmpty(pkData.getMicinguser().getUserid()) && gift.getGiftReceiverId().equals(pkData.getMicinguser().getUserid())) {
                gift.setSendAnchorOrViceA("1");
                gift.setGiftReceiver(pkData.getMicinguser().getNickname());
            } else if (pkData.getLiveuser() != null && !StringUtils2.isNullOrEmpty(pkData.getLiveuser().getUserid()) && gift.getGiftReceiverId().equals(pkData.getLiveuser().getUserid())) {
                gift.setSendAnchorOrViceA("0");
                gift.setGiftReceiver(StringUtils2.isNullOrEmpty(roomInfo.getNickname()) ? "" : roomInfo.getNickname());
            }
        } else {
            if (!StringUtils2.isNullOrEmpty(gift.getGiftReceiverId()) && roomInfo != null) {
                if (micingUser != null && gift.getGiftReceiverId().equals(micingUser.getUserid())) {
                    gift.setSendAnchorOrViceA("0");
                    gift.setGiftReceiver(StringUtils2.isNullOrEmpty(micingUser.getNickname()) ? "" : micingUser.getNickname());
                } else {
                    gift.setSendAnchorOrViceA("1");
                    gift.setGiftReceiver(StringUtils2.isNullOrEmpty(roomInfo.getNickname()) ? "" : roomInfo.getNickname());
                }
            }
        }
    }

    /**
     * The shown count is fixed at "1" while giftNum carries giftCount. The gift's desc is set to
     * the receiver name before sending, and the local animation runs right after the send call.
     */
    void sendGift2(Gift gift) {
        Logger.log(0, "ContentFragment", "直播送礼物", "totalMultiGiftNum:" + totalMultiGiftNum + ",multiClickNum:" + giftCount);
        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("1");
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum(giftCount);
        // With anchorMode false the gift goes to micingUser, which must then be set; with
        // anchorMode true it goes to the anchorId stored by enterLiveRoom.
        liveGift.setGiftReceiverId(anchorMode ? anchorId : micingUser.getUserid());
        liveGift.setGiftReceiver((anchorMode ? ((roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) ? roomInfo.getNickname() : "") : micingUser.getNickname()));
        gift.setDesc(anchorMode ? ((roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) ? roomInfo.getNickname() : "") : micingUser.getNickname());
        sendGift(gift);
        sendGiftAnimation(liveGift);
    }

    /**
     * 处理直播间的礼物消息
     */
    private void handleGiftMessage(final ChatMessage message) {
        if (message != null) {
            String toUserId = message.getToUserid();//房间id
            if (StringUtils2.isNullOrEmpty(toUserId)) {
                return;//房间id为空
            }
            if (!roomId.equals(toUserId) || message.getCommType() != 6)// 礼物类型为6
            {
                return;//房间id不相等或非礼物类型
            }
            try {
                JSONObject jsonObject = new JSONObject(message.getBody());
                Gift gift = AppHelper.parseGift(jsonObject.getJSONObject("gift").toString());
                if (gift == null) return;
                // giftNum defaults to "1" when absent; an empty value later counts as 1 for the PK
                // view.
                String giftNum = "1";
                if (jsonObject.has("giftNum")) {
                    giftNum = jsonObject.getString("giftNum");
                }

                // "Forward" names the PK side the gift counts for; only its first element is used,
                // and an empty array passes "". pkView must exist whenever a message carries this
                // key.
                if (jsonObject.has("Forward")) {
                    String temp = jsonObject.getJSONArray("Forward").toString();
                    JSONArray array = new JSONArray(temp);

                    String forward = "";
                    if (array.length() > 0) {
                        forward = array.getString(0);
                    }
                    pkView.onGiftReceived(forward, StringUtils2.isNullOrEmpty(giftNum) ? 1 : Integer.parseInt(giftNum), gift);
                }
                // The message is queued only after its user ext is rebuilt, and the poll timer is
                // started on every arrival.
                attachUserExtInfo(message);

                chatMessages.add(message);
                startPollTimer();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Replaces the message's user ext with one built from the current user's settings. The honor
     * level is left empty when the privacy flag "user_count_invisible" is "1". gson must be
     * created before this runs. A JSONException leaves the old ext in place.
     */
    private void attachUserExtInfo(ChatMessage message) {
        try {
            UserExt oldUserExt = message.getUserExt();
            JSONObject extJson;
            UserHonor tuhao_honor = null;
            if (!"1".equals(ConfigRequestHelper.getPrivacyStatus("user_count_invisible"))) {
                tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
            }
            PropertysBean bean = buildPropertysBean();

            extJson = ChatMessageUtil.buildUserExt(liveSourceFrom, liveType, "", "", "", ""
                    , tuhao_honor != null ? tuhao_honor.getLevel() : ""
                    , "", "", "0", "0", bean);
            if (extJson != null) {
                UserExt userExt = gson.fromJson(extJson.toString(), UserExt.class);
                // Air drop messages get type "7" and keep the air drop data of their previous ext,
                // which must therefore be non-null.
                if (ChatMessageHelper.isAirDropMessage(message)) {
                    userExt.setType("7");
                    userExt.setAirDrop(oldUserExt.getAirDrop());
                }

                message.setUserExt(userExt);
            }

        } catch (JSONException e) {

        }
    }

    /**
     * Stacks the overlays above the bottom area. With params.height 200 px, an action layout 100
     * px tall and 10 dp = 30 px (density 3), enterFrameLayout gets 300, enterFrameLayout3 gets 300
     * + 60 = 360 with 30 px padding above and below, and bottomLayout gets 300 + 180 = 480.
     */
    private void adjustBottomMargins(RelativeLayout.LayoutParams params) {
        int marginBottom = params.height;
        int actionLayoutHeight = DensityUtil.getViewHeight(actionLayout); // Get action layout height
        int adjustedMargin = marginBottom + actionLayoutHeight; // Calculate adjusted margin

        enterFrameLayout.setMarginBottom(adjustedMargin);
        enterFrameLayout3.setMarginBottom(adjustedMargin + DensityUtil.dpToPx(getActivity(), 10.0F) * 2);
        enterFrameLayout3.setPadding(0, DensityUtil.dpToPx(getActivity(), 10.0F), 0, DensityUtil.dpToPx(getActivity(), 10.0F));

        // The cast holds only while bottomLayout sits directly in a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomBarParams.bottomMargin = adjustedMargin + DensityUtil.dpToPx(getActivity(), 60.0F);
        bottomLayout.setLayoutParams(bottomBarParams);
    }

    /**
     * Shows the dialog at once; nothing is queued. Needs an attached activity.
     */
    private void queueMedalAnim(MedalAnimEntity giftAnimEntity) {

        MedalGiftFragmentDialog dialog = new MedalGiftFragmentDialog();
        dialog.setModel(giftAnimEntity);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }

    /**
     * contentView's parent must be a RelativeLayout, or the cast throws ClassCastException.
     */
    static void setContentViewHeight(ContentFragment fragment, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.contentView.getLayoutParams();
        layoutParams.height = height;
        fragment.contentView.setLayoutParams(layoutParams);
    }
    private LiveAsViewContainer adRight4Container;
    private LiveAsViewContainer adRight5Container;
    private TextView hintText;
    private LinearLayout recordBar;
    private String noticeText;
    private int requestState;
    private ImageView liveIcon;
    private LinearLayout controlBar;
    private RelativeLayout adLayout;
    private DisplayImageOptions avatarImageOptions = null;
    private DisplayImageOptions adImageOptions = null;
    private String lastNoticeRecord = "";

    /**
     * Binds an ad to the view of its slot and hides the view when the ad has no image
     */
    static void updateAdViews(ContentFragment fragment, AdLiveEntity entity, int slot) {
        int size = DensityUtil.dp2px(fragment.getActivity(), 50.0F);
        if (slot == 0 && entity != null) {
            if (fragment.adLeft1View == null) {
                fragment.adLeft1View = (ImageView) fragment.rootView.findViewById(R.id.iv_ad_live_left1);
            }
            if (fragment.adLeft1View != null) {
                if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                    fragment.adLeft1View.setOnClickListener(fragment);
                    fragment.adLeft1View.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(entity.act_img, fragment.adLeft1View, fragment.adImageOptions);
                } else {
                    fragment.adLeft1View.setVisibility(View.GONE);
                }
            }
        }
        if (slot == 0 || slot == 23 || slot == 2 || slot == 3) {
            if (slot != 0 && slot != 23) {
                if (slot == 0 || slot == 2) {
                    if (fragment.adLeft2Container == null) {
                        fragment.adLeft2Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_left2);
                    }
                    if (entity != null) {
                        entity.position = "2";
                        if (fragment.adLeft2Container != null) {
                            entity.act_img = fragment.getThumbnailUrl(entity.act_img, entity.act_url);
                            if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                                fragment.adLeft2Container.setItemSize(size, size);
                                fragment.adLeft2Container.setVisibility(View.VISIBLE);
                                fragment.adLeft2Container.bindAd(fragment.danmakuCallback, 206, entity);
                                fragment.adLeft2Container.showAd(entity);
                            } else {
                                fragment.adLeft2Container.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                if ((slot == 0 || slot == 3) && entity != null) {
                    entity.position = "3";
                    if (fragment.adLeft3Container == null) {
                        fragment.adLeft3Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_left3);
                    }
                    if (fragment.adLeft3Container != null) {
                        entity.act_img = fragment.getThumbnailUrl(entity.act_img, entity.act_url);
                        if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                            fragment.adLeft3Container.setItemSize(size, size);
                            fragment.adLeft3Container.setVisibility(View.VISIBLE);
                            fragment.adLeft3Container.bindAd(fragment.danmakuCallback, 207, entity);
                            fragment.adLeft3Container.showAd(entity);
                        } else {
                            fragment.adLeft3Container.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (entity != null) {
                entity.position = "23";
                if (fragment.adLeft23Container == null) {
                    fragment.adLeft23Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_left23);
                }
                if (fragment.adLeft23Container != null) {
                    entity.act_img = fragment.getThumbnailUrl(entity.act_img, entity.act_url);
                    if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                        fragment.adLeft23Container.setItemSize(-2, -2);
                        fragment.adLeft23Container.setVisibility(View.VISIBLE);
                        fragment.adLeft23Container.bindAd(fragment.danmakuCallback, 208, entity);
                        fragment.adLeft23Container.showAd(entity);
                    } else {
                        fragment.adLeft23Container.setVisibility(View.GONE);
                    }
                }
            }
        }
        if ((slot == 0 || slot == 4) && entity != null) {
            entity.position = "4";
            if (fragment.adRight4Container == null) {
                fragment.adRight4Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_right4);
            }
            if (fragment.adRight4Container != null) {
                entity.act_img = fragment.getThumbnailUrl(entity.act_img, entity.act_url);
                if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                    fragment.adRight4Container.setItemSize(size, size);
                    fragment.adRight4Container.setVisibility(View.VISIBLE);
                    fragment.adRight4Container.bindAd(fragment.danmakuCallback, 209, entity);
                    fragment.adRight4Container.showAd(entity);
                } else {
                    fragment.adRight4Container.setVisibility(View.GONE);
                }
            }
        }
        if ((slot == 0 || slot == 5) && entity != null) {
            entity.position = "5";
            if (fragment.adRight5Container == null) {
                fragment.adRight5Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_right5);
            }
            if (fragment.adRight5Container != null) {
                entity.act_img = fragment.getThumbnailUrl(entity.act_img, entity.act_url);
                if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                    fragment.adRight5Container.setItemSize(size, size);
                    fragment.adRight5Container.setVisibility(View.VISIBLE);
                    fragment.adRight5Container.bindAd(fragment.danmakuCallback, 210, entity);
                    fragment.adRight5Container.showAd(entity);
                } else {
                    fragment.adRight5Container.setVisibility(View.GONE);
                }
            }
        }
        if ((slot == 0 || slot == 6) && entity != null && fragment.adBottomView != null) {
            if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                fragment.adBottomView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(entity.act_img, fragment.adBottomView, fragment.adImageOptions);
            } else {
                fragment.adBottomView.setVisibility(View.GONE);
            }
        }
        fragment.saveContainerVisibilities();
    }

    private void handleGift(LiveGift liveGift) {
        if (liveGift == null) {
            return;
        }
        fillGiftReceiverInfo(liveGift);

        if (!StringUtils2.isNullOrEmpty(liveGift.getMulti()) && (StringUtils2.isNullOrEmpty(liveGift.getAnim_type()) || "0".equals(liveGift.getAnim_type())) && "1".equals(liveGift.getMulti())) {
            liveGift.setVersion("3.7.2");
            queueGift(liveGift);
        }
        if (!StringUtils2.isNullOrEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            giftQueue.add(liveGift);
            playNextGift();
        }
    }

    public void requestLiveData(String userId, String tag) {
        FollowTask item = new FollowTask(this, userId);
        item.executeTask(new String[]{tag, roomId});
    }

    public void requestMicStatus(boolean pushPermission) {
        if (pushPermission) {
            AppHelper.closeLiveMenu(fragmentManager, this);
        }

        if (micingUser != null
                && StringUtils2.isNotNullOrEmpty(micingUser.getUserid())
                && AppUtils.isCurrentUser(micingUser.getUserid())
                && micingUser.isConnecting()) {
            return;
        }

        requestState = 1;
        MicStatusTask task = new MicStatusTask(this);
        task.executeTask(new String[]{roomId, ""});
    }

    /**
     * Set the list data for banned words
     * @param prohibitList List data of banned words
     */
    public void setProhibitList(List<LiveProhibitEntity> prohibitList) {
        this.prohibitList = (ArrayList) prohibitList;

        LiveProhibitEntity entity = new LiveProhibitEntity();
        entity.setRemark("");
        entity.setType(1);

        this.prohibitList.add(entity);
    }

    /**
     * Switches the bottom area to the recording views
     */
    public void showRecordView(boolean dismissDialog) {
        if (dismissDialog) {
            AppHelper.closeLiveMenu(fragmentManager, this);
        }
        if (hintText.getVisibility() == View.VISIBLE) {
            hintText.setTag(Integer.valueOf(1));
        }
        controlBar.setVisibility(View.GONE);
        recordBar.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        recordView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        setLiveState(1);
        if (getActivity() != null && getActivity() instanceof PlaybackActivity) {
            ((PlaybackActivity) getActivity()).enterRecordMode();
        }
        setLiveState(1);
    }

    /**
     * Shows the count in the count label, shortened from 10000 on
     */
    private void setGiftPosition(int totalCount, int audienceCount) {

        if (totalCount < 10000) {
            if (audienceCount == 1) {
                countText.setText("" + totalCount + "");
                bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (audienceCount == 0){
                AppUtils.setTextWithPrefix(AppUtils.buildStringBuilderWithParts("", totalCount, ""), this.audienceCount, "", countText);
            }
        } else if (totalCount >= 10000 && totalCount < 10000000) {
            int remainder = totalCount % 10000;
            float calc = totalCount / 1000;
            float num = 0;
            if (remainder >= 1000) {
                num = (float) ((calc + 1) / 10.0);
                if (audienceCount == 1) {
                    countText.setText("" + num + "");
                    bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (audienceCount == 0){
                    AppUtils.setTextWithPrefix(new StringBuilder().append("").append(num).append(""), this.audienceCount, "", countText);
                }
            } else {
                num = (float) (calc / 10.0);
            }
            if (audienceCount == 1) {
                countText.setText("" + num + "");
                bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (audienceCount == 0){
                AppUtils.setTextWithPrefix(new StringBuilder().append("").append(num).append(""), this.audienceCount, "", countText);
            }
        } else if (totalCount > 10000000) {
            int remainder = totalCount % 100000;
            int num = totalCount / 100000;
            if (remainder >= 0) {
                num = num+1;
                if (audienceCount == 1) {
                    countText.setText("" + num + "");
                    bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (audienceCount == 0){
                    AppUtils.setTextWithPrefix(AppUtils.buildStringBuilderWithParts("", num, ""), this.audienceCount, "", countText);
                }
            }

            if (audienceCount == 1) {
                countText.setText("" + num + "");
                bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (audienceCount == 0){
                AppUtils.setTextWithPrefix(AppUtils.buildStringBuilderWithParts("", num, ""), this.audienceCount, "", countText);
            }
        }

        if (badgeView != null) {
            if (badgeVisible) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set the notice list
     * @param warnTextList Notice list text
     */
    public void setWarnList(List<String> warnTextList) {
        List<LiveWarnEntity> list = new ArrayList<>();
        for (String text : warnTextList) {
            LiveWarnEntity entity = new LiveWarnEntity();
            entity.setText(text);
            entity.setType(0);
            list.add(entity);
        }

        LiveWarnEntity entity = new LiveWarnEntity();
        list.add(entity);
        entity.setText("");
        entity.setType(1);
        this.warnEntities = list;

    }

    @Override
    public void onNetResult(NetError error) {
        if (error == null || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (error.getCode() == 619) {
            CommonUtils2.showPaymentList(getActivity());
        } else {
            ToastUtils.showToast(error.getMessage());
        }
    }
    /**
     * Send gift queue (for multi-gift animation)
     * @param gift Gift model
     */
    private void queueGift(LiveGift gift) {
        int result = -1;
        if (!StringUtils2.isNullOrEmpty(gift.getVersion())) {
            result = DensityUtil.compareVersion(gift.getVersion(), "3.7.2");
        }

        if (result >= 0) {
        String code = gift.getId()+gift.getGiftSenderId();
        if (!(giftFrame1.getGift() != null
                && code.equals(giftFrame1.getGift().getId()+giftFrame1.getGift().getGiftSenderId())
                && giftFrame1.giftNum == Integer.parseInt(gift.getGiftNum())
                && canQueueGift(giftFrame1, gift))
                && !(giftFrame2.getGift() != null
                && code.equals(giftFrame2.getGift().getId()+giftFrame2.getGift().getGiftSenderId())
                && giftFrame2.giftNum == Integer.parseInt(gift.getGiftNum())
                && canQueueGift(giftFrame2, gift))
                && !(giftFrame3.getGift() != null
                && code.equals(giftFrame3.getGift().getId()+giftFrame3.getGift().getGiftSenderId())
                && giftFrame3.giftNum == Integer.parseInt(gift.getGiftNum())
                && canQueueGift(giftFrame3, gift))
                && !(giftFrame4.getGift() != null
                && code.equals(giftFrame4.getGift().getId()+giftFrame4.getGift().getGiftSenderId())
                && giftFrame4.giftNum == Integer.parseInt(gift.getGiftNum())
                && canQueueGift(giftFrame4, gift))) {
            if (pendingGifts.size() > 0 && code.equals(((LiveGift) AppUtils.elementFromEnd(pendingGifts, -1)).getId()+((LiveGift) AppUtils.elementFromEnd(pendingGifts, -1)).getGiftSenderId())) {
                if (giftListMap.containsKey(code)) {
                    ArrayList<LiveGift> liveGifts = (ArrayList<LiveGift>) giftListMap.get(code);
                    liveGifts.add(gift);
                } else {
                    ArrayList<LiveGift> liveGifts = new ArrayList<LiveGift>();
                    liveGifts.add(gift);
                    giftListMap.put(code, liveGifts);
                }
            } else {
                pendingGifts.add(gift);
            }
        }
        } else {
            if (gift.isMustPlay()){
                pendingGifts.add(gift);
            }else {
                String code = gift.getId()+gift.getGiftSenderId();
                if (giftFrame1.getGift() != null && code.equals(giftFrame1.getGift().getId()+giftFrame1.getGift().getGiftSenderId())) {
                    canQueueGift(giftFrame1, gift);
                } else if (giftFrame2.getGift() != null && code.equals(giftFrame2.getGift().getId()+giftFrame2.getGift().getGiftSenderId())) {
                    canQueueGift(giftFrame2, gift);
                } else if (giftFrame3.getGift() != null && code.equals(giftFrame3.getGift().getId()+giftFrame3.getGift().getGiftSenderId())) {
                    canQueueGift(giftFrame3, gift);
                } else if (giftFrame4.getGift() != null && code.equals(giftFrame4.getGift().getId()+giftFrame4.getGift().getGiftSenderId())) {
                    canQueueGift(giftFrame4, gift);
                } else if (pendingGifts.size() > 0 && code.equals(((LiveGift) AppUtils.elementFromEnd(pendingGifts, -1)).getId()+((LiveGift) AppUtils.elementFromEnd(pendingGifts, -1)).getGiftSenderId())) {
                    if (giftListMap.containsKey(code)) {
                        ArrayList<LiveGift> liveGifts = (ArrayList<LiveGift>) giftListMap.get(code);
                        liveGifts.add(gift);
                    } else {
                        ArrayList<LiveGift> liveGifts = new ArrayList<LiveGift>();
                        liveGifts.add(gift);
                        giftListMap.put(code, liveGifts);
                    }
                } else {
                    pendingGifts.add(gift);
                }
            }
        }
        if (giftSentFlag) {
            playNextGift(giftFrame1);
            playNextGift(giftFrame2);
            playNextGift(giftFrame3);
            playNextGift(giftFrame4);
        }
    }

    /**
     * Handle the click event of the advertising banner
     *
     * @param adLiveEntity
     */
    private void handleAdEntity(AdLiveEntity adLiveEntity) {
        if (null == adLiveEntity) return;
        String linkUrl = adLiveEntity.act_url;
        openUrl(linkUrl);
    }

    int countInputLength(EditText editText) {
        return editText.getSelectionStart();
    }

    /**
     * Send gift
     *
     * @param gift    Gift model Gift
     */
    private void sendGift(int giftNum, Gift gift) {
        if (gift == null || StringUtils2.isNullOrEmpty(anchorId)) return;

        if (giftNum == 0 && StringUtils2.isNotNullOrEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
            selectedGift = gift;
            if (!GiftFragment.fragmentActive) {
                setGiftCountdown(100);
            }
        }
        Logger.log(0, "ContentFragment", "", AppUtils.newStringBuilder("totalMultiGiftNum:").append(totalMultiGiftNum).append(",multiClickNum:").append(giftCount).toString());
        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getLoginUser().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("" + totalMultiGiftNum);
        liveGift.setGiftSenderId(ApplicationBase.getLoginUser().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum(giftCount);
        String nick = "";
        liveGift.setGiftReceiverId(anchorMode ? anchorId : micingUser.getUserid());
        if (anchorMode) {
            if (roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) {
                nick = roomInfo.getNickname();
            }
        } else {
            nick = micingUser.getNickname();
        }

        liveGift.setGiftReceiver(nick);
        nick = "";
        if (anchorMode) {
            if (roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) {
                nick = roomInfo.getNickname();
            }
        } else {
            nick = micingUser.getNickname();
        }

        gift.setDesc(nick);
        sendGift(gift);
        sendGiftAnimation(liveGift);

    }

    private void addBarrage(ChatMessage message2){
        if (!StringUtils2.isNullOrEmpty(message2.getFromUserid())
                && message2.getUserExt() != null
                && !StringUtils2.isNullOrEmpty(message2.getUserExt().barrage)
                && "1".equals(message2.getUserExt().barrage)){
            if (message2.getUserExt().propertys==null){
                message2.getUserExt().propertys=new ArrayList<>();
            }
            if (barrageMessages.size()>overflowBarrages.size()){
                overflowBarrages.add(message2);
                if (overflowBarrages.size()>0){
                    ChatMessage tempChat2=overflowBarrages.get(0);
                    if (bottomDanmakuContainer.getChildCount()<=0){
                        DanmakuFrameLayout danmakuFrameLayout=new DanmakuFrameLayout(getActivity());
                        danmakuFrameLayout.setCallback(danmakuCallback);
                        danmakuFrameLayout.setTag(2);
                        bottomDanmakuContainer.addView(danmakuFrameLayout);
                        bindDanmakuMessage(danmakuFrameLayout,tempChat2);
                        overflowBarrages.remove(0);
                    }else {
                        if (bottomDanmakuContainer.getChildCount()>0){
                            DanmakuFrameLayout danmakuFrameLayout=(DanmakuFrameLayout) bottomDanmakuContainer.getChildAt(bottomDanmakuContainer.getChildCount()-1);
                            if (danmakuFrameLayout.isCanAddDanmakuItem()){
                                danmakuFrameLayout.setCanAddDanmakuItem(false);
                                showRightDanmaku();
                            }
                        }
                    }
                }
            }else{
                barrageMessages.add(message2);
                if (barrageMessages.size()>0){
                    ChatMessage tempChat=barrageMessages.get(0);
                    if (bottomLayout.getChildCount()<=0){
                        if (getActivity()!=null){
                            DanmakuFrameLayout danmakuFrameLayout=new DanmakuFrameLayout(getActivity());
                            danmakuFrameLayout.setCallback(danmakuCallback);
                            danmakuFrameLayout.setTag(1);
                            bottomLayout.addView(danmakuFrameLayout);
                            playDanmaku(danmakuFrameLayout,tempChat);
                            barrageMessages.remove(0);
                        }
                    }else {
                        if (bottomLayout.getChildCount()>0){
                            DanmakuFrameLayout danmakuFrameLayout=(DanmakuFrameLayout) bottomLayout.getChildAt(bottomLayout.getChildCount()-1);
                            if (danmakuFrameLayout.isCanAddDanmakuItem()){
                                danmakuFrameLayout.setCanAddDanmakuItem(false);
                                showLeftDanmaku();
                            }
                        }
                    }
                }
            }
        }
    }
    private DisplayImageOptions displayImageOptions = null;

    /**
     * 发送礼物消息
     *
     * @param gift
     */
    public void sendGift(Gift gift) {
        try {
            String strMyId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            // Nothing is sent when anchorId is empty or equals "8000". In that case there is no
            // toast either.
            if (StringUtils2.isNotNullOrEmpty(anchorId) && !anchorId.equals("8000")) {
                ChatMessage message = new ChatMessage();
                String json = ImageLoaderManager.gson.toJson(gift);
                JSONObject jsonObjectRequest = new JSONObject();
                jsonObjectRequest.put("gift", new JSONObject(json));
                // The receiver id is spliced into the JSON text as-is, so it must be a bare JSON
                // value such as a number. Any other id throws JSONException, which is swallowed
                // below, and no gift is sent. Outside anchor mode micingUser must be non-null
                // here.
                jsonObjectRequest.put("Forward", new JSONArray("[" + (anchorMode ? anchorId : micingUser.getUserid()) + "]"));
                // giftCount is a string that defaults to "1". It is parsed to a long here, so "3"
                // becomes 3.
                jsonObjectRequest.put("giftNum", StringUtils2.parseLongSafe(giftCount));
                jsonObjectRequest.put("Type", "");


                message.setBody(jsonObjectRequest.toString());

                message.setCreateTime(new Date().getTime());
                // Message id is the user id followed by the current milliseconds, e.g. user "42"
                // at 1000 ms gives "421000".
                message.setMsgID(strMyId + System.currentTimeMillis());
                message.setState(2);
                message.setCommType(6);
                message.setFromUserid(strMyId);
                message.setToUserid(roomId);
                message.setMsgSendType("send");
                message.setShowName(ApplicationBase.getUserInfo().getNickname());
                message.setLocalFileName("played");
                // The file-length field is reused to carry the multi-gift total.
                message.setFileLength(totalMultiGiftNum);
                // Only a non-empty roomId sends the message and the local broadcast. An empty one
                // shows the failure toast instead.
                if (!StringUtils2.isNullOrEmpty(roomId)) {
                    PropertysBean propertysBean = buildPropertysBean();
                    // The "" + prefix turns a null chatRoomKey into the text "null" rather than
                    // passing null.
                    WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toGiftMsgJson(message, liveType, propertysBean), "" + chatRoomKey);
                    // The receiver is set only after the network send, so it appears in the local
                    // broadcast copy and not in the JSON already sent.
                    message.setGiftReceiver(gift.getDesc());
                    CommonUtils.sendChatMessageBroadcast(message);
                } else {
                    ToastHelper toastHelper = ToastHelper.getInstance();
                    getActivity();
                    toastHelper.showToast("送礼失败");
                }
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e) {
        }
    }

    /**
     * Ties the danmaku view to the record view and the message. It also adds a listener to its
     * animator that is built with this fragment.
     */
    private void bindDanmakuMessage(DanmakuFrameLayout danmakuFrameLayout, ChatMessage chatMessage) {
        danmakuFrameLayout.setmRecordView(recordView);
        danmakuFrameLayout.setModel(chatMessage);
        danmakuFrameLayout.createAnimator().addListener(new SecondaryRemoveListener(this));
    }


    public void showLiveMenu(ArrayList<LiveMenu> mLiveMenuList) {
        // The menu fragment is created once and then reused; later calls only replace its menu
        // list.
        if (liveMenuFragment == null) {
            liveMenuFragment = new LiveMenuFragment();
        }
        liveMenuFragment.setMenus(mLiveMenuList);
    }

    @Override
    public void onClick(String url) {
        // Empty or null urls are ignored.
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    /**
     * 发送礼物动画广播
     *
     * @param model
     */
    public void sendGiftAnimation(LiveGift model) {
        // The gift travels as the "live_gift_for_animation" extra. Receivers must read that key.
        Intent intent = new Intent(com.obdario.broadcast.action.BroadcastActions.LIVE_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", model);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    private void showTipsDialog(int action, String tips, String content, String btn1, String btn2) {
        // btn2 and btn1 are handed over in that order, the reverse of this method's parameters.
        final LiveTipsFragmentDialog dialog = AppUtils.createTipsDialog(tips, content, btn2, btn1);
        dialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String value) {
                // Only action 0 reacts to confirm. It marks dialogAction as 2 and sends the pair
                // request for this room with "1".
                if (action == 0) {
                    dialogAction = 2;
                    sendPairRequest(roomId, "1");
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }


    /**
     * Two jobs. When isBackPressed is true, the first visible overlay found in the order below is
     * closed, and most branches return right away, so their order decides which overlay a back
     * press closes. Only if nothing returned does keyCode open a new overlay in the switch. Tags
     * looked up here must match the tags used when adding.
     */
    public void handleBackPressed(int keyCode, boolean isBackPressed) {
        // Before the fragment manager is set, both closing and opening do nothing.
        if (fragmentManager == null) return;

        if (isBackPressed && (fragmentManager.findFragmentByTag("fl_live_screen_show") != null) && (fragmentManager.findFragmentByTag("fl_live_screen_show").isVisible())) {
            // While screen sharing is active, back is still consumed but the share panel stays
            // open.
            if (!LiveScreenShareFragment.sharing) {
                closeScreenShare();
            }
            return;
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("usermanager_container") != null) && (fragmentManager.findFragmentByTag("usermanager_container").isVisible())) {
            Fragment liveUserManagerFragment = fragmentManager.findFragmentByTag("usermanager_container");
            if (null != liveUserManagerFragment) {
                AppUtils.removeFragment(fragmentManager, liveUserManagerFragment);
                userManagerContainer.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("LiveUserInfoFragment") != null) && (fragmentManager.findFragmentByTag("LiveUserInfoFragment").isVisible())) {
            hideUserInfoFragment();
            return;
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("fl_live_vistant") != null) && (fragmentManager.findFragmentByTag("fl_live_vistant").isVisible())) {
            Fragment liveVisitantFragment = fragmentManager.findFragmentByTag("fl_live_vistant");
            if (null != liveVisitantFragment) {
                AppUtils.removeFragment(fragmentManager, liveVisitantFragment);
                fenghuangGiftContainer.setVisibility(View.GONE);
                isMuted = false;
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }

        if (isBackPressed && fragmentManager.findFragmentByTag("fl_live_redpacket_detail") != null && fragmentManager.findFragmentByTag("fl_live_redpacket_detail").isVisible()) {
            closeRedPacketDetail();
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("fl_live_redpacket_record") != null && fragmentManager.findFragmentByTag("fl_live_redpacket_record").isVisible()) {
            closeRedPacketRecord();
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && fragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
            closeRedPacketFragment();
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("LiveSendRedPacketFragment") != null && fragmentManager.findFragmentByTag("LiveSendRedPacketFragment").isVisible()) {
            closeRedPacketSend();
            return;
        }
        // This branch, the menu branch and the consumption branch do not return. A single back
        // press can close several of them and then keep going through later checks and the switch.
        if (isBackPressed && fragmentManager.findFragmentByTag("LiveConsumptionRule") != null && fragmentManager.findFragmentByTag("LiveConsumptionRule").isVisible()) {
            if (fragmentManager != null) {
                Fragment fmLiveConsumptionRule = fragmentManager.findFragmentByTag("LiveConsumptionRule");
                if (fmLiveConsumptionRule != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fmLiveConsumptionRule);
                    transaction.commitAllowingStateLoss();
                    // 0 here is the value used when an overlay closes; the gift and PK openers
                    // pass 1.
                    setLiveOverlayVisibility(0);
                    setViewPagerScroll(true);
                }
            }
        }

        if (isBackPressed && fragmentManager.findFragmentByTag("LiveMenuFragment") != null && fragmentManager.findFragmentByTag("LiveMenuFragment").isVisible()) {
            AppHelper.closeLiveMenu(fragmentManager, this);
        }

        if (isBackPressed && fragmentManager.findFragmentByTag("LiveConsumption") != null && fragmentManager.findFragmentByTag("LiveConsumption").isVisible()) {
            Fragment fmLiveConsumption = fragmentManager.findFragmentByTag("LiveConsumption");
            if (fmLiveConsumption != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fmLiveConsumption);
                transaction.commitAllowingStateLoss();
                setLiveOverlayVisibility(0);
                setViewPagerScroll(true);
            }
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("managerlist_container") != null) && (fragmentManager.findFragmentByTag("managerlist_container").isVisible())) {
            Fragment liveUserFragment = fragmentManager.findFragmentByTag("managerlist_container");
            if (null != liveUserFragment) {
                AppUtils.removeFragment(fragmentManager, liveUserFragment);
                managerListContainer.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }
        if (isBackPressed && closeOrderList()) {
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("GiftFragment") != null && fragmentManager.findFragmentByTag("GiftFragment").isVisible()) {
            closeGiftSendLayer();
            return;
        }
        if (isBackPressed && (fragmentManager.findFragmentByTag("ApplymicUserFragment") != null) && (fragmentManager.findFragmentByTag("ApplymicUserFragment").isVisible())) {
            Fragment applyMicUserFragment = fragmentManager.findFragmentByTag("ApplymicUserFragment");
            if (null != applyMicUserFragment) {
                AppUtils.removeFragment(fragmentManager, applyMicUserFragment);
                applyMicContainer.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }
        // The count is lowered and frameLayout2 hidden even if the lookup below comes back null.
        if (isBackPressed && (fragmentManager.findFragmentByTag("PKGiftListFragment") != null) && (fragmentManager.findFragmentByTag("PKGiftListFragment").isVisible())) {
            Fragment mGiftListPKFragment = fragmentManager.findFragmentByTag("PKGiftListFragment");
            if (mGiftListPKFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(mGiftListPKFragment);
                transaction.commitAllowingStateLoss();
                setViewPagerScroll(true);
            }
            frameLayout2.setVisibility(View.GONE);
            overlayCount--;
            return;
        }

        // This branch does not return either, so later checks and the switch still run after the
        // PK gift panel closes.
        if (isBackPressed && (fragmentManager.findFragmentByTag("GiftPKFragment") != null) && (fragmentManager.findFragmentByTag("GiftPKFragment").isVisible())) {
            Fragment giftPKFragment = fragmentManager.findFragmentByTag("GiftPKFragment");
            if (giftPKFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(giftPKFragment);
                transaction.commitAllowingStateLoss();
                setLiveOverlayVisibility(0);
                setViewPagerScroll(true);
            }
            // Decremented outside the null check, matching the unconditional increment in case 9.
            overlayCount--;
        }

        if (isBackPressed && closeLiveUserFragment()) {
            return;
        }
        if (isBackPressed && (fragmentManager.findFragmentByTag("UserApplymicFragment") != null) && (fragmentManager.findFragmentByTag("UserApplymicFragment").isVisible())) {
            Fragment userApplyMicFragment = fragmentManager.findFragmentByTag("UserApplymicFragment");
            if (null != userApplyMicFragment) {
                AppUtils.removeFragment(fragmentManager, userApplyMicFragment);
                chatLayout2.setVisibility(View.GONE);
                isMuted = false;
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }

        switch (keyCode) {
            case 2:
                // Each opener shows its container, adds the fragment under a fixed tag, turns off
                // view-pager scrolling and adds one to overlayCount. The matching close branch
                // above reverses all of this.
                bottomFrame2.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment userOrderFragment = new UserOrderFragmentNew();
                Bundle bundle = new Bundle();
                bundle.putString("liveUserId", anchorUid);
                userOrderFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_live_orderlist_container, userOrderFragment, "LiveOrderListFragment")
                        .addToBackStack("LiveOrderListFragment");
                fragmentTransaction.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;

            case 3: {
                // The user card opens only when anchorId2 is set. Otherwise nothing happens and
                // the count is unchanged.
                if (StringUtils2.isNotNullOrEmpty(anchorId2)) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                    Fragment liveUserInfoFragment = new LiveUserInfoNewFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Role", liveType);
                    bundle1.putString("liveUserId", anchorId2);
                    bundle1.putString("livePlayerid", anchorUid);
                    bundle1.putString("liveRoomid", roomId);
                    liveUserInfoFragment.setArguments(bundle1);
                    ((LiveUserInfoNewFragment) liveUserInfoFragment).setActionListener(danmakuCallback);
                    // Static flag set true on open; it stays set for every instance.
                    LiveUserInfoNewFragment.isPanelVisible = true;
                    fragmentTransaction2.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                    fragmentTransaction2.add(R.id.fl_live_userinfo_container, liveUserInfoFragment, "LiveUserInfoFragment").addToBackStack("LiveUserInfoFragment");

                    fragmentTransaction2.commitAllowingStateLoss();
                    setViewPagerScroll(false);
                    overlayCount++;
                }
            }
            break;

            case 4: {
                Micinguser anchorUser = new Micinguser();
                LiveRoomInfo liveRoomInfo = roomInfo;
                // Anchor name and avatar come from the room info only when both are non-empty.
                // Otherwise the logged-in user's own name and avatar are used.
                if (liveRoomInfo != null &&
                        (!StringUtils2.isNullOrEmpty(liveRoomInfo.getNickname())) && (!StringUtils2.isNullOrEmpty(roomInfo.getAvatar()))) {
                    anchorUser.setUserid(anchorId);
                    anchorUser.setAvatar(roomInfo.getAvatar());
                    anchorUser.setNickname(roomInfo.getNickname());
                } else {
                    anchorUser.setUserid(anchorId);
                    anchorUser.setAvatar(ApplicationBase.userInfo.getAvatar());
                    anchorUser.setNickname(ApplicationBase.userInfo.getNickname());
                }
                FragmentManager giftFragmentManager = fragmentManager;
                String giftRoomId = roomId;
                String sourceFrom = liveSourceFrom;
                String receiverId;
                // Outside anchor mode micingUser must be non-null, or this throws before the panel
                // opens.
                if (anchorMode) {
                    receiverId = anchorId;
                } else {
                    receiverId = micingUser.getUserid();
                }
                Micinguser currentMicingUser = micingUser;
                String role = liveType;
                ChatActionListener listener = danmakuCallback;
                setLiveOverlayVisibility(1);
                // The cache hands back a shared fragment instance. replace is used instead of add
                // so the reused instance is not added twice to the container. Every setter is
                // re-applied each time because the instance keeps state from its last room.
                Fragment giftFragment = GiftFragmentCache.getInstance().getFragment("live");
                if (giftFragment instanceof GiftCommonFragment) {
                    GiftCommonFragment giftCommonFragment = (GiftCommonFragment) giftFragment;
                    giftCommonFragment.setRoomId(giftRoomId);
                    giftCommonFragment.setSourceFrom(sourceFrom);
                    giftCommonFragment.setReceiverId(receiverId);
                    giftCommonFragment.setCallback(this);
                    giftCommonFragment.setAnchorUser(anchorUser);
                    giftCommonFragment.setMicingUser(currentMicingUser);
                    giftCommonFragment.setRole(role);
                    giftCommonFragment.setChatActionListener(listener);
                } else {
                    GiftFragment liveGiftFragment = (GiftFragment) giftFragment;
                    liveGiftFragment.setRoomId(giftRoomId);
                    liveGiftFragment.setExtraParam(sourceFrom);
                    liveGiftFragment.setTargetUserId(receiverId);
                    liveGiftFragment.setContentFragment(this);
                    liveGiftFragment.setAnchorUser(anchorUser);
                    liveGiftFragment.setViceUser(currentMicingUser);
                    liveGiftFragment.setRole(role);
                    liveGiftFragment.setListener(listener);
                }
                FragmentTransaction giftTransaction = giftFragmentManager.beginTransaction();
                giftTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                giftTransaction.replace(R.id.fl_live_gift_container, giftFragment, "GiftFragment")
                        .addToBackStack("GiftFragment");
                giftTransaction.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;
            }

            case 5: {
                userManagerContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                Fragment userManagerFragment = new LiveUserManagerFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("liveUserId", anchorId2);
                bundle2.putString("livePlayerid", anchorUid);
                bundle2.putString("iscontrol", anchorId3);
                userManagerFragment.setArguments(bundle2);
                ((LiveUserManagerFragment) userManagerFragment).setChatActionListener(danmakuCallback);
                fragmentTransaction3.add(R.id.fl_live_usermanager_container, userManagerFragment, "usermanager_container").addToBackStack("usermanager_container");
                fragmentTransaction3.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
            }
            break;

            case 6:
                managerListContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
                Fragment liveUserFragment2 = new LiveUserFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putString("liveRoomId", roomId);
                bundle5.putString("livePlayerid", anchorUid);
                bundle5.putInt("from", 2);
                liveUserFragment2.setArguments(bundle5);
                fragmentTransaction4.add(R.id.fl_live_managerlist_container, liveUserFragment2, "managerlist_container").addToBackStack("managerlist_container");
                fragmentTransaction4.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;

            case 7:

                fenghuangGiftContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction5 = fragmentManager.beginTransaction();
                Fragment liveVisitantFragment = new LiveVisitantFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putString("introText", controlCommand);
                liveVisitantFragment.setArguments(bundle6);
                fragmentTransaction5.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                fragmentTransaction5.add(R.id.fl_live_vistant, liveVisitantFragment, "fl_live_vistant").addToBackStack("fl_live_vistant");
                fragmentTransaction5.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;

            case 8:
                applyMicContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction6 = fragmentManager.beginTransaction();
                ApplymicUserFragment applyMicUserFragment = new ApplymicUserFragment();
                applyMicUserFragment.setRoomId(roomId);
                Bundle bundle7 = new Bundle();
                bundle7.putString("liveRoomId", roomId);
                bundle7.putString("liveAnchorId", anchorId);
                bundle7.putInt("from", 5);
                // jspkMode is passed once and then reset to 0 below, so only the next mic-request
                // list opened sees it.
                bundle7.putInt("jspk", jspkMode);
                applyMicUserFragment.setChatActionListener(danmakuCallback);
                applyMicUserFragment.setArguments(bundle7);
                fragmentTransaction6.add(R.id.fl_live_applymic_container, applyMicUserFragment, "ApplymicUserFragment").addToBackStack("ApplymicUserFragment");
                fragmentTransaction6.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                jspkMode = 0;
                break;

            case 9: {
                FragmentManager pkFragmentManager = fragmentManager;
                LiveRoomInfo pkRoomInfo = roomInfo;
                ChatActionListener listener = danmakuCallback;
                String pkLiveRoomId = roomId;
                LiveUsersEntity pkUser = pkUserEntity;
                PKGiftEntity pkGift = pkGiftEntity;
                String pkId = pkRoomId;
                setLiveOverlayVisibility(1);
                FragmentTransaction transaction = pkFragmentManager.beginTransaction();
                GiftPKFragment giftPKFragment = new GiftPKFragment();
                giftPKFragment.setRoomInfo(pkRoomInfo);
                giftPKFragment.setChatActionListener(listener);
                giftPKFragment.setRoomId(pkLiveRoomId);
                giftPKFragment.setPkUser(pkUser);
                giftPKFragment.setPkGift(pkGift);
                giftPKFragment.setPkRoomId(pkId);
                // The PK panel is added into the same container that the normal gift panel
                // replaces into.
                transaction.add(R.id.fl_live_gift_container, giftPKFragment, "GiftPKFragment")
                        .addToBackStack("GiftPKFragment");
                transaction.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
            }
            break;

            case 10:
                // Shows frameLayout2 and then runs a back press with keyCode -1. That closes the
                // first visible overlay and reaches the default case, so no second overlay opens.
                // The count still goes up by one for frameLayout2.
                frameLayout2.setVisibility(View.VISIBLE);
                handleBackPressed(-1, true);
                overlayCount++;
                break;

            default:
                break;
        }

    }

    // 显示打赏提示
    static void showRewardNotice(ContentFragment fragment, String reward, String money) {
        // An open panel is hidden first, before the reward notice is added on top.
        if (fragment.isPanelShowing()) {
            fragment.handleBackPressed(-1, true);
        }
        // Static, yet it reads this fragment's private manager and container, so the fragment must
        // already have them set.
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        Fragment rewardFragment = new LiveUserRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("reward", reward);
        bundle.putString("money", money);
        rewardFragment.setArguments(bundle);
        transaction.add(R.id.fl_live_notice_reward, rewardFragment, "fl_live_notice_reward")
                .addToBackStack("fl_live_notice_reward");
        transaction.commitAllowingStateLoss();
        fragment.noticeRewardContainer.setVisibility(View.VISIBLE);
        fragment.setViewPagerScroll(false);
        // Counts the reward notice as an open overlay, like the openers in handleBackPressed.
        overlayCount++;
    }
    private CircleTextProgressbar circleProgressbar;
    private RelativeLayout containerLayout;


    /**
     * 发送文字
     */
    public void sendCommMessage(String text, int commType, String extValues, long createTime) {
        // Nothing is built or sent unless lastMessage is non-empty. The message id is lastMessage
        // followed by the current time in milliseconds.
        String fromName = "";
        AppLogs.logWithLevel(5, "Tom", "commType==" + commType);

        if (ApplicationBase.getUserInfo() != null) {
            fromName = ApplicationBase.getUserInfo().getNickname();
        }

        if (!StringUtils2.isNullOrEmpty(lastMessage)) {
            String messageId = AppUtils.newStringBuilder("")
                    .append(lastMessage)
                    .append(String.valueOf(System.currentTimeMillis())).toString();

            // Types 0 and 7 are dropped when text is empty. Types 13, 14, 15 and any other type go
            // out even with empty text.
            if (commType == 0) {
                if (!StringUtils2.isNullOrEmpty(text)) {
                    ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName, messageId,
                            text, commType, extValues, createTime, 0, "send");
                    dispatchMessage(message, false);
                }
            } else if (commType == 7) {
                if (!StringUtils2.isNullOrEmpty(text)) {
                    ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName, messageId,
                            text, commType, extValues, createTime, 0, "send");
                    dispatchMessage(message, false);
                }
            } else if (commType == 13) {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                dispatchMessage(message, false);
            } else if (commType == 14) {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                dispatchMessage(message, false);
            } else if (commType == 15) {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                // Type 15 is the only type sent through MessageSendTask instead of
                // dispatchMessage, with this fragment as the callback. The task gets roomId, a
                // value AppUtils.substringAfterLast derives from text, and lastMessage.
                new MessageSendTask(this, message).executeTask(new String[]{roomId, AppUtils.substringAfterLast(text, "_", 1), lastMessage});
            } else {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                dispatchMessage(message, false);
            }
        }

    }

    /**
     * 发送附带用户扩展信息的消息
     */
    public void sendUserMessage(String text, int commType, UserExt userExt) {
        // Only commType 7 with non-empty text is handled here. Every other type, and an empty
        // lastMessage, is dropped silently. The message carries no extValues and a createTime of
        // 0.
        String fromName = "";
        if (ApplicationBase.getUserInfo() != null) {
            fromName = ApplicationBase.getUserInfo().getNickname();
        }

        if (!StringUtils2.isNullOrEmpty(lastMessage)) {
            String messageId = AppUtils.newStringBuilder("")
                    .append(lastMessage)
                    .append(String.valueOf(System.currentTimeMillis())).toString();


            if (commType == 7) {
                if (!StringUtils2.isNullOrEmpty(text)) {
                    ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName, messageId,
                            text, commType, "", 0L, 0, "send");
                    if (userExt != null) {
                        message.setUserExt(userExt);
                    }
                    dispatchMessage(message, false);
                }
            }
        }
    }


    /**
     * When devPush is true the local chat list is left untouched, but the message is still sent to
     * chatRoomKey.
     */
    public void dispatchMessage(ChatMessage message, boolean devPush) {
        String text;
        if (!devPush) {
            if (message != null) {
                if (message.getCommType() == 7) {
                    attachUserExtInfo(message);
                    // Air-drop messages are sent but never added to the local chat list.
                    if (!ChatMessageHelper.isAirDropMessage(message)) {
                        chatMessageList.add(message);
                        chatAdapter.notifyDataSetChanged();
                        updateUnreadHint();
                    }
                } else if (message.getCommType() == 0) {
                    // A type-0 message appears locally only when its sender id is non-empty and
                    // not yet in blockedUserList. The id is then added, so each sender's type-0
                    // message is listed locally at most once. The send below happens either way.
                    if (!StringUtils2.isNullOrEmpty(message.getFromUserid())) {
                        if (!blockedUserList.contains(message.getFromUserid())) {
                            blockedUserList.add(message.getFromUserid());
                            attachUserExtInfo(message);
                            chatMessageList.add(message);
                            chatAdapter.notifyDataSetChanged();
                            updateUnreadHint();
                        }
                    }
                }
            }
        }

        PropertysBean propertysBean = buildPropertysBean();

        // This is a separate if, not part of the chain below. A type-0 message matches none of
        // those branches, so it is sent exactly once. Types other than 0, 7, 13, 14 and 15 are not
        // sent at all.
        if (message.getCommType() == 0) {
            text = ChatMessageUtil.toAirDropJson(message, "Text", liveSourceFrom, liveType, null, null, null, propertysBean);
            WeihuaInterface.sendMessageByType("Text", text, chatRoomKey);
        }

        if (message.getCommType() == 7) {


            if (ChatMessageHelper.isAirDropMessage(message)) {
                text = ChatMessageUtil.toAirDropJson(message, "LongText", liveSourceFrom, liveType, null, null, null, propertysBean);
                WeihuaInterface.sendMessageByType("LongText", text, chatRoomKey);
            } else {
                // With the box checked, the payload carries "1" and the sender's avatar URL. The
                // login-info avatar takes priority over the user-info avatar, and the URL is empty
                // when both are empty. The same payload is parsed back and shown locally as a
                // barrage.
                if (agreeCheckBox.isChecked()) {
                    String imgUrl = "";
                    if (!StringUtils2.isNullOrEmpty(ApplicationBase.getUserLoginInfo().getAvatar())) {
                        imgUrl = ApplicationBase.getUserLoginInfo().getAvatar();
                    } else if (!StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                        imgUrl = ApplicationBase.getUserInfo().getAvatar();
                    }
                    text = ChatMessageUtil.toAirDropJson(message, "LongText", liveSourceFrom, liveType, null, "1", imgUrl, propertysBean);
                    WeihuaInterface.sendMessageByType("LongText", text, chatRoomKey);
                    addBarrage(ChatMessageUtil.parseMessage(text, message.getFromUserid()));
                } else {
                    text = ChatMessageUtil.toAirDropJson(message, "LongText", liveSourceFrom, liveType, null, null, null, propertysBean);
                    WeihuaInterface.sendMessageByType("LongText", text, chatRoomKey);
                }
            }
        } else if (message.getCommType() == 13) {
            // joinStatus starts as "0" and is sent as-is with every join_room message.
            text = ChatMessageUtil.toJoinRoomJson(message, "1", liveSourceFrom, liveType, joinStatus, null, null, propertysBean);
            WeihuaInterface.sendMessageByType("join_room", text, chatRoomKey);
            AppUtils.logAppendStringInt(new StringBuilder().append("mReceiverId=="), chatRoomKey, 5, "Tom_");
        } else if (message.getCommType() == 14) {
            AppLogs.logWithLevel(5, "ContentFragment", "quit_room");
            text = ChatMessageUtil.toQuitRoomJson(message);
            WeihuaInterface.sendMessageByType("quit_room", text, chatRoomKey);
        } else if (message.getCommType() == 15) {
            text = ChatMessageUtil.toKickOutJson(message);
            WeihuaInterface.sendMessageByType("kick_out", text, chatRoomKey);
        }

    }


    private void showCmdBanner(CmdBean data) {
        // A null bean leaves the banner and cmdBean unchanged. Any other bean is stored even when
        // it hides the banner.
        if (data != null) {
            cmdBean = data;
            // Only display == 1 shows the banner. A null or empty content is shown as an empty
            // string, and the bean is kept as the layout's tag.
            if (data.getDisplay() == 1) {
                bottomLayout3.setVisibility(View.VISIBLE);
                bannerText.setText(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent());
                bottomLayout3.setTag(data);
            } else {
                bottomLayout3.setVisibility(View.GONE);
            }
        }
    }

    private void showXgThDialog(XGTHMLAnimEntity xgthmlAnimEntity) {
        XgThUpdateFragmentDialog dialog = new XgThUpdateFragmentDialog();
        dialog.setEntity(xgthmlAnimEntity);
        // getActivity() is null while the fragment is detached, so this must only run while it is
        // attached.
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }


    public void setLiveRoomInfo(LiveRoomInfo roomInfo) {
        this.mLiveRoomInfo = this.roomInfo = roomInfo;
    }
    int xingguangLevel;
    String groupid;
    private View micLinkView;
    private LinearLayout micLinkLayout;
    private TextView micLinkValueText;
    private String visitantRemark;
    private LinearLayout applyMicLayout;
    private TextView applyMicText;
    private int extraState;
    private boolean initialization;
    private RelativeLayout floatLayout;
    private AudienceListAdapter adapter;
    private int maxXingguangValue;
    private DisplayImageOptions headOptions = null;
    private DisplayImageOptions imageOptions = null;
    public String roomMode = "1";
    public int roomState = 0;
    private String statusFlag = "0";
    private String userRole = "";
    private long pkTimeLong;
    private int nextXingguang;
    private String listDiffValue;
    private String countTextString;
    private String applyMicTip;
    private int applyMicCount;
    private Float vicePkValue;

    /**
     * Results are dispatched by task id. A detached fragment ignores every result, because almost
     * every branch touches views or getActivity().
     */
    @Override
    public void onResult(int taskId, Map<String, Object> result) {
        if (getActivity() == null) {
            return;
        }
        try {
            if (101 == taskId) {//查询房间用户名单
                // The room detail request is sent only once, on the first user-list result, and is
                // not repeated on refreshes.
                if (!initialization) { // 避免初始化多次
                    requestRoomDetail();
                    initialization = true;
                }

                String sResult = (String) result.get("resultStr");
                // The parser may return null. That case is turned into an empty list below, so the
                // padding logic always has a list to work on.
                liveUsers = new GoldCoinJsonParser().parseLiveUsers(sResult);
                showConcernAnimation(0);

                if (liveUsers == null) {
                    liveUsers = new LinkedList<LiveUsersEntity>();
                }

                // Always true here, because a null list was replaced just above.
                if (liveUsers != null) {
                    LiveUsersEntity temp_liveUsersEntity = new LiveUsersEntity();
                    int num = liveUsers.size();
                    if (num == 0) {
                        // An empty list gets three placeholder slots at the front. Private rooms
                        // and private playback get none. The same placeholder instance fills every
                        // slot.
                        for (int i = 2; i >= 0; i--) {
                            if (!isPrivateRoom() && !isPrivatePlayback()) {
                                liveUsers.add(0, temp_liveUsersEntity);
                            }
                        }
                    } else {
                        int tempnum = 0;
                        // Checks the first three positions from index 2 down to 0. tempnum counts
                        // positions that are empty or hold a non-visitant. Visitants (isvisitant
                        // "1") are expected to lead the list.
                        for (int i = 2; i >= 0; i--) {
                            LiveUsersEntity lue = null;
                            try {
                                // LinkedList.get throws for an index past the end. The catch
                                // leaves lue null, so a missing slot counts like a non-visitant.
                                lue = liveUsers.get(i);
                            } catch (Exception e) {
                                // fewer than three users in the list
                            }
                            if (lue != null) {
                                if ("1".equals(lue.getIsvisitant())) {
                                    if (isUserAllowed(lue.getUserid())) {
                                        // Because the loop runs downward, the allowed user nearest
                                        // index 0 decides the final liveSourceFrom.
                                        liveSourceFrom = "1";
                                    }
                                } else {
                                    if (isUserAllowed(lue.getUserid())) {
                                        liveSourceFrom = "";
                                    }
                                    tempnum++;
                                }

                            } else {
                                tempnum++;
                            }

                        }

                        // Worked examples, with v a visitant, n a non-visitant and P a
                        // placeholder. [n] gives tempnum 3 and becomes [P,P,P,n]. [v,n] gives 2
                        // and becomes [v,P,P,n]. [v,v,n] gives 1 and becomes [v,v,P,n]. [v,v,v]
                        // gives 0 and is left as is.
                        if (tempnum == 3) {
                            for (int i = 2; i >= 0; i--) {
                                if (!isPrivateRoom() && !isPrivatePlayback()) {
                                    liveUsers.add(0, temp_liveUsersEntity);
                                }
                            }
                        } else if (tempnum == 1) {
                            if (!isPrivateRoom() && !isPrivatePlayback()) {
                                liveUsers.add(2, temp_liveUsersEntity);
                            }
                        } else if (tempnum == 2) {
                            if (!isPrivateRoom() && !isPrivatePlayback()) {
                                liveUsers.add(1, temp_liveUsersEntity);
                                liveUsers.add(2, temp_liveUsersEntity);
                            }
                        }
                    }

                    if (adapter != null) {
                        adapter.setData(liveUsers);
                        adapter.notifyDataSetChanged();
                    }

                    JSONObject object = new JSONObject(sResult);
                    // The apply-mic entry is handled only for role "10" or for the anchor viewing
                    // their own room, and only when the response carries "applimic".
                    if (("10".equals(userRole) || !StringUtils2.isNullOrEmpty(anchorId) && anchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))
                            && object.has("applimic")) {
                        String applimic = object.getString("applimic");
                        // A non-numeric count throws NumberFormatException. The JSONException
                        // catch at the end does not handle it.
                        if (!StringUtils2.isNullOrEmpty(applimic) && Integer.parseInt(applimic) > 0) {
                            applyMicLayout.setVisibility(View.VISIBLE);
                            applyMicText.setVisibility(View.VISIBLE);
                            String tip = "有 <font color=\"#fce473\">" + applimic
                                    + "</font> 人<br/>申请连线";
                            // The count is coloured through the HTML font tag in the tip.
                            applyMicText.setText(Html.fromHtml(tip));
                        } else {
                            applyMicTip = "0人申请连麦";
                            applyMicCount = 0;
                            applyMicLayout.setVisibility(View.GONE);
                        }
                    }
                    if (object.has("count")) {
                        String count = object.getString("count");
                        if (!StringUtils2.isNullOrEmpty(count)) {
                            audienceCount = Integer.parseInt(count);
                            countTextString = String.valueOf(audienceCount);
                        }
                    }
                    if (object.has("liveuser_xingguang")) {
                        JSONObject xingguang = object.optJSONObject("liveuser_xingguang");
                        if (xingguang != null) {
                            int value = xingguang.optInt("value");
                            // The stored maximum only ever rises. A smaller value in a later
                            // response leaves it unchanged.
                            if (value > maxXingguangValue) {
                                maxXingguangValue = value;
                            }
                            xingguangLevel = xingguang.optInt("level");
                            // These three fields are read only when the response also carries
                            // liveuser_xingguang. Otherwise they keep their earlier values.
                            if (object.has("nextxingguang")) {
                                connectCount = nextXingguang = object.optInt("nextxingguang");
                            }
                            if (object.has("sillvalue")) {
                                sillValue = object.optLong("sillvalue");
                            }
                            if (object.has("listdiffvalue")) {
                                listDiffValue = object.getString("listdiffvalue");
                            }
                            String icon = xingguang.optString("icon");
                            if (StringUtils2.isNotNullOrEmpty(icon)) {
                                // The icon is handed to uiHandler as what=1 rather than applied
                                // here.
                                Message message = new Message();
                                message.what = 1;
                                message.obj = icon;
                                uiHandler.sendMessage(message);
                            }
                            updateXingguangView();
                        }
                    }
                    if (object.has("micinguser")) {
                        micingUser = new GoldCoinJsonParser().parseMicinguser(object.getString("micinguser"));
                        if (micingUser != null) {
                            // On CapStreamingActivity the mic link views stay hidden even while a
                            // user is on mic. Elsewhere the user is marked connecting and their
                            // value is shown.
                            if (getActivity() instanceof CapStreamingActivity) {
                                micLinkView.setVisibility(View.GONE);
                                micLinkLayout.setVisibility(View.GONE);
                            } else {
                                micingUser.setConnecting(true);
                                micLinkView.setVisibility(View.VISIBLE);
                                micLinkLayout.setVisibility(View.VISIBLE);
                                micLinkValueText.setText(micingUser.getXingguang_value());
                            }
                        } else {
                            micLinkView.setVisibility(View.GONE);
                            micLinkLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // When "micinguser" is absent, the previous mic user object is kept but
                        // marked as no longer connecting.
                        if (micingUser != null) {
                            micingUser.setConnecting(false);
                        }
                        micLinkView.setVisibility(View.GONE);
                        micLinkLayout.setVisibility(View.GONE);
                    }
                    if (object.has("pkdata")) {
                        pkData = new GoldCoinJsonParser().parsePkData(object.getString("pkdata"));
                        // A PK is shown only when both sides and a time length are present.
                        // Anything less takes the no-PK path below.
                        if (pkData != null && pkData.getLiveuser() != null && pkData.getMicinguser() != null
                                && !StringUtils2.isNullOrEmpty(pkData.getPktimelong())) {
                            // An official PK puts CapStreamingPKActivity into PK mode once. The
                            // isJumpToPkMic check stops it being switched again on every refresh.
                            if ("official".equals(pkData.getPktype()) && getActivity() instanceof CapStreamingPKActivity
                                    && !((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                                ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(true);
                                ((CapStreamingPKActivity) getActivity()).setServicePk(true);
                            }
                            pkView.setmPKDataEntity(pkData);
                            pkView.setLiveRoomid(groupid);
                            // Read before setVisibility, so adjustLayoutSize runs only when
                            // the view was not visible before this result.
                            boolean wasHidden = pkView.getVisibility() != View.VISIBLE;
                            pkView.setVisibility(View.VISIBLE);
                            if (getActivity() instanceof CapStreamingActivity) {
                                pkView.setVisibility(View.GONE);
                            }
                            // A running PK always hides the mic link views, even if they were just
                            // made visible above.
                            micLinkView.setVisibility(View.GONE);
                            micLinkLayout.setVisibility(View.GONE);
                            // pktimelong must be numeric. Otherwise NumberFormatException escapes
                            // this method.
                            pkTimeLong = Long.parseLong(pkData.getPktimelong());
                            pkView.setPkingTime(pkTimeLong);
                            pkView.startPkTimer();
                            // A side with an empty pkvalue keeps the value the PK view already
                            // had.
                            if (StringUtils2.isNotNullOrEmpty(pkData.getLiveuser().getPkvalue())) {
                                anchorPkValue = Float.parseFloat(pkData.getLiveuser().getPkvalue());
                                pkView.setAnchorPkvalue(anchorPkValue);
                            }
                            if (StringUtils2.isNotNullOrEmpty(pkData.getMicinguser().getPkvalue())) {
                                vicePkValue = Float.parseFloat(pkData.getMicinguser().getPkvalue());
                                pkView.setVicePkValue(vicePkValue);
                            }
                            pkView.updatePkProgress();
                            // In playback the PK layout and PK state are updated here as well.
                            if (getActivity() instanceof PlaybackActivity) {
                                ((PlaybackActivity) getActivity()).adjustPkLayout();
                                updatePkState(1, true);
                            }
                            if (wasHidden) {
                                adjustLayoutSize();
                            }
                        } else {
                            if (pkView != null) {
                                // The change is reported only on a shown-to-hidden transition, not
                                // on every result without a PK.
                                boolean wasVisible = pkView.getVisibility() == View.VISIBLE;
                                pkView.setVisibility(View.GONE);
                                if (wasVisible) {
                                    adjustLayoutSize();
                                }
                            }
                            if (getActivity() instanceof PlaybackActivity) {
                                updatePkState(0, true);
                            }
                        }
                    } else {
                        if (pkView != null) {
                            boolean wasVisible = pkView.getVisibility() == View.VISIBLE;
                            pkView.setVisibility(View.GONE);
                            if (wasVisible) {
                                adjustLayoutSize();
                            }
                        }
                        // With no pkdata at all, playback also hides its PK layout. Incomplete
                        // pkdata only resets the state.
                        if (getActivity() instanceof PlaybackActivity) {
                            ((PlaybackActivity) getActivity()).adjustNormalLayout();
                            updatePkState(0, true);
                        }
                    }
                    if (object.has("visitant_remark")) {
                        controlCommand = visitantRemark = object.optString("visitant_remark");
                    }
                    if (object.has("packetstime")) {
                        object.optInt("packetstime");
                    }
                    if (object.has("listpackets")) {
                        object.optString("listpackets");
                    }
                }
            } else if (102 == taskId) {//房间基本信息
                String sResult = (String) result.get("resultStr");
                AppLogs.logWarnWithTag("ContentFragment","---------sResult:" + sResult);
                GoldCoinJsonParser parser = new GoldCoinJsonParser();
                mLiveRoomInfo = roomInfo = parser.parseRoomInfo(sResult);
                if (roomInfo != null) {
                    bindRoomInfo();
                }
            } else if (103 == taskId) {//关注主播
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                // A missing errno stays -1 and is treated as failure.
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                }
                if (errno == 0) {
                    String from = (String) result.get("Object");
                    // From "1" closes the activity first and then shows the message.
                    if (StringUtils2.isNotNullOrEmpty(from) && "1".equals(from)) {
                        getActivity().finish();
                        if (jundge.has("content")) {
                            String content = jundge.optString("content");
                            // The empty-content fallback applies only when the "content" key
                            // exists. Without the key nothing is shown.
                            if (!StringUtils2.isNotNullOrEmpty(content)) {
                                content = "关注成功";
                            }
                            AppHelper.showToast(content);
                        }
                    } else {
                        if (jundge.has("isfollowed")) {
                            String isfollowed = jundge.getString("isfollowed");
                            if (!StringUtils2.isNullOrEmpty(isfollowed)) {
                                // The follow button shows only when the viewer does not follow the
                                // anchor and is not the anchor.
                                if (Integer.parseInt(isfollowed) <= 0 && !anchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                                    focusText.setVisibility(View.VISIBLE);
                                    followState = 0;
                                } else {
                                    focusText.setVisibility(View.GONE);
                                    followState = 1;
                                }
                                // The follow animation is refreshed whether or not the button is
                                // shown.
                                showConcernAnimation(0);
                            }
                        }
                    }

                }
            } else if (104 == taskId) {
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                }
                if (errno == 0) {
                    String content = jundge.optString("content");
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        if (getActivity() != null) {
                            getActivity();
                            CustomToast.show(content);
                        }
                    }
                }
            } else if (105 == taskId) {
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                    // The tag is set to 100 whenever errno is present, whatever its value.
                    if (inputEdit != null) {
                        inputEdit.setTag(Integer.valueOf(100));
                    }
                }
                if (errno == 0) {
                    String content = jundge.optString("content");
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        if (getActivity() != null) {
                            getActivity();
                            CustomToast.show(content);
                        }
                    }
                }
            } else if (8588 == taskId) {
                JSONObject object = (JSONObject) result.get("result");
                if (object != null) {
                    if (object.has("goldcoin")) {
                        PrefsStore.saveString("goldcoin", object.getString("goldcoin"));
                    }
                    if (object.has("jifen")) {
                        String jifen = object.getString("jifen");
                        // commit() writes the preference synchronously on this thread.
                        ApplicationBase.preferences.edit().putString("jifen", jifen).commit();
                    }
                }
            } else if (107 == taskId) {
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                }
                String content = "";
                if (jundge.has("content")) {
                    content = jundge.getString("content");
                }
                if (errno == 0) {
                    // Success with dialogAction 2 shows nothing. Failures always get a dialog with
                    // an empty cancel label.
                    if (2 != dialogAction) {
                        showTipsDialog(errno, "温馨提示", content, "确定", "取消");
                    }
                } else {
                    showTipsDialog(errno, "温馨提示", content, "确定", "");
                }
            } else if (110 == taskId) {// 历史消息
                String sResult = (String) result.get("resultStr");

                if (!StringUtils2.isNullOrEmpty(sResult)) {
                    JSONObject jundge = new JSONObject(sResult);
                    try {
                        // optInt yields 0 for a missing errno, so here a missing errno counts as
                        // success, unlike the other tasks.
                        int errno = jundge.optInt("errno");
                        if (errno == 0) {
                            if (jundge.has("messages_gift")) {
                                // Gift history is fed in before text history, so the two kinds are
                                // not interleaved by time.
                                JSONArray messagesArray = jundge.getJSONArray("messages_gift");
                                for (int i = 0; i < messagesArray.length(); i++) {
                                    JSONObject newmessagesJson = messagesArray.getJSONObject(i);
                                    JSONObject messagesJson = newmessagesJson.getJSONObject("msgcontent");
                                    // Only "ClientMsg" entries become chat messages. An entry
                                    // without "cmd" throws JSONException, which the inner catch
                                    // takes, and the rest of the history is then skipped.
                                    if (!"ClientMsg".equals(messagesJson.getString("cmd"))) {
                                        continue;
                                    }

                                    ChatMessage h_message = new ChatMessage();
                                    // The sender id is scoped to the room. For example, groupid
                                    // 123 and fromid 456 give "roomchat_123_456".
                                    h_message.setFromUserid("roomchat_" + groupid + "_" + newmessagesJson.getString("fromid"));
                                    UserExt userExt = null;
                                    if (messagesJson.has("userExt")) {
                                        try {
                                            // A userExt that fails to parse leaves the message
                                            // without one rather than dropping it.
                                            userExt = gson.fromJson(messagesJson.optString("userExt"), UserExt.class);
                                        } catch (Exception e) {
                                            // an unparsable userExt is skipped
                                        }
                                        if (userExt != null) {
                                            h_message.setUserExt(userExt);
                                        }
                                    }
                                    if ("gift".equals(messagesJson.optString("MsgType"))) {
                                        // Gift entries get comm type 6. Other types keep the
                                        // default.
                                        h_message.setCommType(6);
                                    }
                                    h_message.setBody(messagesJson.optString("Message"));
                                    h_message.setCreateTime(messagesJson.optLong("createTime"));
                                    // An empty filelength becomes 0. A non-numeric one throws
                                    // NumberFormatException.
                                    h_message.setFileLength(StringUtils2.isNullOrEmpty(messagesJson.optString("filelength")) ? 0 : Long.parseLong(messagesJson.optString("filelength")));
                                    String nickname = messagesJson.optString("nickname");
                                    if (StringUtils2.isNotNullOrEmpty(nickname)) {
                                        // Newlines are removed so the name stays on one line.
                                        h_message.setShowName(nickname.replace("\n", ""));
                                    }
                                    h_message.setMsgID(messagesJson.optString("MsgID"));
                                    // Marks the message as history before it goes through
                                    // handleMessage2.
                                    h_message.setIsHistoryMsg(1);
                                    handleMessage2(h_message);
                                }
                            }

                            if (jundge.has("messages_text")) {
                                JSONArray jsonArray = jundge.getJSONArray("messages_text");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);

                                    JSONObject messagesJson = jsonobject.getJSONObject("msgcontent");
                                    if (!"ClientMsg".equals(messagesJson.getString("cmd"))) {
                                        continue;
                                    }
                                    UserExt userExt = null;
                                    ChatMessage h_message = new ChatMessage();
                                    h_message.setFromUserid("roomchat_" + groupid + "_" + jsonobject.getString("fromid"));
                                    if (messagesJson.has("userExt")) {
                                        try {
                                            userExt = gson.fromJson(messagesJson.optString("userExt"), UserExt.class);
                                        } catch (Exception e) {
                                            // an unparsable userExt is skipped
                                        }
                                        if (userExt != null) {
                                            h_message.setUserExt(userExt);
                                        }
                                    }
                                    if ("LongText".equals(messagesJson.optString("MsgType"))) {
                                        // LongText entries get comm type 7. Other types keep the
                                        // default.
                                        h_message.setCommType(7);
                                    }
                                    h_message.setBody(messagesJson.optString("Message"));
                                    h_message.setCreateTime(messagesJson.optLong("createTime"));
                                    h_message.setFileLength(StringUtils2.isNullOrEmpty(messagesJson.optString("filelength")) ? 0 : Long.parseLong(messagesJson.optString("filelength")));
                                    String nickname = messagesJson.optString("nickname");
                                    if (StringUtils2.isNotNullOrEmpty(nickname)) {
                                        h_message.setShowName(nickname.replace("\n", ""));
                                    }
                                    h_message.setMsgID(messagesJson.optString("MsgID"));
                                    h_message.setIsHistoryMsg(1);
                                    handleMessage2(h_message);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // malformed history is ignored
                    }
                }
            } else if (111 == taskId) {
                // This task reads its fields straight from the result map, and errno here must be
                // a String. Tasks 130, 113 and 880 cast errno to int instead.
                String errno = (String) result.get("errno");
                if (StringUtils2.isNotNullOrEmpty(errno) && "0".equals(errno)) {
                    String ret = (String) result.get("isfollowed");
                    String content = (String) result.get("content");
                    if (StringUtils2.isNotNullOrEmpty(ret)) {
                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (StringUtils2.isNotNullOrEmpty(anchorId)) {
                            String toUserId = anchorId;
                            String timestamp = f.format(new Date());
                            FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                            // When removeFriend returns true the record is deleted. Otherwise it
                            // is updated with the new follow value and time.
                            if (friendDao.removeFriend(toUserId)) {
                                friendDao.deleteFriend(toUserId, ret, timestamp);
                            } else {
                                friendDao.updateFriend(toUserId, ret, timestamp);
                            }
                        }
                        // A successful follow always ends in the followed state, with the button
                        // hidden.
                        followState = 1;
                        if (null != focusText) {
                            focusText.setVisibility(View.GONE);
                        }
                        showConcernAnimation(0);
                    }
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        ToastHelper toastHelper = ToastHelper.getInstance();
                        getActivity();
                        toastHelper.show(content);
                    }

                }
            } else if (112 == taskId) {
                // Task 112 is deliberately ignored.
                return;
            } else if (taskId == 130) {
                // The value is unboxed from an Integer, so a missing errno throws
                // NullPointerException.
                int errno = (int) result.get("errno");
                String content = (String) result.get("content");
                if (errno != 0) {
                    AppHelper.showToast(content);
                }
            } else if (taskId == 113) {
                int errno = (int) result.get("errno");
                String content = (String) result.get("content");
                if (errno == 0){
                    // The chat message is dispatched only on success.
                    dispatchMessage((ChatMessage) result.get("chatMessage"), false);
                    AppHelper.showToast("操作成功");
                }else {
                    AppHelper.showToast(content);
                }
            } else if (taskId == 880) {
                int errno = (int) result.get("errno");
                String name = (String) result.get("name");
                String headimage = (String) result.get("image");
                String showid = (String) result.get("id");
                if (errno == 0) {
                    String giftlist = (String) result.get("result");
                    String sumgold = (String) result.get("sumgold");
                    // This local Gson shadows the field of the same name.
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<Gift>>() {
                    }.getType();
                    List<Gift> list = gson.fromJson(giftlist, type);
                    // More than one gift opens the one-key dialog, exactly one opens the
                    // single-gift dialog, and an empty list shows nothing.
                    if (list.size() > 1){
                        showOneKeyLightMedalDialog(name,headimage,showid,list,sumgold);
                    }else if (list.size() == 1){
                        showOneGiftLightMedalDialog(name,headimage,showid,sumgold,list.get(0));
                    }

                } else {
                    showOneKeyLightMedalError(name, headimage);
                }
            }
        } catch (JSONException e) {
            // malformed results are ignored
        }


    }
    View topView;
    private DisplayImageOptions displayOptions = null;

    @Override
    public void setPresenter(CallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(NetError netError) {

    }

    @Override
    public void showFailure(NetError error) {
        // A failed air-drop call is reported like the view's other network errors.
        onNetResult(error);
    }

    @Override
    public void handleMessage2(ChatMessage message) {
        if (getActivity() == null)
            return;

        String fromUserid = message.getFromUserid();
        if (!StringUtils2.isNullOrEmpty(fromUserid) && fromUserid.contains("roomchat")) {
            String[] split = fromUserid.split("_");
            if (split.length < 2) {
                return;
            }
            //校验消息是否是该房间消息
            AppUtils.logAppendStringInt(new StringBuilder("liveRoomId==").append(roomId).append("==split[1]=="), split[1], 5, "Ryan_");
            if (StringUtils2.isNotNullOrEmpty(roomId) && roomId.equals(split[1])) {
                if (message.getCommType() == 8){
                    chatMessageList.add(message);
                    chatAdapter.notifyDataSetChanged();
                    updateUnreadHint();
                } else if(message.getCommType() == 7) {  // 弹幕
                    if (ChatMessageHelper.isAirDropMessage(message)) {  // 房间内空投礼物信息
                        AirDropEntity entity = message.getUserExt().getAirDrop();
                        entity.setCall_avatar(message.getUserExt().avatar);
                        entity.setCall_nickname(message.getShowName());
                        if ("2".equals(entity.getStatus())) {
                            entity.setPlayed(true);
                            entity.setClickable(true);
                            showAirDropGift(entity, false, false);
                        }
                        addAirDrop(entity);
                        if (DisplayUtils.isNotEmpty(airDropList) && entity == airDropList.get(0) && "1".equals(entity.getStatus())) {
                            airDropSuspendView.playState(1);
                        }
                        return;
                    }
                    String show_text = "";
                    if (message.getUserExt() != null) {
                        show_text = message.getUserExt().getShow_text();
                    }
                    if (!"0".equals(StringUtils2.emptyToDefault(show_text))){
                        chatMessageList.add(message);
                        chatAdapter.notifyDataSetChanged();
                    }
                    updateUnreadHint();
                    addBarrage(message);

                } else if (message.getCommType() == 6){  //礼物消息
                    try {
                        JSONObject jMessage = new JSONObject(message.getBody());
                        Gift gift = AppHelper.parseGift(jMessage.getJSONObject("gift").toString());
                        String forwardStr = jMessage.getJSONArray("Forward").toString();
                        JSONArray jsonArray = new JSONArray(forwardStr);
                        String giftReceiverId="";
                        if (jsonArray.length() > 0) {
                            giftReceiverId = jsonArray.getString(0);
                        }
                        String avatar = "";
                        if (jMessage.has("avatar")) {
                            avatar = jMessage.getString("avatar");
                        }
                        LiveGift liveGift = new LiveGift();
                        liveGift.setId(gift.getId());
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setGiftSenderAvatar(avatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(!StringUtils2.isNullOrEmpty(message.getShowName()) ? message.getShowName() : "");
                        liveGift.setGiftCount(String.valueOf(message.getFileLength()));

                        //赠送人ID
                        if (split.length>2) {
                            liveGift.setGiftSenderId(split[2]);
                        }else {
                            return;
                        }
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        if (ChatMessageHelper.hasBlindBox(gift)) {
                            liveGift.setFromBlindBox(true);
                        }
                        liveGift.setGiftReceiverId(giftReceiverId);
                        fillGiftReceiverInfo(liveGift);

                        String giftNum = "1";
                        if (jMessage.has("giftNum")) {
                            giftNum = jMessage.getString("giftNum");
                        }
                        if (jMessage.has("version")){
                            liveGift.setVersion(jMessage.getString("version"));
                        }
                        if (!StringUtils2.isNullOrEmpty(gift.getPrice()) && !"0".equals(giftNum)) {
                            if (!StringUtils2.isNullOrEmpty(giftReceiverId) && giftReceiverId.equals(anchorId) && message.getIsHistoryMsg() != 1) {
                                currentXingguang += StringUtils2.parseIntSafe(gift.getPrice()) * StringUtils2.parseIntSafe(giftNum);
                            }
                            prepareGiftPlayer();
                            pkView.onGiftReceived(giftReceiverId, !StringUtils2.isNullOrEmpty(giftNum) ? Integer.parseInt(giftNum) : 1, gift);
                        }
                        if (!jMessage.has("giftNum")) { // 没有giftNum时直接播放礼物
                            queueGift(liveGift);
                        } else {
                            if (!StringUtils2.isNullOrEmpty(gift.getMulti()) && (StringUtils2.isNullOrEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {// 非动画的multi礼物带上giftNum后播放
                                liveGift.setGiftNum(giftNum);
                                queueGift(liveGift);
                            }
                        }

                        if (!StringUtils2.isNullOrEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftNum);
                            giftQueue.add(liveGift);
                            playNextGift();
                        }
                        message.setGiftReceiver(liveGift.getGiftReceiver());
                        chatMessages.add(message);
                        startPollTimer();
                    } catch (JSONException e) {
                    }
                }else if (message.getCommType() == 0){//点赞
                    if (!StringUtils2.isNullOrEmpty(message.getFromUserid()) && (blockedUserList != null && !blockedUserList.contains(message.getFromUserid()))) {
                        blockedUserList.add(message.getFromUserid());
                        chatMessageList.add(message);
                        chatAdapter.notifyDataSetChanged();
                        updateUnreadHint();
                    }
                    String count = message.getBody();//点赞数量
                    if (StringUtils2.isNullOrEmpty(count)){
                        return;
                    }
                    try {
                        int mCount = StringUtils2.parseIntSafe(count);//点赞数量
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mCount; i++) {
                                    try {
                                        Thread.sleep(100);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showFrameAnimation();
                                                }
                                            });
                                        }
                                    } catch (InterruptedException e) {
                                    }
                                }
                            }
                        }).start();

                    } catch (Exception e) {
                    }

                }
            } else if (!isDestroyed) {
                sendQuitRoomMessage(split[1]);
            }
        }
    }

    private boolean canQueueGift(GiftFrameLayout enterFrameLayout, LiveGift gift) {
        LiveGift lastModel;
        if (enterFrameLayout.getGiftSendModelList().size() > 0) {
            lastModel = enterFrameLayout.getGiftSendModelList().get(enterFrameLayout.getGiftSendModelList().size() - 1);
        } else {
            lastModel = enterFrameLayout.getGift();
        }
        if (!StringUtils2.isNullOrEmpty(lastModel.getGiftCount()) && !StringUtils2.isNullOrEmpty(gift.getGiftCount()) && Integer.parseInt(lastModel.getGiftCount()) < Integer.parseInt(gift.getGiftCount())
                && !StringUtils2.isNullOrEmpty(gift.getGiftNum()) && Integer.parseInt(gift.getGiftNum()) <= 9) {
            enterFrameLayout.getGiftSendModelList().add(gift);
            return true;
        }
        return false;
    }

    void playNextGift(GiftFrameLayout enterFrameLayout) {
        if (pendingGifts.size() > 0) {
            LiveGift user = pendingGifts.get(0);
            if (user == null || !user.isMustPlay()) {
                queueGiftAnim(user);
            }
            if (!enterFrameLayout.isShowing()) {
                String key = user.getId() + user.getGiftSenderId();
                if (giftListMap.containsKey(key)) {
                    ArrayList<LiveGift> giftList = (ArrayList<LiveGift>) giftListMap.get(key);
                    enterFrameLayout.getGiftSendModelList().addAll(giftList);
                }
                enterFrameLayout.setModel(user);
                AnimatorSet animation = enterFrameLayout.startGiftAnim(Integer.parseInt(user.getGiftCount()), Integer.parseInt(user.getGiftNum()));
                if (animation != null) {
                    animation.addListener(new GiftFrameAnimListener(ContentFragment.this, enterFrameLayout));
                }
                pendingGifts.remove(0);
                giftListMap.remove(key);
            }
        }
    }


    @Override
    public void onTick2(long millisUntilFinished) {
    }

    private void showGiftFrame(BaseGiftFramelayout baseGiftFramelayout) {
        hasGiftFrame = true;
        this.baseGiftFrame = baseGiftFramelayout;
        if (recordView.interactionOpen){  //如果开启了直播互动
            baseGiftFrame.setVisibility(View.VISIBLE);
        }else{
            baseGiftFrame.setVisibility(View.GONE);
        }
    }

    private void playEnterAnim(View layout, ChatRoomMember user) {
        if (StringUtils2.parseIntSafe(user.getNobility_level()) >= 3) {
            EnterFrameLayout3 frameLayout3 = (EnterFrameLayout3) layout;
            frameLayout3.setModel(user);
            frameLayout3.startAnim().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showNextEnterMember(ContentFragment.this);
                }
            });
        } else {
            EnterFrameLayout enterFrameLayout = (EnterFrameLayout) layout;
            enterFrameLayout.setModel(user);
            enterFrameLayout.startAnim().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showNextEnterMember(ContentFragment.this);
                }
            });
        }
    }
    private void playDanmaku(DanmakuFrameLayout baseGiftFramelayout, ChatMessage message) {
        baseGiftFramelayout.setmRecordView(recordView);
        baseGiftFramelayout.setModel(message);
        baseGiftFramelayout.createAnimator().addListener(new HeaderRemoveListener(ContentFragment.this));
    }

    class InputTextWatcher implements TextWatcher {
        public int defaultLimit;
        public int maxLength;
        private int selectionStart;
        private int selectionEnd;

        public InputTextWatcher() {
            defaultLimit = 100;
            if (ApplicationBase.getAfterBean().getWord_limit() != null) {
                defaultLimit = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getWord_limit().getLive()) * 2;
            }
            defaultLimit = defaultLimit > 0 ? defaultLimit : 100;
            maxLength = defaultLimit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            selectionStart = inputEdit.getSelectionStart();
            selectionEnd = inputEdit.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            inputEdit.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(inputEdit.getText())) {
                inputEdit.getText().toString().trim();
                while (weightedLength(s.toString()) > maxLength) {
                    // 注意：如果是修改已输入的内容并修改到超长，这里会破坏掉原来输入的内容。
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                    AppHelper.showToast("最多只能输入" + (maxLength / 2) + "个字");
                }
            }

            if (length != s.length()) {
                inputEdit.setText(s);
                inputEdit.setSelection(selectionStart);
            }
            // 恢复监听器
            inputEdit.addTextChangedListener(textWatcher);
        }

        /**
         * 计算字符串长度，非ASCII字符按2计
         */
        final int weightedLength(String measuredText) {
            int length = 0;
            char[] value = measuredText.toCharArray();
            for (int i = 0; i < value.length; ++i) {
                if (value[i] >= 0x2E80 && value[i] <= 0xFE4F ||//CJK
                        value[i] >= 0xA13F && value[i] <= 0xAA40 ||
                        value[i] >= 0x80) {
                    length += 2;
                } else {
                    length++;
                }
            }
            return length;
        }
    }

    public void setAudienceMenu(ArrayList<LiveMenu> menuList) {
        if (liveMenuAudienceFragment == null)
            liveMenuAudienceFragment = new LiveMenuAudienceFragment();
        if (menuList != null) {
            Iterator<LiveMenu> iterator = menuList.iterator();
            while (iterator.hasNext()) {
                LiveMenu menu = iterator.next();
                if (menu != null && CommonUtils.isNotBlank(menu.getKey()) && "screen".equals(menu.getKey())
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || isPrivatePlayback())) {
                    iterator.remove();
                }
            }
        }
        liveMenuAudienceFragment.setMenus(menuList);
    }

    public void setConsumeTips(LiveRoomInfo.ConsumeTipsBean consumeTips) {
        this.consumeTips = consumeTips;
    }

    public void sendAirDropRequest(CallAirDropRequest sendAirDropRequest) {
        if (presenter != null)
            ((LivePresenter) presenter).requestAirDrop(sendAirDropRequest);
    }

    @Override
    public void showAirDrop(CallAirDropBean data) {
        if (airDropDialog != null) {
            airDropDialog.dismiss();
        }
        if (data == null)
            return;
        AirDropEntity airDropEntity = new AirDropEntity();
        airDropEntity.setAirdrop_id(data.getAirdrop_id());
        airDropEntity.setAirship_slogan(data.getAirship_slogan());
        airDropEntity.setDelay_time(data.getDelay_time());
        airDropEntity.setExpire_time(data.getExpire_time());
        airDropEntity.setOpen_time(data.getOpen_time());
        airDropEntity.setLevel(data.getLevel());
        airDropEntity.setName(data.getName());
        airDropEntity.setGender_limit(data.getGender_limit());
        airDropEntity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        airDropEntity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());
        if ("0".equals(data.getTime_set())) {
            airDropEntity.setStatus("2");
        } else {
            airDropEntity.setStatus("1");
        }
        UserExt userExt = new UserExt();
        userExt.setType("7");
        userExt.setAirDrop(airDropEntity);
        sendUserMessage("我召唤了" + airDropEntity.getName() + "，升级版本可参与抢空投礼物哦~", 7, userExt);
        if ("2".equals(airDropEntity.getStatus())) {
            airDropEntity.setPlayed(true);
            airDropEntity.setClickable(true);
            showAirDropGift(airDropEntity, false, false);
        }
        addAirDrop(airDropEntity);
    }

    @Override
    public void showCallResult(String airdropId, BaseBean callAirDropRequestBaseBean) {
        removeAirDrop(airdropId);
        AppHelper.requestGoldBalanceRefresh();
    }

    @Override
    public void showCallStatus(String airdropId, String msg, int code) {
        ToastUtils.show(msg);
        removeAirDrop(airdropId);
    }

    @Override
    public void showPayNotice(LivePayNoticeBean baseBean) {
        if (baseBean != null && baseBean.getData() != null) {
            if (roomInfo != null && roomInfo.getConsume_tips() != null) {
                //状态为0时清除当天不再提醒的设置
                if ("0".equals(baseBean.getData().getStatus())) {
                    PreferenceHelper storage = PreferenceHelper.getInstance();
                    AppUtils.saveStringWithKey(new StringBuilder("me_ROOMCHAT_SEND_GOLD_STILL"), storage, "");
                }
                PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn(new StringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_")), baseBean.getData().getStatus());
                roomInfo.getConsume_tips().setStatus(baseBean.getData().getStatus());
                roomInfo.getConsume_tips().setMoney(baseBean.getData().getMoney());
                roomInfo.getConsume_tips().setMoney_text(baseBean.getData().getMoney_text());
            }
            AppUtils.concatObject("EVENT_CODE_0126", EventPublisher.getInstance());
        }

    }

    private void addAirDrop(AirDropEntity entity) {
        if (getActivity() == null || airDropList == null || airDropAdapter == null || getActivity().isDestroyed() || getActivity().isFinishing())
            return;
        airDropList.add(entity);
        Collections.sort(airDropList);
        airDropId = airDropList.get(0).getAirdrop_id();
        airDropAdapter.setData(airDropList);
        airDropSuspendView.updateCount(airDropList.size());
        if (entity == airDropList.get(0)) {
            if ("1".equals(entity.getStatus())) {
                airDropSuspendView.playState(1);
            } else if ("2".equals(entity.getStatus())) {
                airDropSuspendView.playState(3);
            }
        }
    }

    void showAirDropGift(AirDropEntity airDropEntity, boolean needPlayState, boolean bSenderStatus) {
        if (!bSenderStatus) {
            LiveGift gift = new LiveGift();
            gift.setId(airDropEntity.getAirdrop_id());
            gift.setPrice("");
            gift.setImage(airDropEntity.getAirship_slogan());
            gift.setName(airDropEntity.getLevel());
            gift.setGiftSenderAvatar(airDropEntity.getCall_avatar());
            gift.setMulti("0");
            gift.setAnim_type("17");
            gift.setGiftNum("");
            if (!StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                giftQueue.add(gift);
                playNextGift();
            }
        }
        if (needPlayState) {
            airDropSuspendView.playState(3);
        }
    }

    private void showAirDropCmdGift(AirDropCmdData data) {
        LiveGift gift = new LiveGift();
        gift.setPrice(data.getGift_price());
        gift.setId(data.getGift_id());
        gift.setGiftSenderAvatar(data.getSender_avatar());
        gift.setImage(data.getGift_image());
        gift.setGiftSender(CommonUtils.nullToEmpty(data.getSender_name()));
        gift.setGiftCount(data.getGift_num());
        gift.setGiftSenderId(data.getSender_userid());
        gift.setName(data.getGift_name());
        gift.setMulti("0");
        gift.setAnim_type(data.getAnim_type());
        gift.setGiftReceiverId(data.getReceive_userid());
        gift.setGiftReceiverAvatar(data.getReceive_avatar());
        gift.setGiftReceiver(data.getReceive_name());
        gift.setGiftNum(data.getGift_num());
        gift.setMustPlay(true);
        queueGift(gift);
        if (!StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
            giftQueue.add(gift);
            playNextGift();
        }
    }

    public void setAirDropList(List<ServerAirDropListBean> serverList) {
        if (serverList == null) {
            return;
        }
        airDropList.clear();
        for (ServerAirDropListBean bean : serverList) {
            AirDropEntity entity = new AirDropEntity();
            entity.setStatus(bean.getStatus());
            entity.setName(bean.getName());
            entity.setLevel(bean.getLevel());
            entity.setOpen_time(bean.getOpen_time());
            entity.setExpire_time(bean.getExpire_time());
            entity.setDelay_time(bean.getDelay_time());
            entity.setAirship_slogan(bean.getAirship_slogan());
            entity.setCall_avatar(bean.getCall_avatar());
            entity.setCall_nickname(bean.getCall_nickname());
            entity.setGender_limit(bean.getGender_limit());
            entity.setAirdrop_id(bean.getAirdrop_id());
            if ("2".equals(entity.getStatus())) {
                entity.setPlayed(true);
                entity.setClickable(true);
            }
            airDropList.add(entity);
        }
        Collections.sort(airDropList);
        airDropId = airDropList.isEmpty() ? null : airDropList.get(0).getAirdrop_id();
        airDropAdapter.setData(airDropList);
        if (airDropList.size() > 0) {
            AirDropEntity first = airDropList.get(0);
            if ("1".equals(first.getStatus())) {
                airDropSuspendView.playState(2);
            } else if ("2".equals(first.getStatus())) {
                airDropSuspendView.playState(3);
            }
        }
        airDropSuspendView.updateCount(airDropList.size());
    }

    private boolean isScreenLocked() {
        return false;
    }

    /** The current user is the anchor of this private live. */
    private boolean isPrivateHost() {
        return isPrivateRoom() && StringUtils2.isNotNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId);
    }

    /** A private live, on the anchor's or on the viewer's screen. */
    static boolean isPrivateLive() {
        return isPrivateRoom() || isPrivatePlayback();
    }

    /** Before the send-red-packet panel opens: the keyboard and an open panel are closed. */
    private void prepareRedPacket() {
        hideSoftInput();
        if (overlayCount > 0) {
            handleBackPressed(-1, true);
        }
    }

    /** A red packet chosen in the gift panel: the gift panel closes and the send-red-packet panel opens. */
    private void openGiftRedPacket() {
        closeGiftSendLayer();
        prepareRedPacket();
        showRedPacketPage(1);
    }

    /** Stops the call ping of a pending call and hides its time; notify says so to the user. */
    private void closePendingCall(boolean notify) {
        cancelTimers();
        if (announcementText != null) {
            announcementText.setVisibility(View.GONE);
        }
        if (notify) {
            ToastUtils.show("\u901a\u8bdd\u5df2\u7ed3\u675f");
        }
    }

    /** An overlay panel is open over the room. */
    boolean isPanelShowing() {
        return overlayCount > 0;
    }

    /** An overlay of the given kind has closed: the room's layers come back. */
    void onOverlayClosed(int kind) {
        liveOverlayState = 0;
        setLiveOverlayVisibility(0);
    }

    /** The star value from the server (never lower than the one shown) on the star label. */
    private void updateXingguangView() {
        if (maxXingguangValue > currentXingguang) {
            currentXingguang = maxXingguangValue;
        }
        prepareGiftPlayer();
    }

    /** The count of the running multi-send on the combo label. */
    private void refreshMultiGiftCount() {
        if (countLabel != null) {
            countLabel.setText("x" + totalMultiGiftNum);
        }
    }

    /** Asks for the screen capture (after a short delay, so the panels can close first). */
    static void startScreenRecord(ContentFragment fragment) {
        fragment.scheduleDelayedAction();
    }

    /** Shows or hides the room's bottom bar (while a menu covers it). */
    private void setBottomBarVisible(boolean visible) {
        if (bottomLayout2 != null) {
            bottomLayout2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Ends the recording; the recorder's callback then opens the share page of the video. */
    private void finishRecording() {
        recordView.stopRecord();
    }

    /** Drops the recording and leaves the recording mode (the file is deleted by the caller). */
    private void cancelRecording() {
        recordView.stopRecord();
        recordView.setVisibility(View.GONE);
        setLiveState(0);
    }

    /** Shows (0) or hides (8) the tip above the recording bar. */
    private void setRecordTipVisibility(int visibility) {
        if (tipText != null) {
            tipText.setVisibility(visibility);
        }
    }

    /** The layer the gift and beauty panels open in; the host screens keep back presses while it shows. */
    public FrameLayout getGiftContainer() {
        return giftLayer;
    }

    /** The room's warning texts as the server gives them, followed by the entry for a text of one's own (type 1). */
    public void setWarningTips(List<LiveWarnEntity> warningTips) {
        List<LiveWarnEntity> list = new ArrayList<>();
        if (warningTips != null) {
            list.addAll(warningTips);
        }
        LiveWarnEntity custom = new LiveWarnEntity();
        custom.setText("");
        custom.setType(1);
        list.add(custom);
        this.warnEntities = list;
    }

    /** The PK state of the room in playback (1 running, 0 none); a change lays the chat out again when relayout is set. */
    private void updatePkState(int state, boolean relayout) {
        boolean changed = pkState != state;
        pkState = state;
        if (changed && relayout) {
            adjustLayoutSize();
        }
    }

    /** Asks the streaming screen to switch between the front and the back camera. */
    public void switchCamera() {
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_SWITCH_CAMERA));
    }

    /** Danmaku cost nothing in this room (no price, or "0"). */
    boolean isFreeDanmakuMode() {
        return StringUtils2.isNullOrEmpty(currentPrice) || "0".equals(currentPrice);
    }

    /** Gifts go to the user on the mic again instead of the anchor. */
    private void resetGiftTarget() {
        giftToAnchor = false;
    }

    /** The gift button during a PK: the selected gift goes out at once; without one the gift panel opens. */
    private void sendSelectedGift() {
        if (selectedGift != null) {
            sendGift(1, selectedGift);
        } else {
            handleBackPressed(4, true);
        }
    }

    /** A tap on the co-host's view opens the co-host's card. */
    private void onViceAnchorClick() {
        if (micingUser != null && StringUtils2.isNotNullOrEmpty(micingUser.getUserid())) {
            anchorId2 = micingUser.getUserid();
            handleBackPressed(3, true);
        }
    }

    /** Case 5's other turn: the mic apply entry drops the waiting text and shows its box alone. */
    private void switchTreasureBox() {
        if (applyMicUsersText != null) {
            applyMicUsersText.setText("");
        }
    }

    /** Closes what pops over the room: the share tip, the long-press gift tip and the air drop list. */
    private void dismissPopups() {
        if (shareTipText != null) {
            shareTipText.setVisibility(View.GONE);
        }
        if (longPressTipLayout != null) {
            longPressTipLayout.setVisibility(View.GONE);
        }
        if (airDropDialog != null && airDropDialog.isShowing()) {
            airDropDialog.dismiss();
        }
    }

    /** Hides the views floating over the chat: the float layer and the tip above the recording bar. */
    private void hideFloatingViews() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
        if (floatLayout != null) {
            floatLayout.setVisibility(View.GONE);
        }
        setRecordTipVisibility(View.GONE);
    }

    /** No overlay counts as open any more (a tap on the background closed them). */
    private void resetLayoutState() {
        liveOverlayState = 0;
    }

    /** The viewer is on the mic with the anchor: leaving the room asks to end the link first. */
    private boolean shouldConfirmClose() {
        return micingUser != null && StringUtils2.isNotNullOrEmpty(micingUser.getUserid())
                && AppUtils.isCurrentUser(micingUser.getUserid());
    }
}
