/*
 * Runs a camera live-streaming screen for two roles taken from the intent: role 1 (anchor) first
 * sees a pre-start page with a title box, share checkboxes and a start button, while role 2
 * (viewer) skips that page and asks for room info two seconds after setup. onCreate and init read
 * intent extras and app config, then build or reuse a shared PushStreamManager when SDK mode is
 * on, register a receiver for in-app broadcasts, and request live config with command 103. Network
 * tasks report back through onResult, keyed by command code: 103 fills the pre-start page, 101
 * creates the room and starts publishing, 102 handles the joined room, and 1000 applies mic
 * settings. The flags liveStarted, pullStarted, conferenceActive and jumpingToPk are shared by all
 * these paths. They decide whether back navigation, finish and onDestroy release the stream
 * manager or leave it for the PK screen.
 */
package com.obdario.live.streaming.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.adapter.TabFragmentPagerAdapter;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.sdk.entity.LoginRoomUser;
import com.obdario.live.sdk.entity.PublishStreamInfo;
import com.obdario.live.sdk.entity.StreamMarker;
import com.obdario.live.sdk.entity.StreamMode;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.streaming.view.TipsDialog;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.more.util.ShareUtils;
import com.obdario.beauty.BeautyManager;
import com.obdario.live.pushstream.PushStreamManager;
import com.obdario.live.pushstream.StreamManagerHolder;
import com.obdario.liveroom.task.StartLiveTask;
import com.obdario.liveroom.task.JoinLiveRoomTask;
import com.obdario.liveroom.task.LeaveRoomTask;
import com.obdario.messaging.task.PermissionTask;
import com.obdario.liveroom.task.LiveConfigTask;
import com.obdario.network.api.NetworkUtil;
import com.tencent.tauth.Tencent;

import app.log.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CapStreamingActivity extends BaseShareActivity implements ParamsCallback, View.OnClickListener {

    private static final String TAG = "CapStreamingActivity";
    /**
     * Static, so every instance shares it. initView sets it from the "live_type" extra and
     * onDestroy resets it to "". The value "private" hides the title box and share row, changes
     * the start-button text, and is passed on to the ending, ended and PK screens.
     */
    public static  String                 liveType        = "";         //直播类型公聊直播还是私聊直播
    /**
     * Together with viewY, holds the close icon's position in the window. dispatchTouchEvent
     * measures it on an ACTION_UP while viewWidth or viewHeight is still zero or less.
     */
    private        int                    viewX;//视图的X
    private        int                    viewY;//视图的Y
    /**
     * Assigned in init only in SDK mode, from CommonUtils.createBeautyProcessor(beautyKit); it
     * stays null otherwise.
     */
    public         ChatActionListener     beautyHelper;
    /*video相关*/
    GLSurfaceView previewSurface;                           //摄像头SurfaceView
    private TextureView remoteView;                         //对方TextureView
    /**
     * cameraTextureView gets the local preview through startPreview; remoteTextureView shows the
     * other side's stream while a conference is being played.
     */
    private TextureView cameraTextureView, remoteTextureView;
    /**
     * Made visible together with remoteTextureView when pulling starts, and hidden again by
     * stopConference or by a conference start that has no stream config.
     */
    private FrameLayout localWindow;
    private int viewHeight;//视图的高
    private int viewWidth;//视图的宽

    /**
     * Built in onCreate only when CommonUtils.isAnchor() is true; otherwise beautyFactory and
     * beautyKit stay null and are passed on as null to applyBeauty and createBeautyProcessor.
     */
    private BeautyManager beautyFactory;
    private com.faceunity.nama.FURenderer beautyKit; //美颜
    /**
     * Also published through StreamManagerHolder so a following screen can pick up the same
     * instance; destroyLiveManager releases it and clears both references.
     */
    private PushStreamManager liveManager;
    /**
     * Built from the "stream_id" extra of ACTION_START_CONFERENCE and replaced on each such
     * broadcast; names the remote stream to play and later stop.
     */
    private PublishStreamInfo streamConfig;

    private TextView     addressText;//地址
    private CheckBox     qqCheck, qqZoneCheck, weiboCheck, wechatCheck, pyqCheck;
    private LinearLayout  shareLayout;
    /**
     * Set true when startConference begins playing a remote stream and false when stopConference
     * stops it; back press and the close icon show the end-link dialog only while it is true.
     */
    private boolean conferenceActive;//是否已经连麦
    /**
     * Kept in step with onPause and onResume; reconnect messages that arrive while it is true are
     * dropped.
     */
    private boolean                paused      = false;//是否进入后台
    private LinearLayout           beautyButton;
    private FrameLayout            beautyContainer;
    private LinearLayout           watermarkLayout;
    private LinearLayout           msIdLayout;
    private ImageView              closeImage,watermarkClose;
    private TabFragmentPagerAdapter tabAdapter;
    /**
     * startLive shows the wait dialog only while this is true and then sets it back to true, so
     * setting it false suppresses the dialog for exactly one start request.
     */
    public  boolean                 showProgress   = true;
    private EditText                titleEdit;//直播标题
    private RelativeLayout          beforeStartLayout;
    private Button                  startButton;//立即开始直播
    private ImageView                closeButton; //播前页面关闭
    private View                    maskView;//播前页面背景遮罩
    private View addressLayout;//播前页面地址布局
    LiveLoadingFrameLayout loadingView;

    private CustomViewPager viewPager;                 //contentFragment

    private TextView usernameView;
    CustomDialog agreementDialog;                          //用户协议弹窗
    private ShareEntity shareEntity;                          //分享的数据
    /**
     * Index 0 is an EmptyFragment and index 1 the ContentFragment, both created in initView; the
     * many casts of fragments[1] to ContentFragment throw a NullPointerException if they run
     * before initView.
     */
    private Fragment[]   fragments      = new Fragment[2];

    /**
     * Set by the start button to the chosen share target: 1 QQ, 2 QQ zone, 3 WeChat, 4 Weibo, 5
     * pyqCheck. Values 1 and 2 pick the Tencent listener in onActivityResult, any value above 0
     * lets ACTION_START_LIVE start the live, and startLive resets it to 0.
     */
    private int     shareType       = 0;             //第三方分享的类型
    /**
     * Both flags come from intent extras in onCreate. isJumpToStreaming hides the pre-start page
     * and reuses the held manager; either flag makes an anchor start the live straight from init.
     */
    private boolean isJumpToPkMic   = false;
    private boolean isJumpToStreaming     = false;
    /**
     * When true, exitRoom reports room status 1 through the fragment instead of running
     * LeaveRoomTask.
     */
    private boolean isServicePk           = false;         //是否后台匹配

    /**
     * Set by startPkActivity. While it is true, releaseRtc and onDestroy keep the stream manager
     * alive and onDestroy neither leaves the room nor sends the IM command.
     */
    public boolean jumpingToPk;

    /**
     * onCreate always sets this false, so the beauty button in init is shown or hidden by
     * CommonUtils.isAnchor() alone.
     */
    private boolean beautySupported = false;//是否显示美颜和美妆
    /**
     * True unless AppHelper.isPlainLiveModel accepts liveModel; publishing, pulling, camera
     * switching, mirroring and manager release all run only when it is true.
     */
    private boolean sdkEnabled      = false;//是否使用SDK连麦
    /**
     * Replaced in onCreate by the app config value and then passed to the manager constructor,
     * StartLiveTask and the PK screen.
     */
    private String liveModel      = "1";
    //直播推流回调
    private StreamMarker liveListener = new StreamMarker() {
        @Override
        public void onStateChanged(int state, String message) {
        }

        @Override
        public void onAvailableBitrateChanged(float v) {
        }

        @Override
        public void onPublishRetry(String retryInfo) {
        }

        @Override
        public void onStateNotification(String s, String s1, Map<String, Object> map) {
        }
    };

    //直播拉流回调
    private StreamMarker liveStateListener = new StreamMarker() {
        @Override
        public void onStateChanged(int state, String message) {
        }

        @Override
        public void onAvailableBitrateChanged(float v) {
        }

        @Override
        public void onPublishRetry(String retryInfo) {
        }

        @Override
        public void onStateNotification(String s, String s1, Map<String, Object> map) {
        }
    };


    public void onLinkStateChanged(boolean isLinked) {

    }

    public void onStatusUpdated(String status) {

    }

    public void shareToWeibo() {
    }

    public void onFocusUpdated() {

    }

    public void onLinkStateUpdated(boolean isLinked) {

    }

    public void onPkStateUpdated() {

    }

    /**
     * Called by the ACTION_START_PK branch before the PK screen is opened; the flag also stops the
     * close icon and ACTION_STOP_CONFERENCE from ending the conference here.
     */
    public void setJumpToPkMic(boolean jumpToPkMic) {
        isJumpToPkMic = jumpToPkMic;
    }

    public boolean isConferenceActive() {
        return conferenceActive;
    }

    /**
     * True only between a successful startPlaying in startConference and the next stopConference,
     * which returns early after hiding the views when it is false.
     */
    private boolean pullStarted     = false;//是否开始拉流
    /**
     * Set true only after the 101 result publishes successfully, and false when startLive stops
     * publishing or setLiveState(false) is called. It gates reconnects, refreshLiveUi and which
     * branch startLive takes.
     */
    private boolean liveStarted     = false;//是否已经开始推流
    /**
     * Set once in init after the manager is built or reused; startLive sends no room request
     * before this is true.
     */
    private boolean managerReady = false;//LiveManager是否完成初始化

    /**
     * 重新连接触发
     */
    private Handler reconnectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !paused && liveStarted) {
                if (!NetworkUtil.isNetworkAvailable(CapStreamingActivity.this)) {
                    scheduleReconnect();
                    return;
                }
                Log.d("CapStreamingActivity", "do reconnecting ...");
                if (sdkEnabled) {
                    startRealPublishStream();
                }
            }
        }
    };

    public void requestRoomInfo() {
        // Sends the ContentFragment's room id and live tag plus an empty third argument. The
        // viewer path in init calls this two seconds after setup, so the fragment must already
        // hold the room id from the intent.
        JoinLiveRoomTask enterRoomTask = new JoinLiveRoomTask(this);
        enterRoomTask.executeTask(new String[]{((ContentFragment) fragments[1]).getRoomId(),((ContentFragment) fragments[1]).getLiveTag(),""});
    }

    public void stopConferenceIfSdk() {
        // Used by the close icon, the end-link confirm and ACTION_STOP_CONFERENCE; outside SDK
        // mode it does nothing.
        if (sdkEnabled) {
            stopConference();
        }
    }

    /**
     * 延迟执行切换摄像头
     */
    private SwitchCameraTask cameraSwitchTask = new SwitchCameraTask();


    /**
     * 100毫秒后切换摄像头
     */
    public void scheduleCameraSwitch() {
        // Removing before posting debounces requests: three switch broadcasts 40 ms apart lead to
        // one switch, 100 ms after the last of them.
        previewSurface.removeCallbacks(cameraSwitchTask);
        previewSurface.postDelayed(cameraSwitchTask, 100L);
    }

    private void requestUserInfo() {
        // Command 1000 matches the onResult branch that passes the returned JSON to
        // DeepLinkHandler.applyConfigJson.
        new PermissionTask(this, 1000).executeTask(new String[0]);
    }


    public void exitRoom() {
        // With no room id in the fragment nothing is sent. Otherwise a normal session leaves
        // through LeaveRoomTask, while a service-matched PK session only reports status 1 through
        // the fragment.
        if (!StringUtils2.isNullOrEmpty(((ContentFragment) fragments[1]).getRoomId())) {
            if (!isServicePk) {
                LeaveRoomTask leaveRoomTask = new LeaveRoomTask(this);
                leaveRoomTask.executeTask(new String[]{((ContentFragment) fragments[1]).getRoomId()});
            } else {
                ((ContentFragment) fragments[1]).sendRoomStatus(1);
            }
        }
    }

    private void destroyLiveManager() {
        // Returns early on a null manager, so the repeated calls from releaseRtc and onDestroy
        // only log after the first. Clearing StreamManagerHolder makes the next screen build a new
        // manager.
        if (liveManager == null) {
            Logger.info(TAG, "destroyLiveManager: LiveManager是NULL对象");
            return;
        }
        Logger.info(TAG, "销毁 LiveManager >>>>>>>>>>>>>> ");
        liveManager.release();
        liveManager = null;
        StreamManagerHolder.setInstance(null);
    }

    /**
     * 1 is anchor and 2 is viewer, read from the "role" extra with a default of 2.
     */
    private  int         role;//1主播 2 普通会员
    /**
     * startLive creates a new WaitDialog for each room request; dismissDialog and onDestroy close
     * the latest one.
     */
    private  WaitDialog  loadingDialog;
    /**
     * Parsed from the 101 result. Its roomid, after decoding, is used as both the login id and the
     * stream id when publishing.
     */
    private LiveRoomEntity liveRoom;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String messageText = (String) msg.obj;
            }
        }
    };

    /**
     * 切换摄像头
     */
    private class SwitchCameraTask implements Runnable {
        /**
         * Runs on the main thread from previewSurface's queue; outside SDK mode the posted switch
         * does nothing.
         */
        @Override
        public void run() {
            if (sdkEnabled) {
                switchCamera();
            }
        }
    }

    private void switchCamera() {
        if (liveManager == null) {
            Logger.info(TAG, "switchCameraNew: LiveManager是NULL对象");
        } else {
            Logger.info(TAG, "切换摄像头 >>>>>>>>>>>>>> ");
            liveManager.switchCamera();
        }
    }

    /** Marks the live as started or stopped; a stopped live is not reconnected. */
    public void setLiveState(boolean started) {
        liveStarted = started;
    }

    /** Stops streaming before the screen closes: the pull stops and the live manager is released. */
    public void finishStreaming() {
        // releaseRtc touches the manager only in SDK mode and while no PK jump is under way;
        // otherwise this call just logs.
        releaseRtc();
    }

    private void releaseRtc() {
        // Both conditions must hold. During a PK jump the manager and its streams stay up for the
        // PK screen. finish, onBackPressed, onDestroy and startPkActivity can all reach this, and
        // later calls find a null manager and only log.
        if (sdkEnabled && !jumpingToPk) {
            stopConference();
            destroyLiveManager();
        }
        AppLogs.logWarn("rtcDestroy==");
    }

    /** Posted to the UI thread before a reconnect attempt; like CapStreamingPKActivity's, it does nothing there. */
    static class ReconnectRunnable implements Runnable {
        final CapStreamingActivity activity;

        ReconnectRunnable(CapStreamingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
        }
    }

    private void scheduleReconnect() {
        // The posted runnable runs on the UI thread before the handler sees the next message.
        runOnUiThread(new ReconnectRunnable(this));
        // Clearing all pending messages first keeps at most one reconnect message queued, so
        // repeated failures do not stack up retries.
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectHandler.sendMessageDelayed(reconnectHandler.obtainMessage(1), 500L);
    }

    /**
     * Returns true once login and publish have been issued. It returns false, after dismissing the
     * loading dialog and showing a toast, when the room or any id is missing; with no manager it
     * only logs and returns false.
     */
    private boolean startRealPublishStream() {
        if (liveManager == null) {
            Logger.info(TAG, "startRealPublishStream: LiveManager是NULL对象");
            return false;
        }
        if (liveRoom == null) {
            dismissLoading();
            AppHelper.showToast("创建房间失败!");
            return false;
        }
        // The decoded room id serves as both the room login id and the stream id, so both depend
        // on the 101 result having set liveRoom.
        String appId = liveRoom.roomid;
        String userId = ApplicationBase.getUserLoginInfo().getUserid();
        String token = liveRoom.roomid;
        Logger.info(TAG, "开始推流 >>>>>>>>>>> " + appId + "," + userId + "," + token);
        if (appId == null || userId == null || token == null) {
            dismissLoading();
            AppHelper.showToast("创建房间失败!");
            return false;
        }
        LoginRoomUser userInfo = new LoginRoomUser(appId, userId);
        PublishStreamInfo config;
        // CDN mode is chosen only when the room's push_method equals StreamMode.CDN's value; any
        // other value, null included, builds the config with the builder's default mode.
        if (liveRoom != null && StreamMode.CDN.getValue().equals(liveRoom.push_method)) {
            PublishStreamInfo.Builder builder = new PublishStreamInfo.Builder();
            builder.setStreamId(token);
            builder.setMode(StreamMode.CDN);
            config = builder.build();
        } else {
            PublishStreamInfo.Builder builder = new PublishStreamInfo.Builder();
            builder.setStreamId(token);
            config = builder.build();
        }
        // Login comes before publishing, and both use the same user and room pair.
        liveManager.loginRoom(userInfo);
        liveManager.startPublishing(config);
        return true;
    }

    private void stopConference() {
        if (liveManager == null) {
            Logger.info(TAG, "stopConferenceNew: LiveManager是NULL对象");
            return;
        }
        // The co-host views are hidden even when nothing is being pulled; the flags and the UI
        // refresh below change only when a pull was active.
        localWindow.setVisibility(View.INVISIBLE);
        remoteTextureView.setVisibility(View.INVISIBLE);
        if (!pullStarted) {
            return;
        }
        Logger.info(TAG, "停止拉流 >>>>>>>>>>>>>> " + streamConfig.getStreamId());
        if (streamConfig != null) {
            liveManager.stopPlaying(streamConfig);
        }
        pullStarted = false;
        conferenceActive = false;
        refreshLiveUi();
    }

    /**
     * 开始拉取连麦对方的流
     */
    private void startConference() {
        // A null manager only logs. With no stream config the co-host views are just hidden.
        // Otherwise the remote stream is played into remoteTextureView, the pull and conference
        // flags are set, the fragment's tag container is hidden, and in CDN mode the anchor's own
        // stream is published again under the room id.
        if (liveManager == null) {
            Logger.info(TAG, "startConferenceNew: LiveManager是NULL对象");
        } else if (streamConfig == null) {
            localWindow.setVisibility(View.INVISIBLE);
            remoteTextureView.setVisibility(View.INVISIBLE);
        } else {
            Logger.info(TAG, "开始拉流 >>>>>>>>>>>>>> " + streamConfig.getStreamId());
            localWindow.setVisibility(View.VISIBLE);
            remoteTextureView.setVisibility(View.VISIBLE);
            liveManager.startPlaying(streamConfig, remoteTextureView);
            pullStarted = true;
            conferenceActive = true;
            ContentFragment tmpTagContainer = (ContentFragment) fragments[1];
            tmpTagContainer.getTagContainer().setVisibility(View.GONE);
            // In CDN mode publishing is restarted with the same room-id stream as
            // startRealPublishStream uses, but without a new room login.
            if (liveRoom != null && StreamMode.CDN.getValue().equals(liveRoom.push_method)) {
                String token = liveRoom.roomid;
                PublishStreamInfo.Builder builder2 = new PublishStreamInfo.Builder();
                builder2.setStreamId(token);
                PublishStreamInfo config = builder2.build();
                liveManager.startPublishing(config);
            }
        }
    }

    private void setVideoMirror(boolean isMirror) {
        // Called only from the ACTION_SET_MIRROR broadcast in SDK mode; init sets the mirror to
        // true when it builds a manager.
        if (liveManager == null) {
            Logger.info(TAG, "setVideoMirrorNew: LiveManager是NULL对象");
        } else {
            Logger.info(TAG, "设置镜像 >>>>>>>>>>>>>> " + isMirror);
            liveManager.setVideoMirror(isMirror);
        }
    }

    /**
     * 展示水印
     */
    private void showWatermark() {
        // Reads the user name from the fragment's room info and falls back to an empty label when
        // the info or the name is missing; the ms-id row is always hidden while the watermark
        // shows.
        LiveRoomInfo liveRoomInfo = ((ContentFragment) fragments[1]).getLiveRoomInfo();
        if (liveRoomInfo != null) {
            usernameView.setText(!StringUtils2.isNullOrEmpty(((ContentFragment) fragments[1]).getLiveRoomInfo().getUsername()) ? ((ContentFragment) fragments[1]).getLiveRoomInfo().getUsername() : "");
        } else {
            usernameView.setText("");
        }
        watermarkLayout.setVisibility(View.VISIBLE);
        msIdLayout.setVisibility(View.GONE);
    }

    /**
     * 刷新直播和连麦状态
     */
    private void refreshLiveUi() {
        // Posted to the UI thread because it is reached from network callbacks. Only an anchor
        // whose live has started is affected: the content pager replaces the pre-start page and
        // mask. It reads liveRoom.roomid, so liveRoom must be set whenever liveStarted is true.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (role == 1) {
                    if (liveStarted) {
                        ((ContentFragment) fragments[1]).setRoomId(liveRoom.roomid);
                        viewPager.setVisibility(View.VISIBLE);
                        beforeStartLayout.setVisibility(View.GONE);
                        maskView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed and consumed, so the dialog checks there
        // apply to the hardware key too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        //关闭礼物框
        if (((ContentFragment) fragments[1]).getGiftContainer() != null && ((ContentFragment) fragments[1]).getGiftContainer().getVisibility() == View.VISIBLE) {
            return;
        }

        // Next, with the pager visible, an open reward notice is closed by broadcasting index 13,
        // and any open overlay (overlayCount > 0) by a close-popup broadcast. An exception while
        // checking skips both and falls through to the exit handling.
        try {//关闭各个弹窗
            if (viewPager.getVisibility() == View.VISIBLE && fragments != null && fragments[1] != null && ((ContentFragment)
                    fragments[1]).isNoticeRewardShowing()) {
                Intent intent = new Intent(BroadcastActions.ACTION_LIVE_INDEX);
                intent.putExtra("index", 13);
                ApplicationBase.instance.sendBroadcast(intent);
                return;
            } else if (viewPager.getVisibility() == View.VISIBLE &&
                    ContentFragment.overlayCount > 0) {
                Intent intent = new Intent(BroadcastActions.ACTION_CLOSE_LIVE_POPUP);
                ApplicationBase.instance.sendBroadcast(intent);
                return;
            }
        } catch (Exception e) {
        }

        dismissLoading();
        // An anchor viewing their own room gets the end-live dialog and a viewer in a conference
        // gets the end-link dialog; only the remaining case actually leaves the screen.
        if (StringUtils2.isNotNullOrEmpty(((ContentFragment) fragments[1]).getLiveTag()) && ApplicationBase.getUserLoginInfo() !=
                null && AppUtils.isCurrentUser(((ContentFragment) fragments[1]).getLiveTag())) {//主播并且是自己
            showEndLiveDialog();
        } else if (role == 2 && conferenceActive) {//连线
            showEndLinkDialog();
        } else {
            // The explicit release is skipped while the beauty panel is open; super.onBackPressed
            // still runs.
            if (beautyContainer.getVisibility() != View.VISIBLE) {
                releaseRtc();
            }
            super.onBackPressed();
        }

    }

    /**
     * Created on the first 304 popup and reused for later ones.
     */
    TipsDialog tipsDialog;

    public void showEndLinkDialog() {
        // On confirm the room is left first; the conference is stopped only for an anchor in an
        // active conference who is not heading to PK.
        LiveTipsFragmentDialog liveTipsFragmentDialog = AppUtils.createTipsDialog("温馨提示", "亲，你确定要结束连麦？",
                "取消", "确定");
        liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String resultStr) {
                exitRoom();
                if (role == 1 && conferenceActive && !isJumpToPkMic) {
                    stopConferenceIfSdk();

                }
            }

            @Override
            public void cancel() {

            }
        });
        liveTipsFragmentDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 展示直播结束框
     */
    private void showEndLiveDialog() {
        LiveTipsFragmentDialog liveTipsFragmentDialog = AppUtils.createTipsDialog("温馨提示", "亲，你确定要结束直播？",
                "取消", "确定");
        liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String resultStr) {
                // Live mode "10" with a known room id also opens LiveEndingActivity. In every case
                // the jump flags are cleared, the room is left and the screen finishes, and finish
                // releases the stream.
                if ("10".equals(((ContentFragment) fragments[1]).getLiveMode())) {
                    if (liveRoom != null && !StringUtils2.isNullOrEmpty(liveRoom.roomid)) {
                        Intent intent = new Intent(CapStreamingActivity.this, LiveEndingActivity.class);
                        intent.putExtra("live_type", liveType);
                        intent.putExtra("roomid", liveRoom.roomid);
                        startActivity(intent);
                    }
                }

                isJumpToPkMic = false;
                isJumpToStreaming = false;
                exitRoom();
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        liveTipsFragmentDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 用户协议确认框
     */
    void showAgreementDialog(String tag, String agreementText) {
        // A single CustomDialog is reused across calls; the listener is attached after show, keyed
        // by the given tag.
        if (agreementDialog == null) {
            agreementDialog = new CustomDialog(this);
        }
        agreementDialog.setMessage("请确认已经认真阅读并同意\n" + agreementText);
        agreementDialog.setButtonText("同意并继续", "不同意", null);
        agreementDialog.setTitle("温馨提示");
        agreementDialog.show();
        agreementDialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new AgreementDialogListener(this, tag));
    }

    @Override
    public void onResult(int comm, Map<String, Object> result) {
        // Command 103 is the live-config reply. Only errno "0" with a data object updates the
        // screen and stored preferences; any other errno shows the server's content text.
        if (comm == 103) {//获取直播推流地址和拉流地址
            dismissDialog();
            String resultStr = (String) result.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject object = AppHelper.parseJson(resultStr, false);
                if (object != null) {
                    String errno = object.optString("errno");
                    if ("0".equals(errno)) {
                        JSONObject dataJson = object.optJSONObject("data");
                        if (dataJson != null) {
                            if (dataJson.has("address")) {
                                addressText.setText(dataJson.optString("address"));
                            }
                            //是否实名认证
                            if (dataJson.has("isverifyed")) {
                                String isverifyed = dataJson.optString("isverifyed");
                                if ("1".equals(isverifyed)) {
                                }
                            }
                            if (dataJson.has("gifid")) {
                                ((ContentFragment) fragments[1]).setGiftId(dataJson.optString("gifid"));
                            }
                            if (dataJson.has("follow_time")) {
                                // These values are stored for other screens to read and are not
                                // used elsewhere in this class.
                                PrefsStore.saveInt("sticker_follow_time", dataJson.optInt("follow_time"));
                            }
                            if (dataJson.has("getliveusers_refresh")) {
                                PrefsStore.saveInt("getliveusers_refresh", dataJson.optInt("getliveusers_refresh"));
                            }
                            if (dataJson.has("msgprice")) {
                                ((ContentFragment) fragments[1]).setLiveStatus(dataJson.optString("msgprice"));
                            }
                            if (dataJson.has("pk_position")) {
                                // getInt throws when pk_position cannot be read as an int; the
                                // stored value is then left unchanged.
                                try {
                                    PrefsStore.saveInt("pk_position", dataJson.getInt("pk_position"));
                                } catch (JSONException e) {
                                }
                            }
                            // A car object replaces the current user's car with a LiveCar built
                            // from whichever of gifttype, id and carname are present.
                            if (dataJson.optJSONObject("mycar") != null) {
                                JSONObject carObject = dataJson.optJSONObject("mycar");
                                LiveCar myCar = new LiveCar();
                                if (carObject.has("gifttype")) {
                                    myCar.setGifttype(carObject.optString("gifttype"));
                                }
                                if (carObject.has("id")) {
                                    myCar.setId(carObject.optString("id"));
                                }
                                if (carObject.has("carname")) {
                                    myCar.setCarname(carObject.optString("carname"));
                                }
                                ApplicationBase.getUserInfo().setCar(myCar);
                            }
                            //分享
                            JSONObject shareData = dataJson.optJSONObject("live_share_main");
                            // The start button is enabled only when live_share_main is present;
                            // without it the button keeps the loading text and stays disabled.
                            if (shareData != null) {
                                if (!StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")) {
                                    startButton.setText("开始私播");
                                } else {
                                    startButton.setText("开始直播");
                                }
                                startButton.setEnabled(true);
                                PrefsStore.saveString("live_share_main", shareData.toString());
                                Gson gson = new Gson();
                                shareEntity = gson.fromJson(shareData.toString(), ShareEntity.class);
                                if (shareEntity != null) {
                                    // Fills the share template: the app id comes from preferences,
                                    // {anchor_name} becomes the nickname if there is one, both
                                    // user-id placeholders become the user id, and {roomid}
                                    // becomes empty because no room exists yet. For example
                                    // "a={from_userid}&r={roomid}" for user 42 becomes "a=42&r=".
                                    String wxShareKey = PrefsStore.getString("wx_share_key", "");
                                    shareEntity.setAppid(wxShareKey);
                                    if (ApplicationBase.getUserInfo() != null && StringUtils2.isNotNullOrEmpty(ApplicationBase.getUserInfo().getNickname())) {
                                        shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
                                    }
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", ""));
                                }
                            }
                            JSONObject sharePri = dataJson.optJSONObject("live_share_user");
                            if (sharePri != null) {
                                PrefsStore.saveString("live_share_user", sharePri.toString());
                            }
                            // optString returns "" for a missing key, so the menu is stored only
                            // when the server sends a non-empty value.
                            String liveMenuUser = dataJson.optString("menu");
                            if (StringUtils2.isNotNullOrEmpty(liveMenuUser)) {
                                PrefsStore.saveString("live_menu_user", liveMenuUser);
                            }
                        }
                    } else {
                        AppHelper.showToast(object.optString("content"));
                    }
                }
            }
        } else if (comm == 101) {//创建直播房间
            String resultStr = (String)result.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject object = AppHelper.parseJson(resultStr, false);
                // parseJson is called with false and its result is used without a null check.
                String errno = object.optString("errno");
                if ("0".equals(errno)) {
                    GoldCoinJsonParser parser = new GoldCoinJsonParser();
                    liveRoom = parser.parseLiveRoom(resultStr);
                    // A failed parse closes the loading dialog and stops here, leaving liveStarted
                    // false so the start button can try again.
                    if (liveRoom == null) {
                        dismissDialog();
                        return;
                    }
                    if (StringUtils2.isNotNullOrEmpty(liveRoom.msgroomid)) {
                        liveRoom.msgroomid = DensityUtil.decode(liveRoom.msgroomid);
                    }
                    // The fragment gets the room id before DensityUtil.decode runs, while liveRoom
                    // keeps the decoded value used for publishing.
                    if (StringUtils2.isNotNullOrEmpty(liveRoom.roomid)) {
                        ((ContentFragment) fragments[1]).setRoomId(liveRoom.roomid);
                        liveRoom.roomid = DensityUtil.decode(liveRoom.roomid);
                        AppLogs.logWarn("roomid==" + liveRoom.roomid);
                    }
                    //会话菜单
                    ArrayList<LiveMenu> list = liveRoom.liver_menu;
                    if (list != null) {
                        ContentFragment contentFragment = (ContentFragment) fragments[1];
                        contentFragment.showLiveMenu(list);
                    }

                    // Publishing is skipped when the live has already started, so a repeated 101
                    // result does not publish twice. On success the loading dialog closes, a
                    // message is queued for 200 ms later, and the pre-start page is swapped out.
                    if (sdkEnabled) {
                        if (liveManager == null) {
                            Logger.info(TAG, "startPublishStreamInternalNew: LiveManager是NULL对象");
                        } else if (liveStarted) {
                            Logger.info(TAG, "已经开播");
                        } else {
                            Logger.info(TAG, "开始推流 >>>>>>>>>>>>>> ");
                            boolean isSuccess = startRealPublishStream();
                            if (isSuccess) {
                                Logger.info(TAG, "开始成功 >>>>>>>>>>>>>> ");
                                dismissLoading();
                                String text = getString(R.string.start_streaming);
                                Message message = new Message();
                                message.obj = text;
                                message.what = 0x00;
                                messageHandler.sendMessageDelayed(message, 200L);
                                liveStarted = true;
                                refreshLiveUi();
                            }
                        }
                    }

                    // This runs whether or not publishing succeeded, so the IM text and the
                    // private-live broadcast go out for every successful room creation.
                    JSONObject dataObject = object.optJSONObject("data");
                    String msg = dataObject.optString("private_live_msg");
                    IMManager.getInstance().sendIMText(liveRoom.roomid);
                    Intent intent = new Intent("private_live_send_message");
                    intent.putExtra("private_live_msg", msg);
                    ApplicationBase.instance.sendBroadcast(intent);
                } else {
                    // Errno 303 with a popup opens a non-cancelable button dialog and still shows
                    // the content toast. Errno 304 with a popup opens the tips dialog instead of a
                    // toast. Every other errno only shows the toast.
                    dismissDialog();
                    String content = object.optString("content");
                    if ("303".equals(errno) && object.has("popup")) {
                        String popupInfo = object.optString("popup");
                        if (!com.rensavio.android.sdk.helper.CommonUtils.isBlank(popupInfo)) {
                            DialogButton buttonData = AppUtils.parseJsonObject(popupInfo,
                                    DialogButton.class);
                            if (buttonData != null && buttonData.getButton() != null) {
                                buttonData.setStatus("1");
                                DialogButtonHelper buttonDialog = new DialogButtonHelper();
                                buttonDialog.handleButtonClick(this, 1,
                                        "", buttonData);
                                if (buttonDialog.dialog != null) {
                                    buttonDialog.dialog.setCancelable(false);
                                }
                            }
                        }
                    }

                    if ("304".equals(errno)) {
                        if (object.has("popup")) {
                            String popupInfo = object.optString("popup");
                            if (!com.rensavio.android.sdk.helper.CommonUtils.isBlank(popupInfo)) {
                                DialogButton buttonData = AppUtils.parseJsonObject(popupInfo,
                                        DialogButton.class);
                                if (buttonData != null && buttonData.getButton() != null) {
                                    if (tipsDialog == null) {
                                        tipsDialog = new TipsDialog(CapStreamingActivity.this);
                                    }
                                    // The popup must carry at least two buttons: button 1 supplies
                                    // the tag and confirm text and button 0 the cancel text.
                                    buttonData.setTag(buttonData.getButton().get(1).getTag());
                                    tipsDialog.setDialogButton(buttonData);
                                    tipsDialog.setTitle("温馨提示");
                                    tipsDialog.setButtonText(buttonData.getButton().get(1).getText(), buttonData.getButton().get(0).getText(), null);
                                    tipsDialog.show();
                                    tipsDialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new DialogActionListener(CapStreamingActivity.this,
                                            buttonData));

                                }
                            }

                        }
                    } else {
                        AppHelper.showToast(content);
                    }
                }
            } else {
                dismissDialog();
            }
        } else if (102 == comm) {//判断用户是否在房间
            String resultStr = (String) result.get("resultStr");
            LiveRoomInfo liveRoomInfo = new GoldCoinJsonParser().parseLiveRoomInfo(resultStr);
            if (liveRoomInfo != null) {
                if (!StringUtils2.isNullOrEmpty(liveRoomInfo.getUserid())) {
                    ((ContentFragment) fragments[1]).enterLiveRoom(liveRoomInfo.getUserid());
                }

                if (!StringUtils2.isNullOrEmpty(liveRoomInfo.getRoomid())) {
                    ((ContentFragment) fragments[1]).setRoomId(liveRoomInfo.getRoomid());
                }

                if ("disconnected".equals(liveRoomInfo.getStatus())) {
                    Intent intent = new Intent(CapStreamingActivity.this, LiveEndedActivity.class);
                    intent.putExtra("live_type", liveType);
                    intent.putExtra("roomid", ((ContentFragment) fragments[1]).getRoomId());
                    intent.putExtra("userId", ((ContentFragment) fragments[1]).getLiveTag());
                    startActivity(intent);
                    isJumpToPkMic = false;
                    isJumpToStreaming = false;
                    finish();
                } else if ("connected".equals(liveRoomInfo.getStatus())) {
                    // A connected room with no play URL cannot be watched, so the jump flags are
                    // cleared and the screen closes.
                    if (StringUtils2.isNullOrEmpty(liveRoomInfo.getPlayurl())) {
                        AppHelper.showToast("进入房间失败");
                        isJumpToPkMic = false;
                        isJumpToStreaming = false;
                        finish();
                        return;
                    }
                    ContentFragment contentFragment = (ContentFragment) fragments[1];
                    contentFragment.setLiveRoomInfo(liveRoomInfo);
                    ContentFragment contentFragment2 = (ContentFragment) fragments[1];
                    // The role value, 1 or 2, is handed to the fragment as its multi-click count.
                    contentFragment2.setMultiClickCount(role);
                    viewPager.setVisibility(View.VISIBLE);

                    IMManager.getInstance().sendIMText(liveRoomInfo.getRoomid());
                }

                //看播时，记录当前关注状态
                if (StringUtils2.isNotNullOrEmpty(liveRoomInfo.getIsfollow()) && !"0".equals(liveRoomInfo.getIsfollow())) {
                    String member_id = liveRoomInfo.getUserid();
                    String member_name = liveRoomInfo.getIsfollow();
                    String    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    FriendDao existDao = AppUtils.loadConfigBean(ApplicationBase.instance, "userid");
                    if (existDao.removeFriend(member_id)) {
                        existDao.deleteFriend(member_id, member_name, format);
                    } else {
                        existDao.updateFriend(member_id, member_name, format);
                    }
                }
            } else {
                // A reply that cannot be parsed into room info ends the screen the same way as a
                // missing play URL.
                AppHelper.showToast("进入房间失败");
                isJumpToPkMic = false;
                isJumpToStreaming = false;
                finish();
            }

        } else if (comm == 1000) {//获取用户连麦等级
            // Command 1000 answers requestUserInfo; the JSON is handed on with its second flag set
            // to true.
            String resultStr = (String) result.get("resultStr");
            DeepLinkHandler.applyConfigJson(resultStr, true);
        }
    }

    public void dismissLoading() {
        // Posts to the UI thread, so background callbacks can call it; dismissDialog itself does
        // nothing when no dialog was ever created.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When CommonUtils2.shouldFinish() says so the screen closes before any view or field is
        // set up, which is why finish and onDestroy check usernameView first.
        if (CommonUtils2.shouldFinish()) {
            finish();
            return;
        }
        // Keeps the screen on while the camera runs, then reads the role, jump flags and
        // service-PK flag from the intent before init uses them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming);
        StatusBarUtil.setImmersive(this);
        SvgaCacheManager.getInstance().reset();
        isJumpToPkMic = getIntent().getBooleanExtra("isJumpToPkMic", false);
        isJumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);
        role = getIntent().getIntExtra("role", 2);
        isServicePk = getIntent().getBooleanExtra("servicePk", false);
        getIntent().getStringExtra("roomtoken");
        liveModel = ApplicationBase.getAppConfig().getLive_model();
        // sdkEnabled must be set before init, which builds the manager only when it is true.
        if (!AppHelper.isPlainLiveModel(liveModel)) {
            sdkEnabled = true;
        }
        // The beauty engine is created for anchors only; live model one uses the two-argument
        // BeautyManager constructor with 0, other models the one-argument one.
        if (CommonUtils.isAnchor()) {
            beautySupported = false;
            if (AppHelper.isLiveModelOne(liveModel)) {
                beautyFactory = new BeautyManager(this, 0);
                beautyKit = beautyFactory.getBeautyKit();
            } else {
                beautyFactory = new BeautyManager(this);
                beautyKit = beautyFactory.getBeautyKit();
            }
        }
        init();
    }

    /**
     * 主要实现View相关事件，及相关初始化
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void init() {
        // Looks up the preview and co-host views and sets up the beauty button, then runs
        // initView, builds or reuses the manager in SDK mode, registers the receiver and requests
        // config. The order matters: later steps use views and fragments created by initView.
        Logger.info(TAG, "live config : " + ApplicationBase.liveConfig);
        previewSurface = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        localWindow = (FrameLayout) findViewById(R.id.RemoteWindowA);
        cameraTextureView = (TextureView) findViewById(R.id.cameraPreview_textureView);       //推流
        //远端surface
        remoteTextureView = (TextureView) findViewById(R.id.RemoteTextureView);
        //美颜等按钮
        beautyButton = (LinearLayout) findViewById(R.id.btn_live_set_beauty);
        // Because beautySupported is always false here, the button is wired for anchors and hidden
        // for everyone else.
        if (beautySupported || CommonUtils.isAnchor()) {
            beautyButton.setOnClickListener(this);
        } else {
            beautyButton.setVisibility(View.GONE);
        }
        beautyContainer = (FrameLayout) findViewById(R.id.fl_live_beautyconfig_container);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the code below, which uses beforeStartLayout, startButton and
        // fragments[1] created there.
        initView();

        if (isJumpToStreaming) {
            beforeStartLayout.setVisibility(View.GONE);
        }

        // On a streaming jump the manager held in StreamManagerHolder is reused and only its
        // preview is restarted on the new texture view. Otherwise a new one gets the listeners,
        // beauty, stream config, mirroring and preview, and is stored in the holder.
        if (sdkEnabled) {
            previewSurface.setVisibility(View.GONE);
            if (isJumpToStreaming) {
                liveManager = StreamManagerHolder.getInstance();
            }
            if (liveManager == null) {
                Logger.info(TAG, "初始化开始 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis());
                liveManager = new PushStreamManager(getApplicationContext(), liveModel);
                liveManager.setPublishStreamStateListener(liveListener);
                liveManager.setPlayStreamStateListener(liveStateListener);
                liveManager.applyBeauty(LiveListFragment.beautyConfig, beautyFactory);
                liveManager.configStream(ApplicationBase.liveConfig, false);
                liveManager.setVideoMirror(true);
                liveManager.startPreview(cameraTextureView);
                Logger.info(TAG, "初始化结束 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis());
                StreamManagerHolder.setInstance(liveManager);
            } else {
                liveManager.startPreview(cameraTextureView);
            }
            // From here startLive may send a room request; an anchor arriving by a PK or streaming
            // jump starts at once without pressing the button.
            managerReady = true;
            if (role == 1 && (isJumpToPkMic || isJumpToStreaming)) {
                startLive();
                AppLogs.logWithLevel(5, "CapStreamingActivity", "liveStart()-READY");
            }

            beautyHelper = CommonUtils.createBeautyProcessor(beautyKit);
        }

        // Stays disabled until a 103 reply with share data enables it.
        startButton.setText("正在加载...");
        startButton.setEnabled(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_VIEWPAGER_SCROLL);
        intentFilter.addAction(BroadcastActions.ACTION_START_LIVE);
        intentFilter.addAction(BroadcastActions.ACTION_SHOW_WATERMARK);
        intentFilter.addAction(BroadcastActions.ACTION_HIDE_WATERMARK);
        intentFilter.addAction(BroadcastActions.ACTION_SWITCH_CAMERA);    // 切换摄像头
        intentFilter.addAction(BroadcastActions.ACTION_START_CONFERENCE);    // 开始拉流
        intentFilter.addAction(BroadcastActions.ACTION_SET_MIRROR);    // 设置镜像
        intentFilter.addAction(BroadcastActions.ACTION_STOP_CONFERENCE);    // 主播关闭pk页面的操作
        intentFilter.addAction(BroadcastActions.ACTION_START_PK); // PK
        intentFilter.addAction(BroadcastActions.ACTION_MIC_OPERATE);
        intentFilter.addAction(BroadcastActions.ACTION_CLOSE_BEAUTY_CONFIG);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);//注册广播接收器

        closeImage = (ImageView) findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);

        //获取房间id
        String liveRoomId = getIntent().getStringExtra("liveRoomId");
        ((ContentFragment) fragments[1]).setRoomId(liveRoomId);

        //如果是普通会员
        if (role == 2) {
            // A viewer never sees the pre-start page. The fragment enters the anchor's room at
            // once and room info is requested two seconds later through the start button's queue.
            beforeStartLayout.setVisibility(View.GONE);
            ((ContentFragment) fragments[1]).enterLiveRoom(getIntent().getStringExtra("liveAnchorId"));
            getIntent().getStringExtra("roomtoken");
            startButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestRoomInfo();
                }
            }, 2000L);
        }
        // The 103 reply fills the address, share template and start button, so the button stays in
        // its loading state until it arrives.
        new LiveConfigTask(this, 103).executeTask(new String[0]);

    }

    //BroadcastReceiver 实例
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // Dispatches on the action string; each branch handles one of the actions registered in
        // init.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (BroadcastActions.ACTION_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                boolean isScroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                if (viewPager != null) {
                    viewPager.setScanScroll(isScroll);
                }
            } else if (BroadcastActions.ACTION_START_LIVE.equals(intent.getAction())) {
                // The live starts from this broadcast only after a share target was chosen with
                // the start button (shareType above 0); startLive then resets shareType.
                if (shareType > 0) {
                    startLive();
                }
                AppLogs.logWithLevel(5, "Morgan", "liveStart()-ACTION_START_LIVE");
            } else if (BroadcastActions.ACTION_SHOW_WATERMARK.equals(intent.getAction())) {  // 展示水印
                showWatermark();
            } else if (BroadcastActions.ACTION_HIDE_WATERMARK.equals(intent.getAction())) {  // 关闭水印
                watermarkLayout.setVisibility(View.GONE);
            } else if (BroadcastActions.ACTION_SWITCH_CAMERA.equals(intent.getAction())) {  // 切换摄像头
                scheduleCameraSwitch();
            } else if (BroadcastActions.ACTION_START_CONFERENCE.equals(intent.getAction())) {
                String roomtoken = intent.getStringExtra("roomtoken");//房间号
                String streamId = intent.getStringExtra("stream_id");
                // Ignored until a room exists. Each broadcast replaces streamConfig with the given
                // stream id before startConference plays it.
                if (liveRoom != null && !StringUtils2.isNullOrEmpty(liveRoom.roomid)) {
                    AppLogs.logWithLevel(5, "Morgan", "mRoomtoken==" + roomtoken);
                    if (sdkEnabled) {
                        PublishStreamInfo.Builder builder = new PublishStreamInfo.Builder();
                        builder.setStreamId(streamId);
                        streamConfig = builder.build();
                        startConference();
                    }
                }
            } else if (BroadcastActions.ACTION_SET_MIRROR.equals(intent.getAction())) {
                boolean isMirror = intent.getBooleanExtra("isMirror", true);
                AppLogs.logWithLevel(5, "Morgan", "isMirror-----" + isMirror);
                if (sdkEnabled) {
                    setVideoMirror(isMirror);
                }
            } else if (BroadcastActions.ACTION_STOP_CONFERENCE.equals(intent.getAction())) {//主播关闭pk页面的操作
                // An anchor heading to PK keeps the conference running for the PK screen.
                if (role == 1 && !isJumpToPkMic) {
                    stopConferenceIfSdk();
                }
            } else if (BroadcastActions.ACTION_START_PK.equals(intent.getAction())) {//PK
                String roomId = intent.getStringExtra("roomid");
                String roomtoken = intent.getStringExtra("roomtoken");
                String streamId = intent.getStringExtra("stream_id");
                // startPkActivity sets jumpingToPk before finish runs, so the finish below keeps
                // the manager for the PK screen.
                setJumpToPkMic(true);
                startPkActivity(roomtoken, roomId, true, streamId);
                finish();
            } else if (BroadcastActions.ACTION_MIC_OPERATE.equals(intent.getAction())) {
                String androidOprate = intent.getStringExtra("oprate");
                if (StringUtils2.isNotNullOrEmpty(androidOprate)) {
                    // "get" requests mic settings through command 1000; "down" has no effect here.
                    if ("get".equals(androidOprate)) {
                        requestUserInfo();
                    } else if ("down".equals(androidOprate)) {
                    }
                }
            } else if (BroadcastActions.ACTION_CLOSE_BEAUTY_CONFIG.equals(intent.getAction())) {
                // Closing the beauty panel brings back the title box except in a private live,
                // where it stays hidden.
                if (!StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")) {
                    titleEdit.setVisibility(View.GONE);
                } else {
                    titleEdit.setVisibility(View.VISIBLE);
                }
                AppHelper.closeBeautyPanel(getSupportFragmentManager(), null);
                beautyContainer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 初始化标题和底部按钮
     */
    public void initView() {

        // Looks up the pre-start and live views, builds the two-page pager with the content page
        // selected, and reads the live type. It must run before anything that casts fragments[1].
        addressLayout = findViewById(R.id.ll_address);
        remoteView = (TextureView) findViewById(R.id.remoteView_textureView);
        remoteView.setVisibility(View.GONE);
        usernameView = (TextView) findViewById(R.id.tv_live_username);
        TextView livingText = (TextView) findViewById(R.id.tv_ms_id);

        watermarkLayout = (LinearLayout) findViewById(R.id.ll_water_mark);
        // Pushes the watermark below the status bar by setting its top margin to the status bar
        // height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watermarkLayout.getLayoutParams();
        params.topMargin = DensityUtil.getStatusBarHeight();
        watermarkLayout.setLayoutParams(params);

        watermarkLayout.setVisibility(View.GONE);
        msIdLayout = (LinearLayout) findViewById(R.id.ll_ms_id);
        watermarkClose = (ImageView) findViewById(R.id.iv_water_mark_close);
        watermarkClose.setOnClickListener(this);

        TextView liveTimeText = (TextView) findViewById(R.id.tv_live_time);//直播时间
        shareLayout = (LinearLayout) findViewById(R.id.rg_share);


        //播前页面
        startButton = (Button) findViewById(R.id.btn__live_start);//开始直播
        startButton.setOnClickListener(this);
        //播前页面背景遮罩
        maskView = findViewById(R.id.view_mask);
        //播前页面输入框
        titleEdit = (EditText) findViewById(R.id.et_live_title);
        titleEdit.setOnClickListener(this);
        //播前页面整个内容
        beforeStartLayout = (RelativeLayout) findViewById(R.id.rel_live_before_start_content);

        viewPager = (CustomViewPager) findViewById(R.id.vp_live_living_content); //直播页面ViewPager

        // Page 0 is the empty page, where the watermark is shown; any other page hides it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    showWatermark();
                } else {
                    watermarkLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Hidden until an anchor's live starts or a viewer's room is connected; item 1 is the
        // ContentFragment.
        viewPager.setVisibility(View.GONE);
        fragments[0] = new EmptyFragment();
        fragments[1] = new ContentFragment();
        tabAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(1);

        closeButton = findViewById(R.id.iv_live_close);                      //关闭播前页面按钮
        closeButton.setOnClickListener(this);

        addressText = findViewById(R.id.tv_live_address);

        pyqCheck = (CheckBox) findViewById(R.id.rb_pyq);
        pyqCheck.setOnClickListener(this);
        qqCheck = (CheckBox) findViewById(R.id.rb_qq);
        qqCheck.setOnClickListener(this);
        qqZoneCheck = (CheckBox) findViewById(R.id.rb_qqzone);
        qqZoneCheck.setOnClickListener(this);
        weiboCheck = (CheckBox) findViewById(R.id.rb_weibo);
        weiboCheck.setOnClickListener(this);
        wechatCheck = (CheckBox) findViewById(R.id.rb_wechat);
        wechatCheck.setOnClickListener(this);

        loadingView = findViewById(R.id.liveLoadingView);

        // A private live hides the title box and the whole share row, so the start button then
        // goes straight to startLive.
        liveType = getIntent().getStringExtra("live_type");
        if (!StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")) {
            titleEdit.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }
        // The address row's top margin is the larger of the status bar height and 24 dp; with a 63
        // px status bar at density 3, 24 dp is 72 px, so 72 px is used.
        if (addressLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) addressLayout.getLayoutParams()).topMargin = Math.max(getStatusBarHeight(this),
                    DisplayUtils.dip2px(CapStreamingActivity.this, 24));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Any reconnect message that arrives while paused is dropped, not deferred.
        paused = true;
    }

    @Override
    protected void onResume() {
        // ApplicationBase.weihuaReady is true while this screen is resumed and cleared again in
        // onDestroy.
        ApplicationBase.weihuaReady = true;
        paused =false;
        super.onResume();
    }

    /**
     * Holds the result of the last ACTION_UP hit test against the close icon.
     */
    private boolean endingShown = false;

    public boolean isShowEndicClick() {
        return endingShown;

    }

    /**
     * 用户点击时需要通过dispatchTouchEvent 去判断操作的是否是控件所在区域,如果是需要处理自己的逻辑
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is tested, and the icon's bounds are measured once they are still
        // unknown, then cached. Bounds are strict: with the icon at (900, 60) and 80 by 80 px, a
        // tap at (950, 100) hits, but one at x = 900 does not. The event is always passed on
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if ((viewHeight <= 0) || (viewWidth <= 0)) {
                int[] location = new int[2];
                closeImage.getLocationInWindow(location); //获取在窗口内的坐标
                viewX = location[0];                    //得到x坐标
                viewY = location[1];                    //得到y坐标
                AppLogs.logWithLevel(5, "Morgan", "view--->x坐标:" + location[0] + "view--->y坐标:" + location[1]);
                viewWidth = DensityUtil.getViewWidth(closeImage);      //获取视图宽
                viewHeight = DensityUtil.getViewHeight(closeImage);     //获取视图高
            }
            //获取viewX, viewY, 当用户点击坐标大于且小于范围，则执行相关操作
            endingShown = (ev.getRawY() > viewY) && (ev.getRawY() < viewY + viewHeight)
                    && (ev.getRawX() > viewX)
                    && (ev.getRawX() < viewX + viewWidth);

            if (endingShown) {

                // A hit shows the end-link dialog only during a conference with no PK jump
                // pending.
                if (conferenceActive && !isJumpToPkMic) {
                    AppLogs.logWithLevel(5, "Morgan",
                            "------------dispatchTouchEvent----------------");
                    showEndLinkDialog();
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // A non-null usernameView means initView has run, so the stream manager may exist and
        // needs releasing before the screen closes.
        if (usernameView != null) {
            releaseRtc();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ (1) and QQ zone (2) shares pass the result to Tencent.onActivityResultData, each
        // with its own listener from ShareUtils.
        if (shareType == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        } else if (shareType == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startLive() {

        Logger.info(TAG, "live start >>>>>>>>>>>>>>> ");
        // Only anchors act. Before the live starts, a ready manager leads to a wait dialog and a
        // room request carrying user id, title, touid, live type and "normal". After it starts,
        // the same call stops publishing in SDK mode.
        if (role == 1) {
            if (!liveStarted) {
                if (!liveStarted && managerReady) {
                    // The location passed to the room request is always empty here.
                    String locationInfo = "";
                    loadingDialog = new WaitDialog(this);
                    loadingDialog.hideMessage();
                    if (showProgress) {
                        loadingDialog.restartAndShow();
                    }
                    showProgress = true;
                    StartLiveTask createRoomTask = new StartLiveTask(this, this, locationInfo, liveModel);

                    String userId = ApplicationBase.getUserLoginInfo().getUserid();
                    // An empty title is sent as "".
                    String title1 = StringUtils2.isNullOrEmpty(titleEdit.getText().toString()) ? "" : titleEdit.getText().toString();
                    String toUserId = getIntent().getStringExtra("touid");
                    String liveEntranceAct = getIntent().getStringExtra("live_type");
                    String liveMode = "normal";
                    createRoomTask.executeTask(new String[]{userId, title1, toUserId, liveEntranceAct, liveMode});
                    if (sdkEnabled) {
                        Logger.info(TAG, "请求创建房间 >>>>>>>>>>>>>> ");
                    }
                }

            } else {
                if (sdkEnabled) {
                    if (liveManager == null) {
                        Logger.info(TAG, "stopPublishStreamNew: LiveManager是NULL对象");
                    } else if (!liveStarted) {
                        Logger.info(TAG, "已经停播");
                    } else {
                        Logger.info(TAG, "停止推流 streaming >>>>>>>>>>> ");
                        // Stopping clears liveStarted, which also stops pending reconnect messages
                        // from republishing.
                        liveManager.stopPublishing();
                        liveStarted = false;
                        refreshLiveUi();
                    }
                }
            }

        }
        // Reset whatever the role or branch, so a new share choice is needed before
        // ACTION_START_LIVE can start the live again.
        shareType = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this screen for a new intent: config is fetched again and the start button waits
        // for the reply. Role and flags read in onCreate are not reloaded.
        new LiveConfigTask(this, 103).executeTask(new String[0]);
        startButton.setText("正在加载...");
        startButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped entirely when onCreate finished early. Outside a PK jump the stream is released
        // and the room left. The IM command goes out only when a room exists and no PK jump is
        // under way.
        if (usernameView != null) {
            if (!jumpingToPk) {
                releaseRtc();
                exitRoom();
            }

            if (IMManager.getInstance().ensureYunxinType()){
                if (liveRoom != null && jumpingToPk){
                    Logger.log(0, "CapStreamingActivity", "Nexa-直播退出测试","去pk,不需要退出房间");
                }else if (liveRoom != null) {
                    IMManager.getInstance().sendIMCommand(liveRoom.roomid);
                }

            }
            CommonUtils.isAnchor();
            //注销广播接收器
            if (actionReceiver != null) {
                // Cleared after unregistering so the receiver is never unregistered twice.
                unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
            //释放Media资源
            if (sdkEnabled && !jumpingToPk) {
                destroyLiveManager();
            }
            ApplicationBase.weihuaReady = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            // The static liveType is reset so the next instance does not inherit a private type.
            isJumpToStreaming = false;
            isJumpToPkMic = false;
            liveType = "";
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches clicks from the views wired in init and initView.
        switch (v.getId()) {
            case R.id.iv_close:
                AppLogs.logWithLevel(5, "Morgan", "ib_close");
                // The close icon ends a co-host conference; the touch check in dispatchTouchEvent
                // runs before this click arrives.
                stopConferenceIfSdk();

                break;
            case R.id.et_live_title:                                     //显示标题
                titleEdit.setHint("");
                break;
            case R.id.btn__live_start:                                        //开始直播
                // The first checked share box wins. Its share is sent, shareType is set and the
                // live is not started here; it starts later when ACTION_START_LIVE arrives. With
                // no box checked the live starts at once.
                if (qqCheck.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtils.shareToQQ2(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                    }
                    shareType = 1;
                    break;
                } else if (qqZoneCheck.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtils.shareToQzone2(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                    }
                    shareType = 2;
                    break;
                } else if (wechatCheck.isChecked()) {
                    if (shareEntity != null) {
                        String url = shareEntity.getUrl();
                        String title = shareEntity.getTitle();
                        String content = shareEntity.getBody();
                        String shareurl = shareEntity.getImgurl();
                        String appid = shareEntity.getAppid();
                        // Empty title and body fall back to fixed texts, and an empty app id to a
                        // fixed value, before the WeChat share is sent.
                        if (StringUtils2.isNullOrEmpty(title)) {
                            title = "如此之快你敢试吗？";
                        }
                        if (StringUtils2.isNullOrEmpty(title)) {
                            title = shareEntity.getTitle();
                        }
                        if (StringUtils2.isNullOrEmpty(content)) {
                            content = "最真实、最即时的语音社区APP-悦音，我都被它惊呆了！";
                        }
                        if (StringUtils2.isNullOrEmpty(content)) {
                            content = shareEntity.getBody();
                        }
                        if (StringUtils2.isNullOrEmpty(appid)) {
                            appid = "YOUR_WECHAT_APP_ID";
                        }
                        ShareUtils.shareLinkToWeChatFriend(this, shareurl, url, title, content, appid);
                    }
                    shareType = 3;
                    break;
                } else if (weiboCheck.isChecked()) {
                    if (shareEntity != null) {
                        shareToWeibo();
                    }
                    shareType = 4;
                    break;
                } else if (pyqCheck.isChecked()) {
                    if (shareEntity != null) {
                        String url = shareEntity.getUrl();
                        String title = shareEntity.getTitle();
                        String content = shareEntity.getBody();
                        String shareurl = shareEntity.getImgurl();
                        String appid = shareEntity.getAppid();
                        if (StringUtils2.isNullOrEmpty(title)) {
                            title = "如此之快你敢试吗？";
                        }
                        if (StringUtils2.isNullOrEmpty(title)) {
                            title = shareEntity.getTitle();
                        }
                        // The moments-style share uses an empty body when the entity has none;
                        // title and body are each passed twice to the helper.
                        if (StringUtils2.isNullOrEmpty(content)) {
                            content = "";
                        }
                        if (StringUtils2.isNullOrEmpty(content)) {
                            content = shareEntity.getBody();
                        }
                        if (StringUtils2.isNullOrEmpty(appid)) {
                            appid = "YOUR_WECHAT_APP_ID";
                        }
                        ShareUtils.shareUrlWithApiFallback(this, shareurl, url, title, title, content, content, appid);
                    }
                    shareType = 5;
                    break;
                } else {
                    startLive();
                    break;
                }
            case R.id.iv_live_close:                                         //关闭播前页面
                // Closing the pre-start page runs the overridden finish, which releases the stream
                // when views exist.
                this.finish();

                break;

            case R.id.iv_water_mark_close:
                // Uses the same order of decisions as the end of onBackPressed: own anchor room,
                // then a viewer in a conference, then a plain finish.
                if (StringUtils2.isNotNullOrEmpty(((ContentFragment) fragments[1]).getLiveTag()) && ApplicationBase.getUserLoginInfo() != null && AppUtils.isCurrentUser(((ContentFragment) fragments[1]).getLiveTag())) {//主播并且是自己
                    showEndLiveDialog();
                } else if (role == 2 && conferenceActive) {//连线
                    showEndLinkDialog();
                } else {
                    finish();
                }

                break;

            case R.id.btn_live_set_beauty://美颜美妆入口
                // Hides the title box while the beauty panel is open; ACTION_CLOSE_BEAUTY_CONFIG
                // restores it.
                titleEdit.setVisibility(View.GONE);
                AppHelper.openBeautyPanel(getSupportFragmentManager(), null, R.id.fl_live_beautyconfig_container,
                        CommonUtils.createBeautyProcessor(beautyKit));
                beautyContainer.setVisibility(View.VISIBLE);
                break;

            // Each share box clears the other four, so at most one stays checked; the clicked box
            // keeps whatever state its own toggle gave it.
            case R.id.rb_pyq:
                weiboCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                qqZoneCheck.setChecked(false);
                break;
            case R.id.rb_qq:
                weiboCheck.setChecked(false);
                qqZoneCheck.setChecked(false);
                wechatCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            case R.id.rb_qqzone:
                weiboCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            case R.id.rb_weibo:
                qqZoneCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            case R.id.rb_wechat:
                qqZoneCheck.setChecked(false);
                qqCheck.setChecked(false);
                weiboCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            default:
                break;
        }
    }

    public void startPkActivity(String roomToken, String roomId, boolean isServicePk, String redstreamId) {
        // Setting jumpingToPk before releaseRtc keeps the manager and its streams alive for the PK
        // screen. A missing touid extra is sent on as "".
        jumpingToPk = true;
        releaseRtc();
        Intent intent = new Intent(this, CapStreamingPKActivity.class);
        intent.putExtra("role", 1);
        intent.putExtra("isJumpToPkMic", true);
        intent.putExtra("roomtoken", roomToken);
        intent.putExtra("live_type", liveType);
        String toUserId = getIntent().getStringExtra("touid");
        if (StringUtils2.isEmpty(toUserId)) {
            toUserId = "";
        } else {
            toUserId = getIntent().getStringExtra("touid");
        }
        intent.putExtra("touid", toUserId);
        intent.putExtra("liveRoomId", roomId);
        intent.putExtra("servicePk", isServicePk);
        intent.putExtra("stream_id", redstreamId);
        intent.putExtra("live_model", liveModel);
        startActivity(intent);
        // Uses the PK fade animations in place of the default transition.
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards every focus change to onFocusUpdated.
        onFocusUpdated();
    }

}
