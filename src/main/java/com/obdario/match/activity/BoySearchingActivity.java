/*
 * Runs the male user's voice-match search screen. A radar and background music play while a match
 * request runs. When a matched partner arrives through the launching intent or onNewIntent, her
 * profile is shown with a 30-second countdown, after which the screen either places an audio call
 * or offers to continue. Requests go out through MatchTimeHolder and QuitMatchTask with this
 * activity as ParamsCallback, and onResult turns their answers into broadcasts, dialogs or
 * finish(). Handlers bring work back to the main thread: countdownHandler for countdown ticks and
 * web-view profile taps, audioHandler for voice-signature playback, and timeoutHandler for delayed
 * restarts; the static isActive and pendingRematch flags are shared with the screen on/off
 * receiver.
 */
package com.obdario.match.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.audio.SoundManager;
import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.UserDao;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.control.util.ToastHelper;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.match.entity.MatchedGirl;
import com.obdario.match.task.MatchTimeHolder;
import com.obdario.match.task.QuitMatchTask;
import com.obdario.nearby.view.RadarView;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadTask;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.BridgeResponse;
import com.obdario.web.UrlRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.http.NetState;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import com.weihua.tools.StringUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements ParamsCallback so the match and quit tasks it creates can report back through
 * onResult, which branches on task id 1 or 2.
 */
@EventMarker
public class BoySearchingActivity extends BaseActivity implements ParamsCallback {


    /**
     * Reset to 0 on every countdown tick except message 1001 and by initUI2; visible only while a
     * partner is displayed.
     */
    private RoundProgressBar progressBar; //倒计时进度条

    /**
     * True between audioHandler message 26 and message 25 or stopPlayAudio; the play button uses
     * it to choose between stopping and starting the voice signature.
     */
    private boolean playing = false;//是否播放中

    /**
     * Set in onDestroy so a download that finishes later, arriving as message 2023, no longer
     * starts playback.
     */
    private boolean destroyed = false;

    /**
     * Cleared in onPause and onStop and set again in onResume; skipToNext does nothing while it is
     * false, so skip broadcasts received in the background have no effect.
     */
    public boolean visible = true;

    private TextView nextButton;//下一位
    private Button quitButton = null;

    private AnimationDrawable playAnimation;

    private ImageView callHerIcon;

    private Button muteButton;//静音

    /**
     * Mirrors the "mute" preference: loadMuteState loads it and the mute button flips and saves
     * it, while onResult may set it true for the session without saving.
     */
    private boolean muted = false;//是否静音

    private TextView callHerText;//打电话文字
    private TextView backWaitText;//返回后台  待配

    /**
     * At most one countdown runs: showMatchedGirl creates one only when this is null, and initUI2,
     * a call tap and onDestroy cancel it.
     */
    private CountdownThread countdownThread = null;

    /**
     * Plays the partner's voice signature, separately from AudioPlayControl, which handles the
     * background music and cue sounds.
     */
    private SoundManager audioPlayer = new SoundManager();//媒体播放器对象

    private TextView ageText;//年龄

    private TextView nameText;//用户昵称

    private TextView onlineText;

    private ImageView authHeadImage;//头像认证

    private ImageView vipImage;

    private LinearLayout nameBox;//名字布局

    private LinearLayout infoBox;//地址总布局

    private LinearLayout statusBox;//添加打电话布局

    private TextView continueText;//继续待配


    private TextView continueBottomText;

    private RelativeLayout callHerLayout;//打电话布局

    private TextView distanceText;//地址文字

    private TextView priceText;//价格

    public ImageView avatarView;

    private TextView statusText;

    private ImageButton playButton;

    private RatingBar levelBar;//星级评价

    private RadarView radarView;//雷达view

    private RensaVioWebView bottomWebView;

    private TextView radarTopText;

    private ImageView radarRoundImage;

    /**
     * The partner on screen, or null while searching; set from the intent's "matchedGirl" extra
     * and cleared by continue, skip and quit.
     */
    public MatchedGirl matchedGirl;

    private PowerManager powerManager;

    private ImageView locationIcon;

    private RxPermissions rxPermissions;

    /**
     * Cleared when the RxPermissions request answers.
     */
    public boolean permissionRequested;

    /**
     * Screen-bright wake lock created in onCreate, released in onPause and onDestroy and
     * reacquired in onResume; it stays null when onCreate returns early, and onDestroy relies on
     * that.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * True from the moment callMatchGirl2 starts a call until initUI2 resets the screen; it stops
     * the countdown's final tick from tearing down the call view and gates the rematch status
     * text.
     */
    public boolean matchInProgress = false;

    /**
     * Exact-scaled image options with the default header drawable as placeholder and failure
     * image, shared by the avatar display and the large-avatar preload.
     */
    private DisplayImageOptions displayOptions = AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Tapping the call area or the avatar calls the partner at once; the countdown is
            // cancelled first so its final tick cannot reset the screen during the call.
            if (view.getId() == R.id.callher ||//打电话
                    view.getId() == R.id.matchedgirl_haedpic) {//点击头像

                if (countdownThread != null) {
                    countdownThread.cancelled = true;
                    countdownThread.interrupt();
                }
                // 使返回按钮不可用
                quitButton.setEnabled(false);
                // Shows an empty status line, which showRematchText fills if a rematch broadcast
                // arrives while the call is in progress.
                statusBox.setVisibility(View.VISIBLE);
                statusText.setText("");
                callMatchGirl2();

            } else if (view.getId() == R.id.matchedgirl_haedpic_play) {//播放语音

                // Toggles the voice signature and stores the choice as "playUserVoice", which
                // showMatchedGirl reads (default true) to decide whether to autoplay for the next
                // partner.
                if (playing) {
                    stopPlayAudio();
                    SharePreferenceHelp.getInstance(com.obdario.control.init.ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                } else {
                    playUserVoice();
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                }

            } else if (view.getId() == R.id.continue_tv) {
                // Clearing the partner before initUI2 returns the screen to the searching state;
                // the music is stopped and not restarted here.
                matchedGirl = null;
                initUI2();
                AudioPlayControl.getInstance().stop();

            } else if (view.getId() == R.id.quit_btn) {
                quitMatch();

            } else if (view.getId() == R.id.next) {
                skipToNext();
            } else if (view.getId() == R.id.button_mute) {
                // The new mute state is saved at once so loadMuteState and onMatchSuccess see it;
                // unmuting restarts the music only while no avatar is shown, that is, while
                // searching.
                muted = !muted;
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("mute", muted);
                if (muted) {
                    muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
                    AudioPlayControl.getInstance().stop();
                } else {
                    muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
                    AudioPlayControl.getInstance().stop();
                    if (avatarView.getVisibility() != View.VISIBLE) {
                        AudioPlayControl.getInstance().play(0, 1);
                    }
                }
            } else if (view.getId() == R.id.back_wait) {
                // Sends a new match request and then leaves the screen.
                startMatching();
                finish();
            }
        }
    };

    /**
     * Handles countdown ticks 1 to 30 from CountdownThread, plus 1001 (open a profile tapped in
     * the web view) and 1002 (skip to the next partner); every message except 1001 first zeroes
     * the progress bar.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1001) {
                progressBar.setProgress(0);
            }

            switch (msg.what) {

                // Tick 25 comes five seconds before the end: the label shows "(5)" with a 10 dp
                // margin, the heart icon pulses, a cue sound plays, and when the user's settings
                // have m_shake equal to 1 the phone vibrates for 250 ms.
                case 25:
                    ((LinearLayout.LayoutParams) callHerText.getLayoutParams()).leftMargin = DensityUtil.dip2px(BoySearchingActivity.this, 10.0f);

                    callHerText.setText("(5)");
                    progressBar.setProgress(0);
                    callHerIcon.startAnimation(AnimationUtils.loadAnimation(BoySearchingActivity.this, R.anim.match_heart_scale));
                    AudioPlayControl.getInstance().stop();
                    AudioPlayControl.getInstance().play(50, 1);
                    if (userSet.m_shake == 1) {
                        Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(250);
                    }
                    break;
                // Ticks 26 to 29 count the label down from "(4)" to "(1)", one per second; tick 26
                // also stops the heart animation.
                case 26:
                    callHerText.setText("(4)");
                    progressBar.setProgress(0);
                    callHerIcon.clearAnimation();
                    break;
                case 27:
                    callHerText.setText("(3)");
                    progressBar.setProgress(0);
                    break;
                case 28:
                    callHerText.setText("(2)");
                    progressBar.setProgress(0);
                    break;
                case 29:
                    callHerText.setText("(1)");
                    progressBar.setProgress(0);
                    break;
                // Tick 30 ends the countdown and removes the label margin. If no call was started,
                // then when IICallService.pendingCount is 0 the call controls give way to the
                // continue prompts; otherwise the screen resets to searching and the music resumes
                // unless muted.
                case 30:
                    callHerText.setText("");
                    ((LinearLayout.LayoutParams) callHerText.getLayoutParams()).leftMargin = DensityUtil.dip2px(BoySearchingActivity.this, 0.0f);
                    if (!matchInProgress) {
                        if (IICallService.pendingCount == 0) {
                            callHerLayout.setVisibility(View.INVISIBLE);
                            playButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.INVISIBLE);
                            continueText.setVisibility(View.VISIBLE);
                            continueBottomText.setVisibility(View.VISIBLE);
                        } else {
                            initUI2();
                            AudioPlayControl.getInstance().stop();
                            if (!muted) {
                                AudioPlayControl.getInstance().play(0, 1);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            // 1001 carries a user id parsed from a web-view link; system accounts are ignored, and
            // any other id opens its profile page.
            if (msg.what == 1001) {
                String userid = (String) msg.obj;
                if (AppHelper.isSystemAccount(userid))
                    return;
                Intent intent = new Intent(BoySearchingActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
            }

            // 1002 skips to the next partner, the same as the next button.
            if (msg.what == 1002) {
                skipToNext();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Listener for the dialog raised from onResult: action code 0 quits matching, and the
     * single-argument callback does nothing.
     */
    private ChatActionListener dialogListener = new ChatActionListener() {

        @Override
        public void onAction(int eventCode, Object data) {

        }

        @Override
        public void onAction(int actionCode, Object value1, Object value2, Object value3) {
            if (actionCode == 0) {
                quitMatch();
            }
        }
    };

    /**
     * Starts true so onCreate requests the microphone permission and reloads the web view;
     * onNewIntent clears it in chat mode and onResume sets it again.
     */
    private boolean autoStart = true;

    /**
     * Loaded in onCreate from the user cache, with a new UserSet as fallback, before the countdown
     * can read its m_shake field.
     */
    private UserSet userSet = null;



    /**
     * Drives voice-signature playback: 25 shows the idle icon and stops the animation, 26 runs the
     * animation, 2023 plays the file path in msg.obj, and 2024 shows a network error toast.
     * playAudioSource posts 2023 for local paths and also hands this handler to DownloadTask.
     */
    private Handler audioHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25:
                    playButton.setImageResource(R.drawable.ms_play_sp);
                    playAnimation.stop();
                    playing = false;
                    break;
                case 26:
                    playButton.setImageDrawable(playAnimation);
                    playAnimation.start();
                    playing = true;
                    break;
                case 2023:

                    String path = (String) msg.obj;
                    // Playback is skipped for an empty path or after onDestroy has set destroyed.
                    if (!StringUtil.stringEmpty(path) && !destroyed) {
                        startPlayAudio(path);
                    }
                    break;
                case 2024:
                    ToastUtils.showShort("网络异常，请检查网络");
                default:
                    break;

            }
        }

    };

    /**
     * Bridges player events to audioHandler so play-button changes go through the handler rather
     * than being made inside the callback; only track events are used, and the record and timer
     * callbacks are empty.
     */
    private SoundManager.SoundListener audioListener = new SoundManager.SoundListener() {


        @Override
        public void RecordTimerChange(SoundManager.RecordThread r, long timeInMili, float amp) {
        }


        @Override
        public void RecordEventActivated(SoundManager.RecordThread playerThread, boolean otherThread) {
        }

        @Override
        public void TrackEventActivated(SoundManager.PlayThread playerThread, int eventType) {

            // Events -1 and 2 end playback: the proximity lock and headset registration are
            // released before the button is reset with message 25. Event 1 marks playback as
            // started with message 26.
            switch (eventType) {
                case -1:
                case 2:

                    /* 释放光感锁 start */
                    ProximityWakeLockManager.getInstance().release();
                    unRegisterHearset();
                    /* 释放光感锁 end */
                    audioHandler.sendEmptyMessage(25);
                    break;
                case 1:

                    audioHandler.sendEmptyMessage(26);
                    break;
            }

        }

        // 播放中进度改变
        @Override
        public void TrackTimerChange(SoundManager.PlayThread playerThread, long timeInMili, float number) {
        }

    };

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // One receiver for match broadcasts and screen on/off; the rematch result carries its
            // text in the "contact" extra, which goes to showRematchText.
            if (intent.getAction().equals(BroadcastActions.ACTION_REMATCH_RESULT)) {
                // 下一个切换成功
                String success = intent.getStringExtra("contact");
                showRematchText(success);

            } else if (intent.getAction().equals(BroadcastActions.ACTION_MUSIC_SWITCH)) {
                // 背景音乐切换
                boolean isOpenMusic = intent.getBooleanExtra("isOpenMusic", false);
                onMusicToggle(isOpenMusic);
            } else if (intent.getAction().equals(BroadcastActions.ACTION_SKIP_NEXT)) {
                // 跳过下一个
                skipToNext();

            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 锁屏广播
                if (CommonUtils2.isCallBusy()) return;
                // Screen events are ignored while a call or live session is busy or the microphone
                // permission is not held.
                if (CommonUtils2.isLiveBusy()) return;
                if (!PermissionUtils.hasPermissions(BoySearchingActivity.this, "android.permission.RECORD_AUDIO")) {
                    return;
                }

                // With the screen off and a match pending, the match is quit without a callback
                // and the flag cleared.
                if (pendingRematch) {
                    new QuitMatchTask(null).execute();
                    pendingRematch = false;
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // 开屏广播
                if (CommonUtils2.isCallBusy()) return;
                if (CommonUtils2.isLiveBusy()) return;
                if (!PermissionUtils.hasPermissions(BoySearchingActivity.this, "android.permission.RECORD_AUDIO")) {
                    return;
                }
                // quitMatch and onDestroy clear isActive, so turning the screen on after quitting
                // does not restart matching.
                if (isActive) {
                    startMatching();
                }
            }

        }
    };

    /**
     * Static so the receiver and other screens can tell whether this search screen is running; set
     * in onCreate.
     */
    public static boolean isActive;
    /**
     * Static flag set whenever a match is shown, accepted by the server or requested in debug
     * mode, and cleared once the screen-off handler quits that match.
     */
    public static boolean pendingRematch;

    /**
     * Message 1 restarts matching and is scheduled by onResume; finish and onDestroy clear and
     * null this handler, and onResume schedules nothing once it is null.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startMatching();
                    break;
            }
        }
    };
    /**
     * Restart interval taken from the partner's interval_times; -1 means none, and startMatching
     * sets it back to -1.
     */
    private int intervalSeconds = -1;
    /**
     * Set by the EVENT_CODE_0103 event; the next onResume calls handleForceLeave instead of
     * scheduling a restart.
     */
    private boolean forceLeave = false;
    /**
     * Marks an interval that arrived with a new partner, so the first onResume after it only
     * clears this flag and schedules nothing.
     */
    private boolean intervalFromMatch = false;


    /**
     * Method name：requestRecordPermission <br>
     * Description：请求音频权限 <br>
     */
    private void requestRecordPermission() {
        // Without the permission, the user is routed to the permission screen with request code
        // 9911; onActivityResult then quits on cancel or calls this method again on success.
        if (!PermissionUtils.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.RECORD_AUDIO").navigation(BoySearchingActivity.this, 9911);
            return;
        } else {
            // Reached only when the permission is already held; RxPermissions still reports the
            // result, which starts a match when granted and quits when refused.
            rxPermissions.request("android.permission.RECORD_AUDIO")
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                            permissionRequested = false;
                            if (aBoolean) {
                                startMatching();
                            } else {
                                quitMatch();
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

    }

    /**
     * Method name：onMatchSuccess <br>
     * Description：匹配成功回调 <br>
     */
    private void onMatchSuccess() {
        // Marks and announces a pending match, then, unless the saved mute preference is set,
        // vibrates for 250 ms and plays the match cue before calling the partner straight away.
        pendingRematch = true;
        sendBroadcast(new Intent(BroadcastActions.ACTION_MATCH_FOUND));

        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false)) {
            Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(250);
            AudioPlayControl.getInstance().stop();
            AudioPlayControl.getInstance().play(49, 1);
        }
        callMatchGirl2();
    }

    /**
     * Method name：startMatching <br>
     * Description：开始匹配 <br>
     */
    private void startMatching() {
        // With AVChatManager debugging on, only the pending flag is set and no request goes out;
        // otherwise a MatchTimeHolder request with arguments "1", "1" starts and any stored
        // interval is dropped.
        if (AVChatManager.getInstance().debugEnabled) {
            pendingRematch = true;
        } else {
            new MatchTimeHolder(this).execute("1", "1");
            intervalSeconds = -1;
        }
    }

    /**
     * Method name：finish <br>
     * Description：finish <br>
     */
    @Override
    public void finish() {
        // After the normal finish, pending restarts are removed and the handler is nulled so
        // onResume can no longer schedule one.
        super.finish();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    public void init() {
        // When the application holds no user info, the stored userid is looked up through
        // FriendDao if a config entry for it exists; the result is not kept here.
        if (ApplicationBase.getUserInfo() == null) {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") != null) {
                FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(userid);
            }
        } else {
            ApplicationBase.getUserInfo();
        }
        // These views must be bound before initUI2, loadMuteState or any click or handler code
        // runs, because all of them read these fields.
        authHeadImage = (ImageView) findViewById(R.id.img_auth_head);
        vipImage = (ImageView) findViewById(R.id.matchedgirl_vip);
        onlineText = (TextView) findViewById(R.id.online_tv);
        continueText = (TextView) findViewById(R.id.continue_tv);
        continueBottomText = (TextView) findViewById(R.id.continue_tv_bottom);
        quitButton = (Button) findViewById(R.id.quit_btn);
        callHerLayout = (RelativeLayout) findViewById(R.id.callher);
        playButton = (ImageButton) findViewById(R.id.matchedgirl_haedpic_play);
        callHerIcon = (ImageView) findViewById(R.id.callher_ico);
        callHerText = (TextView) findViewById(R.id.callher_text);
        backWaitText = (TextView) findViewById(R.id.back_wait);
        levelBar = (RatingBar) findViewById(R.id.matchedgirl_level);
        radarTopText = (TextView) findViewById(R.id.rader_bag_round_top_tv);
        nextButton = (TextView) findViewById(R.id.next);
        progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        playAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.play_yinfu_list);
        radarView = (RadarView) findViewById(R.id.search_device_view);
        radarRoundImage = (ImageView) findViewById(R.id.rader_bag_round);
        avatarView = (ImageView) findViewById(R.id.matchedgirl_haedpic);
        bottomWebView = (RensaVioWebView) findViewById(R.id.bottom_tv);
        nameBox = (LinearLayout) findViewById(R.id.matchedgirl_name_box);
        nameText = (TextView) findViewById(R.id.matchedgirl_name);
        ageText = (TextView) findViewById(R.id.matchedgirl_age);
        muteButton = (Button) findViewById(R.id.button_mute);
        infoBox = (LinearLayout) findViewById(R.id.matchedgirl_info);
        distanceText = (TextView) findViewById(R.id.matchedgirl_distance);
        priceText = (TextView) findViewById(R.id.matchedgirl_price);
        statusBox = (LinearLayout) findViewById(R.id.matchedgirl_status_box);
        statusText = (TextView) findViewById(R.id.matchedgirl_status);

        // All clickable views share clickListener, which dispatches by view id.
        callHerLayout.setOnClickListener(clickListener);
        continueText.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        quitButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);

        // The "waiting_btn_show" preference (default "1") decides whether the back-to-wait button
        // is shown and clickable.
        String isShowBtn = com.obdario.control.init.PrefsStore.getString("waiting_btn_show", "1");
        if (!"1".equals(isShowBtn)) {
            backWaitText.setVisibility(View.GONE);
        } else {
            backWaitText.setOnClickListener(clickListener);
            backWaitText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the permission screen opened with code 9911: cancel quits matching and OK
        // retries the permission request.
        if(RESULT_CANCELED == resultCode&&requestCode == 9911){
            quitMatch();
        }else if(RESULT_OK == resultCode&&requestCode == 9911){
            requestRecordPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkVoiceCallAllowed returns true, the screen ends before any view, receiver or
        // wake lock is set up.
        if (CommonUtils2.checkVoiceCallAllowed()) {
            finish();
            return;
        }
        enableHardwareAcceleration();
        setContentView(R.layout.activity_boy_searching);
        // Set before the receiver is registered so a screen-on event can restart matching.
        isActive = true;
        rxPermissions = new RxPermissions(this);

        locationIcon = (ImageView) findViewById(R.id.iv_location);
        StatusBarUtil.setImmersive(BoySearchingActivity.this);
        // Pads the root by the status bar height only when status bar tinting is enabled, so
        // content does not sit under the bar.
        findViewById(R.id.root2).setPadding(0, getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(BoySearchingActivity.this) : 0, 0, 0);

        GoldCoinJsonParser parser = new GoldCoinJsonParser();
        parser.parse();

        // init binds the views and initUI2 puts them in the searching state; loadMuteState and
        // loadMatchWebView below also depend on these views.
        init();
        initUI2();

        // When the stored "isGirl" flag is false, the online text shows a please-wait message
        // instead.
        if (!PrefsStore.getBoolean("isGirl", true)) {
            onlineText.setText("正在为你匹配有缘人，请多等一等");
        }

        loadMuteState();

        loadMatchWebView();

        registerReceivers();

        UserSet userCache = UserCacheHelper.getUserSet(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        if (userCache == null) {
            userSet = new UserSet();
        } else {
            userSet = userCache;
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A partner passed in the intent is shown at once. Its interval_times, when present,
        // becomes intervalSeconds with intervalFromMatch set; in chat mode the screen is woken for
        // 5 seconds and the call starts directly, otherwise the profile and countdown are shown.
        if (getIntent().getSerializableExtra("matchedGirl") != null) {
            MatchedGirl matchedGirl = (MatchedGirl) getIntent().getSerializableExtra("matchedGirl");
            if (matchedGirl != null)
                this.matchedGirl = matchedGirl;
            if (CommonUtils.isNotEmpty(this.matchedGirl.getInterval_times())) {
                intervalSeconds = StringUtil.cInt(this.matchedGirl.getInterval_times());
                intervalFromMatch = true;
            } else {
                intervalSeconds = -1;
            }
            if (UserConstants.getchatMode()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG").acquire(5 * 1000);
                onMatchSuccess();
            } else {
                showMatchedGirl();
            }
        }
        // Near the sensor the speaker is turned off; when far, it is turned back on only if the
        // background music is not playing.
        ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!AudioPlayControl.getInstance().isPlaying()) {
                    setSpeakOn(true);
                }else {
                    setSpeakOn(false);
                }
            }
        });
        // Keeps the screen bright while the activity is in front; onPause releases this lock and
        // onResume reacquires it.
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
        wakeLock.acquire();
        if (!muted) {
            AudioPlayControl.getInstance().play(0, 1);
        }
        // autoStart is true on creation, so a new screen asks for the microphone permission, which
        // starts matching once granted.
        if (autoStart) {
            requestRecordPermission();
            bottomWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers, audio and locks are torn down only when onCreate reached the wake-lock setup,
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        if (wakeLock != null) {
            isActive = false;
            destroyed = true;

            AudioPlayControl.getInstance().stop();
            /*移除光感*/
            ProximityWakeLockManager.getInstance().release();
            ProximityWakeLockManager.getInstance().setDistanceListener(null);
            unRegisterHearset();
            unregisterReceiver(screenReceiver);
            if (audioPlayer != null) {
                stopPlayAudio();
            }
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }

        }
        // The countdown and both handlers are cleared on every path so no tick or restart touches
        // views after destruction.
        if (countdownThread != null) {
            countdownThread.cancelled = true;
            countdownThread.interrupt();
            countdownThread = null;
        }
        countdownHandler.removeCallbacksAndMessages(null);
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back quits the match (server request, UI reset, music stop) and still passes the key
            // on to the default handling.
            quitMatch();

        }


        return super.onKeyDown(keyCode, event);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // EVENT_CODE_0103 is acted on only at the next onResume, through forceLeave.
        if ("EVENT_CODE_0103".equals(event.getKey())) {
            forceLeave = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new partner the same way as onCreate while the screen already exists; in chat
        // mode autoStart is also cleared before the call starts.
        setIntent(intent);
        if (getIntent().getSerializableExtra("matchedGirl") != null) {
            MatchedGirl matchedGirl = (MatchedGirl) getIntent().getSerializableExtra("matchedGirl");
            if (matchedGirl != null)
                this.matchedGirl = matchedGirl;
            if (CommonUtils.isNotEmpty(this.matchedGirl.getInterval_times())) {
                intervalSeconds = StringUtil.cInt(this.matchedGirl.getInterval_times());
                intervalFromMatch = true;
            } else {
                intervalSeconds = -1;
            }
            if (UserConstants.getchatMode()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG").acquire(5 * 1000);
                autoStart = false;
                onMatchSuccess();
            } else {
                showMatchedGirl();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen hidden so skip broadcasts are ignored, and releases the screen lock and
        // music while in the background.
        visible = false;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        AudioPlayControl.getInstance().stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts the music only when both the microphone and phone-state permissions are held
        // and mute is off.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED
                && !muted) {
            AudioPlayControl.getInstance().play(0, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the front, visibility and the screen lock are restored, and the music
        // restarts while searching if the screen is active and unmuted.
        visible = true;
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Clears notification 261 and posts event 4 to DiscoverFragment, then reports
        // EVENT_CODE_0019 with 0; onResult reports the same code with -1 after a successful quit.
        NotificationHelper.cancelNotification(261);
        AppUtils.postEvent(4, null, EventBus.getDefault(), DiscoverFragment.class.getName());
        autoStart = true;
        if (isActive && !muted) {
            setSpeakOn(true);
            if (avatarView.getVisibility() != View.VISIBLE) {
                AppLogs.log(5, "Sam_", "imMessagePlay");
                AudioPlayControl.getInstance().stop();
                AudioPlayControl.getInstance().play(0, 1);
            }
        }
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0019", 0));
        // A forced leave takes priority over a scheduled restart. Otherwise a non-negative
        // interval schedules message 1: interval_times "3" from a new partner sets intervalSeconds
        // to 3 and intervalFromMatch to true, so the first resume only clears the flag and a later
        // resume schedules the restart with delay value 3.
        if (forceLeave) {

            CommonUtils2.handleForceLeave(this);
            forceLeave = false;
        } else if (timeoutHandler != null) {
            if (intervalSeconds >= 0) {
                if (!intervalFromMatch) {
                    Message message = Message.obtain();
                    message.what = 1;
                    timeoutHandler.sendMessageDelayed(message, intervalSeconds);
                }
                intervalFromMatch = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
        // Both the background music and any voice signature stop once the screen is no longer
        // visible.
        AudioPlayControl.getInstance().stop();

        if (audioPlayer != null) {
            AppLogs.log(5, "Sam", "onStop()");
            stopPlayAudio();
        }
    }


    private void callMatchGirl2() {
        // With no partner there is nothing to call, so the method returns before any state
        // changes.
        if (matchedGirl == null) {
            return;
        }
        // Set first so the countdown's last tick and showRematchText treat the screen as being in
        // a call.
        this.matchInProgress = true;
        if (audioPlayer != null && playing) {
            AppLogs.log(5, "Sam", "callMatchGirl()");
            stopPlayAudio();
        }

        // Copies the partner into a UserInfo; the large avatar URL swaps "avatar/s" for
        // "avatar/l", so ".../avatar/s/42.jpg" becomes ".../avatar/l/42.jpg".
        UserInfo matchedGirl = new UserInfo();
        matchedGirl.setUserid(this.matchedGirl.getUserid());

        matchedGirl.setAge(this.matchedGirl.getAge());
        matchedGirl.setAvatar(this.matchedGirl.getAvatar());
        matchedGirl.setAvatar_large(this.matchedGirl.getAvatar().replace("avatar/s", "avatar/l"));
        matchedGirl.setDistance(this.matchedGirl.getDistance());
        matchedGirl.setNickname(this.matchedGirl.getNickname());
        //这里将匹配的妹子的价格传入service
        AudioChatService.callStatus = this.matchedGirl.getGoldcoin();


        // Stores the partner through UserDao, inserting only when clearUser returns false.
        UserDao userDao = AppUtils.loadUserSession(com.obdario.control.init.ApplicationBase.instance, "userid");
        if (!userDao.clearUser(matchedGirl.getUserid())) {
            userDao.insertUser(matchedGirl);
        }

        // The call screen is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
        // required; the bean marks the call as outgoing and coming from a match.
        Intent intent = new Intent(com.obdario.control.init.ApplicationBase.instance, AudioChatActivity.class);
        AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
        intentBean.setUserid(matchedGirl.getUserid());
        intentBean.setAvatar(matchedGirl.getAvatar());
        intentBean.setNickname(matchedGirl.getNickname());
        intentBean.setVoip_switch(matchedGirl.getVoip_switch());
        intentBean.setCallOut(true);
        intentBean.setFromMatch(true);
        intent.putExtra("intentBean", intentBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With feature 1 enabled, the call goes through AVChatManager, which needs a numeric
        // userid because Long.parseLong throws NumberFormatException for anything else; otherwise
        // WeihuaInterface starts the match call.
        if (AVChatManager.getInstance().isFeatureEnabled(1)) {
            AVChatManager.getInstance().startCall(CallTypeEnum.AUDIO_MATCH, Long.parseLong(matchedGirl.getUserid()));
        } else {
            WeihuaInterface.startMatch(matchedGirl.getUserid(), "", false);
        }

        ApplicationBase.instance.startActivity(intent);
        // Re-enables the quit button that the call tap disabled.
        if (quitButton != null) {
            quitButton.setEnabled(true);
        }
    }

    public void onMusicToggle(boolean isOpenMusic) {
        // Turning music on plays only while searching (no partner) and unmuted; turning it off
        // always stops it.
        if (isOpenMusic) {
            if (!muted && matchedGirl == null) {
                AudioPlayControl.getInstance().play(0, 1);
            }
        } else {
            AudioPlayControl.getInstance().stop();
        }
    }

    public void loadMuteState() {
        // Reads the saved mute flag (default false) and shows the matching icon; onCreate calls it
        // once, after init.
        muted = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false);
        if (muted) {
            muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
        } else {
            muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
        }
    }

    public void quitMatch() {
        // Clearing isActive first keeps a screen-on event from restarting the search; the quit
        // task gets this activity as callback, and a zero result in onResult's task-2 branch
        // finishes the screen.
        isActive = false;
        new QuitMatchTask(this).execute();
        initUI2();
        matchedGirl = null;
        AudioPlayControl.getInstance().stop();
    }



    /**
     * Method name：initUI2 <br>
     * Description：初始化ui2 <br>
     */
    public void initUI2() {
        // Returns the screen to the searching state: stops any voice signature, restarts the
        // radar, clears matchInProgress, hides every partner view and cancels the countdown.
        // showMatchedGirl relies on the countdown field being null afterwards so it can start a
        // new one.
        AppLogs.log(5, "Sam", "initUI()");
        if (audioPlayer != null) {
            stopPlayAudio();
        }
        radarView.startRadar();
        matchInProgress = false;

        radarRoundImage.setVisibility(View.VISIBLE);
        onlineText.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        continueText.setVisibility(View.GONE);
        continueBottomText.setVisibility(View.GONE);
        avatarView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        callHerLayout.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        nameBox.setVisibility(View.INVISIBLE);
        infoBox.setVisibility(View.INVISIBLE);
        statusBox.setVisibility(View.INVISIBLE);
        if (countdownThread != null) {
            countdownThread.cancelled = true;
            countdownThread.interrupt();
            countdownThread = null;
        }
        // Pressing the radar image shows a hint about uploading an avatar and recording a voice
        // signature, and releasing it hides the hint; returning true consumes the whole gesture.
        radarRoundImage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        radarTopText.setVisibility(View.VISIBLE);
                        radarTopText.setText("上传最美头像和录制语音签名，更容易速配到有缘人");
                        break;
                    case MotionEvent.ACTION_UP:
                        radarTopText.setVisibility(View.GONE);
                        radarTopText.setText("");
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
    }

    public void skipToNext() {
        // Works only in the foreground; it clears the partner, resets the screen, restarts the
        // music unless muted and sends a new match request.
        if (visible) {
            callHerText.setText("");
            matchedGirl = null;
            initUI2();
            AudioPlayControl.getInstance().stop();
            if (!muted) {
                AudioPlayControl.getInstance().play(0, 1);
            }
            startMatching();
        }
    }

    public void showMatchedGirl() {
        // Marks and announces a pending match before showing it; initUI2 runs first to clear the
        // old countdown, then the radar stops.
        pendingRematch = true;
        sendBroadcast(new Intent(BroadcastActions.ACTION_MATCH_FOUND));

        initUI2();
        radarView.stopRadar();
        boolean playUserVoice;

        // Autoplays the voice signature unless the user turned it off with the play button
        // ("playUserVoice", default true).
        playUserVoice = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice", true);
        if (playUserVoice) {
            playUserVoice();
        }
        radarRoundImage.setVisibility(View.INVISIBLE);
        onlineText.setVisibility(View.INVISIBLE);
        callHerLayout.setVisibility(View.VISIBLE);
        // The play button appears only when the partner has a voice signature.
        if (!StringUtil.stringEmpty(matchedGirl.getSignsound())) {
            playButton.setVisibility(View.VISIBLE);
        }

        // A verified avatar ("1") shows the verification badge; any other value hides it.
        if (matchedGirl.getAvatar_verify().equals("1")) {
            authHeadImage.setVisibility(View.VISIBLE);
        } else {
            authHeadImage.setVisibility(View.GONE);
        }

        nextButton.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        nameBox.setVisibility(View.VISIBLE);
        infoBox.setVisibility(View.VISIBLE);

        // Shows the small avatar, and separately loads the large one with a listener that ignores
        // every event.
        ImageLoader.getInstance().displayImage(matchedGirl.getAvatar(), avatarView, displayOptions);

        ImageLoader.getInstance().loadImage(matchedGirl.getAvatar().replace("avatar/s", "avatar/l"), displayOptions, new ImageLoadingListener() {
            public void onLoadingCancelled(String arg0, View arg1) {

            }

            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

            }

            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

            }

            public void onLoadingStarted(String arg0, View arg1) {

            }
        });

        nameText.setText(matchedGirl.getNickname());//昵称

        if (StringUtil.stringEmpty(matchedGirl.getVip_level()) || matchedGirl.getVip_level().equals("0")) {
            vipImage.setVisibility(View.GONE);
        } else {
            vipImage.setVisibility(View.GONE);
        }

        ageText.setText(matchedGirl.getAge());
        // Gender "1" uses the male badge behind the age; any other value uses the female one.
        if ("1".equals(matchedGirl.getGender())) {
            ageText.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            ageText.setBackgroundResource(R.drawable.ms_female_icon_small);
        }

        // An empty distance clears the text and hides the location icon.
        if (!TextUtils.isEmpty(matchedGirl.getDistance())) {

            distanceText.setText(matchedGirl.getDistance());
            locationIcon.setVisibility(View.VISIBLE);
        } else {

            distanceText.setText("");
            locationIcon.setVisibility(View.GONE);
        }

        // A goldcoin value of "0" shows as free, and any other value as a per-minute price, so
        // "20" becomes "20金币/分钟".
        if (matchedGirl.getGoldcoin().equals("0")) {
            priceText.setText("免费");
        } else {
            priceText.setText(matchedGirl.getGoldcoin() + "金币/分钟");
        }

        // The star level sets both the number of stars and the rating, so every shown star is
        // filled: "4" gives four full stars.
        levelBar.setNumStars(StringUtil.cInt(matchedGirl.getStar_level()));
        levelBar.setRating(StringUtil.cInt(matchedGirl.getStar_level()));
        // Starts the 30-second countdown; the field is null here because initUI2 has just cleared
        // it.
        if (countdownThread == null) {
            countdownThread = new CountdownThread();
            countdownThread.start();
        }

        // Wakes and unlocks the screen and holds a full wake lock for 5 seconds so the new partner
        // is seen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG").acquire(5 * 1000);

        // The cue is posted to run after the current main-thread work, stopping whatever music is
        // playing first.
        onlineText.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayControl.getInstance().stop();
                AudioPlayControl.getInstance().play(49, 1);
            }
        });
    }

    /**
     * 播放远端语音
     */
    public void playUserVoice() {
        AppLogs.log(5, "Sam", "playUserVoice=====");
        // Without a network connection, a toast is shown and nothing plays; otherwise a non-empty
        // signature URL goes to playAudioSource with audioHandler.
        if (!NetState.checkNetConnection()) {
            ToastUtils.showShort("网络异常，请检查网络");
            return;
        }
        if (matchedGirl != null && !StringUtil.stringEmpty(matchedGirl.getSignsound())) {
            playAudioSource(matchedGirl.getSignsound(), audioHandler);
        }
    }

    /**
     * 注册广播接收者
     */
    public void registerReceivers() {
        // Registered once from onCreate and unregistered only in onDestroy's wake-lock branch.
        IntentFilter counterActionFilter = new IntentFilter();
        counterActionFilter.addAction(BroadcastActions.ACTION_REMATCH_RESULT);
        counterActionFilter.addAction(BroadcastActions.ACTION_MUSIC_SWITCH);
        counterActionFilter.addAction(BroadcastActions.ACTION_SKIP_NEXT);
        counterActionFilter.addAction(BroadcastActions.ACTION_MATCH_UPDATE);

        counterActionFilter.addAction(Intent.ACTION_SCREEN_OFF);
        counterActionFilter.addAction(Intent.ACTION_SCREEN_ON);

        registerReceiver(screenReceiver, counterActionFilter);

    }

    /**
     * 加载网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadMatchWebView() {
        // Enables JavaScript on whichever engine the web view holds, X5 first and then the Android
        // one, and then loads the match list for the stored userid and token with count 5 and
        // comefrom audio.
        bottomWebView.setWebModel(1);
        if (bottomWebView.getX5WebView() != null) {
            if (bottomWebView.getX5WebView().getX5WebSetting() != null) {
                bottomWebView.getX5WebView().getX5WebSetting().setJavaScriptEnabled(true);
            }
        } else {
            if (bottomWebView.getAndroidWebView() != null && bottomWebView.getAndroidWebView().getAndroiddWebSetting() != null) {
                bottomWebView.getAndroidWebView().getAndroiddWebSetting().setJavaScriptEnabled(true);
            }
        }
        bottomWebView.loadUrlWithDefaultHeaders("https://chat." + ApiRequests.getBaseHost() + "/matchlist.php?_userid=" + (SharePreferenceHelp.getInstance(this).getStringValue("userid")) + "&_token=" + (SharePreferenceHelp.getInstance(this).getStringValue("token")) + "&count=5" + "&comefrom=audio");
        // The view is made fully transparent so the match list sits over the screen background.
        bottomWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        bottomWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        bottomWebView.makeTransparent();
        bottomWebView.setRensaVioWebViewClient(new RensaVioWebViewClient() {

            @Override
            public boolean shouldOverrideUrl(View view, UrlRequest request) {
                String userid;
                // Every link tap is consumed by returning true. The text after the first "=" is
                // taken as a user id, so ".../u?id=123" yields "123", while a URL with no "="
                // yields the whole URL because indexOf returns -1. The id goes to countdownHandler
                // as message 1001.
                if (null != request && CommonUtils.isNotEmpty(request.getUrl())) {
                    String url = request.getUrl();
                    if (!StringUtil.stringEmpty(url)) {
                        try {
                            // 链接中 "=" 之后的部分是用户 id
                            userid = request.getUrl().substring(url.indexOf("=") + 1, url.length());
                            Message message = new Message();
                            message.what = 1001;
                            message.obj = userid;
                            countdownHandler.sendMessage(message);
                        } catch (Exception e) {
                        }
                    }
                }
                return true;
            }

            @Override
            public void onBridgeCall(View view, UrlRequest request, BridgeResponse response) {

            }
        });
    }

    /**
     * 停止播放
     */
    public void stopPlayAudio() {
        AppLogs.log(5, "Sam", "stopPlayAudio=====");

        // Stops the voice player, resets the play button, clears playing and releases the
        // proximity lock taken in startPlayAudio.
        audioPlayer.stopPlayback();
        playButton.setImageResource(R.drawable.ms_play_sp);
        playAnimation.stop();
        playing = false;

        /* 解锁光感锁 */
        ProximityWakeLockManager.getInstance().release();
    }

    /**
     * 开始播放
     *
     * @param path
     */
    public void startPlayAudio(String path) {
        // Plays through the speaker with audioListener attached and then takes the proximity lock;
        // audioListener's end events and stopPlayAudio release it.
        audioPlayer.setSpeakerOn(true);
        audioPlayer.listener = audioListener;
        audioPlayer.playFile(path);
        checkSHowPlayToast();
        /* 加锁光感锁 start */
        ProximityWakeLockManager.getInstance().acquire();
        /* 加锁光感锁 end */
    }

    /**
     * 跳过下一个成功 text
     *
     * @param success
     */
    public void showRematchText(String success) {
        // Acts only while a call is in progress: the status reads the success text, a comma when
        // that text is non-empty, and the rematch notice; on the next main-thread turn the screen
        // resets if the call is still in progress.
        if (matchInProgress) {
            AppUtils.setTextAppendTwo(new StringBuilder(success), !success.equals("") ? "," : "", "正在重新速配...", statusText);
            statusText.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (matchInProgress) {
                        initUI2();
                    }
                }
            }, 0);
        }
    }

    /**
     * Method name：playAudioSource <br>
     * Description：播放声音源 <br>
     *
     * @param url
     * @param handler
     */
    public void playAudioSource(String url, final Handler handler) {
        // The local copy lives in StorageManager.audioDir under MediaManager's file name. A URL
        // not starting with "http" is not downloaded, and the computed local path is posted at
        // once as message 2023; otherwise DownloadTask saves the URL to that path and is given the
        // handler.
        String file = MediaManager.getFileName(url);
        file = StorageManager.audioDir+"/"+file;
        if (!url.startsWith("http")) {
            Message message = Message.obtain();
            message.what = 2023;
            message.obj = file;
            handler.sendMessage(message);
            return;
        }

        DownloadTask downloadTask = new DownloadTask(url, handler);
        downloadTask.setUrl(url);
        downloadTask.setSavePath(file);
        downloadTask.startDownload();
    }

    @Override
    public void onResult(int taskId, Map<String, Object> result) {

        // Task 1 is the match request. Its JSON "errno" decides the outcome and is 0 when absent,
        // since optInt defaults to 0; any parse error is swallowed.
        if (taskId == 1) {
            String resultString = (String) result.get("result");
            if (StringUtil.stringNotEmpty(resultString)) {
                try {
                    JSONObject entries = new JSONObject(resultString);
                    int errno = entries.optInt("errno");

                    // On error, a "data" DialogButton with a non-empty status other than "0" is
                    // routed through DeepLinkHandler; when that returns true, the music is muted
                    // for the session and a non-cancelable dialog opens whose action 0 quits
                    // matching.
                    if (errno != 0) {
                        AudioPlayControl.getInstance().stop();
                        Gson gson = new Gson();
                        DialogButton dialogButton = gson.fromJson(entries.optString("data"), DialogButton.class);
                        if (dialogButton != null && StringUtil.stringNotEmpty(dialogButton.getStatus()) && !"0".equals(dialogButton.getStatus())) {
                            if (DeepLinkHandler.handleUrl(dialogButton.getTag(), this)) {
                                muted = true;
                                AudioPlayControl.getInstance().stop();

                                DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                                dialogButtonHelper.setListener(dialogListener);
                                dialogButtonHelper.handleButtonClick(this, 0, dialogButton.getContent(), dialogButton);

                                if (dialogButtonHelper.dialog != null) {
                                    dialogButtonHelper.dialog.setCancelable(false);
                                }
                            }

                        } else {
                            // Without such a button, errno 502 with content mutes and shows
                            // showBoyDialog, other content is shown as a toast, and empty content
                            // gives a generic failure toast.
                            String content = entries.optString("content");
                            if (StringUtil.stringNotEmpty(content)) {

                                if (errno == 502) {
                                    muted = true;
                                    AudioPlayControl.getInstance().stop();

                                    CommonUtils2.showBoyDialog(this);

                                } else {
                                    ToastHelper.getInstance().showText(content);

                                }
                            } else {
                                ToastHelper.getInstance().showToast(this, "速配失败");
                            }
                        }
                    } else {
                        // Success records the match start time and announces a pending match.
                        pendingRematch = true;
                        MatchTimeHolder.startTime = System.currentTimeMillis();
                        sendBroadcast(new Intent(BroadcastActions.ACTION_MATCH_FOUND));
                    }

                } catch (Exception e) {

                }
            }
        } else if (taskId == 2) {

            // Task 2: a result of 0 reports EVENT_CODE_0019 with -1 and finishes; any other value
            // shows a quit-failure toast.
            int result_ = (Integer) result.get("result");
            if (result_ != 0) {
                Toast.makeText(BoySearchingActivity.this, "退出速配失败", Toast.LENGTH_SHORT).show();
            } else {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0019", -1));
                finish();
            }
        }
    }

    /**
     * countdown thread
     */
    private class CountdownThread extends Thread {

        /**
         * Set together with interrupt() to stop the countdown; later loop passes see it and skip.
         */
        public boolean cancelled = false;

        @Override
        public void run() {
            // Posts ticks 1 to 30 to countdownHandler at one-second intervals. After a cancel,
            // interrupt wakes the sleep, the exception is caught without sending that tick, and
            // the remaining passes skip, so the thread ends without further ticks.
            for (int i = 1; i <= 30; i++) {
                if (cancelled) {
                    continue;
                }

                try {
                    sleep(1000);
                    countdownHandler.sendEmptyMessage(i);
                } catch (InterruptedException e) {
                }
            }
        }

    }

}
