/*
 * Runs one video call screen for outgoing, incoming or match-produced calls. It starts either
 * fresh from an Intent or restored from the floating small window, using state held by
 * CallVideoManager. onCreate binds views, reads the call parameters, attaches video views when the
 * engine reports cache model 1, starts the foreground call service, registers callReceiver and
 * asks for camera and microphone permission. The permission result then dials out, rings, or
 * restores an already connected call through handleCallState. From then on the
 * ACTION_VIDEO_CALL_STATE codes in callReceiver drive the flow, and finish or onDestroy lead into
 * releaseCall, which stops sound, unregisters the receiver and, unless a small-window collapse was
 * requested, releases CallVideoManager.
 */
package com.obdario.chat.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.beauty.BeautyManager;
import com.obdario.network.api.NetworkUtil;
import com.obdario.messaging.task.CallEndTask;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.data.VideoCallBean;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.listener.CountdownListener;
import com.obdario.chat.listener.RefreshListener;
import com.obdario.chat.utils.VideoChatMessageUtils;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.chat.view.TextViewTipsView;
import com.obdario.chat.view.VideoCallView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chat.view.dialog.NoMoneyDialog;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.interfaces.LiveRoomListener;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.VideoChatService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.custom.RoundAngleFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weihua.interfaces.WeihuaInterface;
import com.calmevik.sip.SipManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话视频
 */
@EventMarker
public class VideoChatActivity extends BaseFragmentActivity implements ParamsCallback, View.OnClickListener, ActivityManager2.ActivityListener {

    /**
     * Set again in onCreate through setCallStart. hangUpIfNeeded measures from it, so while
     * AVChatManager feature 2 is enabled a hang-up tap within 1500 ms of this moment is ignored.
     */
    private long startTimeMillis = System.currentTimeMillis(); // 通话开始时间

    /**
     * Debounces the answer button: onClick calls answerCall only when more than 2000 ms have
     * passed since this value. For example, taps at 0 ms and 1500 ms answer once, and a third tap
     * at 2100 ms answers again.
     */
    private long lastAnswerClick = 0L; // 上次点击接听的时间

    /**
     * Set to 0 when the call state broadcast reports 619, and to 1 when showRechargeDialog runs
     * while the activity is already finishing or destroyed.
     */
    public int callResult;

    /**
     * Read from the "fromMatch" extra or from VideoCallBean. It selects the VIDEO_MATCH call type,
     * skips vibration on incoming calls, forces beauty model 3 in onCreate, enables auto-answer
     * and drives the match bookkeeping in releaseCall.
     */
    private boolean fromMatch = false; // 是否是匹配产生的通话

    /**
     * Becomes true on call state 9 or when handleCallState finds an already connected session. It
     * is never reset here, and endCallAndFinish, the state 10 branch and setMaskVisible choose
     * their behaviour by it.
     */
    public boolean callConnected; // 通话是否已经连接

    /**
     * True for a call this user placed. It is read from the "call_out" extra or VideoCallBean and
     * decides dialing against ringing, the button layout, and which end-of-call messages are sent.
     */
    private boolean callOut; // 呼出

    /**
     * Fallback dial target when no peer info is held. It is also the key for the UserInfoCache
     * lookup and the user id sent by fetchPeerInfo.
     */
    private String calledUserId; // 被叫ID

    /**
     * Created on demand by the room-info broadcast and by call state 9, parsed from the room
     * creation result, or taken from CallVideoManager. Each writer hands it back through
     * setLiveRoomEntity so the floating window sees the same room.
     */
    private LiveRoomEntity roomEntity; // 直播间Entity

    /**
     * Set only through setRoomId. The gift button stays inert while it is empty, and
     * onReceiveMessage drops any room message whose embedded room id differs from it.
     */
    private String roomId; // 房间Id

    /**
     * Passed to CallEndTask when an incoming call ends, so the end report names this call.
     */
    private String callId; // 通话CallId

    private FrameLayout localVideoContainer; // 本地视频容器

    private RelativeLayout remoteVideoContainer; // 远端视频容器

    /**
     * Background layer hidden one second after refreshRoom runs, once a room is known.
     */
    private FrameLayout bgLayout;

    ImageView bgImage;

    private ImageView smallIcon; // 收起小窗按钮

    /**
     * Set to GONE when the small window is not offered and to INVISIBLE when it is, so it never
     * shows from this class.
     */
    private ImageView smallIconView;

    /**
     * Children are built and removed by setMaskVisible; only the layout itself comes from XML.
     */
    private RelativeLayout maskLayout; // 遮罩view

    /**
     * Guide hint animated by showHandIcon and removed for good by clearTipsAnim once the
     * small-window icon is tapped.
     */
    private View handHintView; // 引导手势view

    /**
     * At most one guide animation is kept: showHandIcon cancels the previous set before starting a
     * new one, and clearTipsAnim and onDestroy cancel it too.
     */
    private AnimatorSet handAnimatorSet; // 引导手势动画

    /**
     * Taps on it toggle the call controls, but only after the call is connected.
     */
    private FrameLayout callViewLayout;

    /**
     * Holds one marquee at a time, because showMarquee clears it before adding a new one.
     */
    private FrameLayout marqueeLayout;

    /**
     * Shows the message from an errno 619 result; releaseCall cancels its pending hide.
     */
    private TextViewTipsView tipsView;

    /**
     * Its gift, multiClickNum and totalMultiGiftNum fields are filled straight from the
     * ACTION_GIFT_LIVE_SEND broadcast before a combo is sent or continued.
     */
    public CircleGiftMultiView giftMultiView; // 连击送礼物控件

    /**
     * True when the "small_icon" extra is set. Call parameters then come from VideoCallBean
     * instead of the Intent, handleCallState re-rings and returns true, and processPendingGifts
     * replays a cached gift.
     */
    private boolean smallIconMode; // 是否从小窗恢复

    /**
     * From the "voip" extra. It is only consulted together with smallIconMode, where it shows the
     * offline dialog on restore.
     */
    private boolean voipMode;

    private RelativeLayout callRootLayout;

    /**
     * Updated each tick by setTimeText. Its text is reported as the call length when the call
     * ends, with "00:00" used if it is still empty.
     */
    public TextView timeText; // 通话时间

    private FrameLayout remoteWindow;

    /**
     * Shares the camera toggle branch of onClick with the ll_camera_handle button.
     */
    private View cameraMaskSwitchView;

    private ImageView cameraHandleIcon; // 摄像头开关ICON

    private TextView cameraHandleText; // 摄像头开关文字

    /**
     * Gets this activity as click listener only when the small window is not offered;
     * updateGuideView clears the listener otherwise.
     */
    private View videoClickView;

    private View cameraView; // 摄像头

    private View answerView; // 接听

    private View giftView; // 礼物

    private View cameraSwitchBg; // 切换摄像头

    /**
     * Last confirm dialog from showConfirmDialog. Call state 9 and handleCallState dismiss it, so
     * an offline prompt does not stay up after the call connects.
     */
    LiveTipsFragmentDialog tipsDialog;

    private RelativeLayout infoLayout; // 信息栏

    /**
     * While true, hideRunnable leaves the call controls visible. The gift button sets it right
     * away, and the panel's action type 1 later reports the real state.
     */
    public boolean giftPanelShowing; // 礼物面板显示

    public VideoChatGiftAnimView giftAnimView; // 礼物view

    /**
     * Shared by every instance as a static: shows the square default header while loading and on
     * failure, caches in memory and on disk, scales exactly and rounds corners by 7 dp.
     */
    public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_def_image_header_square)
            .showImageOnFail(R.drawable.common_def_image_header_square)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0F)))
            .build();

    private ImageView avatarImage; // 对方头像

    private TextView nicknameText; // 对方昵称

    private TextView nicknameTopText; // 头部对方昵称

    private RelativeLayout sexLayout; // 对方性别年龄容器

    private TextView ageText; // 对方年龄

    private LinearLayout hangupLayout; // 挂断

    private LinearLayout answerLayout; // 接听

    private LinearLayout giftLayout; // 礼物

    private LinearLayout cameraSwitchLayout; // 切换摄像头

    private LinearLayout cameraHandleLayout; // 摄像头开关

    private TextView callingText; // 等待接听

    private TextView callingAllText; // 邀请视频通话

    private View connectInfoLayout; // 信息容器

    /**
     * Must be true, along with a non-empty room id and token, before startPublishIfReady marks
     * roomTokenSet.
     */
    public boolean publishEnabled = false;

    /**
     * Once true, later calls to startPublishIfReady change nothing.
     */
    private boolean roomTokenSet;

    /**
     * Picks which camera state drives the full-screen mask and which drives the local frame in
     * refreshMaskState. It flips once, on the first permission grant, through applyInitialFlip.
     */
    public boolean flipMaskState = false; // 翻转本地遮罩状态 默认不翻转

    private NoMoneyDialog noMoneyDialog;

    /**
     * Starts true, so showConfirmDialog shows nothing before the first onResume unless a caller
     * clears it, as handleCallState does for the voip restore. It also gates callHandler's network
     * recheck.
     */
    private boolean activityPaused = true;

    /**
     * callHandler acts on message 1 only while this is true and the activity is resumed.
     */
    private boolean pushRequested = false;

    private RelativeLayout rechargeTipsLayout;

    private TextView rechargeCountdownText;

    /**
     * Loaded in onCreate from AppHelper. It supplies the offline prompt text and the gold limit
     * needed to offer the phone-call fallback; when it is null the built-in text and a limit of 0
     * are used.
     */
    private VoipConfig voipConfig;

    /**
     * Second source of peer info in onCreate, consulted by calledUserId before falling back to a
     * network fetch.
     */
    UserInfoCache userInfoCache = new UserInfoCache();

    public String callExtra;

    public String callExtraInfo;

    /**
     * Red packets that arrive while another packet screen is open. They are shown in arrival
     * order, one each time the current screen closes with index 7 or 9.
     */
    private LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();

    /**
     * The packet passed to the show and detail fragments; the detail screen reopens this same
     * packet.
     */
    private LiveRedPacket currentRedPacket = null;

    /**
     * Static, so other screens can check it. It is true from onCreate until releaseCall.
     */
    public static boolean videoChatShowing;

    // 当前红包状态 0 无红包 3 拆红包界面 4 抢红包结果显示界面 5 红包详情
    public static int redPacketState;

    /**
     * Its end time drives the recharge countdown in updateRechargeCountdown. It is set from
     * VideoCallBean in handleCallState or by the recharge listener in showRechargeTips.
     */
    TalkTimeResult.NoMoneyData noMoneyData;
    // Where the last recharge was opened from (3: the no-money popup).
    int chargeFrom;
    // The red packet limits of the room (least gold, least count), set by the gift panel.
    public String minGold;
    public String minNum;

    /**
     * Read from the stored beauty setting. It is forced to 3 when the engine is ready; when the
     * engine is not ready and the stored value is already 3, a BeautyManager is created.
     */
    private int beautyMode = 0; // 美颜等级

    /**
     * Set whenever the incoming ring starts. The first volume key press clears it and mutes the
     * ring, so later presses reach the system again.
     */
    private boolean ringtonePlaying = false; // 铃声播放

    /**
     * Makes onResume apply the beauty effect at most once for non-match calls, however often the
     * activity resumes.
     */
    private boolean beautyApplied = false; // 美颜是否已经应用

    /**
     * Result of the camera and microphone request. onResume's beauty setup and
     * checkOverlayPermission both do nothing until it is true.
     */
    private boolean cameraGranted = false; // 授权是否通过

    /**
     * Makes the one-time flip of flipMaskState happen only on the first permission grant.
     */
    private boolean firstResume = true;

    /**
     * The call to getSystemService may give null, so every use is guarded.
     */
    private Vibrator vibrator = null; // 手机震动

    /**
     * Set in setFragmentManager. The gift panel, recharge dialog and ad dialog are shown through
     * it.
     */
    private FragmentManager fragmentManager;

    /**
     * Called on every time tick from setTimeText. showRechargeTips installs one that keeps the
     * no-money dialog countdown current.
     */
    private RefreshListener refreshListener;

    private LiveRoomListener liveRoomListener;

    /**
     * Once true, updateRechargeCountdown hides the recharge tips layout and returns early, so the
     * countdown stays hidden for the rest of the call.
     */
    private boolean rechargeTipsHidden;

    /**
     * Set by finishAfterOverlay before it finishes. releaseCall then stops early so the call lives
     * on in the floating window, and the small-window button ignores further taps.
     */
    private boolean finishRequested = false;

    /**
     * Makes onResume's peer-already-hung-up exit run only once.
     */
    private boolean disconnectHandled;

    /**
     * Set by releaseCall and finish. onPause then skips the small-window collapse, and onDestroy
     * skips a second release.
     */
    private boolean finishing = false;

    private RoundAngleFrameLayout localFrame;

    /**
     * Last value passed to setComponentVisibility; it starts at 0, which is View.VISIBLE.
     * setTimeText keeps the time hidden while it is GONE.
     */
    private int componentVisibility = 0;

    /**
     * 音视频请求权限
     */
    private void requestCallPermissions() {
        // When PermissionUtils reports a missing permission, this opens PermissionsActivity with
        // request code 9911 and starts the looping ring while the user decides; onActivityResult
        // handles the answer. Otherwise RxPermissions asks again and the combined result decides
        // between continuing the call and ending it.
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permission names travel as one string joined by a hyphen, in the form passed to
        // both hasPermissions and the PermissionsActivity extra.
        String permission = "android.permission.CAMERA-android.permission.RECORD_AUDIO";
        if (!PermissionUtils.hasPermissions(this, permission)) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", permission)
                    .navigation(this, 9911);
            ringtonePlaying = true;
            ResourceSoundPlayer.play(this, R.raw.ring, true, true);
            return;
        }
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted.
        rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean granted) {
                // Stored for onResume's beauty setup and for the small-window checks in
                // checkOverlayPermission.
                cameraGranted = granted;
                if (granted) {
                    // With the engine ready, the remote placeholder is hidden and the mask flip
                    // happens before the call starts. applyInitialFlip already clears firstResume,
                    // so the inline flip block after it is skipped. For example, with
                    // flipMaskState false on the first grant, it ends up true, not toggled twice.
                    if (isCallEngineReady()) {
                        if (remoteWindow != null) {
                            remoteWindow.setVisibility(View.GONE);
                        }
                        applyInitialFlip();
                        if (firstResume) {
                            if (!flipMaskState) {
                                flipMaskState = true;
                            } else {
                                flipMaskState = false;
                            }
                            firstResume = false;
                        }
                        startCallOrRing();
                    } else {
                        // Without the engine, the call or ring starts first and the one-time flip
                        // follows.
                        startCallOrRing();
                        applyInitialFlip();
                    }
                } else {
                    // A denial goes through endCallAndFinish, which hangs up an outgoing or
                    // connected call and rejects an unanswered incoming one.
                    endCallAndFinish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 首次进入时翻转一次本地遮罩状态
     */
    private void applyInitialFlip() {
        // Toggles flipMaskState only on the first call and then clears firstResume. For example,
        // false becomes true once, and later calls change nothing.
        if (firstResume) {
            if (!flipMaskState) {
                flipMaskState = true;
            } else {
                flipMaskState = false;
            }
            firstResume = false;
        }
    }

    /**
     * 未接通时：呼出方发起视频呼叫，接听方响铃
     */
    private void startCallOrRing() {
        // handleCallState returns true when it has already restored a connected call or a
        // small-window session, including its sounds, so nothing more is done here.
        if (handleCallState()) {
            return;
        }
        if (callOut) {
            String userid;
            // The peer info's id is preferred over calledUserId; if both are empty the screen
            // closes without dialing.
            if (getPeerInfo() != null) {
                userid = getPeerInfo().getUserid();
            } else {
                userid = calledUserId;
            }
            if (!StringUtils2.isNullOrEmpty(userid)) {
                // The call type value comes from the match flag: VIDEO_MATCH for match calls,
                // VIDEO otherwise.
                SipManager.getInstance().makeCallVideo(userid,
                        (fromMatch ? CallTypeEnum.VIDEO_MATCH : CallTypeEnum.VIDEO).getValue(), 1);
            } else {
                finish();
            }
        } else {
            // Match calls ring without vibration; other incoming calls vibrate as well.
            if (!fromMatch) {
                startVibrate();
            }
            ringtonePlaying = true;
            ResourceSoundPlayer.play(this, R.raw.ring, true, true);
        }
    }

    /**
     * 恢复通话状态
     */
    private void restoreCallState() {
        // Re-applies the current call fields through their setters, and applyUserInfo refreshes
        // the info bar and may auto-answer. It runs from onCreate and again each time
        // applyPeerAvatar stores new peer info.
        setFromMatch(fromMatch);
        setCallOut(callOut);
        setCalledUserId(calledUserId);
        applyUserInfo(getPeerInfo());
        setCallId(callId);
    }

    /**
     * 获取对方信息
     */
    private UserInfo getPeerInfo() {
        // Reads the peer info shared in CallVideoManager, which applyPeerAvatar replaces. It can
        // be null until one of the lookups in onCreate succeeds.
        return CallVideoManager.getInstance().userInfo;
    }

    /**
     * 获取离线提示文案
     */
    private String getOfflineTips() {
        // Uses the configured text when voipConfig holds a non-empty value, and the built-in
        // prompt otherwise.
        String tips;
        if (voipConfig != null && !TextUtils.isEmpty(voipConfig.getVideo_voip_tips())) {
            tips = voipConfig.getVideo_voip_tips();
        } else {
            tips = "对方不在线，是否直接呼叫对方手机号（双方手机号保密）";
        }
        return tips;
    }

    /**
     * 匹配通话且配置为自动接听时直接接听
     */
    private void autoAnswerIfMatch() {
        // Answers only when the match config mode is exactly "auto" and this call came from
        // matching; any other mode or a non-match call leaves answering to the user.
        boolean autoCall = "auto".equals(UserConstants.getVideoMatchCfgBean().getMode());
        if (autoCall && fromMatch) {
            answerCall();
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch views.
     */
    private Handler callHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AppLogs.log(5, "ChatCallVideoActivity", "Handler mHandler:" + msg.what);
            // Only message 1 is handled, and only while resumed with a push requested. Until
            // the network is back, it rechecks every 500 ms.
            if (msg.what == 1 && !activityPaused && pushRequested) {
                // Without a network, the same check is scheduled again in 500 ms instead of going
                // on.
                if (!NetworkUtil.isNetworkAvailable(VideoChatActivity.this)) {
                    restartWindowCheck();
                    return;
                }
                AppLogs.log(5, "ChatCallVideoActivity", "Handler mHandler 准备开始推流");
            }
        }
    };

    // 500ms 后重新检测
    private void restartWindowCheck() {
        // Clearing every pending message first keeps only one recheck queued, however often this
        // is called.
        callHandler.removeCallbacksAndMessages(null);
        callHandler.sendMessageDelayed(callHandler.obtainMessage(1), 500L);
    }

    // 挂断
    final void hangUpIfNeeded() {
        // With feature 2 enabled, a tap at 1200 ms after setCallStart is ignored and a tap at 1600
        // ms ends the call; with it disabled, every call here ends the call at once.
        if (AVChatManager.getInstance().isFeatureEnabled(2)) {
            // 进入页面不足1.5秒时不处理挂断
            if (System.currentTimeMillis() - startTimeMillis >= 1500L) {
                endCallAndFinish();
            }
        } else {
            endCallAndFinish();
        }
    }

    /**
     * Cancels the outgoing call and toasts. It offers the phone-call fallback only when the peer's
     * voip_switch is 1 and the user holds at least limit_gold, and closes the screen otherwise.
     */
    private void onPeerOffline() {
        if (CallVideoManager.getInstance().getVoipManager() != null) {
            CallVideoManager.getInstance().getVoipManager().sendCancelCall();
        }
        ToastUtils.showToast("对方不在线");
        int limit_gold = 0;
        if (voipConfig != null) {
            limit_gold = voipConfig.getLimit_gold();
        }
        if (getPeerInfo() != null && getPeerInfo().getVoip_switch() == 1 && AppHelper.hasEnoughGold(String.valueOf(limit_gold))) {
            // Type 1 makes the dialog's confirm open AudioChatActivity for a direct voice call and
            // its cancel end this call.
            showConfirmDialog(getOfflineTips(), "确定", 1);
        } else {
            finish();
        }
    }

    /**
     * 音视频引擎是否可用
     *
     * @return true：可用 false:不可用
     */
    private boolean isCallEngineReady() {
        // True only when the video cache model equals 1. That choice decides whether views are
        // attached, video is enabled on connect, and beauty is forced to level 3.
        return AVChatManager.getInstance().getVideoCacheModel() == 1;
    }

    // 震动
    private void startVibrate() {
        if (vibrator != null) {
            // Waits 700 ms, vibrates 250 ms, and repeats. Repeat index 0 replays the whole pattern
            // until stopVibrate cancels it.
            long[] pattern = {700L, 250L, 700L, 250L};
            vibrator.vibrate(pattern, 0);
        }
    }

    private void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 来电响铃时按音量键静音
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            // Only an incoming call that has not connected and is still ringing is muted.
            // Returning true consumes the key so the volume does not change on that press.
            if (!callOut && !callConnected) {
                if (ringtonePlaying) {
                    ringtonePlaying = false;
                    ResourceSoundPlayer.stop();
                    stopVibrate();
                    WeihuaInterface.stopVoice(2);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 释放音视频资源
    private void releaseCall() {
        // Flags are set before anything else so onPause and onDestroy, which may run during or
        // after this, skip their own release work.
        finishing = true;
        videoChatShowing = false;
        AudioChatService.callStatus = "0";

        ResourceSoundPlayer.stop();
        stopVibrate();
        WeihuaInterface.stopVoice(2);

        // The receiver is nulled after unregistering, so a second releaseCall skips this block;
        // unregister errors are swallowed.
        if (callReceiver != null) {
            try {
                unregisterReceiver(callReceiver);
            } catch (Exception e) {
            }
            callReceiver = null;
        }

        giftAnimView.clearAll();
        tipsView.cancelHide();

        EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_001", 0));

        // When the small window is offered and finishAfterOverlay asked for the collapse, release
        // stops here. The recent message, room and CallVideoManager stay alive for the floating
        // window, while sound is already stopped and the receiver already removed.
        if (isCallEnabled()) {
            if (finishRequested) {
                return;
            }
        }

        VideoChatMessageUtils voipManager = CallVideoManager.getInstance().getVoipManager();
        if (voipManager != null) {
            RecentMessage recentMessage = voipManager.getRecentMessage();
            if (recentMessage != null) {
                AppHelper.updateRecentConversation(recentMessage);
                // The recent-message refresh is broadcast only for calls that connected.
                if (callConnected) {
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_REFRESH_RECENT_MESSAGE));
                }
            }
        }

        MsUserInfoBean userInfo = CallVideoManager.getInstance().userInfo;
        // For match calls whose peer is not yet recorded, the voip manager may clear short-call
        // data, using the nearby helper's call duration or 0 without a helper. EVENT_CODE_0059 is
        // then published when no recent conversation with the peer exists.
        if (userInfo != null && !CommonUtils.isBlank(userInfo.getUserid()) && CallVideoManager.getInstance().getVoipManager() != null && fromMatch && !CallVideoManager.getInstance().getVoipManager().isPeerRecorded()) {
            int fromType = CallVideoManager.getInstance().getNearbyHelper() != null ? CallVideoManager.getInstance().getNearbyHelper().callDuration : 0;
            CallVideoManager.getInstance().getVoipManager().clearDataIfShort(fromType);

            if (RecentMessageDao.getInstance(com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getUserId()).findFirstRecentMessage(userInfo.getUserid()) == null) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", userInfo.getUserid()));
            }
        }

        // The IM room is left only when a room is known and IM is logged in.
        if (roomEntity != null && IMManager.getInstance().isLoggedIn()) {
            IMManager.getInstance().leaveRoom(roomEntity.roomid);
        }

        // Releases the shared call state and clears the static current call id, so the next call
        // starts from nothing.
        CallVideoManager.getInstance().release();
        SipManager.currentCallId = "";
    }

    /**
     * 设置视频通话来电呼出
     *
     * @param callOut true：呼出 false：来电
     */
    public void setCallOut(boolean callOut) {
        this.callOut = callOut;
    }

    public void setFromMatch(boolean match) {
        // Logs the old value before it is replaced.
        AppLogs.log(5, "Milo", "fromMatch=setMatch=" + fromMatch);
        fromMatch = match;
    }

    public void setActivityPaused(boolean activityPaused) {
        this.activityPaused = activityPaused;
        // Mirrors the flag into giftAnimView so its playback follows the activity's pause state.
        giftAnimView.setmIsActivityPaused(activityPaused);
    }

    /**
     * 是否显示小窗按钮
     */
    public boolean isCallEnabled() {
        // True when the small window may be offered. It controls the small icon, the hint,
        // finishAfterOverlay, call state 9's video setup and match auto-answer.
        return CallVideoManager.shouldShowSmallWindow();
    }

    public void cancelOutgoingCall() {
        // Has no effect on incoming calls: only an outgoing call is ended, reported as a hang-up
        // and closed.
        if (callOut) {
            WeihuaInterface.endCall(2);
            if (CallVideoManager.getInstance().getVoipManager() != null) {
                CallVideoManager.getInstance().getVoipManager().sendHangUpState(false);
            }
            finish();
        }
    }

    public int getComponentVisibility() {
        return componentVisibility;
    }

    public NearbyConstants getNearbyHelper() {
        return CallVideoManager.getInstance().getNearbyHelper();
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCalledUserId(String calledUserId) {
        this.calledUserId = calledUserId;
    }

    // 状态栏
    private void setStatusBarHeight(View view) {
        // Acts only when CallVideoManager.isCallOut is true, which call state 9 sets, and the
        // small icon is visible. The top margin becomes the status bar height minus 12 dp when the
        // small window is offered; for example a 72 px bar minus 36 px at density 3 gives 36 px.
        if (!CallVideoManager.getInstance().isCallOut()) {
            return;
        }
        if (this.smallIcon != null && smallIcon.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int iconHeight = CallVideoManager.shouldShowSmallWindow() ? DisplayUtils.dp2px(this, 12) : 0;
            params.topMargin = DensityUtil.getStatusBarHeight() - iconHeight;
            view.setLayoutParams(params);
        }
    }

    // 显示收起小窗的引导手势
    private void showHandIcon(View view) {
        // Once clearTipsAnim stores "1" under this key, the hint stays hidden on every later call.
        if ("1".equals(PreferenceHelper.getInstance().getString("common_KEY_VIDEO_CALL_FINGER_CLICKED", ""))) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Slides 10 dp right and back over 500 ms and repeats without end until cancelled.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                    new float[]{0.0F, DisplayUtils.dp2px(this, 10), 0.0F});
            animator.setRepeatCount(ValueAnimator.INFINITE);
            if (handAnimatorSet != null) {
                handAnimatorSet.cancel();
            }
            AnimatorSet animatorSet = new AnimatorSet();
            handAnimatorSet = animatorSet;
            animatorSet.play(animator);
            animatorSet.setDuration(500L);
            animatorSet.start();
        }
    }

    // 根据是否可收起小窗刷新小窗按钮及引导
    private void updateGuideView() {
        // Without the small window, the icons are hidden and taps on the video area go to this
        // activity. Otherwise the icon takes taps and the video area does not.
        if (!isCallEnabled()) {
            smallIcon.setVisibility(View.GONE);
            smallIconView.setVisibility(View.GONE);
            videoClickView.setOnClickListener(this);
            return;
        }
        smallIcon.setOnClickListener(this);
        videoClickView.setOnClickListener(null);
        smallIcon.setVisibility(View.VISIBLE);
        smallIconView.setVisibility(View.INVISIBLE);
        handHintView.setVisibility(View.GONE);
        ObdarioAVCData data = AVChatManager.getInstance().getCurrentData();
        // The guide is considered only for a connected session, code 9. With video_guide_anim "0"
        // it stays hidden, with "1" it shows only if overlay permission is granted on Android M
        // and later, and any other value shows it.
        if (data != null && data.getCode() == 9) {
            AfterBean.CallConfig callConfig = ApplicationBase.getAfterBean().getCall_config();
            if ("0".equals(callConfig.getVideo_guide_anim())) {
                handHintView.setVisibility(View.GONE);
            } else if ("1".equals(callConfig.getVideo_guide_anim())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        handHintView.setVisibility(View.GONE);
                    } else {
                        showHandIcon(handHintView);
                    }
                } else {
                    showHandIcon(handHintView);
                }
            } else {
                showHandIcon(handHintView);
            }
        }
    }

    /**
     * 控制遮罩显示
     */
    public void refreshMaskState() {
        // The mask is cleared first, and setMaskVisible relies on that to drop earlier children.
        // With flipMaskState true the peer's state drives the full mask and the own state drives
        // the local frame, and false swaps them. "1" shows the mask or hides the frame, "0" does
        // the reverse, and other values leave the mask gone and the frame as it was. For example,
        // flipped, peer "1" and own "0" give a shown mask and a visible frame.
        AppLogs.log(5, "Milo", "handleMask--ownMaskShow==" + VideoCallView.ownCameraState);

        setMaskVisible(View.GONE);
        if (flipMaskState) {
            if ("0".equals(VideoCallView.peerCameraState)) {
                setMaskVisible(View.GONE);
            } else if ("1".equals(VideoCallView.peerCameraState)) {
                setMaskVisible(View.VISIBLE);
            }

            if ("0".equals(VideoCallView.ownCameraState)) {
                localFrame.setVisibility(View.VISIBLE);
            } else if ("1".equals(VideoCallView.ownCameraState)) {
                localFrame.setVisibility(View.GONE);
            }
        } else {
            if ("0".equals(VideoCallView.ownCameraState)) {
                setMaskVisible(View.GONE);
            } else if ("1".equals(VideoCallView.ownCameraState)) {
                setMaskVisible(View.VISIBLE);
            }

            if ("0".equals(VideoCallView.peerCameraState)) {
                localFrame.setVisibility(View.VISIBLE);
            } else if ("1".equals(VideoCallView.peerCameraState)) {
                localFrame.setVisibility(View.GONE);
            }
        }
    }

    final void setTimeText(final String time) {
        // Callers may be off the main thread, so all view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the first visible tick, the time is shown unless the controls are hidden. A
                // one-shot layout listener then reads its screen y position and sets it as the
                // danmaku top margin.
                if (timeText.getVisibility() != View.VISIBLE) {
                    if (View.GONE != componentVisibility) {
                        timeText.setVisibility(View.VISIBLE);
                    }
                    // 获取时间位置，调节弹幕位置
                    timeText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            timeText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            timeText.getLocationOnScreen(location);
                            giftAnimView.setDanmakuTopMargin(location[1]);
                        }
                    });
                }
                timeText.setText(time);
                // Each tick also refreshes the recharge countdown and the no-money dialog through
                // refreshListener.
                updateRechargeCountdown();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * One receiver handles every action added in registerCallReceiver. Its actions cover call
     * state, room info, gifts, red packets, warnings, camera state, room close and screen off.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (null == intent) {
                return;
            }

            final String action = intent.getAction();

            if (action.equals(BroadcastActions.ACTION_VIDEO_CALL_STATE)) { // 通话状态

                // A missing extra reads as 0, which falls to the default branch and does nothing.
                int callingState = intent.getIntExtra("calling_state", 0);
                AppLogs.log(5, "ChatCallVideoActivity", "收到视频通话状态：" + callingState);
                // -1 only toasts, 1 sends a cancel, 101 only logs and 7 plays the ringback. 3 goes
                // to onPeerOffline. The 4/5, 6, 607 and 622 branches each report to the voip
                // manager, toast and finish, and 8 finishes only when voip is disabled.
                switch (callingState) {
                    case -1:
                        ToastUtils.showToast("呼叫失败,请检查网络");
                        break;
                    case 1:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().sendCallCancel();
                        }
                        break;
                    case 101:
                        AppLogs.log(5, "ChatCallVideoActivity", "101 正在建立连接");
                        break;
                    case 607:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().sendUnansweredCall(false);
                        }
                        ToastUtils.showToast("你已被对方拉黑，无法视频");
                        finish();
                        break;
                    case 619:
                        // Opens the payment list and publishes EVENT_CODE_0104; the call itself is
                        // left running.
                        callResult = 0;
                        showPaymentList();
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0104", null));
                        break;
                    case 622:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().sendDeclineCall();
                        }
                        ToastUtils.showToast("对方设置了免打扰，暂时无法通话！");
                        finish();
                        break;
                    case 3:
                        onPeerOffline();
                        break;
                    case 4:
                    case 5:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().sendBusyCall();
                        }
                        ToastUtils.showToast("对方正忙，请稍后再试");
                        finish();
                        break;
                    case 6:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().sendUnansweredCall(false);
                        }
                        ToastUtils.showToast("对方正忙，请稍后再试");
                        finish();
                        break;
                    case 7:
                        WeihuaInterface.playVoice(R.raw.ringback, 2);
                        break;
                    case 8:
                        if (CallVideoManager.getInstance().getVoipManager() != null) {
                            CallVideoManager.getInstance().getVoipManager().onNoAnswer();
                        }
                        ToastUtils.showToast("对方暂时无法接通，请稍后再试");
                        if (!CallVideoManager.getInstance().isVoipEnabled()) {
                            finish();
                        }
                        break;
                    case 9: { // 接通
                        // A pending confirm dialog is dismissed and every ring, vibration and
                        // voice is stopped before the connected state is recorded.
                        DialogFragment dialogFragment = tipsDialog;
                        if (dialogFragment != null) {
                            dialogFragment.dismissAllowingStateLoss();
                        }
                        CallVideoManager.getInstance().setCallOut(true);
                        ResourceSoundPlayer.stop();
                        stopVibrate();
                        WeihuaInterface.stopVoice(2);
                        callConnected = true;
                        // Only with the engine ready and no small window is video enabled and the
                        // room derived from the AV data's message room id. refreshRoom then sends
                        // the call status and IM text goes to the room.
                        if (isCallEngineReady() && !isCallEnabled()) {
                            AVChatManager.getInstance().setVideoEnabled(true);
                            if (AVChatManager.getInstance().getAvData() != null) {
                                if (roomEntity == null) {
                                    roomEntity = new LiveRoomEntity();
                                }
                                String roomid = AVChatManager.getInstance().getAvData().getMsgRoomId();
                                roomEntity.roomid = DensityUtil.decodeId(roomid);

                                if (CommonUtils.isNotBlank(roomEntity.roomid)) {
                                    refreshRoom(roomEntity.roomid, true);
                                    IMManager.getInstance().sendIMText(roomEntity.roomid);
                                }
                                CallVideoManager.getInstance().setLiveRoomEntity(roomEntity);
                            }
                        }
                        // Order matters: the guide check now sees the connected session, the local
                        // frame is positioned, and showCallingUi then shrinks it to the small
                        // window.
                        updateGuideView();
                        setStatusBarHeight(localFrame);
                        showCallingUi();
                        break;
                    }
                    case 10: { // 通话挂断
                        // A connected incoming call with a room reports the end through
                        // CallEndTask. When a call id is present, the voip manager gets the
                        // displayed duration. An unconnected call is logged as no-answer when
                        // outgoing and as missed when incoming.
                        if (callConnected) {
                            if (!callOut && roomEntity != null) {
                                new CallEndTask(VideoChatActivity.this, 1, callId).executeTask(new String[]{roomEntity.roomid});
                            }
                            if (CallVideoManager.getInstance().getVoipManager() != null && CommonUtils.isNotBlank(CallVideoManager.getInstance().getVoipManager().getCallId())) {
                                CallVideoManager.getInstance().getVoipManager().endCall(timeText.getText().toString());
                            }
                        } else if (CallVideoManager.getInstance().getVoipManager() != null) {
                            if (callOut) {
                                CallVideoManager.getInstance().getVoipManager().onNoAnswer();
                            } else {
                                CallVideoManager.getInstance().getVoipManager().sendMissedCall();
                            }
                        }
                        // With voip enabled the screen stays open after the hang-up; otherwise it
                        // closes.
                        if (!CallVideoManager.getInstance().isVoipEnabled()) {
                            isBackAllowed();
                            finish();
                        }
                        break;
                    }
                    default:
                        break;
                }

            } else if (action.equals(BroadcastActions.ACTION_LIVE_ROOM_INFO)) { // 直播间 roomid
                String roomid = DensityUtil.decodeId(intent.getStringExtra("roomid"));
                final String roomtoken = intent.getStringExtra("roomtoken");

                AppLogs.log(5, "ChatCallVideoActivity", "roomid==" + roomid + "roomtoken==" + roomtoken);
                // Both the room id and the token are required; a broadcast missing either is
                // ignored.
                if (StringUtils2.isNullOrEmpty(roomid) || StringUtils2.isNullOrEmpty(roomtoken)) {
                    return;
                }

                if (roomEntity == null) {
                    roomEntity = new LiveRoomEntity();
                }
                roomEntity.roomid = roomid;
                roomEntity.roomtoken = roomtoken;

                // Stores the room, passes it to startPublishIfReady, sends IM text when logged in,
                // stops the AV module when feature 2 is on, and shares the room with
                // CallVideoManager.
                startPublishIfReady(roomid, roomtoken);

                if (IMManager.getInstance().isLoggedIn()) {
                    IMManager.getInstance().sendIMText(roomEntity.roomid);
                }

                if (AVChatManager.getInstance().isFeatureEnabled(2)) {
                    AVChatManager.getInstance().stopModule();
                }

                CallVideoManager.getInstance().setLiveRoomEntity(roomEntity);

            } else if (action.equals(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION)) {
                Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION");
                LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
                if (gift != null) {
                    Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空");
                    // The receiver fields are filled from the current peer so the animation names
                    // who got the gift.
                    if (getPeerInfo() != null) {
                        gift.setGiftReceiverAvatar(getPeerInfo().getAvatar());
                        gift.setGiftReceiver(CommonUtils.emptyIfNull(getPeerInfo().getNickname()));
                    }
                    // 普通连击礼物走弹幕
                    if (!StringUtils2.isNullOrEmpty(gift.getMulti()) && (StringUtils2.isNullOrEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()))) {
                        // The danmaku branch and the effect branch below exclude each other, since
                        // one needs anim_type empty or "0" and the other needs it set and not "0".
                        // A gift therefore takes at most one path, and a combo gift needs multi
                        // "1" as well.
                        if ("1".equals(gift.getMulti())) {
                            gift.setVersion("3.7.2");
                            giftAnimView.addGift(gift);
                            Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,video_call_view.video_chat_gift_anim_view.addGiftToList(gift)");
                        }
                    }

                    // 特效礼物队列
                    if (!StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                        giftAnimView.giftQueue.add(gift);
                        giftAnimView.playNextGift();
                        Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,特效礼物");
                    } else {
                        Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,不特效礼物");
                    }
                }

            } else if (BroadcastActions.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())) { // 礼物广播
                // Only the "chat_video" scene is handled here; sends from other scenes are
                // ignored.
                if (!"chat_video".equals(intent.getStringExtra("giftScene"))) {
                    return;
                }
                giftMultiView.reset();
                int from = intent.getIntExtra("from", 0);
                Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND  from:" + from);
                // from 10 continues a combo: the gift is replaced only when present, and the click
                // and total counts are copied as sent.
                if (from == 10) {
                    Gift continueGift = (Gift) intent.getSerializableExtra("gift");
                    if (continueGift != null) {
                        giftMultiView.gift = continueGift;
                    }
                    giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                    giftMultiView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                } else {
                    giftMultiView.gift = (Gift) intent.getSerializableExtra("gift");
                    Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取 gift");
                    if (giftMultiView.gift != null) {
                        Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取到 gift，不为空");
                        giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                        Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，连击礼物的个数：" + giftMultiView.multiClickNum);
                        int golds = giftMultiView.getGoldRemains(); // 自己账户的金币个数
                        // The balance must be positive and cover price times clicks. For example,
                        // price "20" and 5 clicks need 100 gold: with 150 the total becomes 5,
                        // coins are deducted and the first gift animates, while with 80 only the
                        // low-balance toast shows.
                        if (golds > 0 && golds >= Integer.parseInt(giftMultiView.gift.getPrice()) * Integer.parseInt(giftMultiView.multiClickNum)) { // 余额足
                            // 多次点击显示的总个数
                            giftMultiView.totalMultiGiftNum = StringUtils2.parseIntSafe(giftMultiView.multiClickNum);
                            // 余额减少多次点击的总金币
                            giftMultiView.reduceGoldCoin();
                            // 显示初始的数字
                            giftMultiView.sendGiftAtIndex(0, giftMultiView.gift);
                        } else {
                            AppHelper.showToast("余额不足");
                        }
                    } else {
                        AppHelper.showToast("礼物赠送失败(10)");
                    }
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_RED_PACKET_INDEX)) {
                int index = intent.getIntExtra("index", 0);

                // A combo gift with multi "1" gets its link animation at progress 100 two seconds
                // later.
                if (index == 1) { // 礼物连击
                    final Gift gift = giftMultiView.gift;
                    if (gift != null && StringUtils2.isNotNullOrEmpty(gift.getMulti()) && "1".equals(giftMultiView.gift.getMulti())) {
                        giftMultiView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                giftMultiView.showLinkGift(100);
                            }
                        }, 2000L);
                    }
                }
                // 详情
                else if (index == 4) {
                    // The packet show screen is popped and removed first, then the detail fragment
                    // for currentRedPacket is added to the back stack and the state becomes 5.
                    getSupportFragmentManager().popBackStack();
                    Fragment liveRedPacketShowFragment = getSupportFragmentManager()
                            .findFragmentByTag("LiveShowRedPacketFragment");
                    if (liveRedPacketShowFragment != null) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.remove(liveRedPacketShowFragment);
                        ft.commitAllowingStateLoss();
                    }
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    LiveRedPacketDetail redPacketDetailFragment = new LiveRedPacketDetail();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("redPacket", currentRedPacket);
                    redPacketDetailFragment.setArguments(bundle);
                    ft.add(R.id.fl_content_container, redPacketDetailFragment, "fl_live_redpacket_detail")
                            .addToBackStack("fl_live_redpacket_detail");
                    ft.commitAllowingStateLoss();
                    redPacketState = 5;
                } else if (index == 7 || index == 9) {
                    // Closing with index 7 or 9 resets the state and removes the show screen. If
                    // packets are waiting, the oldest is shown next, taken off the queue, and the
                    // state returns to 3.
                    redPacketState = 0;
                    getSupportFragmentManager().popBackStack();
                    Fragment liveRedPacketShowFragment = getSupportFragmentManager()
                            .findFragmentByTag("LiveShowRedPacketFragment");
                    if (liveRedPacketShowFragment != null) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.remove(liveRedPacketShowFragment);
                        ft.commitAllowingStateLoss();
                    }
                    // 显示排队中的下一个红包
                    if (redPacketQueue.size() > 0) {
                        currentRedPacket = redPacketQueue.get(0);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        LiveRedPacketShowFragment redPacketShowFragment = new LiveRedPacketShowFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", currentRedPacket);
                        bundle.putSerializable("roomid", roomEntity.roomid);
                        redPacketShowFragment.setArguments(bundle);
                        ft.add(R.id.fl_content_container, redPacketShowFragment, "LiveShowRedPacketFragment")
                                .addToBackStack("LiveShowRedPacketFragment");
                        ft.commitAllowingStateLoss();
                        redPacketQueue.remove(0);
                        redPacketState = 3;
                    }
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_GIFT_LINK_ANIMATION)) { // 连击
                // A missing progress extra reads as 100.
                int process = intent.getIntExtra("process", 100);
                Logger.log(0, "ChatCallVideoActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_LINK_ANIMATION，显示礼物动画");
                giftMultiView.showLinkGift(process);
            } else if (BroadcastActions.ACTION_SEND_CAMERA_STATE.equals(intent.getAction())) {
                if (CallVideoManager.getInstance().getVoipManager() != null) {
                    // Resends the room message with empty arguments, the same call the camera
                    // toggle makes.
                    CallVideoManager.getInstance().getVoipManager().sendRoomMessage("", 0, "", 0L);
                }
            } else if (BroadcastActions.ACTION_LIVE_SELECTED_GIFT.equals(intent.getAction())) {
                Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (gift != null) {
                    // Only gift type "2" is answered, with a toast; other selections do nothing
                    // here.
                    if ("2".equals(gift.getGift_type())) {
                        AppHelper.showToast("红包功能暂不可用，发个礼物给TA吧");
                    }
                }
            } else if (BroadcastActions.ACTION_LIVE_RED_PACKET.equals(intent.getAction())) { // 收到红包
                LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                // 是否是当前直播间的红包
                String roomid = intent.getStringExtra("roomid");
                // A packet is accepted only when a room is known, both room ids are non-empty and
                // equal, and the packet itself is present.
                if (roomEntity == null || !StringUtils2.isNotNullOrEmpty(roomid)
                        || !StringUtils2.isNotNullOrEmpty(roomEntity.roomid)) {
                    return;
                }
                if (!roomid.equals(roomEntity.roomid)) {
                    return;
                }
                if (liveRedPacket == null) {
                    return;
                }
                // With no packet screen (state 0 or below) or the result screen (state 4), the
                // packet shows at once and the state becomes 3. In state 3 or 5 it waits in the
                // queue; for example, a second packet arriving during state 3 shows after the
                // first closes with index 7 or 9.
                if (redPacketState <= 0 || redPacketState == 4) {
                    getSupportFragmentManager().popBackStack();
                    Fragment liveRedPacketShowFragment = getSupportFragmentManager()
                            .findFragmentByTag("LiveSendRedPacketFragment");
                    if (liveRedPacketShowFragment != null) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.remove(liveRedPacketShowFragment);
                        ft.commitAllowingStateLoss();
                    }
                    currentRedPacket = liveRedPacket;
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    LiveRedPacketShowFragment redPacketShowFragment = new LiveRedPacketShowFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("redPacket", currentRedPacket);
                    bundle.putSerializable("roomid", roomEntity.roomid);
                    redPacketShowFragment.setArguments(bundle);
                    ft.add(R.id.fl_content_container, redPacketShowFragment, "LiveShowRedPacketFragment")
                            .addToBackStack("LiveShowRedPacketFragment");
                    ft.commitAllowingStateLoss();
                    redPacketState = 3;
                } else {
                    if (redPacketQueue != null) {
                        redPacketQueue.add(liveRedPacket);
                    }
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_WARNING)) {
                String message = intent.getStringExtra("desc");
                String type = intent.getStringExtra("key_live_warning_window");
                // The marquee always shows; the blocking dialog appears only when the window type
                // is "1".
                showMarquee(message);
                if ("1".equals(type)) {
                    showWarningDialog(message);
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_CLOSE_ROOM)) {
                endCallAndFinish();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (!callOut) { // 来电时锁屏停止响铃
                    ResourceSoundPlayer.stop();
                    stopVibrate();
                    WeihuaInterface.stopVoice(2);
                }

            }
        }
    };

    /**
     * 更新信息栏对方信息
     */
    public void applyUserInfo(UserInfo userInfo) {
        // A null argument changes nothing. Note that the display below reads CallVideoManager's
        // peer info, not the argument.
        if (null != userInfo) {
            if (CallVideoManager.getInstance().getVoipManager() != null) {
                CallVideoManager.getInstance().getVoipManager().setPeerInfo(userInfo);
            }
            giftAnimView.setmUserInfo(getPeerInfo());
            giftMultiView.setmUserInfo(getPeerInfo());

            // Click listeners are attached only here, so the call buttons stay inert until peer
            // info is first applied.
            giftLayout.setOnClickListener(this);
            cameraSwitchLayout.setOnClickListener(this);
            answerLayout.setOnClickListener(this);
            hangupLayout.setOnClickListener(this);
            cameraHandleLayout.setOnClickListener(this);

            // 性别
            sexLayout.setBackgroundResource(("1".equals(getPeerInfo().getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small));
            // 信息栏
            ageText.setText(getPeerInfo().getAge());
            ImageLoader.getInstance().displayImage(getPeerInfo().getAvatar(), avatarImage, avatarOptions);
            nicknameText.setText(CommonUtils.emptyIfNull(getPeerInfo().getNickname()));
            nicknameTopText.setText(CommonUtils.emptyIfNull(getPeerInfo().getNickname()));
            // An outgoing call hides the answer button and shows the waiting text; an incoming
            // call shows the invitation text.
            if (callOut) {
                answerView.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                callingText.setVisibility(View.VISIBLE);
                callingText.setText("等待接听...");
                callingAllText.setVisibility(View.GONE);
            } else {
                callingText.setVisibility(View.GONE);
                callingAllText.setVisibility(View.VISIBLE);
                callingAllText.setText("邀请你视频通话...");
            }

            // For a match call with the small window offered, auto-answer is tried only while the
            // voip manager has no call id yet. In every other case it is tried, and
            // autoAnswerIfMatch itself refuses non-match calls.
            if (fromMatch) {
                if (isCallEnabled()) {
                    if (null != CallVideoManager.getInstance().getVoipManager()) {
                        if (CommonUtils.isBlank(CallVideoManager.getInstance().getVoipManager().getCallId())) {
                            autoAnswerIfMatch();
                        }
                    }
                } else {
                    autoAnswerIfMatch();
                }
            } else {
                autoAnswerIfMatch();
            }


        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);
        initStatus = false;
        DensityUtil.setupScreen(this);
        setContentView(R.layout.actvity_video_chat);

        // Marks the screen as showing and joins ActivityManager2's listeners; onDestroy removes it
        // again.
        videoChatShowing = true;
        ActivityManager2.listeners.add(this);

        StatusBarUtil.init(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // A pending automatic hang-up is cancelled as soon as the screen opens.
        AVChatManager.getInstance().cancelAutoHangup();

        CallVideoManager.getInstance().register(ApplicationBase.instance);

        smallIconMode = getIntent().getBooleanExtra("small_icon", false);
        voipMode = getIntent().getBooleanExtra("voip", false);
        // 如果不是从小窗恢复，从Intent读取通话信息
        if (!smallIconMode) {
            fromMatch = getIntent().getBooleanExtra("fromMatch", false);
            getIntent().getIntExtra("role", -1);
            UserInfo userInfo = (UserInfo) this.getIntent().getSerializableExtra("userinfo");
            callOut = getIntent().getBooleanExtra("call_out", false);
            calledUserId = getIntent().getStringExtra("called_userid");
            callId = getIntent().getStringExtra("KEY_CALL_ID");
            // A fresh call also hands the whole Intent to CallVideoManager.
            CallVideoManager.getInstance().handleCallIntent(getIntent());
        } else {
            // Restoring from the small window marks the call in progress and copies the call
            // fields from VideoCallBean; a null bean keeps the field defaults.
            CallVideoManager.getInstance().setCallInProgress(true);
            VideoCallBean bean = CallVideoManager.getInstance().getVideoCallBean();
            if (bean != null) {
                fromMatch = bean.isFromMatch();
                bean.getmRole();
                callOut = bean.isCallOut();
                calledUserId = bean.getCallingUserid();
                callId = bean.getCallId();
            }
        }

        beautyMode = com.obdario.common.util.CommonUtils.getBeautifyMode();
        // A ready engine always uses beauty level 3. Otherwise a BeautyManager is created only
        // when the stored mode is already 3.
        if (isCallEngineReady()) { // 引擎可用
            beautyMode = 3;
        } else {
            if (beautyMode == 3) {
                new BeautyManager(this);
            }
        }

        try {
            // Tells VideoChatService, with code 10003, that the call screen opened; any failure to
            // post is ignored.
            EventBus.getDefault().post(VideoChatService.class.getName(), new EventMsg(10003, null));
        } catch (Exception e) {

        }

        // With the engine ready, both video containers are made visible and attached, and match
        // calls get beauty model 3 with the stored level data.
        if (isCallEngineReady()) {
            localVideoContainer = (FrameLayout) findViewById(R.id.mLocalContainer);
            remoteVideoContainer = (RelativeLayout) findViewById(R.id.remote_video_view_container);
            setStatusBarHeight(localFrame);
            localVideoContainer.setVisibility(View.VISIBLE);
            remoteVideoContainer.setVisibility(View.VISIBLE);
            if (remoteWindow != null) {
                remoteWindow.setVisibility(View.GONE);
            }
            AVChatManager.getInstance().attachVideoView(localVideoContainer);
            AVChatManager.getInstance().attachVideoView(remoteVideoContainer);

            if (fromMatch) { // 匹配通话美颜等级为3
                BeautyLevelData beautyLevelData = com.obdario.common.util.CommonUtils.getBeautyLevelData();
                com.obdario.common.util.CommonUtils.setBeautyModel(3);
                AVChatManager.getInstance().initBeautyEffect(null, beautyLevelData);
            }
        }

        voipConfig = AppHelper.getVoipConfig();

        remoteWindow = (FrameLayout) findViewById(R.id.RemoteWindowA);
        // The remote window's margin is adjusted only when setStatusBarHeight's conditions hold.
        setStatusBarHeight(remoteWindow);
        bgLayout = (FrameLayout) findViewById(R.id.fl_bg);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
        smallIcon = (ImageView) findViewById(R.id.iv_small);
        smallIconView = (ImageView) findViewById(R.id.iv_small_view);
        maskLayout = (RelativeLayout) findViewById(R.id.view_mask_big);
        handHintView = findViewById(R.id.ivImgTips);

        callViewLayout = (FrameLayout) findViewById(R.id.fl_call_view);
        callViewLayout.setOnClickListener(this);

        // Restarts the 1500 ms window that hangUpIfNeeded checks.
        setCallStart(System.currentTimeMillis());

        marqueeLayout = (FrameLayout) findViewById(R.id.fl_live_marquee);

        callRootLayout = (RelativeLayout) findViewById(R.id.rel_video_call);
        // 适配刘海屏
        callRootLayout.setPadding(0, DensityUtil.getStatusBarHeight(), 0, 0);
        // The existing padding comment refers to the root layout: its top padding equals the
        // status bar height.
        tipsView = (TextViewTipsView) findViewById(R.id.textViewTipsView);

        cameraMaskSwitchView = findViewById(R.id.view_camera_mask_switch);
        cameraMaskSwitchView.setOnClickListener(this);

        TextView connectTip = (TextView) findViewById(R.id.tv_connecting);
        timeText = (TextView) findViewById(R.id.tv_time);

        cameraHandleIcon = (ImageView) findViewById(R.id.iv_camera_handle);
        cameraHandleText = (TextView) findViewById(R.id.tv_camera_handle);

        videoClickView = findViewById(R.id.view_video);
        videoClickView.setOnClickListener(this);

        giftMultiView = (CircleGiftMultiView) findViewById(R.id.circleGiftMultiView);
        giftMultiView.setScene("chat_video");

        infoLayout = (RelativeLayout) findViewById(R.id.rel_info);

        LinearLayout answerHangup = (LinearLayout) findViewById(R.id.ll_answer_hangup);

        giftAnimView = (VideoChatGiftAnimView) findViewById(R.id.video_chat_gift_anim_view);

        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        nicknameTopText = (TextView) findViewById(R.id.tv_nickname_top);
        sexLayout = (RelativeLayout) findViewById(R.id.rel_user_sex);

        hangupLayout = (LinearLayout) findViewById(R.id.ll_call_hangup);
        answerLayout = (LinearLayout) findViewById(R.id.ll_call_answer);
        cameraHandleLayout = (LinearLayout) findViewById(R.id.ll_camera_handle);

        cameraView = findViewById(R.id.view_camera);
        ageText = (TextView) findViewById(R.id.tv_user_age);
        callingText = (TextView) findViewById(R.id.tv_calling);
        callingAllText = (TextView) findViewById(R.id.tv_calling_all);

        answerView = findViewById(R.id.view_call_answer);

        giftLayout = (LinearLayout) findViewById(R.id.ll_gift);
        giftView = findViewById(R.id.view_gift);

        cameraSwitchLayout = (LinearLayout) findViewById(R.id.ll_call_camera_switch);
        cameraSwitchBg = findViewById(R.id.view_call_camera_switch);

        rechargeTipsLayout = (RelativeLayout) findViewById(R.id.rl_recharge_tips);
        rechargeCountdownText = (TextView) findViewById(R.id.tv_recharge_tips);

        connectInfoLayout = findViewById(R.id.ll_connect_info);
        localFrame = (RoundAngleFrameLayout) findViewById(R.id.localrf);

        // Taps on the recharge countdown bar go to VideoChatPopupClickListener.
        rechargeTipsLayout.setOnClickListener(new VideoChatPopupClickListener(this));

        // Peer info is looked for in order: the shared CallVideoManager copy, UserInfoCache by
        // calledUserId, then a network fetch whose result arrives in onResult as type 2.
        restoreCallState();

        if (getPeerInfo() != null && !TextUtils.isEmpty(getPeerInfo().getAvatar())) {
            applyPeerAvatar(getPeerInfo());
        } else {
            UserInfo userInfo = userInfoCache.getUserInfo(calledUserId);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                applyPeerAvatar(userInfo);
            } else {
                fetchPeerInfo();
            }
        }

        // The local preview starts full screen; showCallingUi shrinks it after connecting.
        layoutCallWindow(false);

        // 以前台服务方式启动通话服务
        try {
            Intent startIntent = new Intent(this, VideoChatService.class);
            // From Android O, starting a service while in the background needs
            // startForegroundService; start failures are only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(startIntent);
            } else {
                startService(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateGuideView();

        // 注册监听回调
        liveRoomListener = new VideoChatLiveListener(this);
        CallVideoManager.getInstance().setCallListener(liveRoomListener);

        // The receiver is registered before requestCallPermissions, whose callback may place the
        // call, so the state broadcasts that follow are received.
        registerCallReceiver();

        requestCallPermissions();

        EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_015", null));

        setFragmentManager(getSupportFragmentManager());

        // 外部点击接听进入时直接接听
        String operate = getIntent().getStringExtra("KEY_CALL_OPERATE");
        // Answers at once when opened with KEY_CALL_OPERATE set to "answer".
        if (CommonUtils.isNotBlank(operate) && "answer".equals(operate)) {
            WeihuaInterface.videoAnswerCall(200, 1);
        }

        VideoCallBean videoCallBean = CallVideoManager.getInstance().getVideoCallBean();
        // An outgoing call restored with pending no-money data shows the recharge dialog right
        // away.
        if (videoCallBean != null && videoCallBean.isCallOut()) {
            TalkTimeResult.NoMoneyData noMoneyDataTemp = videoCallBean.getNoMoneyData();
            if (noMoneyDataTemp != null) {
                showRechargeTips(noMoneyDataTemp);
            }
        }

        // 处理缓存的礼物
        processPendingGifts();

        // When call_no_push is "1", push is stopped for the duration of the screen.
        if ("1".equals(ApplicationBase.getAfterBean().getCall_no_push())) {
            ActivityManager2.getInstance().stopPush();
        }
    }

    public void processPendingGifts() {
        // Only a small-window restore replays a cached gift.
        if (!smallIconMode) {
            return;
        }

        // Posted to the gift view so it runs on the UI thread after the current setup finishes.
        giftAnimView.post(new Runnable() {
            @Override
            public void run() {
                LiveGift gift = CallVideoManager.getInstance().getLiveGift();
                if (CommonUtils.isEmpty(gift)) {
                    return;
                }

                // The cached gift is replayed only if the auto-answer flag is set, using the same
                // danmaku and effect split as the broadcast handler. The view is marked resumed
                // first so it plays before onResume. The flag is cleared in every case after the
                // checks.
                if (CallVideoManager.getInstance().isAutoAnswer()) {
                    // 特效
                    if (gift != null && !StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                        setActivityPaused(false);
                        giftAnimView.giftQueue.add(gift);
                        giftAnimView.playNextGift();
                    }

                    // 连击礼物弹幕
                    if (gift != null && !StringUtils2.isNullOrEmpty(gift.getMulti()) && (StringUtils2.isNullOrEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                        setActivityPaused(false);
                        giftAnimView.addGift(gift);
                    }
                }
                CallVideoManager.getInstance().setAutoAnswer(false);
            }
        });
    }

    /**
     * Switches to the connected layout: the info bar and answer and gift buttons are hidden, and
     * the camera, switch and hang-up controls are shown. It also starts the call ping, schedules
     * the controls to hide after 10 s, and shrinks the local preview into the small window.
     */
    public void showCallingUi() {
        infoLayout.setVisibility(View.GONE);
        callingAllText.setVisibility(View.GONE);
        connectInfoLayout.setVisibility(View.VISIBLE);

        answerLayout.setVisibility(View.GONE);
        answerView.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        giftView.setVisibility(View.GONE);
        cameraView.setVisibility(View.VISIBLE);
        cameraSwitchLayout.setVisibility(View.VISIBLE);
        hangupLayout.setVisibility(View.VISIBLE);

        cameraHandleLayout.setVisibility(View.VISIBLE);
        cameraSwitchBg.setVisibility(View.VISIBLE);

        if (!callOut) {
            answerLayout.setVisibility(View.GONE);
            answerView.setVisibility(View.GONE);
        }

        CallVideoManager.getInstance().startCallPing();

        uiHandler.postDelayed(hideRunnable, 10000L);

        // 接通后本地画面切换为小窗
        layoutCallWindow(true);
    }

    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    private Handler uiHandler = new Handler();

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // An open gift panel keeps the controls on screen.
            if (!giftPanelShowing) {
                Logger.log(0, "ChatCallVideoActivity", "送礼物", "mRunnable setComponentVisibility 隐藏");
                setComponentVisibility(View.GONE);
            }
        }
    };

    /**
     * 隐藏充值引导倒计时
     */
    public void onTalkTimeRefresh() {
        // Called for EVENT_CODE_0106. After it, the countdown bar stays hidden.
        rechargeTipsHidden = true;
        updateRechargeCountdown();
    }

    /**
     * 刷新充值引导倒计时文本
     */
    public void updateRechargeCountdown() {
        // The hidden flag wins over any data. Otherwise seconds = (endTime - now) / 1000 with
        // integer division. For example, 12500 ms left shows "12s", while 999 ms left gives 0 and
        // hides the bar.
        if (rechargeTipsHidden) {
            if (rechargeTipsLayout != null) {
                rechargeTipsLayout.setVisibility(View.GONE);
                return;
            }
        }
        if (this.noMoneyData == null) {
            return;
        }
        final long countdownSecond = (this.noMoneyData.getEndTime() - System.currentTimeMillis()) / 1000L;
        if (rechargeTipsLayout != null) {
            if (countdownSecond > 0L) {
                rechargeTipsLayout.setVisibility(View.VISIBLE);
                rechargeCountdownText.setText(countdownSecond + "s");
            } else {
                rechargeTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void clearTipsAnim(final View view) {

        // Only a visible hint is cleared. Storing "1" makes showHandIcon keep the hint hidden on
        // later calls.
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        view.clearAnimation();
        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
            handAnimatorSet = null;
        }
        view.setVisibility(View.GONE);
        PreferenceHelper.getInstance().putString("common_KEY_VIDEO_CALL_FINGER_CLICKED", "1");
    }

    @Override
    public void finish() {
        // releaseCall runs after super.finish; both set finishing.
        super.finish();
        releaseCall();
        finishing = true;
    }

    public boolean handleCallState() {

        // Returns true when startCallOrRing must do nothing more, either because the session is
        // connected or because a small-window restore already restarted its sounds.
        final ObdarioAVCData data = AVChatManager.getInstance().getCurrentData();

        updateGuideView();

        // For a connected session (code 9), the dialog is dismissed, sounds stop and the room
        // comes from CallVideoManager. With the engine ready, video and the remote view for the
        // data's uid are enabled, the room is refreshed without notifying, and the start time is
        // reset if the call is active. The connected UI and countdown then follow.
        if (data != null && data.getCode() == 9) {
            DialogFragment dialogFragment = tipsDialog;
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
            ResourceSoundPlayer.stop();
            stopVibrate();
            WeihuaInterface.stopVoice(2);

            roomEntity = CallVideoManager.getInstance().getLiveRoomEntity();
            if (roomEntity != null) {
                roomId = roomEntity.roomid;
            }

            if (isCallEngineReady()) {
                AVChatManager.getInstance().setVideoEnabled(true);

                if (isCallEngineReady()) {
                    AVChatManager.getInstance().getRtcSession().setupRemoteVideo(data.getUid());
                }
                if (roomEntity != null) {
                    refreshRoom(roomEntity.roomid, false);
                }

                if (CallVideoManager.getInstance().isCallActive()) {
                    CallVideoManager.getInstance().setCallStartTime(System.currentTimeMillis());
                }
            }

            showCallingUi();

            noMoneyData = CallVideoManager.getInstance().getVideoCallBean().getNoMoneyData();
            updateRechargeCountdown();

            callConnected = true;

            return true;
        }

        // Before connecting, an outgoing call shows camera and hang-up controls, and an incoming
        // call shows answer and hang-up; the camera switch stays hidden in both cases.
        if (callOut) {
            cameraView.setVisibility(View.VISIBLE);
            cameraHandleLayout.setVisibility(View.VISIBLE);
            hangupLayout.setVisibility(View.VISIBLE);
            cameraSwitchLayout.setVisibility(View.GONE);
            cameraSwitchBg.setVisibility(View.GONE);

            answerLayout.setVisibility(View.GONE);
            answerView.setVisibility(View.GONE);
        } else {
            cameraView.setVisibility(View.GONE);
            cameraHandleLayout.setVisibility(View.GONE);
            hangupLayout.setVisibility(View.VISIBLE);
            cameraSwitchLayout.setVisibility(View.GONE);
            cameraSwitchBg.setVisibility(View.GONE);

            answerLayout.setVisibility(View.VISIBLE);
            answerView.setVisibility(View.VISIBLE);

        }

        giftLayout.setVisibility(View.GONE);
        giftView.setVisibility(View.GONE);

        if (smallIconMode) {
            if (voipMode) {
                // showConfirmDialog returns early while paused, so the pause flag is cleared
                // first. This path can run from the permission callback before onResume.
                syncPausedState(false);
                showOfflineDialog();
            }
            refreshMaskState();
            // An outgoing restore plays the ringback; an incoming one restarts the ring and,
            // outside match calls, the vibration.
            if (callOut) {
                WeihuaInterface.playVoice(R.raw.ringback, 2);
            } else {
                // 播放铃声
                ringtonePlaying = true;
                if (!fromMatch) {
                    if (vibrator != null) {
                        long[] pattern = {700L, 250L, 700L, 250L};
                        vibrator.vibrate(pattern, 0);
                    }
                }
                ResourceSoundPlayer.play(this, R.raw.ring, true, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    final void finishAfterOverlay() {
        // Does nothing unless the small window is offered and, on Android M and later, overlay
        // permission is granted.
        if (!isCallEnabled()) {
            return;
        }
        // 6.0以下无需授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                return;
            }
        }
        // finishRequested is set before finish so releaseCall keeps the call alive for the
        // floating window.
        finishRequested = true;
        CallVideoManager.getInstance().notifyServiceStop();
        ResourceSoundPlayer.stop();
        stopVibrate();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9911 is the PermissionsActivity started in requestCallPermissions: cancelling it
        // ends the call, and a grant asks again and answers.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            endCallAndFinish();
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            requestCallPermissions();
            answerCall();
        } else if (requestCode == 0) { // 悬浮窗
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android M and later, a granted overlay permission collapses the call into the
                // small window right away.
                if (!Settings.canDrawOverlays(this)) {
                    AppHelper.showToast("授权失败");
                } else {
                    AppHelper.showToast("授权成功");
                    finishAfterOverlay();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back removes the first fragment not tagged by Glide, popping the back stack once. With
        // no fragments nothing happens. super is never called, so back never closes the call
        // screen.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && (fragment.getTag() == null ||
                        !"com.bumptech.glide.manager".equals(fragment.getTag()))) { // 过滤掉glide的fragment
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    return;
                }
            }
            return;
        }
    }

    public boolean isBackAllowed() {
        // Always true.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gift:
                // The gift panel needs the room id, which is known only after a room was joined.
                if (TextUtils.isEmpty(roomId)) {
                    return;
                }
                AppHelper.openVideoCallGiftPanel(true, fragmentManager, R.id.fl_container, roomId, "", ApplicationBase.getUserInfo().getUserid(), ApplicationBase.getUserInfo(), getPeerInfo(), "", new ChatActionListener() {
                    @Override
                    public void onAction(int type, Object object) {
                        // Action 1 reports the panel's shown state, and action 117 opens the
                        // recharge dialog.
                        if (type == 1) {
                            giftPanelShowing = (Boolean) object;
                        }
                    }

                    @Override
                    public void onAction(int type, Object arg1, Object arg2, Object arg3) {
                        if (type == 117) {
                            showRechargeDialog();
                        }
                    }

                });
                // Set right away so hideRunnable does not hide the controls while the panel opens.
                giftPanelShowing = true;
                break;
            case R.id.ll_call_answer: // 接听
                if (System.currentTimeMillis() - lastAnswerClick > 2000L) {
                    lastAnswerClick = System.currentTimeMillis();
                    answerCall();
                }
                break;
            case R.id.ll_call_hangup: // 挂断
                boolean isNeedShowDialog = false;
                // The retention dialog needs a nearby helper, a connected call, a non-zero
                // duration, the config switch "1" with popup info, and a live activity. For
                // example, with talk_time "60" a 30 s call shows the dialog and is not hung up,
                // while a 90 s call goes to hangUpIfNeeded.
                if (getNearbyHelper() != null && callConnected && NearbyConstants.callDuration != 0L) {
                    AfterBean.TalkHangupRetainConf talkHangupRetainConf = ApplicationBase.getAfterBean().getTalk_hangup_retain_conf();
                    if (talkHangupRetainConf != null && talkHangupRetainConf.getPopup_info() != null &&
                            "1".equals(talkHangupRetainConf.getSwitchX()) && !isFinishing() && !isDestroyed()) {

                        // 通话时长不足配置时长时弹出挽留弹窗
                        if (NearbyConstants.callDuration < StringUtils2.parseIntSafe(talkHangupRetainConf.getTalk_time())) {
                            isNeedShowDialog = true;
                            final CustomDialog customDialog = new CustomDialog(this);
                            customDialog.setCanceledOnTouchOutside(false);
                            customDialog.setCancelable(false);
                            customDialog.setTitle(CommonUtils.emptyIfNull(talkHangupRetainConf.getPopup_info().getText()));
                            customDialog.setMessage(CommonUtils.emptyIfNull(talkHangupRetainConf.getPopup_info().getContent()));
                            if (talkHangupRetainConf.getPopup_info().getButton() != null &&
                                    talkHangupRetainConf.getPopup_info().getButton().size() == 2) {
                                // Button texts are taken in the order index 1, then index 0.
                                customDialog.setButtonTexts(talkHangupRetainConf.getPopup_info().getButton().get(1).getText(), talkHangupRetainConf.getPopup_info().getButton().get(0).getText(), "");
                            }
                            customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new VideoChatCancelPickListener(this));

                            customDialog.show();
                        }
                    }
                }
                if (isNeedShowDialog) {
                    return;
                }

                hangUpIfNeeded();
                break;
            case R.id.ll_camera_handle: // 控制摄像头开关
            case R.id.view_camera_mask_switch:
                // A non-empty state other than "1" turns the camera off and sets "1". An empty
                // state or "1" turns it on and sets "0". The change is then announced to listeners
                // and the room, and the mask is redrawn.
                if (!StringUtils2.isNullOrEmpty(VideoCallView.ownCameraState) && !"1".equals(VideoCallView.ownCameraState)) {
                    cameraHandleIcon.setImageResource(R.drawable.selector_video_camera_open);
                    cameraHandleText.setText("摄像头已关");
                    VideoCallView.ownCameraState = "1";
                    AVChatManager.getInstance().getRtcSession().enableLocalVideo(false);
                } else {
                    cameraHandleIcon.setImageResource(R.drawable.selector_video_camera_close);
                    cameraHandleText.setText("摄像头已开");
                    VideoCallView.ownCameraState = "0";
                    AVChatManager.getInstance().getRtcSession().enableLocalVideo(true);
                }

                CallVideoManager.getInstance().notifyListenersEnd();
                if (CallVideoManager.getInstance().getVoipManager() != null) {
                    CallVideoManager.getInstance().getVoipManager().sendRoomMessage("", 0, "", 0L);
                }

                refreshMaskState();

                break;
            case R.id.ll_call_camera_switch: // 切换镜头
                // CallVideoManager's active flag is flipped on each camera switch.
                CallVideoManager.getInstance().setCallActive(!CallVideoManager.getInstance().isCallActive());
                AVChatManager.getInstance().getRtcSession().switchCamera();
                break;
            case R.id.iv_small:
                if (!finishRequested) {
                    // 防止快速切换全屏与小窗
                    if (CallVideoManager.getInstance().isCallActive() && System.currentTimeMillis() - CallVideoManager.getInstance().getCallStartTime() < 2000L) {
                        ToastUtils.showCenterToast("切换太频繁,请稍后再试");
                        return;
                    }

                    // 点击小窗后隐藏引导
                    clearTipsAnim(handHintView);

                    // A non-silent check, so a missing overlay permission brings up the settings
                    // dialog.
                    checkOverlayPermission(false);
                }
                break;
            case R.id.fl_call_view:
                // Only a connected call toggles the controls. Showing them schedules a hide after
                // 10 s, and hiding them cancels that pending hide.
                if (callConnected) {
                    if (getComponentVisibility() == View.VISIBLE) {
                        Logger.log(0, "ChatCallVideoActivity", "送礼物", "isCalling setComponentVisibility 隐藏");
                        setComponentVisibility(View.GONE);
                        uiHandler.removeCallbacks(hideRunnable);
                        AppLogs.log(5, "ChatCallVideoActivity", "View.GONE");
                    } else {
                        Logger.log(0, "ChatCallVideoActivity", "送礼物", "isCalling setComponentVisibility 显示");
                        setComponentVisibility(View.VISIBLE);
                        uiHandler.postDelayed(hideRunnable, 10000L);
                        AppLogs.log(5, "ChatCallVideoActivity", "View.VISIBLE");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示充值弹窗
     */
    public void showRechargeDialog() {
        // A finishing or destroyed activity cannot show the fragment dialog, so the payment list
        // opens directly and callResult becomes 1.
        if (isFinishing() || isDestroyed()) {
            callResult = 1;
            CommonUtils2.showPaymentList(this);
            return;
        }
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitleText("温馨提示");
        dialog.setContent("亲，你余额不足！");
        dialog.setCancelText("取消");
        dialog.setConfirmText("去充值");
        dialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm(String tag) {
                CommonUtils2.openWalletOrCoins(VideoChatActivity.this);
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "LiveTipsFragmentDialog");
    }

    public void showPaymentList() {
        CommonUtils2.showPaymentList(this);
    }

    public void showOfflineDialog() {
        showConfirmDialog(getOfflineTips(), "确定", 1);
    }

    public void setCallStart(long startTime) {
        // hangUpIfNeeded measures its 1500 ms window from this value.
        this.startTimeMillis = startTime;
    }

    public void answerCall() {
        WeihuaInterface.videoAnswerCall(200, 1);
    }

    @Override
    public void onResult(int type, Map<String, Object> params) {
        // Type 102: errno 502 ends the call and errno 619 shows data.msg in tipsView. Parse
        // failures are only logged.
        if (102 == type) {
            String errorStr = (String) params.get("resultStr");
            try {
                if (!StringUtils2.isNullOrEmpty(errorStr)) {
                    JSONObject json = CommonUtils.parseJsonObject(errorStr, false);
                    if (json != null && json.has("errno")) {
                        int errno = json.optInt("errno");
                        if (errno == 502) {
                            endCallAndFinish();
                        } else if (errno == 619) {
                            if (json.has("data")) {
                                JSONObject jsonE = json.getJSONObject("data");
                                if (jsonE.has("msg")) {
                                    String message = jsonE.getString("msg");
                                    tipsView.setText(message);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogs.log(5, "Milo", "jsonError--" + e.getLocalizedMessage());
            }
        } else if (2 == type) { // 对方信息
            UserInfo userInfo = (UserInfo) params.get("userInfo");
            if (null != userInfo) {
                // A peer result with a blank avatar keeps the voip_switch of the peer info already
                // held.
                if (CommonUtils.isBlank(userInfo.getAvatar()) && getPeerInfo() != null) {
                    userInfo.setVoip_switch(getPeerInfo().getVoip_switch());
                }

                applyPeerAvatar(userInfo);
            }
        } else if (101 == type) { // 创建房间
            String ret = (String) params.get("resultStr");
            // Type 101 is accepted only with errno "0". The parsed room has its ids and push
            // address decoded, is shared, and is passed on for publishing when both token and id
            // are present; otherwise an error toast is posted to the UI thread.
            if (StringUtils2.isNotNullOrEmpty(ret) && "0".equals(AppHelper.parseJson(ret, false).optString("errno"))) {
                roomEntity = new GoldCoinJsonParser().parseLiveRoom(ret);

                if (roomEntity == null) {
                    ToastUtils.showToast("创建房间失败");
                    return;
                }

                if (StringUtils2.isNotNullOrEmpty(roomEntity.msgroomid)) {
                    roomEntity.msgroomid = DensityUtil.decodeId(roomEntity.msgroomid);
                }
                if (StringUtils2.isNotNullOrEmpty(roomEntity.roomid)) {
                    roomEntity.roomid = DensityUtil.decodeId(roomEntity.roomid);
                }
                roomEntity.pushaddr = DensityUtil.decodeId(roomEntity.pushaddr);
                AppLogs.log(5, "ChatCallVideoActivity", "mLiveRoomEntity.roomid==" + roomEntity.roomid + "createroom==roomtoken==" + roomEntity.roomtoken);

                if (IMManager.getInstance().isReady()) {
                    IMManager.getInstance().sendIMText(roomEntity.roomid);
                }

                CallVideoManager.getInstance().setLiveRoomEntity(roomEntity);

                if (roomEntity != null && !StringUtils2.isNullOrEmpty(roomEntity.roomtoken) && !StringUtils2.isNullOrEmpty(roomEntity.roomid)) {
                    AppLogs.log(5, "ChatCallVideoActivity", "startPublish()");
                    startPublishIfReady(roomEntity.roomid, roomEntity.roomtoken);
                } else {
                    runOnUiThread(new VideoChatTextRunnable(this, "无法获取房间信息 !"));
                }
            }
        }
    }

    public void setMaskVisible(int visible) {
        // A VISIBLE call adds an avatar, an 80% black layer and a centred notice: the peer's
        // avatar once connected, the user's own before. Any other value removes all children.
        // Repeated VISIBLE calls would stack children, which refreshMaskState avoids by passing
        // GONE first.
        maskLayout.setVisibility(visible);
        if (visible == View.VISIBLE) {
            ImageView avatarIcon = new ImageView(this);
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            avatarIcon.setLayoutParams(avatarParams);
            avatarIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            maskLayout.addView(avatarIcon);
            if (callConnected) {
                if (getPeerInfo() != null) {
                    RensaVioImageLoader.getInstance().display(this, StringUtils2.emptyToDefault(getPeerInfo().getAvatar()), avatarIcon, 25);
                }
            } else {
                RensaVioImageLoader.getInstance().display(this, StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getAvatar()), avatarIcon, 25);
            }

            View background = new View(this);
            background.setBackgroundResource(R.color.black_background_80);
            maskLayout.addView(background);

            TextView noticeText = new TextView(this);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            noticeText.setLayoutParams(textParams);
            noticeText.setText("对方已关闭摄像头");
            noticeText.setTextColor(getResources().getColor(R.color.white));
            noticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            maskLayout.addView(noticeText);
        } else {
            maskLayout.removeAllViews();
        }
    }

    void refreshRoom(String roomid, boolean doNotify) {
        // Sets the room id on this screen, the voip manager and the gift view, optionally sends
        // the call status, redraws the mask, and hides the background one second later.
        setRoomId(roomid);

        if (doNotify) {
            CallVideoManager.getInstance().sendCallStatus();
        }

        refreshMaskState();
        bgLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bgLayout.setVisibility(View.GONE);
            }
        }, 1000L);

    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (CallVideoManager.getInstance().getVoipManager() != null) {
            CallVideoManager.getInstance().getVoipManager().setRoomId(roomId);
        }
        giftMultiView.setmReceiverId(roomId);
    }

    private void startPublishIfReady(String roomid, String roomToken) {
        // Its only effect is setting roomTokenSet, at most once, when publishing is enabled and
        // both values are non-empty.
        if (publishEnabled && !TextUtils.isEmpty(roomid) && !TextUtils.isEmpty(roomToken) && !roomTokenSet) {
            roomTokenSet = true; // 只能设置一次
        }
    }

    void showWarningDialog(String msg) {
        // A dialog that cannot be dismissed by outside taps or back, with a single acknowledge
        // button.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(msg);
        dialog.setTitle("警告");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonTexts("我知道了", "", "");
        dialog.setDialogType(DialogEnum.DialogType.ok);
        dialog.show();
    }

    private void showConfirmDialog(String message, String confirm, final int type) {
        // Nothing is shown while paused. Before showing, the call status is sent and the dialog is
        // stored in tipsDialog so a connection can dismiss it.
        if (activityPaused) {
            return;
        }
        CallVideoManager.getInstance().sendCallStatus();

        tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitleText("温馨提示");
        tipsDialog.setContent(message);
        tipsDialog.setAllowCancel(false);
        tipsDialog.setCancelText("取消");
        tipsDialog.setConfirmText(confirm);
        tipsDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void cancel() {
                // 取消的时候，挂断
                if (type == 1) {
                    endCallAndFinish();
                }
            }

            @Override
            public void onConfirm(String name) {
                // Type 1 confirm starts AudioChatActivity as a direct outgoing voice call using
                // the peer's id, avatar, nickname and voip switch, then ends this video call.
                // Cancel only ends it.
                if (type == 1) {
                    final UserInfo userInfo = getPeerInfo();
                    if (userInfo != null) {
                        Intent intent = new Intent(VideoChatActivity.this, AudioChatActivity.class);
                        AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                        intentBean.setUserid(userInfo.getUserid());
                        intentBean.setAvatar(userInfo.getAvatar());
                        intentBean.setNickname(CommonUtils.emptyIfNull(userInfo.getNickname()));
                        intentBean.setVoip_switch(userInfo.getVoip_switch());
                        intentBean.setCallOut(true);
                        intentBean.setDirectCallVoip(true); // 直接呼出语音
                        intent.putExtra("intentBean", intentBean);
                        startActivity(intent);
                    }
                    endCallAndFinish();
                }
            }
        });
        tipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    public void endCallAndFinish() {
        // An outgoing unanswered call is reported as a hang-up. A connected call reports its
        // displayed duration, "00:00" when empty, and updates the recent conversation. An incoming
        // call that was answered also runs CallEndTask, and an unanswered incoming call is
        // rejected and reported. Every path finishes.
        if (callOut || callConnected) {
            WeihuaInterface.endCall(2);

            if (callOut && !callConnected) {
                if (CallVideoManager.getInstance().getVoipManager() != null) {
                    CallVideoManager.getInstance().getVoipManager().sendHangUpState(false);
                }
            } else if (callConnected) {
                String timeLength;
                if (TextUtils.isEmpty(timeText.getText().toString())) {
                    timeLength = "00:00";
                } else {
                    timeLength = timeText.getText().toString();
                }
                if (CallVideoManager.getInstance().getVoipManager() != null && CommonUtils.isNotBlank(CallVideoManager.getInstance().getVoipManager().getCallId())) {
                    CallVideoManager.getInstance().getVoipManager().endCall(timeLength);
                }

                if (getPeerInfo() != null && !TextUtils.isEmpty(getPeerInfo().getUserid())) {
                    AppHelper.updateRecentConversation(getPeerInfo().getUserid(), 16, timeLength);
                }
            }

            if (!callOut) {
                new CallEndTask(this, -1000, callId).executeTask(new String[]{roomId});
            }
        } else {
            // 来电未接通时拒接
            WeihuaInterface.answerCall(486, 2);
            if (CallVideoManager.getInstance().getVoipManager() != null) {
                CallVideoManager.getInstance().getVoipManager().sendUnansweredCall(false);
            }
        }

        finish();
    }

    @Override
    public void onReadMessage(String id) {

    }

    @Override
    public void onReceiveMessage(ChatMessage message) {

        // Only senders containing "roomchat" are handled. The id split on "_" must carry this room
        // in its second part; for example "roomchat_123_456" belongs to room "123" with sender
        // "456".
        String fromUserid = message.getFromUserid();
        if (StringUtils2.isNullOrEmpty(fromUserid)) {
            return;
        }
        if (!fromUserid.contains("roomchat")) {
            return;
        }
        String[] fromUserids = fromUserid.split("_");
        if (StringUtils2.isNotNullOrEmpty(roomId) && roomId.equals(fromUserids[1])) {
            // Type 0 updates the peer camera state from maskshow "0" or "1", type 6 carries a gift
            // and type 7 a danmaku.
            if (0 == message.getCommType()) {
                if (null != message.getUserExt()) {
                    if ("0".equals(message.getUserExt().maskshow) || "1".equals(message.getUserExt().maskshow)) {
                        VideoCallView.peerCameraState = message.getUserExt().maskshow;
                        refreshMaskState();
                    }
                }
            } else if (6 == message.getCommType()) { // 礼物消息
                try {
                    // The gift comes from the JSON body: the first Forward entry is the receiver,
                    // the count comes from the message's file length, and giftNum defaults to "1".
                    // A sender id in the third id part is required. JSON errors drop the message
                    // silently.
                    JSONObject giftInfo = new JSONObject(message.getBody());
                    Gift gift = AppHelper.parseGift(giftInfo.getJSONObject("gift").toString());
                    String forwardArray = giftInfo.getJSONArray("Forward").toString();
                    JSONArray tempArray = new JSONArray(forwardArray);
                    String userid = "";
                    if (tempArray.length() > 0) {
                        userid = tempArray.getString(0);
                    }
                    String avatar = "";
                    if (giftInfo.has("avatar")) {
                        avatar = giftInfo.getString("avatar");
                    }
                    LiveGift giftLive = new LiveGift();
                    giftLive.setId(gift.getId());
                    giftLive.setPrice(gift.getPrice());
                    giftLive.setGiftSenderAvatar(avatar);
                    giftLive.setImage(gift.getImage());
                    giftLive.setGiftSender(!StringUtils2.isNullOrEmpty(message.getShowName()) ? message.getShowName() : "");
                    giftLive.setGiftCount(String.valueOf(message.getFileLength()));

                    if (fromUserids.length <= 2) {
                        return;
                    }

                    giftLive.setGiftSenderId(fromUserids[2]);
                    giftLive.setName(gift.getName());
                    giftLive.setMulti(gift.getMulti());
                    giftLive.setAnim_type(gift.getAnim_type());
                    giftLive.setGiftReceiverId(userid);
                    giftLive.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
                    giftLive.setGiftReceiver(CommonUtils.emptyIfNull(ApplicationBase.getUserInfo().getNickname()));
                    String giftNum = "1";
                    if (giftInfo.has("giftNum")) {
                        giftNum = giftInfo.getString("giftNum");
                    }
                    if (giftInfo.has("version")) {
                        giftLive.setVersion(giftInfo.getString("version"));
                    }

                    // 连击礼物弹幕
                    if (!StringUtils2.isNullOrEmpty(gift.getMulti()) && (StringUtils2.isNullOrEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()))) {
                        if ("1".equals(gift.getMulti())) {
                            giftLive.setGiftNum(giftNum);
                            giftAnimView.addGift(giftLive);
                        }
                    }

                    // 特效礼物
                    if (!StringUtils2.isNullOrEmpty(giftLive.getAnim_type()) && !"0".equals(giftLive.getAnim_type())) {
                        giftLive.setGiftNum(giftNum);
                        giftAnimView.giftQueue.add(giftLive);
                        giftAnimView.playNextGift();
                    }

                } catch (JSONException e) {
                }
            } else if (7 == message.getCommType()) {
                giftAnimView.addDanmaku(message);
            }
        }
    }

    public void setNoMoneyData(TalkTimeResult.NoMoneyData noMoneyData) {
        this.noMoneyData = noMoneyData;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void registerCallReceiver() {
        // Each action handled in callReceiver must be added here, or its broadcasts never arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_VIDEO_CALL_STATE);
        filter.addAction(BroadcastActions.ACTION_LIVE_ROOM_INFO);
        filter.addAction(BroadcastActions.ACTION_GIFT_LIVE_SEND);
        filter.addAction(BroadcastActions.ACTION_LIVE_RED_PACKET_INDEX);
        filter.addAction(BroadcastActions.ACTION_LIVE_WARNING);
        filter.addAction(BroadcastActions.ACTION_LIVE_GIFT_LINK_ANIMATION);
        filter.addAction(BroadcastActions.ACTION_LIVE_RED_PACKET);
        filter.addAction(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION);

        filter.addAction(BroadcastActions.ACTION_SEND_CAMERA_STATE);
        filter.addAction(BroadcastActions.ACTION_LIVE_CLOSE_ROOM);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(BroadcastActions.ACTION_LIVE_SELECTED_GIFT);
        // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver, while system
        // broadcasts such as ACTION_SCREEN_OFF still arrive.
        ContextCompat.registerReceiver(this, callReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void fetchPeerInfo() {
        // 获取经纬度
        Double latlng[] = ApplicationBase.getLatLng();
        new NearbyUserInfoTask(this, 2).startTask(new String[]{String.valueOf(calledUserId), String.valueOf(latlng[1]), String.valueOf(latlng[0])});
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The gift view is told the screen is active again.
        syncPausedState(false);
        AppLogs.log(5, "ChatCallVideoActivity", "onResume");

        // For non-match calls with permission and a ready engine, beauty model 3 is set on each
        // resume, but the effect is applied only once.
        if (cameraGranted && isCallEngineReady()) {
            if (!fromMatch) {
                BeautyLevelData beautyLevelData = com.obdario.common.util.CommonUtils.getBeautyLevelData();
                com.obdario.common.util.CommonUtils.setBeautyModel(3);
                if (!beautyApplied) {
                    beautyApplied = true;
                    AVChatManager.getInstance().initBeautyEffect(null, beautyLevelData);
                }
            }
        }

        CommonUtils2.sendInitBroadcast(this);
        // An incoming call whose session is already gone when the screen resumes means the caller
        // hung up. The screen closes once and logs the case.
        if (!callOut && AVChatManager.getInstance().getCurrentData() == null && !disconnectHandled) { // 来电时对方已挂断
            finish();
            disconnectHandled = true;
            CommonUtils.reportBuglyLog("音视频通话", "视频通话对方已经挂断");
        }
    }

    private void syncPausedState(boolean paused) {
        // Keeps the field and the gift view's flag in step.
        activityPaused = paused;
        setActivityPaused(activityPaused);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen tries a silent collapse into the small window, with no dialog; an
        // activity already finishing skips it.
        syncPausedState(true);

        if (finishing) {
            return;
        }
        checkOverlayPermission(true);
    }

    private void checkOverlayPermission(boolean silent) {
        // Needs a call in progress and granted permissions. On Android M and later without overlay
        // permission, silent mode does nothing and otherwise a settings dialog appears; with
        // permission the call collapses into the small window.
        if (!CallVideoManager.getInstance().isCallInProgress()) {
            return;
        }
        if (!cameraGranted) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) { // 判断悬浮窗权限
                if (!silent) {
                    final CustomDialog customDialog = new CustomDialog(this);
                    customDialog.setTitle("悬浮弹窗权限未开启");
                    customDialog.setMessage("开启悬浮窗权限才可收起视频通话并正常使用");
                    customDialog.setButtonTexts("去设置", "取消", null);
                    customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new OverlayPermissionPickListener(this));
                    customDialog.show();
                }
            } else { // 收起为小窗
                finishAfterOverlay();
            }
        } else { // 收起为小窗
            finishAfterOverlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the whole app is in the background, the location-ready flag is cleared and a
        // broadcast is sent.
        if (DensityUtil.isAppInBackground()) {
            ApplicationBase.locationReady = false;
            CommonUtils.sendBroadcastN(this);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // The same manager is shared with both gift views, and giftAnimView also gets the ad
        // callback.
        this.fragmentManager = fragmentManager;
        giftAnimView.setmFragmentManager(fragmentManager);
        giftAnimView.setCallback(chatActionListener);
        giftMultiView.setmFragmentManager(fragmentManager);
    }

    private ChatActionListener chatActionListener = new ChatActionListener() {
        @Override
        public void onAction(int type, Object object) {

        }

        @Override
        public void onAction(int type, Object arg1, Object arg2, Object arg3) {
            // Action 123 carries an ad url in its first argument and opens the ad dialog.
            if (type == 123) {
                String url = (String) arg1;
                showAdDialog(url); // 显示广告弹窗
            }
        }
    };

    private void showAdDialog(String url) {
        LiveAdFragmentDialog liveAdFragmentDialog = new LiveAdFragmentDialog();
        liveAdFragmentDialog.setAdUrl(url);
        liveAdFragmentDialog.show(fragmentManager.beginTransaction(), "LiveAdFragmentDialog");
    }

    private void layoutCallWindow(boolean smallWindow) {
        // The small mode is 140 by 200 dp with a 10 dp right margin and 12 dp corners. It sits 20
        // dp below the small icon when that icon is visible, where setStatusBarHeight may replace
        // the top margin, and 95 dp from the top otherwise. Full screen matches the parent with no
        // margins or rounding.
        RelativeLayout.LayoutParams localParams = (RelativeLayout.LayoutParams) localFrame.getLayoutParams();
        if (smallWindow) { // 小窗
            localParams.width = DisplayUtils.dp2px(this, 140);
            localParams.height = DisplayUtils.dp2px(this, 200);
            localParams.rightMargin = DisplayUtils.dp2px(this, 10);
            if (smallIcon.getVisibility() == View.VISIBLE) {
                localParams.topMargin = DisplayUtils.dp2px(this, 20);
                localParams.addRule(RelativeLayout.BELOW, R.id.iv_small);
                localFrame.setLayoutParams(localParams);
                setStatusBarHeight(localFrame);
            } else {
                localParams.topMargin = DisplayUtils.dp2px(this, 95);
                localParams.removeRule(RelativeLayout.BELOW);
                localFrame.setLayoutParams(localParams);
            }
            localFrame.setRadius(DisplayUtils.dp2px(this, 12));
        } else { // 全屏
            localParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            localParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            localParams.topMargin = 0;
            localParams.rightMargin = 0;
            localParams.removeRule(RelativeLayout.BELOW);
            localFrame.setLayoutParams(localParams);
            localFrame.setRadius(0);
        }
    }

    public void setComponentVisibility(int visibility) {
        this.componentVisibility = visibility;
        Logger.log(0, "ChatCallVideoActivity", "送礼物", "setComponentVisibility visibility:" + visibility);
        // GONE is applied as INVISIBLE so the hidden controls keep their space; any other value is
        // applied as given.
        if (View.GONE == visibility) {
            hangupLayout.setVisibility(View.INVISIBLE);
            cameraSwitchLayout.setVisibility(View.INVISIBLE);
            giftMultiView.setVisibility(View.INVISIBLE);
            cameraHandleLayout.setVisibility(View.INVISIBLE);
        } else {
            hangupLayout.setVisibility(visibility);
            cameraSwitchLayout.setVisibility(visibility);
            giftMultiView.setVisibility(visibility);
            cameraHandleLayout.setVisibility(visibility);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCall runs here only when finish did not already run it.
        if (!finishing) {
            releaseCall();
        }
        if (handAnimatorSet != null) {
            handAnimatorSet.cancel();
        }
        ActivityManager2.listeners.remove(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        if ("EVENT_CODE_0101".equals(eventMessage.getKey())) {
            if (!callOut) {
                return;
            }
            if (eventMessage.getValue() instanceof TalkTimeResult.NoMoneyData) {
                showRechargeTips((TalkTimeResult.NoMoneyData) eventMessage.getValue());
            }
        } else if ("EVENT_CODE_0106".equals(eventMessage.getKey())) {
            onTalkTimeRefresh();
        }
    }

    public void showMarquee(String message) {
        // Replaces any earlier marquee, scrolls at most 3 times, and hides the view after 60 s.
        final MarqueeTextView marqueeTextView = new MarqueeTextView(this);
        marqueeTextView.setPadding(DensityUtil.dip2px(this, 10.0F), DensityUtil.dip2px(this, 3.0F), DensityUtil.dip2px(this, 10.0F), DensityUtil.dip2px(this, 3.0F));
        marqueeTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // 水平方向上的跑马灯
        marqueeTextView.setSingleLine(true);
        marqueeTextView.setMarqueeRepeatLimit(3);
        marqueeTextView.setTextColor(getResources().getColor(R.color.white));
        marqueeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        marqueeTextView.setBackgroundResource(R.drawable.marquee_bg);
        marqueeTextView.setText(message);
        marqueeTextView.setGravity(Gravity.CENTER);

        marqueeLayout.removeAllViews();
        marqueeLayout.addView(marqueeTextView);

        marqueeTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                marqueeTextView.setVisibility(View.GONE);
            }
        }, 60000L);

    }

    // 更新对方信息
    private void applyPeerAvatar(UserInfo info) {
        // Stores the peer in CallVideoManager and tells VideoChatService with code 10006. It then
        // loads the current user's own avatar, not the peer's, into BlurredAvatarLoadListener, and
        // refreshes the info bar through restoreCallState.
        CallVideoManager.getInstance().userInfo = info;

        try {
            EventBus.getDefault().post(VideoChatService.class.getName(), new EventMsg(10006, null));
        } catch (Exception e) {

        }

        String url = ApplicationBase.getUserInfo().getAvatar();

        ImageLoader.getInstance().loadImage(TextUtils.isEmpty(url) ? "" : url, ImageOptions2.avatarCircleOptions, new BlurredAvatarLoadListener(this));

        restoreCallState();
    }

    private void showRechargeTips(final TalkTimeResult.NoMoneyData noMoneyData) {
        // When a floating view is already registered, no second dialog opens.
        if (CallVideoManager.getInstance().getFloatingView() != null) {
            return;
        }

        final long curTime = System.currentTimeMillis();
        // The end time is the countdown seconds times 1000 plus now; for example "30" ends 30000
        // ms from now.
        noMoneyData.setEndTime(StringUtils2.parseIntSafe(noMoneyData.getCountdown_time()) * 1000L + curTime);

        this.noMoneyDialog = new NoMoneyDialog(this);
        NoMoneyDialog dialog = noMoneyDialog;
        RechargeBean popupConf = noMoneyData.getPopup_conf();
        String msg = noMoneyData.getMsg();
        String buttonText = noMoneyData.getButton_text();
        StringUtils2.parseIntSafe(noMoneyData.getCountdown_time());
        dialog.bindContent(popupConf, msg, buttonText, noMoneyData.getNew_charge_popup());
        // Recharging stores the data and shows the countdown bar. When the countdown finishes,
        // EVENT_CODE_0104 is published and an outgoing call is ended.
        noMoneyDialog.setListener(new CountdownListener() {
            @Override
            public void onRecharge() {
                setNoMoneyData(noMoneyData);
                updateRechargeCountdown();
            }

            @Override
            public void onFinish() {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0104", null));
                if (callOut) {
                    endCallAndFinish();
                }
            }
        });

        // Each time tick updates the open dialog with the remaining milliseconds.
        setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                if (noMoneyDialog == null) {
                    return;
                }
                if (!noMoneyDialog.isShowing()) {
                    return;
                }
                noMoneyDialog.updateCountdown(noMoneyData.getEndTime() - System.currentTimeMillis());
            }
        });

        this.noMoneyDialog.show();
        this.noMoneyDialog.updateCountdown(noMoneyData.getEndTime() - System.currentTimeMillis());
        // Registering the dialog as the floating view makes later calls return early.
        if (this.noMoneyDialog != null) {
            CallVideoManager.getInstance().setFloatingView(noMoneyDialog);
        }
    }
}
