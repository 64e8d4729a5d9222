package com.obdario.live.streaming.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;
import com.rensavio.android.data.prefs.SharedPrefs;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.android.gms.internal.i0;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.common.activity.SystemRedPacketShowFragment;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.toast.CustomToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.RecordTools;
import com.obdario.control.util.ToastHelper;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.GiftPKFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoNewFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.adapter.LiveUserAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.ZanView;
import com.obdario.net.task.AsyncTaskListener;
import com.obdario.net.task.TaskCallback;
import com.obdario.room.view.RoomView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.interfaces.RecevierMessageInterface;
import com.weihua.tools.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overlay layer of a live room. The constructor builds every listener the room needs: actions from
 * chat lists and panels, a Handler for badge, mic text and announcement updates, one
 * BroadcastReceiver that routes all room events by action, the send-result callback and the voice
 * record listener.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, TaskCallback,
        CallbackCountDownTimer.TickListener, AsyncTaskListener, RedShowCountDownView.CountDownListener, RoomView {
    /**
     * Static, so every instance shares it. A back press closes the top panel while this is above
     * 0.
     */
    public static int overlayCount;
    /**
     * Static list shared across rooms; it is rendered into audienceAdapter when
     * "Update_Live_UserList" arrives.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<>();
    // 0 or 4: no panel open
    public static int liveOverlayState = 0;
    public TextView topTextView;
    ZanView zanView;
    private FrameLayout topLayerFrame;
    LinearLayout concernLayout;
    RelativeLayout headerLayout;
    private TextView infoTextView;
    private FrameLayout giftLayerFrame;
    private TextView nameText;
    Micinguser micingUser;
    private ImageView avatarImage;
    FrameLayout bottomDanmakuContainer;
    MaskImageView maskImage;
    FrameLayout bottomFrame2;
    private Timer timer;
    private TimerTask timerTask;
    private AirplaneGiftFrameLayout airplaneGiftLayout;
    private GiftLongPressView giftLongPressView;
    private long lastTime;
    private RelativeLayout longPressTipLayout;
    private TextView tipText;
    private CircleTextProgressbar countdownProgress;
    private TextView countText;
    private ImageView badgeView2;
    private boolean badgeVisible;
    EditText inputEdit;
    String roomId;
    CheckBox barrageCheckBox;
    private View contentView;
    private String liveId;
    private String anchorId2;
    private Button sendButton;
    private String anchorName;
    private LinearLayout bottomLayout;
    private TextView bottomText;
    public String anchorUid;
    private ImageView giftIcon;
    private String extraInfo;
    private LinearLayout applyLayout;
    private FrameLayout mainFrame;
    private String anchorId3;
    private TextView statusText;
    private LiveMessageAdapter chatAdapter;
    private int chatRoomMemberCount;
    private TextView applyMicUsersText;
    private FrameLayout overlayFrame;
    private RelativeLayout controlLayout;
    private TextView announcementText;
    public LiveRoomInfo roomInfo;
    View dividerView;
    OneGiftLightMedalDialog medalDialog;
    private ImageView closeImage;
    private ImageView shareImage;
    private FrameLayout pkFrame;
    private TimerTask refreshTask;
    GiftFrameLayout giftFrameTop;
    private FrameLayout effectFrame;
    private int historyState;
    private RxPermissions rxPermissions;
    private int followState;
    private LiveUsersEntity pkUserEntity;
    RelativeLayout topLayout;
    GiftFrameLayout giftFrameBottom;
    private PKGiftEntity pkGiftEntity;
    private boolean giftSentFlag;
    RelativeLayout bottomBar3;
    private TextView titleTextView;
    private CallbackCountDownTimer auxCountDown;
    private FrameLayout giftLayer;
    private boolean loaded;
    private CallbackCountDownTimer countDown;
    private RelativeLayout chatInputLayout;
    public boolean anchorMode;
    private FrameLayout rightFrame;
    private CallbackCountDownTimer giftAnimHelperSecond;
    private TextView joinMessageText;
    private CallbackCountDownTimer userInfoHelper;
    private RelativeLayout pkLayout;
    private CallbackCountDownTimer autoCloseTimer;
    private FrameLayout userFrame;
    private FragmentManager fragmentManager;
    private FrameLayout videoFrame;
    private HorizontalListView audienceListView;
    private String lastJoinNickname;
    private ImageView moreImage;
    private TextView focusText;
    private LiveUserAdapter audienceAdapter;
    CustomRelativeLayout customLayout2;
    private int anchorIncome;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions avatarDisplayOptions = null;
    private DisplayImageOptions giftOptions = null;
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    /**
     * Used as the sender id of locally built control lines, and compared with anchorUid and with
     * the target of a role change.
     */
    protected String lastMessage = "";
    String anchorId = "";
    private String anchorNickname = "";
    public String giftCount = "1";
    public int totalMultiGiftNum = 0;
    private Gift selectedGift = null;
    private String connectState = "0";
    private String openId = null;
    boolean stateFlag = false;
    private int stepCount = 0;
    private String liveType = "";
    private String extraType = "";
    private int giftTotal = 0;
    private int messageCount = 0;
    private boolean firstShown = false;
    private boolean secondShown = false;
    private float goldCoins;
    private LiveRedPacket currentRedPacket;
    private LinkedList<LiveRedPacket> redPacketQueue;
    private View floatView;
    /**
     * Once true, the broadcast receiver ignores every event.
     */
    private boolean isDestroyed;
    private int retryTimes;
    private int chatVisibility;
    private int giftVisibility;
    private int bottomVisibility;
    private int userListVisibility;
    private int functionVisibility;
    private Handler mainHandler;
    private int tickCount;
    private int refreshInterval;
    private boolean countdownStarted;
    private boolean countdownPaused;
    ArrayList<AirDropEntity> airDropList;
    List<String> atUserList;
    private ChatActionListener danmakuCallback;
    private String pkDuration;
    private long lastGiftTime;
    private int jspkMode;
    private Gson gson;
    /**
     * Flips on each case 5 tick so the mic apply text and the treasure box take turns.
     */
    private boolean isSending;
    Handler handler2;
    private BroadcastReceiver actionReceiver;
    private int applyCount;
    private String micApplyState;
    private String connectTotalText;
    private String connectWaitingText;
    /**
     * At 0 or below, the anchor sees only the treasure box in case 5.
     */
    private int pkApplyCount;
    private Float bottomScore;
    private Float pkMyScore;
    private List<String> blockedUserList;
    private Map<String, List<LiveGift>> giftListMap;
    private int memberQueueState;
    List<LiveGift> pendingGifts;
    List<ChatMessage> barrageMessages;
    List<ChatMessage> overflowBarrages;
    List<ChatRoomMember> memberQueue;
    List<LiveGift> giftQueue;
    boolean animPlaying;
    public RecevierMessageInterface messageReceiver;
    private boolean pageVisible;
    private boolean pagePaused;
    int scrollState;
    RoomWorker roomWorker;
    private RecordView.RecordListener recordListener;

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
        // 8 is View.GONE, so every area starts hidden.
        chatVisibility = 8;
        giftVisibility = 8;
        bottomVisibility = 8;
        userListVisibility = 8;
        functionVisibility = 8;
        // A no-argument Handler binds to the Looper of the thread running this constructor. The
        // fragment must be created on a thread that has one, normally the main thread.
        mainHandler = new Handler();
        tickCount = 0;
        refreshInterval = 1000;
        countdownStarted = false;
        countdownPaused = false;
        airDropList = new ArrayList<>();
        atUserList = new ArrayList<>();
        // Actions coming from the chat list, user cards and panels of the room
        danmakuCallback = new ChatActionListener() {
            @Override
            public void onAction(int type, Object s, Object obj, Object obj1) {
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
                        anchorId2 = AppUtils.splitPart(receiveUserid, "_", 1);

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
                        if (!isMyself(liveId)) {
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
                                ? AppUtils.appendAll(AppUtils.newBuilder("roomchat_"), roomId, "_", id) : id;
                        sendCommMessage(msg, 15, "", 0L);
                    }
                } else if (type == 112) {
                    sendCheckIn();
                } else if (type == 113) {
                    handleBackPressed(0, true);
                    handleBackPressed(0, true);
                    LiveUsersEntity liveUsersEntity = (LiveUsersEntity) s;
                    if (liveUsersEntity != null) {
                        if (isMyself(anchorId2)) {
                            handleBackPressed(0, true);
                            return;
                        }

                        // Appends "@nickname " to what is already typed and moves the cursor to
                        // the end. For example, "hi " with nickname "Ann" becomes "hi @Ann ".
                        // atUserList keeps "@Ann" without the trailing space, and tapping the same
                        // user again adds it again.
                        showInputBar(100);
                        String text = inputEdit.getText().toString();
                        String newText = AppUtils.newBuilder("@").append(liveUsersEntity.getNickname()).toString();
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
                    if (isMyself(anchorId2)) {
                        handleBackPressed(0, true);
                        return;
                    }
                    anchorId3 = (String) obj;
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
                    openRedPacket(false);
                    showRedPacketPage(2);
                    // Other components hear about the click only after the packet is opened and
                    // page 2 is shown.
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.RED_PACKET_CLICKED));
                } else if (type == 122) {
                    // Resets the overlay state to 0 before showNextRedPacket runs, so a queued
                    // packet is handled as if no panel were open.
                    liveOverlayState = 0;
                    openRedPacket(true);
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
                    openPkPanel();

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
                        AppUtils.navigate("/app/AirDropDetailActivity", "KEY_ID", crystalId);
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
        handler2 = new Handler() {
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
                            // through exitCertifyRoom.
                            if ("10".equals(liveType)) {
                                exitCertifyRoom();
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
                            refreshOwnRoom();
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
                            String str = intent.getStringExtra("content");
                            if (StringUtils2.isNotNullOrEmpty(str) && getActivity() != null) {
                                getActivity();
                                CustomToast.show(str);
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
                            if (!LiveScreenShareFragment.isSharing
                                    && fragmentManager != null
                                    && fragmentManager.findFragmentByTag("fl_live_screen_show") != null
                                    && fragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
                                closeScreenShare();
                                showPlaybackMode(false);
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
                            closeBeautyFragment();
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
                                    sendRedPacket(packetId, money);
                                }
                            }
                        }
                    } else if ("Show_live_userinfo".equals(intent.getAction())) {
                        anchorId2 = intent.getStringExtra("liveLookUserid");
                        anchorName = intent.getStringExtra("liveNickname");
                        // An open user card is closed first so the new user's card replaces it.
                        if (LiveUserInfoNewFragment.isShowing) {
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
                                    scrollToLatestMessage();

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
                                        i0.q("\u4f59\u989d\u4e0d\u8db3");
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
                                i0.q("\u793c\u7269\u8d60\u9001\u5931\u8d25(10)");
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

                                scrollToLatestMessage();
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
                                    setADLiveHomeAdapterData(adLiveEntity, homeAdapterIndex);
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
                                AppLogs.logWarnWithTag("Alex_", AppUtils.newBuilder("xingguang_back_url==")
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
                                            scrollToLatestMessage();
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
                                                    queueHtmlAnim();
                                                }
                                            } else {
                                                memberQueue.add(chatRoomMember);
                                                queueHtmlAnim();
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
                                i0.q("\u622a\u5c4f\u5931\u8d25(1)");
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
                                        scrollToLatestMessage();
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
                                                i0.q(memberAction.content);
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
                                                        scrollToLatestMessage();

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
                                                            scrollToLatestMessage();
                                                        } catch (JSONException e) {
                                                        }
                                                        handleBackPressed(0, true);

                                                    } else {
                                                        i0.q(memberAction.content);
                                                    }
                                                } else if (ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                    // the current user was kicked out
                                                    if ("1".equals(memberAction.Status)) {
                                                        i0.q(memberAction.content);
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
                                                        scrollToLatestMessage();
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                AppLogs.logWarnWithTag("Alex", AppUtils.newBuilder("liveRoomId--").append(roomId)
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
                                scrollToLatestMessage();
                            } catch (JSONException e) {
                                lastError = e;
                            }
                        } else if (BroadcastActions.GIFT_CHOSEN.equals(intent.getAction())) {
                            Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                            // gift_type "2" switches from the gift layer to red packet page 3.
                            if (gift != null && "2".equals(gift.getGift_type())) {
                                closeGiftSendLayer();
                                showRedPacketPage(3);
                            } else if (i0.a(gift)) {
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
                            showMedalAnim(medalAnim);
                        } else if (BroadcastActions.NOTICE_CONTENT.equals(intent.getAction())) {
                            String content = intent.getStringExtra("content");
                            if (!StringUtils2.isNullOrEmpty(content)) {
                                showVipAuthorityDialog(content);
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
                                addGiftFromCmd(cmdData);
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
                                    AppUtils.postEvent("EVENT_CODE_0126", EventPublisher.getInstance());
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
                                    Gift gift = i0.n(messageJson.getJSONObject("gift").toString());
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
                                                refreshIncomeView();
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
                            AppUtils.newBuilder("error ").append(e.getLocalizedMessage()).toString());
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
                RecordTools.onEvent(90);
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
}
