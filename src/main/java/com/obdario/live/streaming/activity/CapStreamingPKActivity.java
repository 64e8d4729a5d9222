/*
 * Runs a live-streaming screen for a two-party (PK) session on top of the share-capable base
 * activity. onCreate reads intent extras that set the mode flags, builds or reuses a
 * PushStreamManager, sizes the local and remote video views and registers a broadcast receiver.
 * Server task results arrive in onResult, which fills the content fragment and, in live mode, logs
 * into the room, publishes the local stream and plays the other party's stream. The flags
 * liveStarted, streamViewsShown, streamReady, jumpToPkMic and jumpToStreaming are shared by every
 * exit path. They decide whether onDestroy releases the manager, leaves the room or sends the IM
 * exit command.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.faceunity.nama.FURenderer;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.FriendDao;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.sdk.entity.LoginRoomUser;
import com.obdario.live.sdk.entity.PublishStreamInfo;
import com.obdario.live.sdk.entity.StreamMarker;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.PKBgNewView;
import com.obdario.beauty.BeautyManager;
import com.obdario.live.pushstream.PushStreamManager;
import com.obdario.live.pushstream.StreamManagerHolder;
import com.obdario.liveroom.task.LeaveRoomTask;
import com.obdario.messaging.task.PermissionTask;
import com.obdario.liveroom.task.LiveConfigTask;
import com.obdario.liveroom.task.JoinLiveRoomTask;
import com.obdario.liveroom.task.StartLiveTask;
import com.obdario.network.api.NetworkUtil;
import com.obdario.more.util.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every async task result through onResult (ParamsCallback) and every button or checkbox
 * tap through onClick. Both depend on fragments[1] being a ContentFragment, which onCreate sets up
 * before any task starts.
 */
public class CapStreamingPKActivity extends BaseShareActivity implements ParamsCallback, View.OnClickListener {

    private static final String TAG = "CapStreamingActivity";
    /**
     * Static, so its value is visible to the next instance until onDestroy resets it to "". The
     * value "private" changes the start button label and is the only value forwarded as the
     * live_type extra to PlaybackActivity and CapStreamingActivity.
     */
    public static String liveType = "";
    /**
     * Set only when CommonUtils.isAnchor() is true in onCreate. Otherwise it stays null and that
     * null is what createBeautyProcessor receives.
     */
    private FURenderer faceUnityRenderer;
    public ChatActionListener beautyFilter;
    /**
     * Toggled by onPause and onResume. While it is true, the reconnect handler drops its message,
     * which ends the reconnect loop.
     */
    private boolean paused = false;
    /**
     * 是否已开始推流
     */
    private boolean liveStarted = false;
    /**
     * 是否添加了流的显示界面
     */
    private boolean streamViewsShown = false;
    /**
     * 添加流的显示界面是否成功，根据此标志来移除相应的显示界面
     */
    private boolean streamReady;
    /**
     * 启动直播
     */
    private boolean canStartLive = false;
    /**
     * Set when the end-live dialog launches LiveEndingActivity. jumpToStreamingActivity then
     * refuses to open the streaming screen, so the two screens do not both open.
     */
    public boolean endingLive = false;
    LiveLoadingFrameLayout loadingView;
    /**
     * Index 0 is an empty page and index 1 is the ContentFragment. Most methods cast fragments[1]
     * directly, so this array must be filled before the adapter is created or any result arrives.
     */
    Fragment[] fragments = new Fragment[2];
    /**
     * Set when the start button triggers a share instead of starting. The ACTION_SHARE_BACK
     * broadcast then calls startLive, and startLive clears the flag again whether or not it
     * started anything.
     */
    private boolean startPending = false;
    /**
     * Starts as true and is overwritten only when the 103 config result contains "isverifyed". Any
     * value other than "1" makes the start button show the verification dialog instead of sharing
     * or starting.
     */
    private boolean verified = true;

    /**
     * 是否跳转到PK连麦
     */
    private boolean jumpToPkMic = false;
    /**
     * When true at onDestroy, the stream manager is neither stopped nor released and the IM exit
     * command is not sent, so the streaming screen can keep using the stream.
     */
    private boolean jumpToStreaming = false;
    private String liveRoomId;
    private TabFragmentPagerAdapter pagerAdapter;
    private LiveRoomEntity roomEntity;
    private WaitDialog loadingDialog;
    public int role;
    private String streamId;
    /**
     * From the "live_model" extra. Null or "0" means not live mode; "1" also picks the
     * two-argument BeautyManager constructor.
     */
    private String liveModel;
    private String pullMethod;
    private LoginRoomUser publishRoomInfo;
    private PublishStreamInfo publishStreamInfo, playStreamInfo;
    /**
     * Comes from StreamManagerHolder or is created in onCreate. releaseLiveManager releases it and
     * sets it to null, so every later user checks for null and only logs.
     */
    private PushStreamManager liveManager;
    boolean liveMode = false;
    private boolean servicePk = false;
    private static final int PUBLISH = 0x00;
    /**
     * One instance is reused so scheduleSurfaceRedraw can cancel a pending post with
     * removeCallbacks before posting again.
     */
    private ReleaseTask releaseTask = new ReleaseTask();
    private ImageView closeView, liveCloseView;
    /**
     * touchAreaX, touchAreaY, touchAreaWidth and touchAreaHeight cache the close view's window
     * position and size. dispatchTouchEvent fills them lazily and uses them for hit testing.
     */
    private int touchAreaX;
    private int touchAreaY;
    /**
     * 水印的关闭点
     */
    private ImageView waterMarkCloseView;
    private int touchAreaWidth;
    private int touchAreaHeight;
    /**
     * Result of the most recent ACTION_UP hit test against the cached close-view rectangle.
     * isShowEndicClick returns it.
     */
    private boolean touchedPublishArea = false;
    GLSurfaceView cameraSurfaceView;// 直播界面显示
    LinearLayout waterMarkLayout;
    TextView usernameView;
    private TextureView remoteTextureView, cameraPreviewView, remoteWindowTexture;
    private FrameLayout remoteWindowContainer;
    private PKBgNewView pkBackgroundView;
    private Button startButton;
    private EditText titleEdit;
    private RelativeLayout beforeStartLayout;
    private CustomViewPager contentPager;
    private View maskView;
    private TextView addressView;
    private CheckBox pyqCheck, qqCheck, weiboCheck, qzoneCheck, wechatCheck;
    private BeautyManager cameraHelper;

    LinearLayout msIdLayout;
    private ShareEntity shareEntity;
    /**
     * Set to true when a permission broadcast carries the operation "down".
     */
    private boolean shareDownloadPending;

    /**
     * Bound to the main looper. Each message 1 checks the network while the stream is live and the
     * screen is not paused; if the network is still unavailable, it calls scheduleReconnect, which
     * queues another message 500 ms later.
     */
    private android.os.Handler reconnectHandler = new android.os.Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // This return is the only way the loop stops: leaving the screen (paused) or
                // stopping the stream (liveStarted false) ends the chain.
                if (paused || !liveStarted)
                    return;
                if (!NetworkUtil.isNetworkAvailable(CapStreamingPKActivity.this)) {
                    scheduleReconnect();
                } else {
                    Log.d(TAG, "do reconnecting ...");
                }
            }
        }
    };
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the activity. publishStream posts a PUBLISH message here 5000 ms after a
     * successful publish, with the start_streaming string as its obj.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PUBLISH) {
                String resultStr = (String) msg.obj;
                if (role == 1 && jumpToPkMic && !StringUtils2.isNullOrEmpty(roomToken) && !(StringUtils2.isNullOrEmpty(liveRoomId))) {
                }
            }
        }
    };

    /**
     * Read from PrefsStore key "pk_position" in onCreate, default 1. The 103 result stores a new
     * value, but it only affects layout the next time onCreate runs.
     */
    private int pkPosition = 1;

    /**
     * Replaced in onCreate by the "roomtoken" extra, so it becomes null when that extra is
     * missing.
     */
    private String roomToken = "";

    /**
     * Returns the height that onCreate gave the PK background in PK live mode; the view's default
     * applies on other paths.
     */
    public int getPkHeight() {
        return pkBackgroundView.getOutHeight();
    }

    public boolean isJumpToPkMic() {
        return jumpToPkMic;
    }

    public boolean isJumpToStreaming() {
        return jumpToStreaming;
    }

    public boolean isStreamReady() {
        return streamReady;
    }

    public boolean isServicePk() {
        return servicePk;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming);
        StatusBarUtil.applyTo(this);
        liveModel = getIntent().getStringExtra("live_model");
        pullMethod = getIntent().getStringExtra("pull_method");
        // Any non-null value other than "0" turns on live mode, for example "1" or "2".
        if (liveModel != null && !"0".equals(liveModel)) {
            liveMode = true;
        } else {
            liveMode = false;
        }

        // The beauty helper exists only for anchors. For others cameraHelper stays null, and that
        // null is passed to applyBeauty when a new manager is built.
        if (CommonUtils.isAnchor()) {
            if (liveModel != null && "1".equals(liveModel)) {
                cameraHelper = new BeautyManager(this, 0);
                faceUnityRenderer = cameraHelper.getBeautyKit();
            } else {
                cameraHelper = new BeautyManager(this);
                faceUnityRenderer = cameraHelper.getBeautyKit();
            }
        }

        beautyFilter = CommonUtils.createBeautyProcessor(faceUnityRenderer);
        jumpToPkMic = getIntent().getBooleanExtra("isJumpToPkMic", false);
        jumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);
        // Defaults to 2 when the extra is missing. Role 1 is the side that calls startLive; role 2
        // joins through requestLiveInfo.
        role = getIntent().getIntExtra("role", 2);
        servicePk = getIntent().getBooleanExtra("servicePk", false);
        roomToken = getIntent().getStringExtra("roomtoken");
        liveType = getIntent().getStringExtra("live_type");
        streamId = getIntent().getStringExtra("stream_id");

        cameraSurfaceView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        remoteWindowContainer = findViewById(R.id.RemoteWindowA);
        cameraPreviewView = (TextureView) findViewById(R.id.cameraPreview_textureView);
        remoteWindowTexture = (TextureView) findViewById(R.id.RemoteTextureView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        remoteTextureView = findViewById(R.id.remoteView_textureView);

        // The remote stream view stays visible only when both PK mode and live mode are on.
        if (!jumpToPkMic) {// 非pk模式
            remoteTextureView.setVisibility(View.GONE);
        } else {
            if (!liveMode) {
                remoteTextureView.setVisibility(View.GONE);
            }
        }

        pkBackgroundView = findViewById(R.id.pkBgView);
        usernameView = (TextView) findViewById(R.id.tv_live_username);
        waterMarkLayout = (LinearLayout) findViewById(R.id.ll_water_mark);



        // The cast assumes the watermark's parent is a RelativeLayout. The top margin equals the
        // status bar height so the watermark is not covered by the bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) waterMarkLayout.getLayoutParams();
        params.topMargin = DensityUtil.getStatusBarHeight();
        waterMarkLayout.setLayoutParams(params);
        waterMarkLayout.setVisibility(View.GONE);

        msIdLayout = findViewById(R.id.ll_ms_id);

        //水印移除
        waterMarkCloseView = (ImageView) findViewById(R.id.iv_water_mark_close);
        waterMarkCloseView.setOnClickListener(this);

        TextView duationView = (TextView) findViewById(R.id.tv_live_time);
        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.rg_share);
        startButton = (Button) findViewById(R.id.btn__live_start);
        startButton.setOnClickListener(this);

        maskView = findViewById(R.id.view_mask);
        titleEdit = (EditText) findViewById(R.id.et_live_title);
        titleEdit.setOnClickListener(this);
        beforeStartLayout = (RelativeLayout) findViewById(R.id.rel_live_before_start_content);

        contentPager = (CustomViewPager) findViewById(R.id.vp_live_living_content);
        // Page changes are observed but need no handling; paging is turned on or off through the
        // ACTION_VIEWPAGER_SCROLL broadcast.
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // Hidden until refreshLiveUi (role 1 after publishing) or the 102 "connected" result shows
        // it.
        contentPager.setVisibility(View.GONE);
        fragments[0] = new EmptyFragment();
        fragments[1] = new ContentFragment();

        // Built after both fragments exist, because getItem returns the array entries directly.
        pagerAdapter = new TabFragmentPagerAdapter(this
                .getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        // Opens on the content page. Swiping to page 0 shows the empty fragment, which clears the
        // overlay from the video.
        contentPager.setCurrentItem(1);

        liveCloseView = (ImageView) findViewById(R.id.iv_live_close);
        liveCloseView.setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.tv_live_address);
        pyqCheck = (CheckBox) findViewById(R.id.rb_pyq);
        pyqCheck.setOnClickListener(this);
        qqCheck = (CheckBox) findViewById(R.id.rb_qq);
        qqCheck.setOnClickListener(this);
        qzoneCheck = (CheckBox) findViewById(R.id.rb_qqzone);
        qzoneCheck.setOnClickListener(this);
        weiboCheck = (CheckBox) findViewById(R.id.rb_weibo);
        weiboCheck.setOnClickListener(this);
        wechatCheck = (CheckBox) findViewById(R.id.rb_wechat);
        wechatCheck.setOnClickListener(this);

        // Loading overlay view; it is only looked up here.
        loadingView = findViewById(R.id.liveLoadingView);

        // When returning from a PK session, the pre-start setup panel is skipped because the
        // stream is already set up.
        if (jumpToStreaming) {
            beforeStartLayout.setVisibility(View.GONE);//隐藏开始直播页面
        }

        // Must be read before the PK layout block below, which sizes the camera view only when
        // this is 1.
        pkPosition = PrefsStore.getInt("pk_position", 1);

        if (liveMode) {
            cameraSurfaceView.setVisibility(View.GONE);
            // A manager kept by the holder is reused as is, so listeners, beauty, stream config
            // and mirroring are set only when a new one is created here. Preview is then always
            // bound to cameraPreviewView.
            liveManager = StreamManagerHolder.getInstance();
            if (liveManager == null) {
                liveManager = new PushStreamManager(getApplicationContext(), liveModel);
                liveManager.setPublishStreamStateListener(eventListener);
                liveManager.setPlayStreamStateListener(pushListener);
                liveManager.applyBeauty(LiveListFragment.beautyConfig, cameraHelper);
                liveManager.configStream(ApplicationBase.liveConfig, jumpToPkMic);
                liveManager.setVideoMirror(true);
            }
            liveManager.startPreview(cameraPreviewView);
            if (jumpToPkMic) {//pk模式
                beforeStartLayout.setVisibility(View.GONE);
                // Example: at a density of 3, 116 dp is 348 px; with a 72 px status bar the video
                // box starts 420 px from the top.
                int titleHeight = DensityUtil.dip2px(this, 116f);
                int topMargin = titleHeight + DensityUtil.getStatusBarHeight();
                pkBackgroundView.setOutTop(topMargin);
                // Each side gets half the screen width with a 1.6 height-to-width ratio. Example:
                // a 1080 px wide screen gives 540 × 1.6 = 864 px.
                double height = ApplicationBase.screenWidth / 2 * 1.6;
                pkBackgroundView.setOutHeight((int) height);
                if (liveMode) {
                    // Only position 1 moves the local camera into the upper box and shows the PK
                    // background; other values leave the camera view at its layout size.
                    if (pkPosition == 1) {
                        LinearLayout.LayoutParams cameraParams = (LinearLayout.LayoutParams) cameraPreviewView.getLayoutParams();
                        cameraParams.height = (int) height;
                        cameraParams.topMargin = topMargin;
                        cameraPreviewView.setLayoutParams(cameraParams);
                        LinearLayout.LayoutParams cameraLayoutParams = (LinearLayout.LayoutParams) cameraPreviewView.getLayoutParams();
                        cameraPreviewView.setLayoutParams(cameraLayoutParams);
                        pkBackgroundView.setVisibility(View.VISIBLE);
                    }

                    //播流
                    LinearLayout.LayoutParams playParams = (LinearLayout.LayoutParams) findViewById(R.id.remoteView_textureView).getLayoutParams();
                    playParams.height = (int) height;
                    playParams.topMargin = topMargin;
                    findViewById(R.id.remoteView_textureView).setLayoutParams(playParams);
                }
            }
            // Role 1 starts publishing right away when arriving for a PK or returning to
            // streaming. Everyone else waits for the start button, which stays disabled until the
            // config result arrives.
            canStartLive = true;
            if (role == 1 && (jumpToPkMic || jumpToStreaming)) {
                startLive();
            }
        }
        startButton.setText("正在加载...");
        startButton.setEnabled(false);
        // onDestroy unregisters the receiver once, then sets the field to null.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_VIEWPAGER_SCROLL);
        filter.addAction(BroadcastActions.ACTION_SHARE_BACK);
        filter.addAction(BroadcastActions.ACTION_SHOW_WATER_MARK);
        filter.addAction(BroadcastActions.ACTION_HIDE_WATER_MARK);
        filter.addAction(BroadcastActions.ACTION_SWITCH_CAMERA);
        filter.addAction(BroadcastActions.ACTION_CAMERA_MIRROR);
        filter.addAction(BroadcastActions.ACTION_PK_END);
        filter.addAction(BroadcastActions.ACTION_PK_STATUS);
        filter.addAction(BroadcastActions.ACTION_PERMISSION_OPERATE);
        registerReceiver(receiver, filter);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        // The same room id goes to the content fragment and to the IM text call. requestLiveInfo
        // and leaveRoom later read it back from the fragment.
        liveRoomId = getIntent().getStringExtra("liveRoomId");
        ((ContentFragment) fragments[1]).setRoomId(liveRoomId);
        IMManager.getInstance().sendIMText(liveRoomId);

        // Role 2 never sees the setup panel. It enters the anchor's room in the fragment, then
        // requests room info after 2000 ms. Posting on the button runs the request on the main
        // thread.
        if (role == 2) {
            beforeStartLayout.setVisibility(View.GONE);
            ((ContentFragment) fragments[1]).enterLiveRoom(getIntent().getStringExtra("liveAnchorId"));
            roomToken = getIntent().getStringExtra("roomtoken");
            // 延时2秒后再请求直播间信息
            startButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLiveInfo();
                }
            }, 2000);

        }

        // The result returns to onResult with code 103.
        new LiveConfigTask(this, 103).executeTask(new String[0]);
    }

    /**
     * The result returns with code 1000 and is passed to DeepLinkHandler.applyConfigJson.
     */
    private void requestPermission() {
        new PermissionTask(CapStreamingPKActivity.this, 1000).executeTask(new String[0]);
    }

    //初始化监听
    //用于监听自己的推流状态的回调
    private StreamMarker eventListener = new StreamMarker() {
    };
    //用于监听对方的拉流状态的回调
    private StreamMarker pushListener = new StreamMarker() {
    };


    /**
     * Posted by scheduleSurfaceRedraw. In live mode it switches the camera on the current manager,
     * or logs when the manager has already been released.
     */
    private class ReleaseTask implements Runnable {
        @Override
        public void run() {
            if (liveMode) {
                if (liveManager == null) {
                    Logger.error(TAG, "LiveManager是NULL对象");
                } else {
                    liveManager.switchCamera();
                }
            }
        }
    }

    /**
     * Fixed at two pages, backed by the fragments array; getItem returns null for any other
     * position.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {


        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return (fragments[0]);
                case 1:
                    return (fragments[1]);
                default:
                    return null;
            }
        }
    }

    /**
     * Releases the manager and drops the reference. A second call only logs, so exit paths that
     * overlap, such as a confirm dialog followed by onDestroy, do not release twice.
     */
    final void releaseLiveManager() {
        if (liveManager == null) {
            Logger.error(TAG, "LiveManager是NULL对象");
            return;
        }
        liveManager.release();
        liveManager = null;
    }

    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Builds an unshown tips dialog from a title, a message and two button labels. Callers attach
     * a listener and show it themselves.
     */
    private LiveTipsFragmentDialog createTipsDialog(String title, String message, String cancelText, String confirmText) {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTipsText(title, message, cancelText, confirmText);
        return dialog;
    }

    /**
     * 开播
     */
    private void startLive() {
        AppLogs.logWithLevel(5, TAG, "liveStart()");
        if (role == 1) {
            if (!liveStarted) {
                if (liveMode && !liveStarted && canStartLive) {
                    loadingDialog = new WaitDialog(this);
                    loadingDialog.hideMessage();
                    loadingDialog.restartAndShow();
                    // Task arguments in order: login user id, typed title or "", the "touid" extra
                    // or "", and liveType. The returned room entity is handled by the 101 branch
                    // of onResult.
                    new StartLiveTask(this, this, "", liveModel).executeTask(new String[]{ApplicationBase.getLoginUser().getUserid(), (StringUtils2.isNullOrEmpty(titleEdit.getText().toString()) ? "" : titleEdit.getText().toString()), (!StringUtils2.isEmpty(this.getIntent().getStringExtra("touid")) ? this.getIntent().getStringExtra("touid") : ""), liveType});
                }
            } else if (liveMode) {
                if (liveManager == null) {
                    Logger.error(TAG, "LiveManager是NULL对象");
                } else if (liveStarted) {
                    liveManager.stopPublishing();
                    liveStarted = false;
                    refreshLiveUi();
                }
            }
        }
        startPending = false;
    }

    /**
     * Clears any queued message so only one reconnect check is pending, then queues message 1
     * after 500 ms.
     */
    private void scheduleReconnect() {
        runOnUiThread(new Runnable() {

            public void run() {

            }
        });
        reconnectHandler.removeCallbacksAndMessages(null);
        Message message = reconnectHandler.obtainMessage(1);
        reconnectHandler.sendMessageDelayed(message,
                500);
    }

    /**
     * 直播结束对话框
     */
    private void showEndLiveDialog() {
        LiveTipsFragmentDialog dialog = createTipsDialog("温馨提示", "亲，你确定要结束直播？", "取消", "确定");
        dialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm(String string) {
                if (liveMode) {
                    releaseLiveManager();
                }
                if ("10".equals(((ContentFragment) fragments[1]).getLiveMode())) {
                    if (roomEntity != null && !StringUtils2.isNullOrEmpty(roomEntity.roomid)) {
                        endingLive = true;
                        Intent intent = new Intent(CapStreamingPKActivity.this, LiveEndingActivity.class);
                        intent.putExtra("roomid", roomEntity.roomid);
                        intent.putExtra("live_type", liveType);
                        startActivity(intent);
                    }
                }
                // Clearing the flags before finish makes onDestroy take the full cleanup path
                // instead of handing the stream to the streaming screen.
                jumpToPkMic = false;
                jumpToStreaming = false;
                leaveRoom();
                finish();
            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Requires a manager and a play stream with a non-null id; otherwise it toasts and hides the
     * remote window. Role 2 swaps views: its own preview goes into the remote slot and the other
     * party plays in cameraPreviewView. Role 1 plays the other party in the remote slot.
     */
    private void attachStreamViews() {
        // 添加界面
        if (liveManager == null) {
            Logger.error(TAG, "LiveManager是NULL对象");
            return;
        }
        if (playStreamInfo == null) {
            AppHelper.showToast("进入房间失败!");
            remoteWindowContainer.setVisibility(View.INVISIBLE);
            remoteWindowTexture.setVisibility(View.INVISIBLE);
            return;
        }
        if (playStreamInfo.getStreamId() == null) {
            AppHelper.showToast("进入房间失败!");
            remoteWindowContainer.setVisibility(View.INVISIBLE);
            remoteWindowTexture.setVisibility(View.INVISIBLE);
            return;
        }
        // PK mode uses the half-screen remoteTextureView sized in onCreate. Other modes use the
        // RemoteWindowA container and its texture view.
        if (jumpToPkMic) {//pk模式
            if (role == 2) {
                liveManager.startPreview(remoteTextureView);
            }
            remoteTextureView.setVisibility(View.VISIBLE);
            if (role == 2) {
                liveManager.startPlaying(playStreamInfo, cameraPreviewView);
            } else if (role == 1) {
                liveManager.startPlaying(playStreamInfo, remoteTextureView);
            }
        } else {
            // 添加渲染视图
            if (role == 2) {
                liveManager.startPreview(remoteWindowTexture);
            }
            remoteWindowContainer.setVisibility(View.VISIBLE);
            remoteWindowTexture.setVisibility(View.VISIBLE);
            if (role == 2) {
                liveManager.startPlaying(playStreamInfo, cameraPreviewView);
            } else if (role == 1) {
                liveManager.startPlaying(playStreamInfo, remoteWindowTexture);
            }
        }
        // Both flags are set only after playback has started; stopPublish later clears
        // streamViewsShown but not streamReady.
        streamViewsShown = true;
        streamReady = true;
    }

    /**
     * Publish our stream to a room.
     */
    private boolean publishStream() {
        if (liveManager == null) {
            Logger.error(TAG, "LiveManager是NULL对象");
            return false;
        }
        boolean ret = false;
        if (liveManager == null) {
            Logger.error(TAG, "LiveManager是NULL对象");
            ret = false;
        } else {
            if (publishStreamInfo != null && publishRoomInfo != null) {
                Logger.error(TAG, "start publish streaming >>>>>>>>>>> " + publishRoomInfo.getRoomId() + "," + publishRoomInfo.getUserId() + "," + publishStreamInfo.getStreamId());
                // Logging in must come before startPublishing, because publishing uses the session
                // opened by loginRoom.
                if (publishRoomInfo.getRoomId() != null && publishRoomInfo.getUserId() != null && publishStreamInfo.getStreamId() != null) {
                    liveManager.loginRoom(publishRoomInfo);
                    ret = true;
                    liveManager.startPublishing(publishStreamInfo);
                } else {
                    // Dismissal goes through runOnUiThread, so it is valid from whichever thread
                    // delivers the result.
                    dismissLoadingOnUi();
                    AppHelper.showToast("创建房间失败!");
                    ret = false;
                }
            } else {
                dismissLoadingOnUi();
                AppHelper.showToast("创建房间失败!");
                ret = false;
            }
        }
        if (!ret) {
            return false;
        }
        dismissLoadingOnUi();
        String resultStr = getString(R.string.start_streaming);
        Message message = new Message();
        message.obj = resultStr;
        message.what = PUBLISH;
        messageHandler.sendMessageDelayed(message, 5000);
        liveStarted = true;
        refreshLiveUi();
        return true;
    }

    /**
     * 隐藏对方画面并停止播放对方的流
     */
    private void stopPublish() {
        if (liveManager == null) {
            Logger.error(TAG, "LiveManager是NULL对象");
            return;
        }
        remoteWindowContainer.setVisibility(View.INVISIBLE);
        remoteWindowTexture.setVisibility(View.INVISIBLE);
        remoteTextureView.setVisibility(View.INVISIBLE);
        if (!streamViewsShown) {
            return;
        }
        if (playStreamInfo != null) {
            liveManager.stopPlaying(playStreamInfo);
        }
        streamViewsShown = false;
        refreshLiveUi();
    }

    /**
     * Runs on the UI thread. For role 1 after publishing, it pushes roomEntity.roomid from the 101
     * result into the fragment, shows the content pager and hides the setup panel and mask.
     */
    private void refreshLiveUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (role == 1) {
                    if (liveStarted) {
                        ((ContentFragment) fragments[1]).setRoomId(roomEntity.roomid);
                        contentPager.setVisibility(View.VISIBLE);
                        beforeStartLayout.setVisibility(View.GONE);
                        maskView.setVisibility(View.GONE);
                    }
                } else {
                    if (streamViewsShown) {
                    }
                }
            }
        });
    }

    /**
     * On confirm it always leaves the room first. Role 1 outside PK with an active remote stream
     * stops playing it. Role 2 with an active stream goes to playback, clears both jump flags and
     * finishes.
     */
    public void confirmEndLink() {
        LiveTipsFragmentDialog dialog = createTipsDialog("温馨提示", "亲，你确定要结束连麦？", "取消", "确定");
        dialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm(String string) {
                leaveRoom();
                if (role == 1 && streamReady && !jumpToPkMic) {
                    leaveStreamingRoom();
                } else if (role == 2 && streamReady) {
                    jumpToPlayback();
                    jumpToPkMic = false;
                    jumpToStreaming = false;
                    finish();
                }
            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    public void setJumpToPkMic(boolean isJump) {
        jumpToPkMic = isJump;
    }

    public void setServicePk(boolean isServicePk) {
        servicePk = isServicePk;
    }

    /**
     * Has no effect outside live mode. Otherwise it releases the manager, clears both jump flags
     * and leaves the room, without finishing the activity.
     */
    public void resetAndExit() {
        if (liveMode) {
            releaseLiveManager();
            jumpToPkMic = false;
            jumpToStreaming = false;
            leaveRoom();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //未跳转到直播页时释放推流
        if (!isJumpToStreaming()) {
            AppLogs.logWithLevel(5, "Morgan", "pk--mRTCStreamingManager.destroy()--start");
            if (liveMode) {
                stopPublish();
                releaseLiveManager();
            }
            AppLogs.logWithLevel(5, "Morgan", "pk--mRTCStreamingManager.destroy()--end");
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Paired with onResume, which sets it back to true.
        ApplicationBase.weihuaReady = false;
        // Role 1 in PK mode does not leave the room here.
        if (role == 1 && !jumpToPkMic) {
            leaveRoom();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The exit command is sent only when neither playback nor the streaming screen is taking
        // over, so a viewer returning to playback stays in the IM room.
        if (IMManager.getInstance().ensureYunxinType()) {
            if (!jumpedToPlayback && !jumpToStreaming) {
                Logger.log(0, TAG, "Acme-直播退出测试", "退出直播");
                IMManager.getInstance().sendIMCommand(liveRoomId);
            } else {
                Logger.log(0, TAG, "Acme-直播退出测试",
                        "如果是返回观看页面，不用退出，isJumptoPlayback：" + jumpedToPlayback + ",isJumpToStreaming:" + jumpToStreaming);
            }
        }
        // Resetting the static liveType stops a "private" value from carrying over to a later
        // instance.
        jumpToStreaming = false;
        jumpToPkMic = false;
        liveType = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        try {
            if (contentPager.getVisibility() == View.VISIBLE && fragments != null && fragments[1] != null
                    && ((ContentFragment) fragments[1]).isNoticeRewardShowing()) {
                Intent userOper = new Intent(BroadcastActions.ACTION_LIVE_USER_OPERATE);
                userOper.putExtra("index", 13);
                ApplicationBase.instance.sendBroadcast(userOper);
                return;
            }
            if (contentPager.getVisibility() == View.VISIBLE && ContentFragment.overlayCount > 0) {
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CLOSE_OVERLAY));
                return;
            }
        } catch (Exception e) {

        }
        dismissLoadingOnUi();
        // The user counts as the anchor when the logged-in user id equals the fragment's anchor
        // id; an empty anchor id or no login user skips this branch.
        if (StringUtils2.isNotNullOrEmpty(((ContentFragment) fragments[1]).getAnchorId()) && ApplicationBase.getLoginUser() != null && ApplicationBase.getLoginUser().getUserid().equals(((ContentFragment) fragments[1]).getAnchorId())) {
            showEndLiveDialog();
        } else if (role == 2 && streamReady) {
            confirmEndLink();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new LiveConfigTask(this, 103).executeTask(new String[0]);
        startButton.setText("正在加载...");
        startButton.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationBase.weihuaReady = true;
        paused = false;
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onFocusHook();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Bounds are measured on the first ACTION_UP after layout gives the view a size, and
            // reused after that.
            if (touchAreaHeight <= 0 || touchAreaWidth <= 0) {
                int location[] = new int[2];
                closeView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                touchAreaX = location[0];
                touchAreaY = location[1];
                AppLogs.logWithLevel(5, "Morgan", "view--->x坐标:" + location[0] + "view--->y坐标:" + location[1]);
                touchAreaWidth = DensityUtil.getViewWidth(closeView);
                touchAreaHeight = DensityUtil.getViewHeight(closeView);
            }
            // Raw screen coordinates are compared against window coordinates with strict bounds.
            // Example: a view at (900, 60) sized 96×96 accepts (950, 100), but not x = 900 or x =
            // 996.
            touchedPublishArea = ev.getRawY() > touchAreaY && ev.getRawY() < touchAreaY + touchAreaHeight && ev.getRawX() > touchAreaX && ev.getRawX() < touchAreaX + touchAreaWidth;
            //click close
            if (touchedPublishArea && streamReady && !jumpToPkMic) {
                AppLogs.logWithLevel(5, "Morgan", "------------dispatchTouchEvent----------------");
                confirmEndLink();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShowEndicClick() {
        return touchedPublishArea;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uses the same choice as the back key, except that the last fallback finishes instead
            // of calling super.
            case R.id.iv_water_mark_close:
                if (StringUtils2.isNotNullOrEmpty(((ContentFragment) fragments[1]).getAnchorId()) && ApplicationBase.getLoginUser() != null && ApplicationBase.getLoginUser().getUserid().equals(((ContentFragment) fragments[1]).getAnchorId())) {
                    showEndLiveDialog();
                } else if (role == 2 && streamReady) {
                    confirmEndLink();
                } else {
                    finish();
                }
                break;
            case R.id.iv_close:
                AppLogs.logWithLevel(5, "Morgan", "ib_close");
                leaveStreamingRoom();
                break;
            case R.id.btn__live_start:
                // The confirm action of this dialog does nothing, so unverified users cannot start
                // from this button.
                if (!verified) {
                    LiveTipsFragmentDialog dialog = createTipsDialog("温馨提示", "需通过实名认证才可成为主播，且有机会进入热门列表哦！", "取消", "认证成为主播");
                    dialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onConfirm(String string) {
                        }
                    });
                    dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                } else {
                    // Checkboxes are checked in a fixed order and the first checked one wins. Each
                    // share sets startPending even if there is no share entity, and the share-back
                    // broadcast then starts the stream. With no box checked, startLive runs
                    // directly.
                    if (this.qqCheck.isChecked()) {
                        if (shareEntity != null) {
                            ShareUtils.shareToQQ2(this, shareEntity.getUrl(), shareEntity.getImgurl(),
                                    shareEntity.getTitle(), shareEntity.getBody());
                        }
                        startPending = true;
                    } else if (this.qzoneCheck.isChecked()) {
                        if (shareEntity != null) {
                            ShareUtils.shareToQzone2(this, shareEntity.getUrl(), shareEntity.getImgurl(),
                                    shareEntity.getTitle(), shareEntity.getBody());
                        }
                        startPending = true;
                    } else if (this.wechatCheck.isChecked()) {
                        if (shareEntity != null) {
                            // Built-in title and description are used when the entity's own values
                            // are empty.
                            String title = "如此之快你敢试吗？";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
                                title = shareEntity.getTitle();
                            }
                            String sharTitle = "";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
                                sharTitle = shareEntity.getTitle();
                            }

                            String description = "最真实、最即时的语音社区APP-星聊，我都被它惊呆了！";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
                                description = shareEntity.getBody();
                            }
                            String sharDescription = "";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
                                sharDescription = shareEntity.getBody();
                            }
                            // The literal is used only when the entity has no app id; the 103
                            // result fills it from the "wx_share_key" preference.
                            String sharAppid = "WECHAT_APP_ID_PLACEHOLDER";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getAppid())) {
                                sharAppid = shareEntity.getAppid();
                            }
                            ShareUtils.shareLinkToWeChatFriend(this, shareEntity.getImgurl(), shareEntity.getUrl(),
                                    title,
                                    description,
                                    sharAppid);
                        }
                        startPending = true;
                    } else if (this.weiboCheck.isChecked()) {
                        if (shareEntity != null) {
                            // onShareHook is empty here, so this choice only sets startPending.
                            onShareHook();
                        }
                        startPending = true;
                    } else if (this.pyqCheck.isChecked()) {
                        if (shareEntity != null) {
                            String title = "如此之快你敢试吗？";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
                                title = shareEntity.getTitle();
                            }
                            String sharTitle = "如此之快你敢试吗？";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
                                sharTitle = shareEntity.getTitle();
                            }
                            String description = "";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
                                description = shareEntity.getBody();
                            }
                            String sharDescription = "";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
                                sharDescription = shareEntity.getBody();
                            }
                            String sharAppid = "WECHAT_APP_ID_PLACEHOLDER";
                            if (!StringUtils2.isNullOrEmpty(shareEntity.getAppid())) {
                                sharAppid = shareEntity.getAppid();
                            }
                            ShareUtils.shareUrlWithApiFallback(this, shareEntity.getImgurl(), shareEntity.getUrl(),
                                    title,
                                    sharTitle,
                                    description,
                                    sharDescription,
                                    sharAppid);
                        }
                        startPending = true;
                    } else {
                        startLive();
                    }
                }
                break;
            // Each share checkbox clears the other four, so at most one stays checked. Tapping a
            // checked box unchecks it through the CheckBox itself, which can leave none checked.
            case R.id.rb_wechat:
                qzoneCheck.setChecked(false);
                qqCheck.setChecked(false);
                weiboCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            case R.id.rb_pyq:
                weiboCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                qzoneCheck.setChecked(false);
                break;
            case R.id.rb_weibo:
                qzoneCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            case R.id.rb_qq:
                weiboCheck.setChecked(false);
                qzoneCheck.setChecked(false);
                wechatCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            case R.id.rb_qqzone:
                weiboCheck.setChecked(false);
                qqCheck.setChecked(false);
                wechatCheck.setChecked(false);
                pyqCheck.setChecked(false);
                break;
            case R.id.et_live_title:
                // Clears the hint on tap so it does not stay next to the typed title.
                titleEdit.setHint("");
                break;
            case R.id.iv_live_close:
                // Finishes without any dialog; stream teardown is left to onDestroy.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the fragment has no room id. In service PK mode it sends room status 1
     * through the fragment instead of running LeaveRoomTask.
     */
    public void leaveRoom() {
        if (!StringUtils2.isNullOrEmpty(((ContentFragment) fragments[1]).getRoomId())) {
            if (!servicePk) {
                new LeaveRoomTask(this).executeTask(new String[]{((ContentFragment) fragments[1]).getRoomId()});
            } else {
                ((ContentFragment) fragments[1]).sendRoomStatus(1);
            }
        }
    }

    /**
     * Live mode only; stops the remote stream through stopPublish. endStreamOnResult below does
     * the same thing.
     */
    public void leaveStreamingRoom() {
        if (liveMode) stopPublish();
    }

    public void endStreamOnResult() {
        if (liveMode) stopPublish();
    }

    /**
     * Acts as a debounce. Several camera-switch broadcasts within 100 ms collapse into one
     * switchCamera call; for example, three broadcasts 30 ms apart switch once, 100 ms after the
     * last.
     */
    public void scheduleSurfaceRedraw() {
        cameraSurfaceView.removeCallbacks(releaseTask);
        cameraSurfaceView.postDelayed(releaseTask, 100);
    }

    /**
     * Registered in onCreate for the actions in the filter and unregistered in onDestroy. Each
     * branch reads the extras it needs.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (BroadcastActions.ACTION_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                // Defaults to scrollable when the extra is missing.
                boolean canScroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                if (contentPager != null) {
                    contentPager.setScanScroll(canScroll);
                }
            } else if (BroadcastActions.ACTION_SHARE_BACK.equals(intent.getAction())) {
                // Resumes a start only when a share was triggered by the start button; other share
                // returns are ignored.
                if (startPending) {
                    startLive();
                }
            } else if (BroadcastActions.ACTION_SHOW_WATER_MARK.equals(intent.getAction())) {
                // Shows the room owner's name from the fragment's room info, or an empty name
                // while that info is missing.
                if (((ContentFragment) fragments[1]).getLiveRoomInfo() != null) {
                    usernameView.setText(!StringUtils2.isNullOrEmpty(((ContentFragment) fragments[1]).getLiveRoomInfo().getUsername()) ? ((ContentFragment) fragments[1]).getLiveRoomInfo().getUsername() : "");
                } else {
                    usernameView.setText("");
                }

                waterMarkLayout.setVisibility(View.VISIBLE);
                // Showing the watermark hides msIdLayout; hiding the watermark leaves it hidden.
                msIdLayout.setVisibility(View.GONE);
            } else if (BroadcastActions.ACTION_HIDE_WATER_MARK.equals(intent.getAction())) {
                waterMarkLayout.setVisibility(View.GONE);
            } else if (BroadcastActions.ACTION_SWITCH_CAMERA.equals(intent.getAction())) {
                scheduleSurfaceRedraw();
            } else if (BroadcastActions.ACTION_CAMERA_MIRROR.equals(intent.getAction())) {
                // The mirror extra defaults to true. The change applies only when a manager is
                // still alive.
                boolean isMirror = intent.getBooleanExtra("isMirror", true);
                AppLogs.logWithLevel(5, "Morgan", "isMirror-----" + isMirror);
                if (liveMode) {
                    if (liveManager == null) {
                        Logger.error(TAG, "LiveManager是NULL对象");
                        return;
                    }
                    liveManager.setVideoMirror(isMirror);
                }
            } else if (BroadcastActions.ACTION_PK_END.equals(intent.getAction())) {
                // Role 1 in PK stops the remote stream, reopens the streaming screen and finishes.
                // Role 2 returns to playback. Role 1 outside PK only stops the remote stream.
                if (role == 1 && jumpToPkMic) {
                    //主动断开pk回来小画面
                    endStreamOnResult();
                    jumpToPkMic = false;
                    // Called before finish so that jumpToStreaming is already true when onDestroy
                    // runs, which keeps the manager alive.
                    jumpToStreamingActivity(true);
                    finish();
                } else if (role == 2) {
                    //对方断开pk回到直播页面
                    jumpToPlayback();
                    jumpToPkMic = false;
                    jumpToStreaming = false;
                    finish();
                } else if (role == 1 && !jumpToPkMic) {
                    leaveStreamingRoom();
                }
            } else if (BroadcastActions.ACTION_PK_STATUS.equals(intent.getAction())) {

            } else if (BroadcastActions.ACTION_PERMISSION_OPERATE.equals(intent.getAction())) {
                // The extra key is "oprate". "get" asks for permissions through PermissionTask and
                // "down" only sets a pending flag.
                String type = intent.getStringExtra("oprate");
                if (StringUtils2.isNotNullOrEmpty(type)) {
                    if ("get".equals(type)) {
                        requestPermission();
                    } else if ("down".equals(type)) {
                        shareDownloadPending = true;
                    }
                }
            }
        }
    };


    /**
     * Does nothing in service PK. Otherwise it releases the manager, marks jumpedToPlayback so
     * onDestroy skips the IM exit command, and opens PlaybackActivity with the fragment's room and
     * anchor, fromPK true and the elapsed seconds from pingManager (0 without one).
     */
    public void jumpToPlayback() {
        if (servicePk) return;
        if (liveMode) releaseLiveManager();
        jumpedToPlayback = true;
        Intent intent = new Intent(this, PlaybackActivity.class);
        intent.putExtra("videoPath", "");
        intent.putExtra("roomName", "");
        intent.putExtra("liveRoomId", ((ContentFragment) fragments[1]).getRoomId());
        intent.putExtra("liveAnchorId", ((ContentFragment) fragments[1]).getAnchorId());
        intent.putExtra("liveBgPic", "");
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        intent.putExtra("second", ((ContentFragment) fragments[1]).pingManager != null ? ((ContentFragment) fragments[1]).pingManager.seconds : 0);
        intent.putExtra("fromPK", true);
        intent.putExtra("live_model", liveModel);
        intent.putExtra("pull_method", pullMethod);
        // Only the "private" type is forwarded; other types leave the extra unset.
        if (!StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")) {
            intent.putExtra("live_type", liveType);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
    }

    /**
     * Set only by jumpToPlayback; onDestroy reads it.
     */
    public boolean jumpedToPlayback = false;

    public void onStreamHook() {
    }

    public void onShareHook() {
    }

    @Override
    public void onResult(int taskCode, Map<String, Object> resultMap) {
        if (103 == taskCode) {
            dismissLoading();
            String resultStr = (String) resultMap.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject jsonObject = AppHelper.parseJson(resultStr, false);

                if (jsonObject != null) {
                    String errno = jsonObject.optString("errno");
                    // Only errno "0" is applied; any other errno shows the server's "content" text
                    // as a toast.
                    if ("0".equals(errno)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            if (data.has("address")) {
                                addressView.setText(data.optString("address"));
                            }
                            if (data.has("isverifyed")) {
                                // Any value other than "1" marks the user as unverified.
                                if ("1".equals(data.optString("isverifyed"))) {
                                    verified = true;
                                } else {
                                    verified = false;
                                }
                            }
                            if (data.has("gifid")) {
                                ((ContentFragment) fragments[1]).setGiftId(data.optString("gifid"));
                            }

                            if (data.has("msgprice")) {
                                ((ContentFragment) fragments[1]).setLiveStatus(data.optString("msgprice"));
                            }

                            if (data.has("pk_position")) {
                                try {
                                    // A pk_position that is not an int makes getInt throw, and
                                    // that exception is ignored, so the stored value stays as it
                                    // was.
                                    PrefsStore.saveInt("pk_position", data.getInt("pk_position"));
                                } catch (JSONException e) {

                                }

                            }

                            // Only fields present in "mycar" are copied; the car is then stored on
                            // the shared user info.
                            if (data.optJSONObject("mycar") != null) {
                                JSONObject car = data.optJSONObject("mycar");
                                LiveCar liveCar = new LiveCar();
                                if (car.has("gifttype")) {
                                    liveCar.setGifttype(car.optString("gifttype"));
                                }
                                if (car.has("id")) {
                                    liveCar.setId(car.optString("id"));
                                }
                                if (car.has("carname")) {
                                    liveCar.setCarname(car.optString("carname"));
                                }
                                ApplicationBase.getUserInfo().setCar(liveCar);
                            }

                            // Only a config with "live_share_main" enables the start button, so a
                            // config without it leaves the button disabled. The raw JSON is saved,
                            // then parsed with Gson into the share entity used by the share
                            // checkboxes.
                            JSONObject live_share_main = data.optJSONObject("live_share_main");
                            if (live_share_main != null) {
                                if (!StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")) {
                                    startButton.setText("开始私播");
                                } else {
                                    startButton.setText("开始直播");
                                }
                                startButton.setEnabled(true);
                                PrefsStore.saveString("live_share_main", live_share_main.toString());
                                Gson gson = new Gson();
                                shareEntity = gson.fromJson(live_share_main.toString(), ShareEntity.class);
                                if (shareEntity != null) {
                                    shareEntity.setAppid(PrefsStore.getString("wx_share_key", ""));

                                    if (ApplicationBase.getUserInfo() != null && StringUtils2.isNotNullOrEmpty(ApplicationBase.getUserInfo().getNickname())) {
                                        // The name placeholder is replaced only when a nickname
                                        // exists; otherwise it stays in the title.
                                        shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
                                    }
                                    // Both user-id placeholders get the current user's id, and the
                                    // room placeholder becomes empty. Example:
                                    // "u={from_userid}&r={roomid}" with user 42 becomes "u=42&r=".
                                    // Missing user info replaces them with "".
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", ""));
                                }

                            }
                            JSONObject live_share_user = data.optJSONObject("live_share_user");
                            if (live_share_user != null) {
                                PrefsStore.saveString("live_share_user", live_share_user.toString());
                            }
                            // Saved only when not empty, so an empty menu keeps the previously
                            // stored one.
                            String live_menu_user = data.optString("menu");
                            if (StringUtils2.isNotNullOrEmpty(live_menu_user)) {
                                PrefsStore.saveString("live_menu_user", live_menu_user);
                            }
                        }
                    } else {
                        AppHelper.showToast(jsonObject.optString("content"));
                    }
                }
            }
        } else if (101 == taskCode) {
            // Each failure path (empty text, unparsable JSON, null entity, non-zero errno)
            // dismisses the wait dialog that startLive showed.
            String resultStr = (String) resultMap.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject jsonObject = AppHelper.parseJson(resultStr, false);
                if (jsonObject == null) {
                    dismissLoading();
                    return;
                }
                String errno = jsonObject.optString("errno");
                if ("0".equals(errno)) {
                    roomEntity = new GoldCoinJsonParser().parseLiveRoomEntity(resultStr);

                    if (roomEntity == null) {// 解析失败
                        dismissLoading();
                        return;
                    }
                    if (StringUtils2.isNotNullOrEmpty(roomEntity.msgroomid)) {
                        // Both ids go through DensityUtil.formatId before publishing.
                        roomEntity.msgroomid = DensityUtil.formatId(roomEntity.msgroomid);
                    }
                    // The fragment receives the room id before formatting, while roomEntity keeps
                    // the formatted value that is used as the publish stream id.
                    if (StringUtils2.isNotNullOrEmpty(roomEntity.roomid)) {
                        ((ContentFragment) fragments[1]).setRoomId(roomEntity.roomid);
                        roomEntity.roomid = DensityUtil.formatId(roomEntity.roomid);
                    }
                    ArrayList<LiveMenu> liver_menu = roomEntity.liver_menu;
                    if (liver_menu != null) {
                        ((ContentFragment) fragments[1]).showLiveMenu(liver_menu);
                    }
                    // 如果直播模式
                    if (liveMode) {
                        // 创建推流信息
                        publishRoomInfo = new LoginRoomUser(roomEntity.roomid
                                , ApplicationBase.getLoginUser().getUserid());
                        // In this path the local stream is published under the room id, and the
                        // other party's stream comes from the "stream_id" extra. The 102 path uses
                        // the opposite pairing.
                        PublishStreamInfo.Builder publishBuilder = new PublishStreamInfo.Builder();
                        publishBuilder.setStreamId(roomEntity.roomid);
                        this.publishStreamInfo = publishBuilder.build();
                        publishStream();

                        //拉对方穿过来的流
                        PublishStreamInfo.Builder playBuilder = new PublishStreamInfo.Builder();
                        playBuilder.setStreamId(streamId);
                        playStreamInfo = playBuilder.build();
                        attachStreamViews();
                    }
                } else {
                    dismissLoading();
                    AppHelper.showToast(jsonObject.optString("content"));
                }
            } else {
                dismissLoading();
            }
        } else if (102 == taskCode) {
            String resultStr = (String) resultMap.get("resultStr");
            // Parses the room info; a null result goes to the failure branch at the end, which
            // toasts and finishes.
            LiveRoomInfo data = new GoldCoinJsonParser().parseLiveRoomInfo(resultStr);
            if (data != null) {
                if (!StringUtils2.isNullOrEmpty(data.getUserid())) {
                    ((ContentFragment) fragments[1]).enterLiveRoom(data.getUserid());
                }
                if (!StringUtils2.isNullOrEmpty(data.getRoomid())) {
                    ((ContentFragment) fragments[1]).setRoomId(data.getRoomid());
                }
                // A room reported as "disconnected" ends the session: the manager is released,
                // LiveEndedActivity opens with the fragment's room and anchor, and the activity
                // finishes.
                if ("disconnected".equals(data.getStatus())) {
                    if (liveMode) releaseLiveManager();
                    Intent intent = new Intent(this, LiveEndedActivity.class);
                    intent.putExtra("roomid", ((ContentFragment) fragments[1]).getRoomId());
                    intent.putExtra("userId", ((ContentFragment) fragments[1]).getAnchorId());
                    intent.putExtra("live_type", liveType);
                    startActivity(intent);
                    jumpToPkMic = false;
                    jumpToStreaming = false;
                    finish();
                } else if ("connected".equals(data.getStatus())) {
                    // Outside live mode a play URL is required; without it the user is told entry
                    // failed and the activity finishes.
                    if (!liveMode) {
                        if (StringUtils2.isNullOrEmpty(data.getPlayurl())) {
                            AppHelper.showToast("进入房间失败");
                            jumpToPkMic = false;
                            jumpToStreaming = false;
                            finish();
                        }
                    }
                    ((ContentFragment) fragments[1]).setLiveRoomInfo(data);
                    ((ContentFragment) fragments[1]).setMultiClickCount(role);
                    contentPager.setVisibility(View.VISIBLE);
                    if (com.rensavio.android.sdk.helper.CommonUtils.isNotEmpty(data.getViewer_menu())) {
                        ((ContentFragment) fragments[1]).setAudienceMenu(data.getViewer_menu());
                    }
                    // Per-user daily reset: when the stored date differs from today's yyyy-MM-dd
                    // string, the gift count is set to 0 and today's date is stored, so the reset
                    // happens once per day.
                    String current_date = PreferenceHelper.getInstance().getString("me_LIVE_DIALOG_DATE_" + UserManager.getInstance().getUserId(), "");
                    String now_date = DateUtil.getCurrentDateString("yyyy-MM-dd");
                    if (!now_date.equals(current_date)) {//当天没有显示过对话框，重置为0
                        PreferenceHelper.getInstance().putInt("me_MORE_LIVE_GIFT_COUNT_NEED_" + UserManager.getInstance().getUserId(), 0);
                        PreferenceHelper.getInstance().putString("me_LIVE_DIALOG_DATE_" + UserManager.getInstance().getUserId(), now_date);
                    }
                    // With consume tips, the limit, text and status come from the server. Without
                    // them the limit and status are stored as "0" and the text as "".
                    if (com.rensavio.android.sdk.helper.CommonUtils.isNotEmpty(data.getConsume_tips())) {
                        ((ContentFragment) fragments[1]).setConsumeTips(data.getConsume_tips());
                        PreferenceHelper.getInstance()
                                .putString("me_MORE_LIVE_GIFT_COUNT_LIMIT_" + UserManager.getInstance().getUserId(), data.getConsume_tips().getTips_times());
                        PreferenceHelper.getInstance().putString("me_LIVE_GIFT_LIMIT_TEXT", data.getConsume_tips().getTips_title());
                        PreferenceHelper.getInstance().putString("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_" + UserManager.getInstance().getUserId(), data.getConsume_tips().getStatus());
                    } else {
                        PreferenceHelper.getInstance().putString("me_MORE_LIVE_GIFT_COUNT_LIMIT_" + UserManager.getInstance().getUserId(), "0");
                        PreferenceHelper.getInstance().putString("me_LIVE_GIFT_LIMIT_TEXT", "");
                        PreferenceHelper.getInstance().putString("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_" + UserManager.getInstance().getUserId(), "0");
                    }
                    // 如果直播模式
                    if (liveMode) {
                        // 创建推流信息
                        publishRoomInfo = new LoginRoomUser(data.getRoomid()
                                , ApplicationBase.getLoginUser().getUserid());
                        // Here the local stream uses the "stream_id" extra and the remote stream
                        // is played under the room id, the reverse of the 101 path.
                        PublishStreamInfo.Builder publishBuilder = new PublishStreamInfo.Builder();
                        publishBuilder.setStreamId(streamId);
                        this.publishStreamInfo = publishBuilder.build();
                        publishStream();

                        //拉对方穿过来的流
                        PublishStreamInfo.Builder playBuilder = new PublishStreamInfo.Builder();
                        playBuilder.setStreamId(data.getRoomid());
                        playStreamInfo = playBuilder.build();
                        attachStreamViews();
                    }
                }

                // Runs only when isfollow is set and not "0". If removeFriend returns true,
                // deleteFriend is called with the new state and a timestamp; otherwise
                // updateFriend is called.
                if (StringUtils2.isNotNullOrEmpty(data.getIsfollow()) && !"0".equals(data.getIsfollow())) {
                    String userid = data.getUserid();
                    String followState = data.getIsfollow();
                    String lastupdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    FriendDao friendDao = app.log.AppUtils.loadConfigBean(ApplicationBase.instance, "userid");
                    boolean exist = friendDao.removeFriend(userid);
                    if (exist) {
                        friendDao.deleteFriend(userid, followState, lastupdate);
                    } else {
                        friendDao.updateFriend(userid, followState, lastupdate);
                    }
                }
            } else {
                AppHelper.showToast("进入房间失败");
                jumpToPkMic = false;
                jumpToStreaming = false;
                finish();
            }
        } else if (taskCode == 1000) {
            String resultStr = (String) resultMap.get("resultStr");
            DeepLinkHandler.applyConfigJson(resultStr, true);
        }
    }

    /**
     * Wraps dismissLoading in runOnUiThread for callers that may not be on the main thread.
     */
    public void dismissLoadingOnUi() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dismissLoading();
            }
        });
    }

    /**
     * Sends the fragment's room id, anchor id and an empty third argument. For role 2, onCreate
     * sets these values before the 2000 ms delayed call.
     */
    public void requestLiveInfo() {
        new JoinLiveRoomTask(CapStreamingPKActivity.this).executeTask(new String[]{((ContentFragment) fragments[1]).getRoomId(), ((ContentFragment) fragments[1]).getAnchorId(), ""});
    }

    /**
     * Always stores the flag, even when nothing launches. The streaming screen opens only when the
     * flag is true and no end-live flow is running, as role 1 with isJumpToStreaming set, which
     * onCreate of that screen reads to skip its setup panel.
     */
    public void jumpToStreamingActivity(boolean isJump) {
        jumpToStreaming = isJump;
        if (jumpToStreaming && !endingLive) {
            Intent intent = new Intent(this, CapStreamingActivity.class);
            intent.putExtra("role", 1);
            intent.putExtra("isJumpToStreaming", jumpToStreaming);
            if (!StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")) {
                intent.putExtra("live_type", liveType);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        }
    }

    /**
     * Called from onWindowFocusChanged on every focus change; empty here.
     */
    public void onFocusHook() {
    }
}
