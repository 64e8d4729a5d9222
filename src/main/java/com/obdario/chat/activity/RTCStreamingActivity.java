/*
 * Runs the one-to-one video call screen: it reads the call parameters from the launching intent,
 * resolves the peer's profile, asks for camera and microphone access, and then either places the
 * call or rings for an incoming one. Call progress arrives as broadcasts on callReceiver, whose
 * CALLING_STATE codes drive ringing, timeouts, connection, room entry and teardown. Other
 * broadcasts feed gifts, red packets, notices and talk-time updates into the shared VideoCallView.
 * A single CallTimeoutTask posted on timeoutHandler offers a voice-call fallback when the peer
 * does not answer in time. isInCall and currentInstance are set in onCreate; they and
 * redPacketState are reset by releaseResources, which runs from finish, or from onDestroy when
 * finish was not called.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.callback.ParamsCallback;
import com.obdario.beauty.BeautyManager;
import com.obdario.chat.listener.CountdownListener;
import com.obdario.chat.callback.VideoCallViewCallback;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.view.VideoCallView;
import com.obdario.chat.view.dialog.NoMoneyDialog;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.common.util.StringUtils2;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.network.api.NetworkUtil;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.messaging.task.CallRequestTask;
import com.obdario.messaging.task.CallEndTask;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.weihua.interfaces.WeihuaInterface;
import com.calmevik.sip.SipManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Call screen that also serves as the task callback for the request and user-info tasks (onResult)
 * and as the click listener for the call view and its container; onMessageEvent receives the
 * low-balance and recharge events.
 */
@EventMarker
public class RTCStreamingActivity extends BaseObdaRioActivity implements ParamsCallback, VideoCallView.OnVideoCallClickListener, View.OnClickListener {

    {
        new Gson();
    }

    private boolean hasExited;
    /**
     * Public call stage; the only write here sets it to 0 on calling state 619.
     */
    public int callStage;
    private NoMoneyDialog noMoneyDialog;
    /**
     * Flipped by onFirstGrant when camera and microphone are first granted.
     */
    public boolean toggleState = false;
    /**
     * Starts true, so the tips dialog and push message 1 are ignored until the first onResume;
     * onPause and onResume keep it in step with the call view.
     */
    private boolean isPaused = true;
    private boolean readyToPush = false;
    /**
     * From the fromMatch extra; selects video_match over video as the call type and turns on the
     * matched-call beauty setup and the short-call cleanup in onDestroy.
     */
    private boolean isFromMatch = false;
    /**
     * Only ever set false here; while it is false, onFirstGrant sets up beauty for audience mode.
     */
    private boolean isLocalPublisher = false;
    /**
     * Result of the last runtime permission request; the beauty setup in onResume and the pause
     * count in onPause act only once it is true.
     */
    private boolean hasPermissions = false;
    private FrameLayout marqueeContainer;
    private FrameLayout remoteWindow;
    private FrameLayout callViewContainer;
    FrameLayout backgroundContainer;
    private ImageView backgroundImage;
    public String pushAddress;
    public String pullAddress;
    // The red packet limits of the room (least gold, least count), set by the gift panel.
    public String pendingTitle;
    public String pendingNotice;
    // 红包
    private LinkedList<LiveRedPacket> pendingRedPackets = new LinkedList<>();// 待展示的红包队列
    /**
     * This state is static, so it is shared by every instance; it is reset when the call screen is released.
     */
    public static int redPacketState = 0;// 红包展示状态
    /**
     * Packet shown by the show fragment; countdown index 4 passes it to the detail fragment.
     */
    private LiveRedPacket currentRedPacket = null;

    /**
     * Last voice-fallback dialog; it is dismissed when the call connects (state 9).
     */
    private LiveTipsFragmentDialog tipsDialog;
    /**
     * Read once in onCreate; when null, the timeouts fall back to 3000 ms, limit gold falls back
     * to 0 and the tips fall back to the built-in text.
     */
    private VoipConfig voipConfig;
    UserInfoCache userInfoProvider = new UserInfoCache();

    /**
     * Static flag, true from onCreate until releaseResources.
     */
    public static boolean isInCall = false;
    private String calledUserId;
    private UserInfo peerUserInfo;
    private VideoCallView videoCallView;
    /**
     * From the call_out extra: true when this side places the call, false when answering. It picks
     * startOutgoingCall or startIncomingCall and gates ringing, hang-up and the end-of-call task.
     */
    private boolean isOutgoing;
    /**
     * Room of the current call, filled from the task 101 reply, a push broadcast or the publisher
     * branch of state 9; red packets and CallEndTask use its roomid.
     */
    private LiveRoomEntity liveRoom;
    /**
     * Beautify mode from CommonUtils, forced to 3 for publishers; for other roles a stored value
     * of 3 builds a BeautyManager.
     */
    private int callMode = 0;
    /**
     * True while the incoming ring plays; a volume key press clears it and silences the ring once.
     */
    private boolean isRinging = false;
    /**
     * Keeps onResume from setting up the beauty effect more than once.
     */
    private boolean hasBeautyApplied = false;
    private boolean hasPublishStarted;
    private int pauseCount;
    /**
     * Cleared by onFirstGrant, so its one-time work runs only on the first granted permission
     * result.
     */
    private boolean isFirstGrant = true;

    /**
     * From the KEY_CALL_ID extra; requestCall falls back to SipManager.currentCallId when it is
     * blank.
     */
    private String callId;
    private FrameLayout localVideoContainer;
    private RelativeLayout remoteVideoContainer;

    /**
     * Full-screen mask whose children are built and cleared by setBigMaskVisibility.
     */
    private RelativeLayout bigMaskLayout;
    public RelativeLayout smallMaskLayout;

    @Override
    public void OnVideoCallClick(View v) {
        // Only the camera switch control is handled: outside audience mode it asks AVChatManager
        // to stop rendering, and in audience mode nothing happens here.
        int i = v.getId();
        if (i == R.id.ll_call_camera_switch) {
            if (!isAudience()) {
                AVChatManager.getInstance().stopRender();
            }

        }
    }

    public boolean canFinish() {
        return true;
    }

    @Override
    public void onResult(int taskID, Map<String, Object> params) {
        // Completion callback for tasks started with this activity as listener: task 2 is the
        // user-info lookup from loadUserInfo, and task 101 carries a room reply as JSON text in
        // resultStr.
        AppUtils.logIntWithTag("doAfterAscTask() taskID:", taskID, 5, "RTCStreamingActivity");

        if (taskID == 2) {

            UserInfo userInfo = (UserInfo) params.get("userInfo");
            if (userInfo != null) {
                // When the fetched profile has no avatar, its voip_switch is copied from the
                // profile already held, so the voice-fallback checks keep the earlier value.
                if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(userInfo.getAvatar()) && peerUserInfo != null) {
                    userInfo.setVoip_switch(peerUserInfo.getVoip_switch());
                }
                bindPeerInfo(userInfo);
            }

        } else if (101 == taskID) {
            String resultStr = (String) params.get("resultStr");
            // The reply is used only when it is non-empty and its errno field is the string "0";
            // any other reply is ignored without a message.
            if (StringUtils2.isNotNullOrEmpty(resultStr)
                    && "0".equals(AppHelper.parseJson(resultStr, false).optString("errno"))) {
                GoldCoinJsonParser jsonParser = new GoldCoinJsonParser();
                liveRoom = jsonParser.parseLiveRoom(resultStr);
                if (liveRoom == null) {
                    showToast("创建房间失败");
                    return;
                }

                // Room ids and the push address go through the same normalizeId as ids from
                // broadcasts, so later roomid comparisons for red packets line up.
                if(StringUtils2.isNotNullOrEmpty(liveRoom.msgroomid)){
                    liveRoom.msgroomid = DensityUtil.normalizeId(liveRoom.msgroomid);
                }
                if(StringUtils2.isNotNullOrEmpty(liveRoom.roomid)){
                    liveRoom.roomid = DensityUtil.normalizeId(liveRoom.roomid);
                }
                liveRoom.pushaddr = DensityUtil.normalizeId(liveRoom.pushaddr);

                AppLogs.logWithLevel(5, "RTCStreamingActivity", AppUtils.newStringBuilder("mLiveRoomEntity.roomid==").append(liveRoom.roomid).append("createroom==roomtoken==").append(liveRoom.roomtoken).toString());

                if(IMManager.getInstance().ensureYunxinType()){
                    IMManager.getInstance().sendIMText(liveRoom.roomid);
                }

                // Publishing is marked only when both token and room id are present; otherwise a
                // toast reports the missing room info.
                if (liveRoom == null || StringUtils2.isNullOrEmpty(liveRoom.roomtoken) || StringUtils2.isNullOrEmpty(liveRoom.roomid)) {
                    showToast("无法获取房间信息 !");
                } else {
                    AppLogs.logWithLevel(5, "RTCStreamingActivity", "startPublish()");
                    // 开始推流
                    markPublishStarted(liveRoom.roomid, liveRoom.roomtoken);
                }
            }
        }

    }

    /**
     * Reports the call to the server through CallRequestTask, with this activity as callback. The
     * arguments are the caller's user id, an empty field, the called user id, "private" and the
     * call kind. It is called only on state 9 for an answered incoming call in audience mode.
     */
    public void requestCall() {

        // A blank callId is replaced by the id the SIP layer last stored, and the substitution is
        // logged.
        if(com.rensavio.android.sdk.helper.CommonUtils.isBlank(callId)){
            callId = SipManager.currentCallId;
            com.rensavio.android.sdk.helper.CommonUtils.reportBuglyLog("CallID为空跟踪记录", AppUtils.newStringBuilder("=====================视频通话callId为空,使用缓存:").append(callId).toString());
        }

        new CallRequestTask(this, this, callId).execute(new String[]{ApplicationBase.getUserLoginInfo().getUserid(), "", calledUserId, "private", (isFromMatch ? "video_match" : "video")});
    }

    /**
     * Tears down the call: resets the static call and red packet state, stops ring and ringback,
     * drops the receiver, releases the call view, sends the cancel command for a known room, and
     * clears the shared call id and instance.
     */
    private void releaseResources() {
        isInCall = false;
        AudioChatService.callStatus = "0";
        redPacketState = 0;

        ResourceSoundPlayer.stop();
        WeihuaInterface.stopVoice(2);

        // The receiver field is nulled after unregistering, so a repeated run skips this step; any
        // exception from unregisterReceiver is swallowed.
        BroadcastReceiver rec = callReceiver;
        if (rec != null) {
            try {
                unregisterReceiver(rec);
            } catch (Exception unused) {
            }
            callReceiver = null;
        }

        videoCallView.release();

        // The cancel command goes out only when a room is known and refreshImEnabled returns true.
        if (liveRoom != null && IMManager.getInstance().refreshImEnabled()) {
            //发送取消呼叫指令
            IMManager.getInstance().sendIMCommand(liveRoom.roomid);
        }
        SipManager.currentCallId = "";
        currentInstance = null;
    }

    @Override
    public void finish() {
        // Resources are released right after super.finish, and isFinishing is set so onDestroy
        // does not release them a second time.
        super.finish();
        releaseResources();
        isFinishing = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9911 is the request code used when requestPermissions opens the permissions screen.
        // Cancelling there hangs up; success runs the permission request again and answers the
        // call.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            if (videoCallView != null) {
                videoCallView.hangUpCall();
            }
        } else if (resultCode == RESULT_OK && requestCode == 9911) {
            requestPermissions();
            if (videoCallView != null) {
                videoCallView.answerCall();
            }
        }
    }

    private boolean isPublisher() {
        // Video cache model 1 means this side publishes and model 0 means audience (isAudience);
        // any other value makes both checks false.
        return AVChatManager.getInstance().getVideoCacheModel() == 1;
    }

    private boolean isAudience() {
        return AVChatManager.getInstance().getVideoCacheModel() == 0;
    }

    @Override
    public void onBackPressed() {
        // Back removes the first non-null fragment after popping the back stack once. Super is not
        // called, so with no fragments the press does nothing and the call screen stays open.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean handled = false;
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    getSupportFragmentManager().popBackStack();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(fragment).commitAllowingStateLoss();
                    handled = true;
                    break;
                }
            }
            if (handled) {
                // 已移除最上层的 Fragment，不再执行其他逻辑
                return;
            }
        }

    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // During an unanswered incoming call that is still ringing, the first volume key press
        // silences the ring and is consumed; later presses, or presses in any other state, change
        // the volume as usual.
        if (i == KeyEvent.KEYCODE_VOLUME_DOWN || i == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!isOutgoing && videoCallView != null && !videoCallView.callConnected && isRinging) {
                isRinging = false;
                ResourceSoundPlayer.stop();
                WeihuaInterface.stopVoice(2);
                return true;
            }

        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Taps on the call container toggle the controls, but only after the call connects.
        // Showing them schedules hideControlsTask for 10 s later; hiding them cancels that task so
        // it cannot fire on already hidden controls.
        if (i == R.id.fl_call_view) {
            if(videoCallView.callConnected){
                if (videoCallView.getComponentVisibility() == View.VISIBLE) {

                    Logger.log(0, "RTCStreamingActivity", "送礼物", "video_call_view.isCalling video_call_view.setComponentVisibility 隐藏");

                    videoCallView.setComponentVisibility(View.GONE);
                    hideHandler.removeCallbacks(hideControlsTask);
                    AppLogs.logWithLevel(5, "RTCStreamingActivity", "View.GONE");
                } else {
                    Logger.log(0, "RTCStreamingActivity", "送礼物", "video_call_view.isCalling video_call_view.setComponentVisibility 显示");

                    videoCallView.setComponentVisibility(View.VISIBLE);
                    hideHandler.postDelayed(hideControlsTask, 10000L);
                    AppLogs.logWithLevel(5, "RTCStreamingActivity", "View.VISIBLE");
                }
            }
        }
    }

    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // When the network is up, message 1 only logs; other message codes are logged and
            // otherwise ignored.
            AppUtils.logAppendInt(AppUtils.newStringBuilder("Handler mHandler:"), message.what, 5, "RTCStreamingActivity");

            // Message 1 is handled only while resumed and ready to push. With no network it
            // reposts itself 500 ms later until the network returns.
            if (message.what == 1
                    && !isPaused
                    && readyToPush) {
                if (!NetworkUtil.isNetworkAvailable(RTCStreamingActivity.this)) {
                    retryPushLater();
                    return;
                }

                AppLogs.logWithLevel(5, "RTCStreamingActivity", "Handler mHandler 准备开始推流");
            }
        }
    };

    /**
     * 清空并延时重新发送推流消息
     */
    private void retryPushLater() {
        // All pending messages and callbacks are cleared first, so at most one retry is queued
        // however often this runs.
        messageHandler.removeCallbacksAndMessages(null);
        Handler handler = messageHandler;
        handler.sendMessageDelayed(handler.obtainMessage(1), 500L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the call flags and static instance are set first, then the intent extras
        // are read, so applyCallParams and bindPeerInfo see them. The receiver is registered
        // before requestPermissions can start the call, so states sent once the call starts reach
        // callReceiver.
        super.onCreate(savedInstanceState);
        DensityUtil.setStatusBarTranslucent(this);
        isInCall = true;
        currentInstance = this;
        setContentView(R.layout.activity_rtcstreaming);

        setRootViewFitsSystemWindows(false);
        BarUtils.setTransparentStatusBar(this);
        BarUtils.setBarHeight(findViewById(R.id.statusBarTintView));

        // Cancels any pending automatic hang-up in the call manager now that the screen is up.
        AVChatManager.getInstance().cancelAutoHangup();

        isFromMatch = getIntent().getBooleanExtra("fromMatch", false);

        getIntent().getIntExtra("role", -1);
        peerUserInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");

        isOutgoing = getIntent().getBooleanExtra("call_out", false);
        calledUserId = getIntent().getStringExtra("called_userid");
        callId = getIntent().getStringExtra("KEY_CALL_ID");

        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (null != beautyConfig && StringUtils2.isNotNullOrEmpty(beautyConfig.getBeautifymode())
                && "2".equals(LiveListFragment.beautyConfig.getBeautifymode())) {
            "com.seldalia.jinzuan".equals(getPackageName());
        }

        // Publishers always end with callMode 3 and isLocalPublisher false; for other roles a
        // stored mode of 3 builds a BeautyManager.
        callMode = CommonUtils.getBeautifyMode();
        if (2 != callMode) {
            isLocalPublisher = false;
        }

        if (isPublisher()) {
            isLocalPublisher = false;
            callMode = 3;
        } else{
            if (callMode == 3)  {
                new BeautyManager(this);
            }
        }
        // Publishers attach both the local and remote containers to AVChatManager. A matched call
        // sets up beauty here at model 3, while unmatched publishers get it in onResume.
        if (isPublisher()) {
            localVideoContainer = (FrameLayout) findViewById(R.id.mLocalContainer);
            remoteVideoContainer = (RelativeLayout) findViewById(R.id.remote_video_view_container);
            localVideoContainer.setVisibility(View.VISIBLE);
            remoteVideoContainer.setVisibility(View.VISIBLE);

            if(remoteWindow != null){
                remoteWindow.setVisibility(View.GONE);
            }

            AVChatManager.getInstance().attachVideoView(localVideoContainer);
            AVChatManager.getInstance().attachVideoView(remoteVideoContainer);

            if (isFromMatch) {
                BeautyLevelData beautyLevelData = CommonUtils.getBeautyLevelData();
                CommonUtils.setBeautyModel(3);
                AVChatManager.getInstance().initBeautyEffect(null, beautyLevelData);
            }
        }

        voipConfig = AppHelper.getVoipConfig();

        remoteWindow = (FrameLayout) findViewById(R.id.RemoteWindowA);
        backgroundContainer = (FrameLayout) findViewById(R.id.fl_bg);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        bigMaskLayout = (RelativeLayout) findViewById(R.id.view_mask_big);
        smallMaskLayout = (RelativeLayout) findViewById(R.id.view_mask_small);
        callViewContainer = (FrameLayout) findViewById(R.id.fl_call_view);
        callViewContainer.setOnClickListener(this);
        videoCallView = (VideoCallView) findViewById(R.id.video_call_view);
        videoCallView.setStartTime(System.currentTimeMillis());
        videoCallView.setOnVideoCallClickListener(this);
        marqueeContainer = (FrameLayout) findViewById(R.id.fl_live_marquee);
        videoCallView.setmFragmentManager(getSupportFragmentManager());
        // Pushes the intent values into the call view now; bindPeerInfo repeats this once a
        // profile with an avatar is known.
        applyCallParams();
        // The peer profile comes from the intent if it has an avatar, otherwise from the local
        // cache, otherwise from loadUserInfo, whose result returns as task 2 in onResult. Only the
        // first two sources bind at once.
        if (peerUserInfo != null && !TextUtils.isEmpty(peerUserInfo.getAvatar())) {
            bindPeerInfo(peerUserInfo);
        } else {
            UserInfo peerInfo = userInfoProvider.getUserInfo(calledUserId);
            if (peerInfo != null && !TextUtils.isEmpty(peerInfo.getAvatar())) {
                bindPeerInfo(peerInfo);
            } else {
                loadUserInfo();
            }
        }
        registerCallReceiver();
        requestPermissions();
        EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_015", null));
        AppUtils.sendEventObject("EVENT_CODE_0090", null, EventPublisher.getInstance());
        handleNavigation(navigationView);

        // When the after-login config has call_no_push set to "1", push is stopped once this
        // screen is set up.
        if ("1".equals(ApplicationBase.getAfterBean().getCall_no_push())) {
            ActivityManager2.getInstance().stopPush();
        }
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Sends the called user id, then the second element of ApplicationBase.getLatLng(), then
        // the first; the array must have at least two elements.
        Double[] latLng = ApplicationBase.getLatLng();
        new NearbyUserInfoTask(this, 2).execute(new String[]{
                String.valueOf(calledUserId),
                String.valueOf(latLng[1]),
                String.valueOf(latLng[0])});
    }

    /**
     * 停止预览
     */
    public void stopCameraPreview() {
        CommonUtils2.stopPreview(this);
    }

    /**
     * 显示跑马灯消息
     *
     * @param desc 消息内容
     */
    public void showMarquee(String desc) {
        // Replaces any marquee already in the container with a new single-line one that repeats
        // three times and hides itself after 60 s; the 10 by 3 dp padding is converted to pixels.
        final MarqueeTextView marquee = new MarqueeTextView(this);
        marquee.setPadding(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 3.0F), DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 3.0F));
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marquee.setSingleLine(true);
        marquee.setMarqueeRepeatLimit(3);
        marquee.setTextColor(getResources().getColor(R.color.white));
        marquee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        marquee.setBackgroundResource(R.drawable.marquee_bg);
        marquee.setText(desc);
        marquee.setGravity(Gravity.CENTER);
        marqueeContainer.removeAllViews();
        marqueeContainer.addView(marquee);
        marquee.postDelayed(new Runnable() {
            @Override
            public void run() {
                marquee.setVisibility(View.GONE);
            }
        }, 60000L);
    }

    /**
     * 标记推流开始
     */
    private void markPublishStarted(String roomId, String roomToken) {
        // Sets hasPublishStarted only while the call view is active and both ids are non-empty;
        // once set, later calls leave it true.
        if (videoCallView.active && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomToken) && !hasPublishStarted) {
            hasPublishStarted = true;
        }
    }

    /**
     * 注册呼叫广播
     */
    public void registerCallReceiver() {
        // Listens for call state, push, gift, countdown, notice, red packet, talk time, close and
        // screen-off broadcasts. The receiver is registered as not exported, and releaseResources
        // undoes the registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.CALLING_STATE);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_PUSH);
        intentFilter.addAction(BroadcastActions.ACTION_GIFT_LIVE_SEND);
        intentFilter.addAction(BroadcastActions.ACTION_COUNT_DOWN_FINISH);
        intentFilter.addAction(BroadcastActions.ACTION_TYPE_LIVE_NOTICE);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_REDPACKET_NOTICE);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION);
        intentFilter.addAction(BroadcastActions.ACTION_UPDATE_TALK_TIME);
        intentFilter.addAction(BroadcastActions.ACTION_CLOSE_ACTIVITY_UTIL);
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_GIFT_SEND_ERROR);
        ContextCompat.registerReceiver(this, callReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 绑定对方信息
     */
    private void bindPeerInfo(UserInfo userInfo) {
        // Stores the profile and shows its avatar in the background image, passing an empty string
        // when the avatar is null. It then reapplies the call params so the view has the profile,
        // and starts the incoming or outgoing flow on the call manager.
        peerUserInfo = userInfo;
        //显示对方背景
        String avatar = peerUserInfo.getAvatar();
        RensaVioImageLoader.getInstance().display(this, com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(avatar), backgroundImage, 24);
        applyCallParams();

        //是否呼叫
        if (!isOutgoing) {
            AppLogs.logWithLevel(5, "RTCStreamingActivity", "doAfterAscTask() 呼入");

            videoCallView.callManager.startIncomingCall();
        } else {
            videoCallView.callManager.startOutgoingCall();
        }

    }

    /**
     * show 提示框
     */
    private void showCallTipsDialog(String content, String txtConfirm, final int type) {
        // Nothing is shown while the screen is paused. The pending timeout is cancelled before the
        // dialog is built, and the dialog cannot be dismissed without a button.
        if (isPaused) return;

        timeoutHandler.removeCallbacks(timeoutTask);
        tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitleText("温馨提示");
        tipsDialog.setContent(content);
        tipsDialog.setAllowCancel(false);
        tipsDialog.setCancelText("取消");
        tipsDialog.setConfirmText(txtConfirm);
        tipsDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String params) {

                // Type 1 is the voice fallback: confirm opens AudioChatActivity as an outgoing
                // direct voice call to the peer (only when a profile exists) and hangs up the
                // video call, while cancel only hangs up. Other types do nothing on either button.
                if (type == 1) {// 转为语音通话

                    if (peerUserInfo != null) {
                        Intent intent = new Intent(RTCStreamingActivity.this, AudioChatActivity.class);
                        AudioChatActivity.IntentBean bean = new AudioChatActivity.IntentBean();
                        bean.setUserid(peerUserInfo.getUserid());
                        bean.setAvatar(peerUserInfo.getAvatar());
                        bean.setNickname(com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(peerUserInfo.getNickname()));
                        bean.setVoip_switch(peerUserInfo.getVoip_switch());
                        bean.setCallOut(true);
                        bean.setDirectCallVoip(true);
                        intent.putExtra("intentBean", bean);
                        startActivity(intent);
                    }
                    videoCallView.hangUpCall();
                }
            }

            @Override
            public void cancel() {
                if (type == 1) {
                    videoCallView.hangUpCall();
                }
            }
        });
        tipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private boolean isFinishing;

    /**
     * 广播监听
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread for each registered action; the CALLING_STATE branch follows
            // the call from failure through ringing and connection to the end.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            AppLogs.logWithLevel(5, "RTCStreamingActivity", "BroadcastReceiver mBroadcastReceiver action:" + action);

            if (action.equals(BroadcastActions.CALLING_STATE)) {
                int status = intent.getIntExtra("calling_state", 0);
                AppUtils.logIntWithTag("收到视频通话状态：", status, 5,
                        "RTCStreamingActivity");
                // -1 and 101 only report. 607 (blocked) and 622 (do not disturb) send the matching
                // signal and finish. 619 resets callStage, stops the preview and cancels the
                // timeout.
                if (status == -1) {
                    showToast("呼叫失败,请检查网络");
                } else if (status == 101) {
                    AppLogs.logWithLevel(5, "RTCStreamingActivity", "101 正在建立连接");
                } else if (status == 607) {
                    videoCallView.callManager.sendUnansweredCall(false);
                    showToast("你已被对方拉黑，无法视频");
                    finish();
                } else if (status == 619) {
                    callStage = 0;
                    stopCameraPreview();
                    timeoutHandler.removeCallbacks(timeoutTask);
                    AppUtils.sendEventString("EVENT_CODE_0104", EventPublisher.getInstance());
                } else if (status == 622) {
                    videoCallView.callManager.sendDeclineCall();
                    showToast("对方设置了免打扰，暂时无法通话！");
                    finish();
                } else {
                    switch (status) {
                        case 3:
                            onPeerOffline();
                            break;
                        case 4:
                        case 5:
                            videoCallView.callManager.sendBusyCall();
                            showToast("对方正忙，请稍后再试");
                            finish();
                            break;
                        case 6:
                            videoCallView.callManager.sendUnansweredCall(false);
                            showToast("对方正忙，请稍后再试");
                            finish();
                            break;
                        case 7: {
                            // 对方响铃
                            WeihuaInterface.playVoice(R.raw.ringback, 2);
                            // The peer is ringing: ringback plays and the voice fallback is armed
                            // with state 2 after video_alert_time seconds (20 gives 20000 ms), or
                            // after 3000 ms without config. scheduleTimeout arms nothing when the
                            // fallback is not allowed.
                            scheduleTimeout(2, voipConfig == null ? 3000 : voipConfig.getVideo_alert_time() * 1000);
                            break;
                        }
                        case 8:
                            videoCallView.callManager.onNoAnswer();
                            showToast("对方暂时无法接通，请稍后再试");
                            finish();
                            break;
                        case 9: {
                            // 通话已接通
                            DialogFragment dialog = tipsDialog;
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                            }
                            timeoutHandler.removeCallbacks(timeoutTask);
                            ResourceSoundPlayer.stop();
                            WeihuaInterface.stopVoice(2);
                            videoCallView.callConnected = true;
                            if (!isPublisher()) {
                                videoCallView.startCall();
                            }
                            AppLogs.logWithLevel(5, "RTCStreamingActivity",
                                    AppUtils.newStringBuilder("如果是呼入 false:")
                                            .append(isOutgoing)
                                            .append("，准备创建房间")
                                            .toString());
                            // Only the answering side in audience mode reports the call to the
                            // server.
                            if (!isOutgoing && isAudience()) {
                                requestCall();
                            }
                            // A publisher builds the room id from the message room id in the call
                            // data and enters that room when the id is not blank.
                            if (isPublisher()) {
                                AVChatManager.getInstance().setVideoEnabled(true);
                                if (AVChatManager.getInstance().getAvData() != null) {
                                    if (liveRoom == null) {
                                        liveRoom = new LiveRoomEntity();
                                    }
                                    String msgRoomId = AVChatManager.getInstance().getAvData().getMsgRoomId();
                                    liveRoom.roomid = DensityUtil.normalizeId(msgRoomId);
                                    if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(liveRoom.roomid)) {
                                        enterRoom(liveRoom.roomid);
                                        IMManager.getInstance().sendIMText(liveRoom.roomid);
                                    }
                                }
                            }
                            showComponentsDelayed();
                            break;
                        }
                        case 10: {
                            // 通话结束
                            if (videoCallView.callConnected) {
                                if (!isOutgoing && liveRoom != null) {
                                    new CallEndTask(RTCStreamingActivity.this, 1, callId)
                                            .execute(new String[]{liveRoom.roomid});
                                }
                                videoCallView.callManager.endCall(videoCallView.timeText.getText().toString());
                            }
                            canFinish();
                            finish();
                            break;
                        }
                        default:
                            break;
                    }
                }

            } else if (action
                    .equals(BroadcastActions.ACTION_LIVE_PUSH)) {
                // The push broadcast supplies room id and token. If either is empty the broadcast
                // is ignored; otherwise the room is created if needed and both values are stored.
                String roomId = DensityUtil.normalizeId(intent.getStringExtra("roomid"));
                String roomToken = intent.getStringExtra("roomtoken");

                AppLogs.logWithLevel(5, "RTCStreamingActivity", AppUtils.concatFour("roomid==", roomId, "roomtoken==", roomToken));
                if(StringUtils2.isNullOrEmpty(roomId) || StringUtils2.isNullOrEmpty(roomToken)){
                    return;
                }
                if (liveRoom == null) {
                    liveRoom = new LiveRoomEntity();
                }
                liveRoom.roomid = roomId;
                liveRoom.roomtoken = roomToken;

                markPublishStarted(roomId, roomToken);
                if(IMManager.getInstance().refreshImEnabled()){
                    IMManager.getInstance().sendIMText(liveRoom.roomid);
                }
                if(AVChatManager.getInstance().isFeatureEnabled(2)){
                    AVChatManager.getInstance().stopModule();
                }
            } else if (action.equals(BroadcastActions.ACTION_LIVE_GIFT_LINK_ANIMATION)) {
                //显示礼物动画
                int process = intent.getIntExtra("process", 100);
                Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_LINK_ANIMATION，显示礼物动画");

                videoCallView.giftMultiView.showLinkGift(process);
            }  else if (action.equals(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION)) {
                // 展示礼物动画
                Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION");
                LiveGift gift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");
                if (gift != null) {
                    Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空");
                    if(videoCallView.userInfo != null){
                        gift.setGiftReceiverAvatar(videoCallView.userInfo.getAvatar());
                        gift.setGiftReceiver(com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(videoCallView.userInfo.getNickname()));
                    }
                    // 连击礼物
                    if (!StringUtils2.isNullOrEmpty(gift.getMulti()) && (StringUtils2.isNullOrEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type()))) {
                        if ("1".equals(gift.getMulti())) {
                            String version = "3.7.2";
                            gift.setVersion(version);
                            videoCallView.giftAnimView.addGift(gift);
                            Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,video_call_view.video_chat_gift_anim_view.addGiftToList(gift)");
                        }
                    }

                    if (!StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {// 含特效礼物
                        videoCallView.giftAnimView.giftQueue.add(gift);
                        videoCallView.giftAnimView.playNextGift();
                        Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,特效礼物");
                    } else {// 不含特效礼物
                        Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_LIVE_GIFT_ANIMATION gift 礼物不为空,不特效礼物");
                    }
                }

            } else if (BroadcastActions.ACTION_GIFT_LIVE_SEND.equals(intent.getAction())) {
                //连击礼物点击赠送
                videoCallView.giftMultiView.reset();

                // From 10, the combo state is only restored from extras. Otherwise the gift is
                // sent only when the remaining gold is positive and covers count times price: 100
                // gold at price 10 allows a count of 10 but not 11. A low balance gives a toast.
                int from = intent.getIntExtra("from", 0);
                Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND  from:" + from);
                if (from == 10) {
                    Gift giftTmp = (Gift) intent.getSerializableExtra("gift");
                    if (giftTmp != null) {
                        videoCallView.giftMultiView.gift = giftTmp;
                    }
                    videoCallView.giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");
                    videoCallView.giftMultiView.totalMultiGiftNum = intent.getIntExtra("totalMultiGiftNum", 0);
                } else {
                    videoCallView.giftMultiView.gift = (Gift) intent.getSerializableExtra("gift");
                    Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取 gift");
                    if (videoCallView.giftMultiView.gift != null) {
                        Logger.log(0, "RTCStreamingActivity", "送礼物", "收到广播 ACTION_GIFT_LIVE_SEND，获取到 gift，不为空");
                        videoCallView.giftMultiView.multiClickNum = intent.getStringExtra("multiClickNum");

                        AppUtils.logSdkTagged(AppUtils.newStringBuilder("收到广播 ACTION_GIFT_LIVE_SEND，连击礼物的个数："),
                                videoCallView.giftMultiView.multiClickNum, 0, "RTCStreamingActivity", "送礼物");

                        int remain = videoCallView.giftMultiView.getGoldRemains();
                        if (remain > 0) {
                            // Price and multiClickNum must be integer strings, or Integer.parseInt
                            // throws NumberFormatException.
                            int price = Integer.parseInt(videoCallView.giftMultiView.gift.getPrice());
                            if (remain >= Integer.parseInt(videoCallView.giftMultiView.multiClickNum) * price) {
                                videoCallView.giftMultiView.totalMultiGiftNum = StringUtils2.parseIntSafe(videoCallView.giftMultiView.multiClickNum);
                                videoCallView.giftMultiView.reduceGoldCoin();

                                videoCallView.giftMultiView.sendGiftAtIndex(0, videoCallView.giftMultiView.gift);
                                return;
                            }
                        }
                        AppHelper.showToast("余额不足");
                    } else {
                        AppHelper.showToast("礼物赠送失败(10)");
                    }
                }


            } else if (action.equals(BroadcastActions.ACTION_COUNT_DOWN_FINISH)) {
                // Index 1 shows combo progress at 100 after 2 s for combo gifts. Index 4 swaps the
                // show fragment for the detail of currentRedPacket (state 5). Index 7 or 9 closes
                // the show fragment and shows the next queued packet (state 3), or stays at state
                // 0 when the queue is empty.
                int index = intent.getIntExtra("index", 0);
                if (index == 1) {
                    if (videoCallView.giftMultiView.gift != null
                            && StringUtils2.isNotNullOrEmpty(videoCallView.giftMultiView.gift.getMulti())
                            && "1".equals(videoCallView.giftMultiView.gift.getMulti())) {
                        videoCallView.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                videoCallView.giftMultiView.showLinkGift(100);
                            }
                        },2000L);
                    }

                } else if (index == 4) {
                    getSupportFragmentManager().popBackStack();
                    String tag = "LiveShowRedPacketFragment";
                    Fragment showFragment = getSupportFragmentManager().findFragmentByTag(tag);
                    if (showFragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(showFragment);
                        transaction.commitAllowingStateLoss();
                    }

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new LiveRedPacketDetail();
                    Bundle args = new Bundle();
                    args.putSerializable("redPacket", currentRedPacket);
                    fragment.setArguments(args);
                    ft.add(R.id.fl_content_container, fragment, "fl_live_redpacket_detail")
                            .addToBackStack("fl_live_redpacket_detail");

                    ft.commitAllowingStateLoss();
                    redPacketState = 5;
                } else if (index == 7 || index == 9) {
                    redPacketState = 0;

                    getSupportFragmentManager().popBackStack();
                    String tag = "LiveShowRedPacketFragment";
                    Fragment showFragment = getSupportFragmentManager().findFragmentByTag(tag);
                    if (showFragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(showFragment);
                        transaction.commitAllowingStateLoss();
                    }

                    if (pendingRedPackets.size() > 0) { // 红包队列不为空，拉起红包
                        // The head of the queue is shown and then removed, so packets come out in
                        // arrival order; liveRoom must already be set here.
                        currentRedPacket = pendingRedPackets.get(0);

                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new LiveRedPacketShowFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("redPacket", currentRedPacket);
                        args.putSerializable("roomid", liveRoom.roomid);
                        fragment.setArguments(args);
                        transaction.add(R.id.fl_content_container, fragment, "LiveShowRedPacketFragment")
                                .addToBackStack("LiveShowRedPacketFragment");

                        transaction.commitAllowingStateLoss();

                        pendingRedPackets.remove(0);
                        redPacketState = 3;
                    }
                }
            } else if (BroadcastActions.ACTION_UPDATE_TALK_TIME.equals(intent.getAction())) {
                // A talk-time update is passed on as a room message of type 0 with an empty
                // payload.
                videoCallView.callManager.sendRoomMessage("", 0, "", 0L);
            } else if (BroadcastActions.ACTION_LIVE_GIFT_SEND_ERROR.equals(intent.getAction())) {
                Gift selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                // Only a failed gift of type "2" gets a toast; other failures give no message.
                if (selectedGift != null && "2".equals(selectedGift.getGift_type())) {
                    AppHelper.showToast("红包功能暂不可用，发个礼物给TA吧");
                }
            } else if (BroadcastActions.ACTION_LIVE_REDPACKET_NOTICE.equals(intent.getAction())) {
                LiveRedPacket redPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                String roomid = intent.getStringExtra("roomid");
                // Packets for another room, or packets that arrive before a room is known, are
                // dropped.
                if (liveRoom != null
                        && StringUtils2.isNotNullOrEmpty(roomid)
                        && StringUtils2.isNotNullOrEmpty(liveRoom.roomid)
                        && roomid.equals(liveRoom.roomid) && redPacket != null) {
                    // States 0 and 4 show the packet at once. Any other positive state (3 after a
                    // show fragment, 5 after a detail fragment) queues it until countdown index 7
                    // or 9 frees the screen.
                    if ((redPacketState > 0) && (redPacketState != 4)) {
                        // 加入待展示红包队列
                        if (pendingRedPackets != null) {
                            pendingRedPackets.add(redPacket);
                        }
                    } else {
                        // Pops the back stack and removes any send-packet fragment before the show
                        // fragment is added.
                        getSupportFragmentManager().popBackStack();
                        String tag = "LiveSendRedPacketFragment";
                        Fragment showFragment = getSupportFragmentManager().findFragmentByTag(tag);
                        if (showFragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.remove(showFragment);
                            transaction.commitAllowingStateLoss();
                        }

                        currentRedPacket = redPacket;


                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new LiveRedPacketShowFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("redPacket", currentRedPacket);
                        args.putSerializable("roomid", liveRoom.roomid);
                        fragment.setArguments(args);
                        transaction.add(R.id.fl_content_container, fragment, "LiveShowRedPacketFragment")
                                .addToBackStack("LiveShowRedPacketFragment");

                        transaction.commitAllowingStateLoss();

                        redPacketState = 3;
                    }
                }

            } else if (action
                    .equals(BroadcastActions.ACTION_TYPE_LIVE_NOTICE)) {
                // 收到公告通知
                String desc = intent.getStringExtra("desc");
                // Every notice scrolls as a marquee; a key_live_warning_window of "1" also opens
                // the non-cancelable warning dialog.
                String warning = intent.getStringExtra("key_live_warning_window");
                showMarquee(desc);
                if("1".equals(warning)){
                    //显示公告弹窗
                    showWarningDialog(desc);
                }
            } else if (action
                    .equals(BroadcastActions.ACTION_CLOSE_ACTIVITY_UTIL)) {
                if(videoCallView != null){
                    videoCallView.hangUpCall();
                }
            } else if ("android.intent.action.SCREEN_OFF".equals(action)
                    && !isOutgoing) {
                // Screen off silences the ring only on the answering side.
                ResourceSoundPlayer.stop();
                WeihuaInterface.stopVoice(2);
            }
        }
    };

    /**
     * 对方不在线
     */
    private void onPeerOffline() {
        // Cancels the call, then offers the voice fallback only when the peer has voip_switch 1
        // and the user holds enough gold for limit_gold (0 without config); otherwise the screen
        // closes.
        videoCallView.callManager.sendCancelCall();
        showToast("对方不在线");
        int limitGold = 0;
        if (null != voipConfig) {
            limitGold = voipConfig.getLimit_gold();
        }

        if (peerUserInfo != null && peerUserInfo.getVoip_switch() == 1 && AppHelper.hasEnoughGold(String.valueOf(limitGold))) {
            showCallTipsDialog(getVoipTips(), "确定", 1);
        } else {
            finish();
        }
    }

    /**
     * 显示通话控件，10 秒后自动隐藏
     */
    private void showComponentsDelayed() {
        videoCallView.setComponentVisibility(View.VISIBLE);
        hideHandler.postDelayed(hideControlsTask, 10000L);
    }

    /**
     * 首次获得权限时的处理
     */
    private void onFirstGrant() {
        // One-time work on the first granted result: flips toggleState and, in audience mode
        // without a local publisher, sets up beauty at model 3.
        if (isFirstGrant) {
            if (!toggleState) {
                toggleState = true;
            } else {
                toggleState = false;
            }
            if (!isLocalPublisher && isFirstGrant && isAudience()) {
                // The saved beauty level, set up as onCreate does for a matched call.
                CommonUtils.setBeautyModel(3);
                AVChatManager.getInstance().initBeautyEffect(null, CommonUtils.getBeautyLevelData());
            }
            isFirstGrant = false;
        }
    }

    /**
     * 呼出时发起视频呼叫，呼入时播放铃声
     */
    private void startCall() {
        // Outgoing: calls the profile's user id, or calledUserId when no profile is held, as a
        // match or plain video call. The wait timeout (state 3, video_wait_time seconds) is armed
        // only when a profile is known, and an empty id finishes the screen. Incoming: loops the
        // ring and sets isRinging for the volume keys.
        if (isOutgoing) {
            String userid;
            if (peerUserInfo != null) {
                userid = peerUserInfo.getUserid();
            } else {
                userid = calledUserId;
            }
            if (!StringUtils2.isNullOrEmpty(userid)) {
                SipManager.getInstance()
                        .makeCallVideo(userid,
                                (isFromMatch ? CallTypeEnum.VIDEO_MATCH : CallTypeEnum.VIDEO).getValue(), 1);
                if (peerUserInfo != null) {
                    scheduleTimeout(3, voipConfig == null ? 3000 : voipConfig.getVideo_wait_time() * 1000);
                }
            } else {
                finish();
            }
        } else {
            isRinging = true;
            ResourceSoundPlayer.play(this, R.raw.ring, true, true);
        }
    }

    /**
     * 进入房间
     */
    private void enterRoom(String roomId) {
        // Gives the call view its room, sends room message type 13, starts live user polling, and
        // 1 s later runs EnterRoomRunnable through the background container.
        videoCallView.setmRoomid(roomId);
        videoCallView.callManager.sendRoomMessage("", 13, "", 0L);
        videoCallView.startLiveUserPolling();
        backgroundContainer.postDelayed(new EnterRoomRunnable(this), 1000L);
    }

    private void showToast(final String msg) {
        // Toasts through runOnUiThread, so receiver and task callbacks can call this from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.showToast(msg);
            }
        });
    }

    public void onSessionEnd() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 提示消息
     */
    private void showWarningDialog(String message) {
        // Non-cancelable warning with a single acknowledge button.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(message);
        customDialog.setTitle("警告");
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setButtonTexts("我知道了", "", "");
        customDialog.setDialogType(DialogEnum.DialogType.ok);
        customDialog.show();
    }

    /**
     * 挂断通话
     */
    public void hangUp() {
        // Only the calling side ends the call here (voice end, hang-up state, finish); on the
        // answering side nothing happens. The low-balance countdown calls this when it runs out.
        if (this.isOutgoing) {
            WeihuaInterface.endCall(2);
            this.videoCallView.callManager.sendHangUpState(false);
            finish();
        }
    }

    /**
     * 显示或隐藏对方关闭摄像头时的遮罩
     */
    public void setBigMaskVisibility(int visibility) {
        // VISIBLE builds the mask from scratch: the avatar from ApplicationBase.getUserInfo() (a
        // default when empty), a black_background_80 cover and a centred tip. Any other value
        // clears the children.
        bigMaskLayout.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ImageView avatarView = new ImageView(this);
            avatarView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bigMaskLayout.addView(avatarView);
            RensaVioImageLoader.getInstance()
                    .display(this, StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getAvatar()), avatarView, 25);
            View coverView = new View(this);
            coverView.setBackgroundResource(R.color.black_background_80);
            bigMaskLayout.addView(coverView);
            TextView tipView = new TextView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tipView.setLayoutParams(params);
            tipView.setText("对方已关闭摄像头");
            tipView.setTextColor(getResources().getColor(R.color.white));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            bigMaskLayout.addView(tipView);
        } else {
            bigMaskLayout.removeAllViews();
        }
    }

    public View getNavigationBar() {
        return navigationView;
    }

    /** Same as {@link #getNavigationBar()}, the name the call view uses. */
    public View getNavigationView() {
        return getNavigationBar();
    }

    /** Same as {@link #setBigMaskVisibility(int)}, the name the call view uses. */
    public void updateCameraOffMask(int visibility) {
        setBigMaskVisibility(visibility);
    }

    /**
     * One shared timeout that timeoutHandler runs, with its state set by scheduleTimeout before
     * posting. States 2 (peer ringing) and 3 (waiting after dialing) both raise the voice-fallback
     * dialog; other states do nothing.
     */
    private class CallTimeoutTask implements Runnable {
        private int pendingState;

        public void setPendingState(int state) {
            pendingState = state;
        }

        @Override
        public void run() {
            if (pendingState == 2 || pendingState == 3) {
                showCallTipsDialog(getVoipTips(), "确定", 1);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationBase application = ApplicationBase.instance;
        // When the whole app has gone to the background, location is marked not ready and a
        // broadcast is sent through the helper.
        if (DensityUtil.isAppInBackground()) {
            ApplicationBase.locationReady = false;
            com.rensavio.android.sdk.helper.CommonUtils.sendBroadcastN(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        videoCallView.setmIsActivityPaused(isPaused);

        AppLogs.logWithLevel(5, "RTCStreamingActivity", "onResume");

        // Beauty is set up here at most once, and only for publishers with permissions in
        // unmatched calls.
        if (!hasPermissions || !isAudience()) {
            if (hasPermissions && isPublisher()) {
                if(!isFromMatch){
                    BeautyLevelData data = CommonUtils.getBeautyLevelData();
                    CommonUtils.setBeautyModel(3);
                    if(!hasBeautyApplied) {
                        hasBeautyApplied = true;
                        AVChatManager.getInstance().initBeautyEffect(null, data);
                    }
                }
            }
        }

        CommonUtils2.sendInitBroadcast(this);
        // An answering screen resumed after the call data is gone closes itself; hasExited keeps
        // later resumes from finishing again.
        if (videoCallView != null && !isOutgoing
                && AVChatManager.getInstance().getCurrentData() == null && !hasExited) {
            finish();
            hasExited = true;
            com.rensavio.android.sdk.helper.CommonUtils.reportBuglyLog("音视频通话", "视频通话对方已经挂断");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        videoCallView.setmIsActivityPaused(isPaused);

        // Pauses are counted only in audience mode after permissions are granted.
        if (hasPermissions && isAudience()) {
            pauseCount++;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases here only when finish did not, then drops every pending handler message and
        // callback, including the timeout, the control hiding and the push retry.
        if (!isFinishing) {
            releaseResources();
        }
        timeoutHandler.removeCallbacks(timeoutTask);
        messageHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

        EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_001", Integer.valueOf(0)));
        if (peerUserInfo != null && !com.rensavio.android.sdk.helper.CommonUtils.isBlank(peerUserInfo.getUserid())) {
            if (videoCallView != null) {
                // For a matched call whose peer is not yet recorded, short-call data is cleared
                // using the call duration (0 without a timer), and EVENT_CODE_0059 is posted when
                // no recent message with the peer exists.
                if (videoCallView.callManager != null && isFromMatch && !videoCallView.callManager.isPeerRecorded()) {
                    int duration = 0;
                    if (videoCallView.getDateTimeUtil() != null) {
                        duration = videoCallView.getDateTimeUtil().callDuration;
                    }
                    videoCallView.callManager.clearDataIfShort(duration);
                    if (RecentMessageDao.getInstance(UserManager.getInstance().getUserId()).findFirstRecentMessage(peerUserInfo.getUserid()) == null) {
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0059", peerUserInfo.getUserid()));
                    }
                }
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // EVENT_CODE_0101 opens the low-balance countdown only while connected, and at most once
        // per screen because noMoneyDialog is never cleared; EVENT_CODE_0106 refreshes the
        // recharge tips.
        if ("EVENT_CODE_0101".equals(event.getCode())) {
            if (videoCallView == null || !videoCallView.callConnected) {
                return;
            }
            if (event.getData() instanceof TalkTimeResult.NoMoneyData) {
                final TalkTimeResult.NoMoneyData noMoneyData = (TalkTimeResult.NoMoneyData) event.getData();
                if (noMoneyDialog != null) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // End time is the countdown seconds times 1000 plus now, so "30" at time T gives T
                // + 30000.
                noMoneyData.setEndTime(StringUtils2.parseIntSafe(noMoneyData.getCountdown_time()) * 1000L + currentTimeMillis);
                noMoneyDialog = new NoMoneyDialog(this);
                NoMoneyDialog dialog = noMoneyDialog;
                RechargeBean popupConf = noMoneyData.getPopup_conf();
                String msg = noMoneyData.getMsg();
                String buttonText = noMoneyData.getButton_text();
                StringUtils2.parseIntSafe(noMoneyData.getCountdown_time());
                dialog.bindContent(popupConf, msg, buttonText, noMoneyData.getNew_charge_popup());
                // Recharge hands the data to the call view so it refreshes its tips; when the
                // countdown runs out, EVENT_CODE_0104 is posted and the call is hung up.
                noMoneyDialog.setListener(new CountdownListener() {
                    @Override
                    public void onRecharge() {
                        if (videoCallView != null) {
                            videoCallView.setNoMoneyData(noMoneyData);
                            videoCallView.refreshRechargeTips();
                        }
                    }

                    @Override
                    public void onFinish() {
                        AppUtils.sendEventString("EVENT_CODE_0104", EventPublisher.getInstance());
                        hangUp();
                    }
                });
                // Each timer tick from the call view updates the shown countdown while the dialog
                // is open.
                videoCallView.setVideoCallViewCallBack(new VideoCallViewCallback() {
                    @Override
                    public void onTimeUpdate() {
                        if (noMoneyDialog == null) {
                            return;
                        }
                        if (!noMoneyDialog.isShowing()) {
                            return;
                        }
                        noMoneyDialog.updateCountdown(noMoneyData.getEndTime() - System.currentTimeMillis());
                    }
                });
                noMoneyDialog.show();
                noMoneyDialog.updateCountdown(noMoneyData.getEndTime() - System.currentTimeMillis());
            }
        } else if ("EVENT_CODE_0106".equals(event.getCode())) {
            if (videoCallView != null) {
                videoCallView.refreshRechargeTips();
            }
        }
    }

    /**
     * 申请相机和录音权限
     */
    private void requestPermissions() {
        // If camera or microphone is missing, the permissions screen opens with request code 9911,
        // the ring starts while it waits, and onActivityResult takes over. Otherwise RxPermissions
        // confirms the grant and the call starts.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!PermissionUtils.hasPermissions(this,
                "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
            isRinging = true;
            ResourceSoundPlayer.play(this, R.raw.ring, true, true);
            return;
        }
        rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                // When granted, publishers hide the remote window, run the first-grant work and
                // then start the call, while others start the call before the first-grant work.
                // When denied, the call is hung up.
                hasPermissions = granted;
                if (granted) {
                    AppLogs.logWithLevel(5, "RTCStreamingActivity", "获取 相机和录音 权限成功！");
                    if (isPublisher()) {
                        if (remoteWindow != null) {
                            remoteWindow.setVisibility(View.GONE);
                        }
                        onFirstGrant();
                        if (isFirstGrant) {
                            if (!toggleState) {
                                toggleState = true;
                            } else {
                                toggleState = false;
                            }
                            isFirstGrant = false;
                        }
                        startCall();
                    } else {
                        startCallIfReady();
                        startCall();
                        onFirstGrant();
                    }
                } else if (videoCallView != null) {
                    videoCallView.hangUpCall();
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * Arms the voice-fallback timeout only when the peer has voip_switch 1 and the user's gold
     * covers limit_gold; otherwise no timeout is set. The task instance is shared, so a new
     * schedule replaces any pending one.
     */
    private void scheduleTimeout(int state, int delay) {
        int limitGold = 0;
        if (null != voipConfig) {
            limitGold = voipConfig.getLimit_gold();
        }

        if (peerUserInfo != null && peerUserInfo.getVoip_switch() == 1 && AppHelper.hasEnoughGold(String.valueOf(limitGold))) {
            //有语音呼叫功能
            timeoutTask.setPendingState(state);
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutHandler.postDelayed(timeoutTask, delay);
        }
    }

    private boolean isFirstGrantPending() {
        return isFirstGrant;
    }

    private Handler hideHandler = new Handler();
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            // The controls stay up while a gift is showing.
            if (!videoCallView.giftShowing) {
                Logger.log(0, "RTCStreamingActivity", "送礼物", "mRunnable video_call_view.setComponentVisibility 隐藏");
                videoCallView.setComponentVisibility(View.GONE);
            }
        }
    };
    private Handler timeoutHandler = new Handler();
    private CallTimeoutTask timeoutTask = new CallTimeoutTask();

    private String getVoipTips() {
        // Config text when present, otherwise the built-in prompt.
        if (voipConfig != null && !TextUtils.isEmpty(voipConfig.getVideo_voip_tips())) {
            return this.voipConfig.getVideo_voip_tips();
        }
        return "对方不在线，是否直接呼叫对方手机号（双方手机号保密）";
    }

    private void applyCallParams() {
        // Copies the match flag, direction, called id, profile and call id into the call view; it
        // runs in onCreate and again in bindPeerInfo.
        videoCallView.setMatch(isFromMatch);
        videoCallView.setCall_out(isOutgoing);
        videoCallView.setCallingUserid(calledUserId);
        videoCallView.setmUserinfo(peerUserInfo);
        videoCallView.setCallId(callId);
    }

    private void startCallIfReady() {
    }

    /**
     * Set in onCreate and cleared in releaseResources.
     */
    public static RTCStreamingActivity currentInstance;

}
