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
import com.obdario.live.view.CustomRelativeLayout;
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

/**
 * One fragment serves as click listener, countdown tick listener, task callback, red-packet
 * countdown listener and airdrop call view. All of these callbacks read and write the fields
 * below.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener,
        ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback,
        RedShowCountDownView.CountDownListener, com.obdario.airdrop.call.CallView {
    /**
     * Static, so it holds one fragment for the whole process rather than one per instance.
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
    private TextView nicknameText;
    private TextView followButtonText;
    Micinguser micingUser;
    private TextView joinMessageText;
    private ImageView avatarIcon;
    MaskImageView concernImageLeft;
    FrameLayout bottomFrame;
    private ImageView menuBadge;
    MaskImageView concernImageRight;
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
    private View contentView;
    private String liveType;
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
    private long serverTimeOffset;
    private LiveRoomInfo.ConsumeTipsBean consumeTips;
    private TextView applyMicUsersText;
    private TextView shareTipText;
    private com.obdario.core.adapter.AirDropAdapter airDropAdapter;
    private RelativeLayout reservationLayout;
    public String roomId;
    private ImageView redInfoAvatar;
    private com.obdario.airdrop.call.CallPresenter callPresenter;
    private ImageView reservationIcon;
    private GradientRelativelayout gradientLayout;
    private String anchorAvatar;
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
    private boolean isSending;
    RelativeLayout bottomInfoLayout;
    private TextView countText;
    private CallbackCountDownTimer countDownTimer;
    private FrameLayout chatLayout;
    private boolean isMuted;
    private CallbackCountDownTimer auxCountDown;
    private RelativeLayout actionLayout;
    public boolean initialized;
    private FrameLayout leftRedPacketContainer;
    private CallbackCountDownTimer userInfoCountDown;
    private TextView matchStateText;
    private FrameLayout liveLayout;
    private CallbackCountDownTimer autoCloseTimer;
    private RelativeLayout rootLayout;
    private FrameLayout userManagerContainer;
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
    private com.obdario.live.adapter.AudienceAdapter audienceListAdapter;
    private RedShowCountDownView redShowCountDownView;
    private CmdBean cmdBean;
    private FrameLayout carGiftContainer;
    CustomRelativeLayout customRelativeLayout;
    private LiveAsViewContainer adTopContainer;
    private FrameLayout airDropGiftContainer;
    private int audienceCount;
    private LiveAsViewContainer adCenterContainer;
    /**
     * Boxed and null until assigned. Unboxing it before then throws NullPointerException.
     */
    private Long enterTime;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions avatarDisplayOptions = null;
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
                    updateChatList();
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
    public String giftCount = "1";
    public String giftMultiple = "1";
    public int totalMultiGiftNum = 0;
    private Gift currentGift = null;
    /**
     * Like currentPrice, this is a string starting at "0". Compare it as text or parse it first.
     */
    private String joinStatus = "0";
    String currentPrice = "0";
    private String pendingRedPacketId = null;
    private boolean concernAnimated = false;
    boolean hasGiftFrameFlag = false;
    private int currentXingguangCount = 0;
    private int connectStateCount = 0;
    private String liveTypeText = "";
    private String liveSourceText = "";
    private int pkApplyCount = 0;
    private int pkRoundCount = 0;
    private boolean hasGiftFrame = false;
    private boolean badgeVisible = false;
    private float goldCoins;
    private LiveRedPacket currentRedPacket;
    private LinkedList<LiveRedPacket> redPacketQueue;
    private View loadingView;
    private boolean isLiveActive;
    private int rankVisibility;
    private int screenWidth;
    private int screenHeight;
    private int connectCount;
    private int chatRoomMemberCount;
    private int refreshInterval;
    private Handler micHandler;
    private int dialogAction;
    private int liveMode;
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
    private Map<String, List<LiveGift>> giftListMap;
    private int audienceCount2;
    List<LiveGift> pendingGiftList;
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
}
