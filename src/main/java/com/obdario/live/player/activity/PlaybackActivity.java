/*
 * Runs the audience screen of a live room: it reads the room, anchor and stream settings from the
 * launching Intent, shows the room overlay in a two-page pager and in a separate container, and
 * plays the stream through a PushStreamManager. Network results come back through onResult, keyed
 * by task id; they can fill in missing stream settings, start or resume playback, show a blocking
 * warning, or hand off to LiveEndedActivity. A broadcast receiver handles pager scrolling, the
 * watermark, warnings and switching to CapStreamingPKActivity once camera and microphone are
 * granted. A background thread pre-downloads gift animation zips, with at most three downloads
 * running at once. startLive must create the manager before startPlay can log in and play, and
 * releaseLive frees it before any hand-off or teardown.
 */
package com.obdario.live.player.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.dao.GiftDownloadDao;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.Fragment.LiveUserInfoNewFragment;
import com.obdario.live.activity.LiveBaseActivity;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.adapter.TabFragmentPagerAdapter;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.sdk.entity.LoginRoomUser;
import com.obdario.live.sdk.entity.PublishStreamInfo;
import com.obdario.live.sdk.entity.RoomMarker;
import com.obdario.live.sdk.entity.StreamMarker;
import com.obdario.live.sdk.entity.StreamMode;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.utils.LiveStateUtil;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.PKBgNewView;
import com.obdario.live.task.LoadLiveListTask;
import com.obdario.live.cache.LiveListCache;
import com.obdario.live.pushstream.PushStreamManager;
import com.obdario.live.pushstream.StreamManagerHolder;
import com.obdario.liveroom.task.JoinLiveRoomTask;
import com.obdario.liveroom.task.LiveConfigTask;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.util.NearbyConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.tauth.Tencent;
import com.weihua.tools.ZipUtil;

import app.log.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ParamsCallback for the tasks it starts, so every task result arrives in onResult and
 * is told apart only by taskId. It is also the click listener for the watermark close button.
 */
public class PlaybackActivity extends LiveBaseActivity implements ParamsCallback, View.OnClickListener {
    private static final String TAG = PlaybackActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the running screen while
     * it exists.
     */
    public static  PlaybackActivity instance = null;
    /**
     * Static, so it outlives the instance: onCreate sets it only for "private", server replies can
     * overwrite it, onDestroy resets it, and it is forwarded in every Intent this screen starts.
     */
    public static String liveType = "";
    private String avatar = null;
    private String nickname = null;
    String username = null;
    /**
     * Read from the "orientation" extra; true locks the screen to landscape and false to portrait.
     */
    private boolean landscape = false;
    /**
     * Slot 0 holds an EmptyFragment page and slot 1 the ContentFragment that every room update
     * below is sent to; the casts of fragments[1] rely on this order.
     */
    Fragment[] fragments = new Fragment[2];
    private TabFragmentPagerAdapter pagerAdapter;
    private AudioManager audioManager;
    private CustomViewPager viewPager;
    private PushStreamManager liveManager;
    /**
     * Guards startLive so that only one PushStreamManager is created, even though onCreate and two
     * onResult paths can all call it.
     */
    private boolean streamStarted;
    private TextureView textureView;
    private TextView timeText;
    private DisplayImageOptions imageOptions = null;
    ImageView audienceBgView;
    private PKBgNewView pkBgView;
    private int videoHeight;
    private String liveModel, pullMethod;
    private String bgPicUrl;
    private String anchorId;
    private String userId, roomToken;
    private String streamId;
    String fettle;
    /**
     * Read from PrefsStore only in onCreate, so a new "pk_position" saved by the config result
     * takes effect the next time the screen is created; value 1 selects the PK background layout.
     */
    private int pkPosition = 0;
    private FrameLayout contentContainer;

    /**
     * Used for parsing the live list; the room info branch builds its own parser each time.
     */
    private GoldCoinJsonParser roomInfoParser = new GoldCoinJsonParser();
    private TextView warningTipsView;
    LiveLoadingFrameLayout loadingView;
    LinearLayout waterMarkLayout;
    LinearLayout msIdLayout;

    TextView usernameText;
    private ImageView waterMarkClose;
    private TextView tipsView;

    /**
     * True while showWarning has stopped playback, so a later "connected" room result goes through
     * restartPlay and hides the warning views instead of just calling startPlay.
     */
    private boolean warningShown = false;
    public boolean pkStarted;

    public boolean flag;

    /**
     * Serialises the download callbacks, which can run on downloader threads and all change the
     * shared map and the gift records.
     */
    private Object lock = new Object();

    /**
     * Handed to the manager as its play-stream state listener in startLive.
     */
    private StreamMarker liveEventListener = new StreamMarker() {

    };

    /**
     * Handed to the manager as its video-size listener in startLive.
     */
    private RoomMarker liveStateListener = new RoomMarker() {

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When CommonUtils2.checkVoiceCallAllowed returns true the screen closes at once, before
        // any view, receiver or task is set up, so onDestroy runs with nothing registered or
        // started.
        if (CommonUtils2.checkVoiceCallAllowed()) {
            finish();
            return;
        }
        // Keeps the display on while this window is showing, so playback does not get cut by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_playback);
        StatusBarUtil.setStatusBar(this);

        // Published before anything else uses it; the preload thread below starts at once and runs
        // alongside the rest of onCreate.
        instance = this;
        startPreload();

        Intent intent = getIntent();

        intent.getStringExtra("videoPath");
        avatar = getIntent().getStringExtra("avatar");
        nickname = getIntent().getStringExtra("nickname");
        username = getIntent().getStringExtra("username");
        intent.getStringExtra("roomName");
        intent.getBooleanExtra("extCapture", false);
        landscape = intent.getBooleanExtra("orientation", false);
        liveRoomId = intent.getStringExtra("liveRoomId");
        anchorId = intent.getStringExtra("liveAnchorId");
        bgPicUrl = intent.getStringExtra("");
        fettle = intent.getStringExtra("fettle");

        String lType = intent.getStringExtra("live_type");
        // Only the value "private" is taken from the Intent; any other value leaves liveType and
        // currentLiveType as they were.
        if(!StringUtils2.isNullOrEmpty(lType) && lType.equals("private")){
            liveType = lType;
            currentLiveType = lType;
        }

        liveModel = intent.getStringExtra("live_model");
        pullMethod = intent.getStringExtra("pull_method");
        // The two stream settings may come as strings or as ints; an int extra is turned into its
        // decimal string, so putExtra("live_model", 2) gives "2", while the default -1 means
        // absent and the field stays null.
        if (liveModel == null) {
            int liveMode = intent.getIntExtra("live_model", -1);
            if (liveMode != -1) {
                liveModel = String.valueOf(liveMode);
            }
        }
        if (pullMethod == null) {
            int pallMethod = intent.getIntExtra("pull_method", -1);
            if (pallMethod != -1) {
                pullMethod = String.valueOf(pallMethod);
            }
        }
        Logger.log(0, TAG, "", "liveModel：" + liveModel + "，pullMethod：" + pullMethod);

        // Kept for onKeyDown, which routes the volume keys to the music stream.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Shared options for the blurred background load: RGB_565 halves bitmap memory, and memory
        // and disc caching avoid decoding the same picture again.
        this.imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        textureView = (TextureView) findViewById(R.id.textureView);
        // Read once here; see the field note on why a newer saved value only applies on the next
        // launch.
        pkPosition = PrefsStore.getInt("pk_position", 0);
        audienceBgView = (ImageView) findViewById(R.id.iv_live_audience_bg);
        warningTipsView = (TextView) findViewById(R.id.tv_live_warning_tips);
        // A null or empty bgPicUrl is passed as an empty string, so the loader always gets a
        // non-null URI; BlurImageListener receives the loaded bitmap.
        ImageLoader.getInstance().loadImage(StringUtils2.isNullOrEmpty(bgPicUrl) ? "" : bgPicUrl, imageOptions, new BlurImageListener(this));


        setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        pkBgView = (PKBgNewView) findViewById(R.id.pkBgView);
        tipsView = (TextView) findViewById(R.id.tv_live_tips);
        waterMarkLayout = (LinearLayout) findViewById(R.id.ll_water_mark);
        // Pushes the watermark below the status bar by using its height as the top margin; the
        // layout is then hidden until a show broadcast arrives.
        final RelativeLayout.LayoutParams waterMarkLp = (RelativeLayout.LayoutParams) waterMarkLayout.getLayoutParams();
        waterMarkLp.topMargin = DensityUtil.getStatusBarHeight();
        waterMarkLayout.setLayoutParams(waterMarkLp);
        msIdLayout = (LinearLayout) findViewById(R.id.ll_ms_id);
        waterMarkLayout.setVisibility(View.GONE);
        usernameText = (TextView) findViewById(R.id.tv_live_username);
        TextView msIdText = (TextView) findViewById(R.id.tv_ms_id);
        waterMarkClose = (ImageView) findViewById(R.id.iv_water_mark_close);
        waterMarkClose.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.tv_live_time);
        // Shows today's date in yyyy.MM.dd form, taken once at creation and not refreshed.
        timeText.setText(NearbyConstants.formatCalendarField(Calendar.getInstance(), "yyyy.MM.dd"));
        viewPager = (CustomViewPager) findViewById(R.id.vp_live_audience_content);
        viewPager.addOnPageChangeListener(new PlaybackPageChangeListener(this));
        loadingView = (LiveLoadingFrameLayout) findViewById(R.id.liveLoadingView);
        // The pager stays hidden, and onBackPressed only finishes while it is hidden; it is shown
        // only when a room result reports live_hide_status "1".
        viewPager.setVisibility(View.GONE);

        // Both ContentFragment instances get the same room id, anchor id, avatar, keyword and
        // name, but only fragments[1] receives later updates from onResult.
        fragments[0] = new EmptyFragment();
        fragments[1] = new ContentFragment();
        ((ContentFragment) fragments[1]).setRoomId(liveRoomId);
        ((ContentFragment) fragments[1]).enterLiveRoom(anchorId);
        ((ContentFragment) fragments[1]).setAnchorAvatar(avatar);
        ((ContentFragment) fragments[1]).setLiveKeyword(username);
        ((ContentFragment) fragments[1]).setAnchorName(nickname);

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Page 1 is the room overlay, so swiping back shows the empty page 0 without the overlay.
        viewPager.setCurrentItem(1);

        setCurrentFragment(fragments[1]);


        // Returns without doing anything when the Intent carried no model or pull method; the room
        // info result then supplies them and calls startLive again.
        startLive();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_LIVE_VIEWPAGER_SCROLL);
        filter.addAction(BroadcastActions.ACTION_SHOW_WATER_MARK);
        filter.addAction(BroadcastActions.ACTION_HIDE_WATER_MARK);
        filter.addAction(BroadcastActions.ACTION_START_CAP_STREAMING);
        filter.addAction(BroadcastActions.ACTION_START_PK);
        filter.addAction(BroadcastActions.ACTION_CLOSE_PLAYBACK);
        filter.addAction(BroadcastActions.ACTION_LIVE_WARNING);
        filter.addAction(BroadcastActions.ACTION_LIVE_WARNING_CANCEL);
        // Registered with the activity context; onDetachedFromWindow is where it is removed again.
        this.registerReceiver(closeReceiver, filter);
        // Its result comes back to onResult under id 103, the config branch.
        new LiveConfigTask(this, 103).executeTask(new String[0]);
        // Starts the room join request, whose reply in onResult decides whether playback starts,
        // ends or shows a warning.
        requestRoomInfo();
        contentContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        // A second, separate ContentFragment is placed in the container that is shown while the
        // pager is hidden; commitAllowingStateLoss lets the commit go through even if the state
        // was already saved.
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.setRoomId(liveRoomId);
        contentFragment.enterLiveRoom(anchorId);
        contentFragment.setAnchorAvatar(avatar);
        contentFragment.setLiveKeyword(username);
        contentFragment.setAnchorName(nickname);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content_container, contentFragment).commitAllowingStateLoss();
        // The list is loaded only when none is held yet; private rooms request the private list
        // and all others the hot list, both with the arguments "0" and "100", and the result lands
        // in the 101 branch.
        if(null == liveList || liveList.size() <= 0){
            // 私聊直播间
            if(!StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")){
                new LoadLiveListTask(this, "live").executeTask(new String[]{"private", "0", "100"});
            }else{
                new LoadLiveListTask(this, "live").executeTask(new String[]{"hot", "0", "100"});
            }
        }
    }

    /**
     * Lays the video out for PK. With pkPosition 1 the PK background sits 116dp below the status
     * bar, and the video is centred on it: for a 50px status bar and 116dp = 232px, top is 282;
     * with videoHeight 800 and an outer height of 300 the margin is 282 - (400 - 300) / 2 = 232.
     * Any other pkPosition uses a fixed 120px margin.
     */
    public void adjustPkLayout() {
        if (pkPosition == 1) {
            pkBgView.setVisibility(View.VISIBLE);
            int baseWidth = DensityUtil.dip2px(this, 116.0F);
            int top = DensityUtil.getStatusBarHeight() + baseWidth;
            pkBgView.setOutTop(top);

            RelativeLayout.LayoutParams playerContainerParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            playerContainerParams.height = videoHeight;
            playerContainerParams.topMargin = top - (playerContainerParams.height / 2 - pkBgView.getOutHeight()) / 2;
            textureView.setLayoutParams(playerContainerParams);
        } else {
            RelativeLayout.LayoutParams playerContainerParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            playerContainerParams.height = videoHeight;
            playerContainerParams.topMargin = 120;
            textureView.setLayoutParams(playerContainerParams);
        }
    }

    /**
     * Hides the PK background and stretches the video over the screen height plus the navigation
     * bar height, from the very top.
     */
    public void adjustNormalLayout() {
        pkBgView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams playerContainerParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        playerContainerParams.height = DensityUtil.getNavigationBarHeight(getApplicationContext()) + ApplicationBase.screenHeight;
        playerContainerParams.topMargin = 0;
        textureView.setLayoutParams(playerContainerParams);
    }

    /**
     * Creates and configures the stream manager, but does not play; startPlay does that once room
     * info confirms the room is live.
     */
    private void startLive() {
        if (CommonUtils.isBlank(liveModel) || CommonUtils.isBlank(pullMethod)) {
            return;
        }
        if (streamStarted) {
            return;
        }
        streamStarted = true;

        textureView.setVisibility(View.GONE);
        // The listeners and the config must be set on the new manager before it is published in
        // StreamManagerHolder, where other screens read the same instance.
        liveManager = new PushStreamManager(getApplicationContext(), liveModel);
        liveManager.setPlayStreamStateListener(liveEventListener);
        liveManager.setVideoSizeChangeListener(liveStateListener);
        liveManager.configStream(ApplicationBase.liveConfig, false);
        StreamManagerHolder.setInstance(liveManager);

        textureView.setVisibility(View.VISIBLE);

        // Picks the layout from the fettle known right now; a fettle set later by onResult does
        // not change it.
        if ("pking".equals(this.fettle)) {
            adjustPkLayout();
        } else {
            adjustNormalLayout();
        }
    }

    /**
     * Needs a manager from startLive, or it only logs and returns. It logs the current user into
     * the room, then plays the stream whose id is the room id, in the mode parsed from pullMethod,
     * onto textureView.
     */
    private void startPlay() {
        if (liveManager == null) {
            Logger.info(TAG, "LiveManager是NULL对象");
            return;
        }
        String userid = ApplicationBase.getUserLoginInfo().getUserid();
        LoginRoomUser loginRoomUser = new LoginRoomUser(liveRoomId,userid);
        liveManager.loginRoom(loginRoomUser);
        StreamMode mode = StreamMode.getMode(pullMethod);
        PublishStreamInfo.Builder builder = new PublishStreamInfo.Builder();
        builder.setStreamId(liveRoomId);
        builder.setMode(mode);
        PublishStreamInfo publishStreamInfo = builder.build();
        liveManager.startPlaying(publishStreamInfo,textureView);
        Logger.info(TAG, "startPlay >>>>>>>>>>>>>> " + liveRoomId);
    }

    /**
     * Dispatches on the Intent action; each action is one of those added to the IntentFilter in
     * onCreate.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BroadcastActions.ACTION_LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                // A missing extra counts as true, so pager scrolling is switched back on unless
                // the sender says otherwise.
                boolean scrollScan = intent.getBooleanExtra("live_viewpager_scroll", true);
                if (viewPager != null) {
                    viewPager.setScanScroll(scrollScan);
                }
                setPagerScrollable(scrollScan);
            } else if (BroadcastActions.ACTION_SHOW_WATER_MARK.equals(intent.getAction())) {
                showWaterMark();
            } else if (BroadcastActions.ACTION_HIDE_WATER_MARK.equals(intent.getAction())) {
                waterMarkLayout.setVisibility(View.GONE);
            } else if (BroadcastActions.ACTION_START_CAP_STREAMING.equals(intent.getAction())) {
                roomToken = intent.getStringExtra("roomtoken");
                streamId = intent.getStringExtra("stream_id");
                // Runtime permissions exist only from API 23, which is greater than LOLLIPOP_MR1;
                // older devices go straight to capture.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Requests both permissions only when both are denied, otherwise just the
                    // missing one; request code 2 marks this as a capture request when onResume
                    // checks it.
                    if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 2);
                    } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                    } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                    } else {
                        // Both permissions already held, so capture starts without a dialog.
                        startCapStreaming(roomToken, streamId);
                    }
                } else {
                    startCapStreaming(roomToken, streamId);
                }
            } else if (BroadcastActions.ACTION_START_PK.equals(intent.getAction())) {
                roomToken = intent.getStringExtra("roomtoken");
                userId = intent.getStringExtra("userid");
                streamId = intent.getStringExtra("stream_id");
                if (!StringUtils2.isNullOrEmpty(userId)) {
                    if (AppUtils.isCurrentUser(userId)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
                            } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                            } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else {
                                startPkWithPermission(roomToken, userId, streamId);
                            }
                        } else {
                            startPkWithPermission(roomToken, userId, streamId);
                        }
                    }
                }
            } else if (BroadcastActions.ACTION_CLOSE_PLAYBACK.equals(intent.getAction())) {
                finish();
            } else if (BroadcastActions.ACTION_LIVE_WARNING.equals(intent.getAction())) {
                // Both warning actions need a room id here, since showWarning and restartPlay
                // compare it with the broadcast's id by calling equals on it.
                if (CommonUtils.isBlank(liveRoomId)) {
                    return;
                }
                String roomId = intent.getStringExtra("roomId");
                String bgPic = intent.getStringExtra("");
                String warn = intent.getStringExtra("tips");
                showWarning(roomId, bgPic, warn);
            } else if (BroadcastActions.ACTION_LIVE_WARNING_CANCEL.equals(intent.getAction())) {
                if (CommonUtils.isBlank(liveRoomId)) {
                    return;
                }
                String roomId = intent.getStringExtra("roomId");
                restartPlay(roomId);
            }
        }
    };

    /**
     * Prefers the username from the room info held by fragments[1]; before room info has arrived
     * it falls back to the username extra from the Intent. The ms id row is always hidden.
     */
    void showWaterMark() {
        LiveRoomInfo liveRoomInfo = ((ContentFragment) fragments[1]).getLiveRoomInfo();
        if (liveRoomInfo != null) {
            usernameText.setText(!StringUtils2.isNullOrEmpty(((ContentFragment) fragments[1]).getLiveRoomInfo().getUsername()) ? ((ContentFragment) fragments[1]).getLiveRoomInfo().getUsername() : "");
        } else {
            AppUtils.setTextAppend(new StringBuilder(""), username, usernameText);
        }
        waterMarkLayout.setVisibility(View.VISIBLE);
        msIdLayout.setVisibility(View.GONE);
    }

    /**
     * Only acts for this screen's room. It clears the warning and background views, plays again,
     * and resets warningShown.
     */
    private void restartPlay(String roomId) {
        if (!liveRoomId.equals(roomId)) {
            return;
        }
        warningTipsView.setVisibility(View.GONE);
        audienceBgView.setVisibility(View.GONE);
        startPlay();
        warningShown = false;
    }

    /**
     * Ignores blank or foreign room ids. An optional background picture replaces bgPicUrl and is
     * shown; the warning text (empty when null) is displayed; then, if a manager exists, it logs
     * out of the room before stopping the same stream id and mode that startPlay used.
     */
    private void showWarning(String roomId, String bgPic, String warn) {
        if (CommonUtils.isBlank(roomId)) {
            return;
        }

        if (!liveRoomId.equals(roomId)) {
            return;
        }

        if (CommonUtils.isNotBlank(bgPic)) {
            audienceBgView.setVisibility(View.VISIBLE);
            bgPicUrl = bgPic;
            RensaVioImageLoader.getInstance().displayWithTransformAndCallback(this,
                    StringUtils2.emptyToDefault(bgPicUrl), audienceBgView, 200, 0, "", 0, null);
        }
        warningTipsView.setText(CommonUtils.emptyIfNull(warn));
        warningTipsView.setVisibility(View.VISIBLE);
        if (liveManager != null) {
            liveManager.logoutRoom();
            StreamMode mode = StreamMode.getMode(pullMethod);
            PublishStreamInfo.Builder builder = new PublishStreamInfo.Builder();
            builder.setStreamId(liveRoomId);
            builder.setMode(mode);
            PublishStreamInfo publishStreamInfo = builder.build();
            liveManager.stopPlaying(publishStreamInfo);
        }
        // Set even without a manager, so the next connected result will still take the restartPlay
        // path.
        warningShown = true;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing at all while the gift container is visible.
        if (((ContentFragment) fragments[1]).getGiftContainer() != null) {
            if (((ContentFragment) fragments[1]).getGiftContainer().getVisibility() == View.VISIBLE) {
                return;
            }
        }
        // Sent on every back press that gets past the gift check, asking listeners to switch to
        // tab index 3.
        Intent intent = new Intent(BroadcastActions.ACTION_TAB_INDEX);
        intent.putExtra("index", 3);
        ApplicationBase.instance.sendBroadcast(intent);
        if (viewPager != null) {
            viewPager.setScanScroll(true);
            // Only while the pager is hidden does Back finish the screen and close the gift in
            // fragments[1]; while it is visible Back just re-enables swiping.
            if (viewPager.getVisibility() == View.GONE) {
                super.onBackPressed();
                ((ContentFragment) fragments[1]).closeFenghuangGift();
            }
        }
    }

    /**
     * Exposes the PK background's outer height, the same value adjustPkLayout centres the video
     * on.
     */
    public int getPkOutHeight() {
        return pkBgView.getOutHeight();
    }

    /**
     * Shows a tips dialog whose confirm button opens the server-given tag through DeepLinkHandler;
     * cancel does nothing.
     */
    private void showTipsDialog(String content, String buttonText, final String tag) {
        LiveTipsFragmentDialog tipsDialog = AppUtils.createTipsDialog("", content, "", buttonText);
        tipsDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String filePath) {
                DeepLinkHandler.handleUrl(tag, PlaybackActivity.this);
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Set just before finishing for a hand-off to CapStreamingPKActivity, so onDestroy keeps the
     * IM chat room joined for the next screen.
     */
    private boolean leftForPk = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the chat room only when IM is connected and this is not a hand-off; after a
        // hand-off it only logs.
        if (IMManager.getInstance().isConnected()) {
            if (leftForPk) {
                Logger.log(0, TAG, "Acme-直播退出测试", "");
            } else {
                IMManager.getInstance().leaveChatRoom(liveRoomId);
            }
        }
        // Resets the shared static state so the next room starts clean: live type, the stream
        // manager, the debug flag, the user panel flag and LiveStateUtil.
        liveType = "";
        releaseLive();
        ApplicationBase.debugPrint = false;
        LiveUserInfoNewFragment.isPanelVisible = false;
        LiveStateUtil.reset();
        instance = null;
    }

    /**
     * Reports whether this screen is closing to hand off to the PK or capture screen.
     */
    public boolean isLeaving() {
        return leftForPk;
    }

    /** A screen recording of the room is running. */
    public boolean recording;

    /** The room is being recorded: the pager stays on the room until the recording ends. */
    public void enterRecordMode() {
        if (viewPager != null) {
            viewPager.setScanScroll(false);
        }
    }

    /** Told when the room overlay's keyboard has closed; playback has nothing to adjust. */
    public void reserved() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the receiver registered in onCreate.
        unregisterReceiver(closeReceiver);
    }

    /**
     * Checks the user again because onResume can call it with the fields saved from an earlier
     * broadcast.
     */
    private void startPkWithPermission(String roomToken, String userId, String streamId) {
        if (StringUtils2.isNullOrEmpty(userId)) {
            return;
        }
        if (!AppUtils.isCurrentUser(userId)) {
            return;
        }

        // The player is released before the capture screen starts, so only one stream manager is
        // active and StreamManagerHolder is already cleared.
        releaseLive();
        Intent intent = new Intent(PlaybackActivity.this, CapStreamingPKActivity.class);
        // Both hand-offs pass role 2 and the same room, anchor, token, stream and stream-setting
        // extras.
        intent.putExtra("role", 2);
        intent.putExtra("liveRoomId", liveRoomId);
        intent.putExtra("liveAnchorId", anchorId);
        intent.putExtra("roomtoken", roomToken);
        intent.putExtra("stream_id", streamId);
        intent.putExtra("live_type", liveType);
        intent.putExtra("", true);
        intent.putExtra("live_model", liveModel);
        intent.putExtra("pull_method", pullMethod);
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        // Must be set before finish so onDestroy sees it and keeps the chat room.
        leftForPk = true;
        finish();
    }

    /**
     * Like the PK hand-off but without the user check, and it also passes the elapsed call
     * duration as "second".
     */
    private void startCapStreaming(String roomToken, String streamId) {
        releaseLive();
        Intent intent = new Intent(PlaybackActivity.this, CapStreamingPKActivity.class);
        intent.putExtra("role", 2);
        intent.putExtra("liveRoomId", liveRoomId);
        intent.putExtra("liveAnchorId", anchorId);
        intent.putExtra("roomtoken", roomToken);
        intent.putExtra("stream_id", streamId);
        intent.putExtra("live_type", liveType);
        ContentFragment contentFragment = (ContentFragment) fragments[1];
        // The duration comes from NearbyConstants.callDuration only when fragments[1] has a
        // pingManager; otherwise 0 is sent.
        intent.putExtra("second", contentFragment.pingManager != null ? com.obdario.nearby.util.NearbyConstants.callDuration : 0);
        intent.putExtra("live_model", liveModel);
        intent.putExtra("pull_method", pullMethod);
        flag = true;
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        leftForPk = true;
        finish();
    }

    /**
     * Runs the gift preload on a new plain thread, so the database and file checks stay off the
     * main thread; the thread is not tied to the activity and can outlive it.
     */
    public void startPreload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                preloadAnimations();
            }
        }).start();
    }

    /**
     * Queues a download for every gift record that needs one, then starts at most three. A record
     * with state 0 is always queued; other records are queued only when their unzipped folder is
     * missing or empty, and records of an unmatched type are skipped.
     */
    private void preloadAnimations() {
        ConcurrentHashMap<String, FileDownloader> listMap = new ConcurrentHashMap<String, FileDownloader>();
        GiftDownloadDao downloadDao = GiftDownloadDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        ArrayList<LiveAnimBean> liveAnimBeens = downloadDao.listGifts();
        // This time is written back into each record after unzipping.
        String animTime = PrefsStore.getString("anim_list_time", "0");
        for (LiveAnimBean liveAnimBeen : liveAnimBeens) {
            if (liveAnimBeen.state == 0) {
                downloadAnim(downloadDao, listMap, liveAnimBeen, animTime);
                continue;
            }
            // Gift animations unzip into giftGiftsDir as anim_gift_<id>, so an existing, non-empty
            // folder means the gift is ready and needs no download.
            if ("gift".equals(liveAnimBeen.type)) {
                File entryFileSz = new File(StorageManager.giftGiftsDir + "anim_gift_" + liveAnimBeen.id);
                // 解压后的动画已存在就不再下载
                if (entryFileSz.exists() && entryFileSz.listFiles().length > 0) {
                    continue;
                }
                downloadAnim(downloadDao, listMap, liveAnimBeen, animTime);
                continue;
            }
            if ("".equals(liveAnimBeen.type)) {
                // The second type is checked against its own folder under giftCarsDir, named by
                // the id alone.
                File entryFileSz = new File(StorageManager.giftCarsDir + "" + liveAnimBeen.id);
                if (entryFileSz.exists() && entryFileSz.listFiles().length > 0) {
                    continue;
                }
                downloadAnim(downloadDao, listMap, liveAnimBeen, animTime);
            }
        }
        // 最多同时开启3个下载
        int count = 0;
        // Only the first three map entries are started; a ConcurrentHashMap has no set order, so
        // which three is not fixed. The rest stay queued for onResult.
        for (Map.Entry<String, FileDownloader> entry : listMap.entrySet()) {
            if (count > 2) {
                break;
            }
            FileDownloader fileDownloader = entry.getValue();
            // State 2022 is set on each downloader just before it is started, both here and when
            // onResult starts the next one.
            fileDownloader.setState(2022);
            fileDownloader.startDownloadAsync();
            count++;
        }
    }

    /**
     * Safe to call more than once: after the first call the manager is null and later calls only
     * log. Clearing StreamManagerHolder stops other code from reaching the released manager.
     */
    public void releaseLive() {
        if (liveManager == null) {
            Logger.info(TAG, "LiveManager是NULL对象");
            return;
        }
        liveManager.release();
        liveManager = null;
        StreamManagerHolder.setInstance(null);
    }

    /**
     * The base class's stop hook frees the player the same way.
     */
    @Override
    protected void stopLive() {
        releaseLive();
    }

    /**
     * The join task's reply comes back through onResult; the IM chat room is joined at the same
     * time, but only if IM is already connected.
     */
    public void requestRoomInfo() {
        new JoinLiveRoomTask(this).executeTask(new String[]{liveRoomId, anchorId, ""});
        if (IMManager.getInstance().isConnected()) {
            IMManager.getInstance().joinChatRoom(liveRoomId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Switched on while this screen is in the foreground and switched off in onDestroy.
        ApplicationBase.debugPrint = true;
        // The permission result only stores its request code; the real check happens here once the
        // dialog has closed. Code 1 continues a PK when both permissions are now granted,
        // otherwise it shows a dialog for the first missing one, microphone first.
        if (pendingPermissionRequest == 1) {
            if (ContextCompat.checkSelfPermission(PlaybackActivity.this,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(PlaybackActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startPkWithPermission(roomToken, userId, streamId);
            } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                com.obdario.common.util.CommonUtils.showPermissionDialog(PlaybackActivity.this,
                        1,
                        "示例应用需要获取麦克风权限，才能直播。\n\n"
                                + "请在设置-应用-示例应用-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                com.obdario.common.util.CommonUtils.showPermissionDialog(PlaybackActivity.this,
                        1,
                        "示例应用需要获取照相机权限，才能拍照。\n\n"
                                + "请在设置-应用-示例应用-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        } else if (pendingPermissionRequest == 2) {
            // Code 2 does the same for the capture hand-off.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCapStreaming(roomToken, streamId);
            } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                com.obdario.common.util.CommonUtils.showPermissionDialog(PlaybackActivity.this,
                        1,
                        "示例应用需要获取麦克风权限，才能直播。\n\n"
                                + "请在设置-应用-示例应用-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            } else if (ContextCompat.checkSelfPermission(PlaybackActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                com.obdario.common.util.CommonUtils.showPermissionDialog(PlaybackActivity.this,
                        1,
                        "示例应用需要获取照相机权限，才能拍照。\n\n"
                                + "请在设置-应用-示例应用-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        }
        // Reset after each resume, so a stored request is handled only once.
        pendingPermissionRequest = -1;
    }

    /**
     * Holds the request code of the last permission result (1 for PK, 2 for capture) until
     * onResume handles it; -1 means nothing is pending.
     */
    private int pendingPermissionRequest = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; onResume checks the permissions again itself.
        pendingPermissionRequest = requestCode;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys adjust the music stream directly, show the system volume UI and play a
        // sound; the keys are consumed so the default handling does not run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:  //音量+
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:  //音量-
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            // Back is routed through onBackPressed so its gift and pager checks apply to the
            // hardware key too.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LiveShareActivity.liveShareCount picks the listener the share result goes to: 1 uses the
        // QQ share listener, 2 the Qzone one, and any other value ignores the result.
        if (LiveShareActivity.liveShareCount == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        } else if (LiveShareActivity.liveShareCount == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }
    }

    /**
     * Builds a downloader but does not start it; it is stored in listMap under its target file
     * path, giftSrcDir/anim_gift_<id>.zip, which is also the key both callbacks use to find it
     * again.
     */
    private void downloadAnim(final GiftDownloadDao downloadDao, final ConcurrentHashMap<String, FileDownloader> listMap, final LiveAnimBean liveAnimBeen, final String animTime) {
        FileDownloader fileDownloader = new FileDownloader(liveAnimBeen.anim_zip, new ResultCallback() {

            @Override
            public void onStatus(int code) {

            }

            @Override
            public void onResultCode(String filePath, int resultCode) {
                // Result codes 0 and 1 remove the gift record and drop the entry from the map; any
                // other code is only logged and the entry stays.
                AppUtils.logIntPair("preDownload_downloadFailed==", resultCode, TAG);
                synchronized (lock) {
                    if (resultCode == 0 || resultCode == 1) {
                        FileDownloader fileDownloader = listMap.get(filePath);
                        if (fileDownloader == null) {
                            return;
                        }
                        LiveAnimBean liveAnimBeen = (LiveAnimBean) fileDownloader.getTag();
                        if (liveAnimBeen != null && !StringUtils2.isNullOrEmpty(liveAnimBeen.id)) {
                            downloadDao.deleteGift(liveAnimBeen.id);
                        }
                        listMap.remove(filePath);
                    }
                }
            }

            @Override
            public void onResult(String filePath) {
                AppUtils.logLogPair("preDownload_downloadComplete==", filePath, TAG);
                // On a finished download the entry is removed from the map, the next waiting
                // download is started, the zip is unpacked into the folder for its type, and the
                // record is saved.
                synchronized (lock) {
                    FileDownloader fileDownloader = listMap.get(filePath);
                    LiveAnimBean liveAnimBeen = (LiveAnimBean) fileDownloader.getTag();
                    AppLogs.logWithLevel(5, "Alex", "liveAnimBeen.id--" + liveAnimBeen.id + "-filepath--" + filePath);
                    listMap.remove(filePath);
                    // 启动下一个暂停中的下载
                    for (Map.Entry<String, FileDownloader> entry : listMap.entrySet()) {
                        FileDownloader fDownloader = entry.getValue();
                        if (fDownloader.getState() == 2024) {
                            fDownloader.setState(2022);
                            fDownloader.startDownloadAsync();
                            break;
                        }
                    }
                    boolean upZipSuc = false;
                    if ("gift".equals(liveAnimBeen.type)) {
                        upZipSuc = ZipUtil.upZipFile(new File(filePath), StorageManager.giftGiftsDir);
                    } else if ("".equals(liveAnimBeen.type)) {
                        upZipSuc = ZipUtil.upZipFile(new File(filePath), StorageManager.giftCarsDir);
                    }

                    Logger.debug(TAG, "preDownload_upZip==" + upZipSuc);
                    // State 1 marks the gift as unpacked; state 0 makes the next preload queue it
                    // again whatever is on disk.
                    if (upZipSuc) {
                        downloadDao.updateGift(liveAnimBeen.id, animTime, liveAnimBeen.anim_zip, 1);
                    } else {
                        downloadDao.updateGift(liveAnimBeen.id, animTime, liveAnimBeen.anim_zip, 0);
                    }
                }
            }

        }, false);

        // The file path is set before the put, because getFilePath is the map key.
        fileDownloader.setFilePath(StorageManager.giftSrcDir + "anim_gift_" + liveAnimBeen.id + ".zip");
        fileDownloader.setTag(liveAnimBeen);
        listMap.put(fileDownloader.getFilePath(), fileDownloader);
    }

    /**
     * Task ids: 102 is the join-room reply, 103 the config from LiveConfigTask, 106 a room status
     * reply, and 101 a live list; any other id is ignored.
     */
    @Override
    public void onResult(int taskId, Map<String, Object> result) {
        if (102 == taskId) {
            AppLogs.logWithLevel(5, TAG, "PlaybackActivity ASYNCTASK_JOIN_LIVE_ROOM");
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                JSONObject jsonObject = AppHelper.parseJson(resultStr, false);
                if (jsonObject != null) {
                    try {
                        // Without an errno field none of the error, live type or fettle handling
                        // runs, but the stream-setting step below still does.
                        if (jsonObject.has("errno")) {
                            int errno = jsonObject.getInt("errno");
                            // A live_type in the reply overrides the one from the Intent, whatever
                            // its value.
                            if (jsonObject.has("live_type")) {
                                liveType  = jsonObject.getString("live_type");
                                currentLiveType = liveType;
                            }
                            // Errno 619 stops all further handling: a first-charge dialog when
                            // that offer is on, otherwise a tips dialog built from the top-level
                            // content and the button's tag and text, shown only if a button object
                            // is present.
                            if (errno == 619) {
                                if (CommonUtils2.isFirstChargeOn()) {
                                    CommonUtils2.showFirstChargeDialog(PlaybackActivity.this);
                                    return;
                                } else {
                                    if (jsonObject.has("button")) {
                                        JSONObject buttonObj = jsonObject.getJSONObject("button");
                                        String content = "";
                                        String tag = "";
                                        String text = "";
                                        if (jsonObject.has("content")) {
                                            content = jsonObject.getString("content");
                                        }
                                        if (buttonObj.has("tag")) {
                                            tag = buttonObj.getString("tag");
                                        }
                                        if (buttonObj.has("text")) {
                                            text = buttonObj.getString("text");
                                        }
                                        showTipsDialog(content, text, tag);
                                    }
                                    return;
                                }
                            }

                            // For a private room, errno 502 sends an alert broadcast carrying the
                            // content and two buttons and closes the screen.
                            if(errno == 502 && !StringUtils2.isNullOrEmpty(liveType) && liveType.equals("private")){
                                if(jsonObject.has("data")){
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String content = data.getString("content");
                                    JSONArray jsonArray = data.getJSONArray("button");
                                    // The button array is read by position: entry 0 is the cancel
                                    // button and entry 1 the ok button.
                                    DialogButton cancelButton = new Gson().fromJson(((JSONObject) jsonArray.get(0)).toString(), DialogButton.class);
                                    DialogButton okButton = new Gson().fromJson(((JSONObject) jsonArray.get(1)).toString(), DialogButton.class);

                                    Intent intent = new Intent();
                                    intent.setAction("enter_private_live_alert_502");
                                    intent.putExtra("content", content);
                                    intent.putExtra("button_cancel", cancelButton);
                                    intent.putExtra("button_ok", okButton);
                                    ApplicationBase.instance.sendBroadcast(intent);

                                    // finish does not return, so the rest of this branch, room
                                    // info parsing included, still runs.
                                    finish();
                                }
                            }
                            // Updates fettle from data; startLive has already chosen its layout if
                            // the stream was started, so only later checks see the new value.
                            if(jsonObject.has("data")) {
                                String data = jsonObject.getJSONObject("data").optString("fettle", "");
                                fettle = data;
                            }
                        }
                    } catch (JSONException e1) {

                    }
                        // If no stream was started from the Intent, the reply's live_model and
                        // pull_method are used; when either field is missing a JSONException is
                        // logged and the room status below can still start with defaults.
                        try {
                            if (!streamStarted) {
                                liveModel = jsonObject.getString("live_model");
                                pullMethod = jsonObject.getString("pull_method");
                                startLive();
                            }
                        } catch (JSONException e) {
                            Logger.info(TAG, "json error : " + e.getMessage());
                        }

                }
            }
            Logger.info(TAG, "live room info : " + resultStr);
            // Runs even when the JSON steps above failed, so the room info parser decides on its
            // own whether the reply is usable.
            LiveRoomInfo liveRoomInfo = new GoldCoinJsonParser().parseLiveRoomInfo(resultStr);
            if (liveRoomInfo != null) {
                // Non-empty ids from the reply replace the ones from the Intent and are pushed to
                // fragments[1], so later calls use the server's values.
                if (!StringUtils2.isNullOrEmpty(liveRoomInfo.getUserid())) {
                    anchorId = liveRoomInfo.getUserid();
                    ((ContentFragment) fragments[1]).enterLiveRoom(anchorId);
                }
                if (!StringUtils2.isNullOrEmpty(liveRoomInfo.getRoomid())) {
                    liveRoomId = liveRoomInfo.getRoomid();
                    ((ContentFragment) fragments[1]).setRoomId(liveRoomId);
                }
                // Tips, prohibit list and viewer menu are passed on only when non-empty, so an
                // empty reply keeps what fragments[1] already has.
                if (CommonUtils.isNotEmpty(liveRoomInfo.getWarning_tips())) {
                    ((ContentFragment) fragments[1]).setWarningTips(liveRoomInfo.getWarning_tips());
                }

                if (CommonUtils.isNotEmpty(liveRoomInfo.getProhibit_tips())) {
                    ((ContentFragment) fragments[1]).setProhibitList(liveRoomInfo.getProhibit_tips());
                }

                if (CommonUtils.isNotEmpty(liveRoomInfo.getViewer_menu())) {
                    ((ContentFragment) fragments[1]).setAudienceMenu(liveRoomInfo.getViewer_menu());
                }

                //清除当前用户对应的礼物开关状态
                PreferenceHelper sp = PreferenceHelper.getInstance();
                // Once per calendar day: when the stored yyyy-MM-dd string differs from today's,
                // the per-user gift counter is reset to 0 and today's string is stored, so the
                // reset happens once a day.
                String lastCloseLiveDialogData = AppUtils.getStoredString(new StringBuilder("me_LIVE_DIALOG_DATE_"), sp, "");
                String curDateStr = DateUtil.getCurrentDateString("yyyy-MM-dd");
                if (!curDateStr.equals(lastCloseLiveDialogData)) {
                    String giftUniqueKey = "me_MORE_LIVE_GIFT_COUNT_NEED_" + UserManager.getInstance().getUserId();
                    PreferenceHelper.getInstance().putInt(giftUniqueKey, 0);

                    PreferenceHelper pSp = PreferenceHelper.getInstance();
                    AppUtils.saveStringWithKey(new StringBuilder("me_LIVE_DIALOG_DATE_"), pSp, curDateStr);
                }

                // With consume tips present, their count limit, title and status are stored for
                // later gift checks; without them the limit becomes "0" and the title and status
                // are cleared.
                if (CommonUtils.isNotEmpty(liveRoomInfo.getConsume_tips())) {
                    ((ContentFragment) fragments[1]).setConsumeTips(liveRoomInfo.getConsume_tips());
                    PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn(new StringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_")), liveRoomInfo.getConsume_tips().getTips_times());
                    PreferenceHelper.getInstance().putString("me_LIVE_GIFT_LIMIT_TEXT", liveRoomInfo.getConsume_tips().getTips_title());//每日礼物限额TEXT
                    PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn(new StringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_")), liveRoomInfo.getConsume_tips().getStatus());
                } else {
                    PreferenceHelper.getInstance().putString("me_MORE_LIVE_GIFT_COUNT_LIMIT_" + UserManager.getInstance().getUserId(), "0");
                    PreferenceHelper.getInstance().putString("me_LIVE_GIFT_LIMIT_TEXT", "");
                    PreferenceHelper pSp = PreferenceHelper.getInstance();
                    AppUtils.saveStringWithKey(new StringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_"), pSp, "");
                }

                // A disconnected room opens LiveEndedActivity with the room, anchor and live type,
                // then closes this screen.
                if ("disconnected".equals(liveRoomInfo.getStatus())) {
                    Intent intent = new Intent(PlaybackActivity.this, LiveEndedActivity.class);
                    intent.putExtra("roomid", liveRoomId);
                    intent.putExtra("userId", anchorId);
                    intent.putExtra("live_type", liveType);
                    startActivity(intent);

                    finish();

                } else if ("connected".equals(liveRoomInfo.getStatus())) {
                    // A connected room with no stream yet falls back to model "1" and CDN pull, so
                    // playback can still start when neither the Intent nor the reply gave
                    // settings.
                    if (!streamStarted) {
                        liveModel = "1";
                        pullMethod = StreamMode.CDN.getValue();
                        startLive();
                    }
                    ((ContentFragment) fragments[1]).setLiveRoomInfo(liveRoomInfo);
                    // A hidden room shows the pager in place of the container and shows the hide
                    // warning, which also stops playback, instead of playing.
                    if ("1".equals(liveRoomInfo.getLive_hide_status())) {
                        viewPager.setVisibility(View.VISIBLE);
                        contentContainer.setVisibility(View.GONE);
                        runOnUiThread(new HideViewRunnable(this));
                        tipsView.setVisibility(View.GONE);
                        showWarning(liveRoomInfo.getRoomid(), liveRoomInfo.getBgpic(), liveRoomInfo.getHide_tips());
                    } else {
                        // A room that was warned earlier resumes through restartPlay so the
                        // warning views are cleared; otherwise it plays normally.
                        if (warningShown) {
                            restartPlay(liveRoomInfo.getRoomid());
                        } else {
                            startPlay();
                        }
                    }
                }

                // Any follow status other than empty or "0" is written to the friend table with
                // the current time, keyed by the anchor's user id.
                if (StringUtils2.isNotNullOrEmpty(liveRoomInfo.getIsfollow()) && !"0".equals(liveRoomInfo.getIsfollow())) {
                    String to_userid = liveRoomInfo.getUserid();
                    String status = liveRoomInfo.getIsfollow();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = format.format(new Date());
                    FriendDao friendDao = AppUtils.loadConfigBean(ApplicationBase.instance, "userid");
                    // When removeFriend returns true the entry goes through deleteFriend,
                    // otherwise through updateFriend, both with the same status and time.
                    if (friendDao.removeFriend(to_userid)) {
                        friendDao.deleteFriend(to_userid, status, time);
                    } else {
                        friendDao.updateFriend(to_userid, status, time);
                    }
                }
            }
        } else if (103 == taskId) {
            // The config reply is used only when errno reads "0"; optString also turns a numeric 0
            // into "0", so both forms pass.
            String resultStr = (String) result.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject jsonObject = AppHelper.parseJson(resultStr, false);
                if (jsonObject != null && "0".equals(jsonObject.optString("errno"))) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        if (data.optJSONObject("live_share_main") != null) {
                            JSONObject object = data.optJSONObject("live_share_main");
                            PrefsStore.saveString("live_share_main", object.toString());
                        }

                        if (data.optJSONObject("live_share_user") != null) {
                            JSONObject object = data.optJSONObject("live_share_user");
                            PrefsStore.saveString("live_share_user", object.toString());
                        }
                        if (data.has("gifid")) {
                            ((ContentFragment) fragments[1]).setGiftId(data.optString("gifid"));
                        }
                        if(data.has("follow_time")) {
                            PrefsStore.saveInt("sticker_follow_time", data.optInt("follow_time"));
                        }
                        if(data.has("getliveusers_refresh")) {
                            PrefsStore.saveInt("getliveusers_refresh", data.optInt("getliveusers_refresh"));
                        }
                        if (data.has("msgprice")) {
                            ((ContentFragment) fragments[1]).setLiveStatus(data.optString("msgprice"));
                        }
                        // Saved for the next onCreate, which is the only place pkPosition is read.
                        if (data.has("pk_position")) {
                            try {
                                PrefsStore.saveInt("pk_position", data.getInt("pk_position"));
                            } catch (JSONException e) {
                                // do nothing
                            }
                        }

                        // The user's car is rebuilt from the mycar object with only the fields
                        // present and stored on the shared user info.
                        if (data.has("mycar")) {
                            JSONObject jsonObjectCar = data.optJSONObject("mycar");
                            LiveCar liveCar = new LiveCar();
                            if (jsonObjectCar.has("gifttype")) {
                                liveCar.setGifttype(jsonObjectCar.optString("gifttype"));
                            }
                            if (jsonObjectCar.has("")) {
                                liveCar.setId(jsonObjectCar.optString(""));
                            }
                            if (jsonObjectCar.has("carname")) {
                                liveCar.setCarname(jsonObjectCar.optString("carname"));
                            }
                            ApplicationBase.getUserInfo().setCar(liveCar);
                        }
                    }
                }
            }
        } else if (106 == taskId) {
            // Status updates: "cutstream" shows the anchor-away tip, "connected" hides it, and
            // "disconnected" hides it and leaves the room.
            String resultStr = (String) result.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("status")) {
                                String status = data.getString("status");
                                if ("cutstream".equals(status)) {
                                    tipsView.setText("主播暂离，马上回来");
                                    tipsView.setVisibility(View.VISIBLE);
                                } else if ("connected".equals(status)) {
                                    tipsView.setVisibility(View.GONE);
                                } else if ("disconnected".equals(status)) {
                                    tipsView.setVisibility(View.GONE);
                                    if (StringUtils2.isNotNullOrEmpty(liveRoomId) && StringUtils2.isNotNullOrEmpty(anchorId)) {
                                        Intent intent = new Intent(PlaybackActivity.this, LiveEndedActivity.class);
                                        intent.putExtra("roomid", liveRoomId);
                                        intent.putExtra("live_type", liveType);
                                        intent.putExtra("userId", anchorId);
                                        startActivity(intent);
                                    }
                                    // The screen closes on disconnect even when LiveEndedActivity
                                    // could not be opened because the room or anchor id is empty.
                                    finish();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // do nothing
                }
            }
        } else if (101 == taskId) {
            // The 101 branch replaces the held list only when the parse gives at least one room,
            // so an empty or failed reply keeps the old list.
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                List<LiveListEntity> tempList = roomInfoParser.parseLiveList(resultStr);
                if (tempList != null && tempList.size() > 0) {
                    if (liveList == null) {
                        liveList = new ArrayList<LiveListEntity>();
                    }
                    liveList.clear();
                    liveList.addAll(tempList);

                    //直播列表缓存
                    LiveListCache.getInstance().setLiveList(liveList);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The watermark close button closes the whole screen, not just the watermark.
        switch (view.getId()) {
            case R.id.iv_water_mark_close:
                finish();
                break;
            default:
                break;
        }
    }

    public void refresh() {
    }
}
