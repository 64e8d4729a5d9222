/*
 * Drives the video quick-match screen: it asks the server to start matching, shows a radar and a
 * looping sound while searching, and, when a matched user arrives in the intent, shows that user's
 * card with a 30-second countdown and lets the viewer call, skip or quit. Replies to both the
 * start and quit requests come back through doAfterAscTask, which sets the shared static flag
 * isMatching and closes the page after a successful quit. resetUI restores the searching layout
 * and cancels the countdown, and showMatchedUser switches to the card. Countdown ticks, web-list
 * clicks and voice-playback events are passed through main-thread handlers before they touch
 * views. Broadcasts for screen on and off, the music switch, next and contact status call the same
 * methods as the buttons.
 */
package com.obdario.match.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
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

import app.log.AppUtils;
import app.audio.SoundManager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.im.manager.CallStateManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.callback.AscTaskCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.UserDao;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.common.player.CallVideoManager;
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
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadTask;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.match.entity.VideoMatchQuitBean;
import com.obdario.match.entity.VideoMatchStartBean;
import com.obdario.match.entity.VideoMatchedBean;
import com.obdario.nearby.view.RadarView;
import com.obdario.match.task.MatchQuitSender;
import com.obdario.match.task.MatchTimeHolder;
import com.obdario.match.task.VideoMatchStartTask;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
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
import com.weihua.tools.SharePreferenceHelp;
import com.weihua.tools.StringUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 速配视频 搜索并展示匹配到的用户的界面
 */
@EventMarker
public class BoyVideoTalkSearchingActivity extends BaseActivity implements AscTaskCallback {
    /**
     * 界面是否处于速配中
     */
    public static boolean isShowing;
    /**
     * 是否处于速配状态
     */
    public static boolean isMatching;
    private TextView tipText;
    private ImageView vipBadge;
    private RatingBar levelBar;
    private TextView continueText;
    private TextView continueBottomText;
    private TextView backWaitText;
    private ImageButton playButton;
    /**
     * Frame animation shown on playButton while a voice signature plays; it starts on playHandler
     * message 26 and stops on message 25 or in stopPlayAudio.
     */
    private AnimationDrawable voiceAnimation;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    public boolean permissionRequesting;
    /**
     * Shown next to the distance only when the matched user has a non-empty distance.
     */
    private ImageView locationIcon;
    /**
     * 是否收到过 EVENT_CODE_0104 事件
     */
    private boolean refresh;
    /**
     * 雷达View
     */
    private RadarView radarView;
    /**
     * 用户头像
     */
    public ImageView avatarImage;
    private LinearLayout nameBox;
    /**
     * Bound to this activity in onCreate and used twice: once in the permission check before
     * matching starts, and again before a call.
     */
    private RxPermissions permissions;
    private TextView nameText;
    private TextView ageText;
    private LinearLayout infoBox;
    private TextView distanceText;
    private TextView priceText;
    private LinearLayout statusBox;
    private TextView statusText;
    /**
     * Card data for the current match, or null while searching. It is set from the "videoMatch"
     * intent extra and cleared by continue, quit and nextMatch. callMatchGirl3 does nothing while
     * it is null, and onMusicToggled plays the search sound only while it is null.
     */
    public VideoMatchedBean matchedBean;
    private RensaVioWebView webView;
    private ImageView radarBackground;
    private ImageView authBadge;
    /**
     * Every handler message other than 1001 resets it to 0, so it stays at 0 through the
     * countdown.
     */
    private RoundProgressBar progressBar;
    private TextView onlineText;
    private RelativeLayout callLayout;
    private ImageView callIcon;
    private TextView callText;
    private TextView nextText;
    private Button muteButton;
    /**
     * Disabled by the call click and re-enabled at the end of callMatchGirl3.
     */
    private Button quitButton = null;
    /**
     * The small avatar display and the large avatar load both use these options, with the default
     * header drawable as both placeholders.
     */
    private DisplayImageOptions avatarOptions = AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)
            .imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * 是否正在呼叫匹配到的用户
     */
    public boolean callingMatch = false;
    /**
     * 是否在静音状态
     */
    private boolean muted = false;
    /**
     * 匹配到了用户之后的倒计时器
     */
    private CountdownThread countdownThread = null;
    /**
     * Plays the matched user's voice signature; its start and end events come back through
     * soundListener.
     */
    private SoundManager soundManager = new SoundManager();
    /**
     * 是否正在播放语音签名
     */
    private boolean isPlaying = false;
    /**
     * Set in onDestroy so that a voice file which becomes ready late is not played on a page that
     * is gone.
     */
    private boolean destroyed = false;
    private Gson gson = new Gson();
    /**
     * 再次开始匹配前的延迟时间
     */
    private int matchIntervalTimes = -1;
    /**
     * True right after an interval arrives with a match. The next onResume only clears it, so a
     * delayed restart can only be scheduled from a resume after that one.
     */
    private boolean hasIntervalTimes = false;
    /**
     * One listener serves every button on the page and branches on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Calling the match, from the call area or the avatar. The countdown thread is stopped
            // first, resetUI brings back the search layout, and callMatchGirl3 then sets
            // callingMatch.
            if (view.getId() == R.id.callher || view.getId() == R.id.matchedgirl_haedpic) {
                if (BoyVideoTalkSearchingActivity.this.countdownThread != null) {
                    BoyVideoTalkSearchingActivity.this.countdownThread.cancelled = true;
                    BoyVideoTalkSearchingActivity.this.countdownThread.interrupt();
                }
                BoyVideoTalkSearchingActivity.this.resetUI();
                // callMatchGirl3 turns it back on at its end. If matchedBean is null that method
                // returns early and the button stays disabled.
                BoyVideoTalkSearchingActivity.this.quitButton.setEnabled(false);
                BoyVideoTalkSearchingActivity.this.statusBox.setVisibility(View.VISIBLE);
                BoyVideoTalkSearchingActivity.this.statusText.setText("");
                BoyVideoTalkSearchingActivity.this.callMatchGirl3();
            } else if (view.getId() == R.id.matchedgirl_haedpic_play) {
                // The choice is saved under "playUserVoice". showMatchedUser reads that key,
                // defaulting to true, to decide whether the next match's voice plays by itself.
                if (BoyVideoTalkSearchingActivity.this.isPlaying) {
                    BoyVideoTalkSearchingActivity.this.stopPlayAudio();
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                } else {
                    BoyVideoTalkSearchingActivity.this.playUserVoice();
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                }
            } else if (view.getId() == R.id.continue_tv) {
                //重新匹配
                BoyVideoTalkSearchingActivity.this.matchedBean = null;
                // Only the local card is cleared here. No new start request is sent, unlike
                // nextMatch.
                BoyVideoTalkSearchingActivity.this.resetUI();
                AudioPlayControl.getInstance().stop();
            } else if (view.getId() == R.id.quit_btn) {
                //退出匹配
                BoyVideoTalkSearchingActivity.this.quitMatch();
            } else if (view.getId() == R.id.next) {
                //换一个
                BoyVideoTalkSearchingActivity.this.nextMatch();
            } else if (view.getId() == R.id.button_mute) {
                //静音按钮
                BoyVideoTalkSearchingActivity.this.muted = !BoyVideoTalkSearchingActivity.this.muted;
                //保存静音状态
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("mute", BoyVideoTalkSearchingActivity.this.muted);
                // The "mute" preference written above is read back by initMuteState and
                // autoCallMatch.
                if (BoyVideoTalkSearchingActivity.this.muted) {
                    //加载静音图片
                    BoyVideoTalkSearchingActivity.this.muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
                    AudioPlayControl.getInstance().stop();
                } else {
                    //加载非静音图片
                    BoyVideoTalkSearchingActivity.this.muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
                    AudioPlayControl.getInstance().stop();
                    // resetUI hides the avatar and showMatchedUser shows it, so avatar visibility
                    // tells which layout is up. The search sound restarts only in the searching
                    // layout.
                    if (BoyVideoTalkSearchingActivity.this.avatarImage.getVisibility() != View.VISIBLE) {
                        AudioPlayControl.getInstance().play(0, 1);
                    }
                }
            } else if (view.getId() == R.id.back_wait) {
                //返回等待中
                BoyVideoTalkSearchingActivity.this.startMatching();
                BoyVideoTalkSearchingActivity.this.finish();
            }
        }
    };
    /**
     * 处理倒计时消息和网页中点击用户的消息
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Every message except the profile-open one resets the ring progress. This includes
            // ticks 1 to 24, which have no case of their own.
            if (message.what != 1001) {
                BoyVideoTalkSearchingActivity.this.progressBar.setProgress(0);
            }
            switch (message.what) {
                // Tick 25 arrives about 25 seconds after the card is shown. Ticks 25 to 29 show
                // (5) down to (1), and tick 30 clears the label.
                case 25:
                    //倒计时开始, 播放提示音
                    ((LinearLayout.LayoutParams) BoyVideoTalkSearchingActivity.this.callText.getLayoutParams()).leftMargin = DensityUtil.dip2px(BoyVideoTalkSearchingActivity.this, 10.0f);
                    BoyVideoTalkSearchingActivity.this.callText.setText("(5)");
                    BoyVideoTalkSearchingActivity.this.progressBar.setProgress(0);
                    BoyVideoTalkSearchingActivity.this.callIcon.startAnimation(AnimationUtils.loadAnimation(BoyVideoTalkSearchingActivity.this, R.anim.match_heart_scale));
                    AudioPlayControl.getInstance().stop();
                    AudioPlayControl.getInstance().play(50, 1);
                    //震动提醒开关
                    if (BoyVideoTalkSearchingActivity.this.userSettings.m_shake == 1) {
                        Vibrator vibrator = (Vibrator) BoyVideoTalkSearchingActivity.this.getApplication().getSystemService("vibrator");
                        vibrator.vibrate(250L);
                    }
                    break;
                case 26:
                    BoyVideoTalkSearchingActivity.this.callText.setText("(4)");
                    BoyVideoTalkSearchingActivity.this.progressBar.setProgress(0);
                    BoyVideoTalkSearchingActivity.this.callIcon.clearAnimation(); //停止呼叫图标的动画
                    break;
                case 27:
                    BoyVideoTalkSearchingActivity.this.callText.setText("(3)");
                    BoyVideoTalkSearchingActivity.this.progressBar.setProgress(0);
                    break;
                case 28:
                    BoyVideoTalkSearchingActivity.this.callText.setText("(2)");
                    BoyVideoTalkSearchingActivity.this.progressBar.setProgress(0);
                    break;
                case 29:
                    BoyVideoTalkSearchingActivity.this.callText.setText("(1)");
                    BoyVideoTalkSearchingActivity.this.progressBar.setProgress(0);
                    break;
                case 30:
                    //倒计时结束
                    BoyVideoTalkSearchingActivity.this.callText.setText("");
                    ((LinearLayout.LayoutParams) BoyVideoTalkSearchingActivity.this.callText.getLayoutParams()).leftMargin = DensityUtil.dip2px(BoyVideoTalkSearchingActivity.this, 0.0f);
                    // If the user has already started calling, the card is left alone. Otherwise,
                    // when IICallService.pendingCount is 0, the call and skip controls are hidden
                    // and the continue options are shown. When it is non-zero, the page goes back
                    // to searching and, unless muted, restarts the search sound.
                    if (!BoyVideoTalkSearchingActivity.this.callingMatch) {
                        if (IICallService.pendingCount == 0) {
                            BoyVideoTalkSearchingActivity.this.callLayout.setVisibility(View.INVISIBLE);
                            BoyVideoTalkSearchingActivity.this.playButton.setVisibility(View.INVISIBLE);
                            BoyVideoTalkSearchingActivity.this.nextText.setVisibility(View.INVISIBLE);
                            //重新匹配和 继续显示
                            BoyVideoTalkSearchingActivity.this.continueText.setVisibility(View.VISIBLE);
                            BoyVideoTalkSearchingActivity.this.continueBottomText.setVisibility(View.VISIBLE);
                        } else {
                            BoyVideoTalkSearchingActivity.this.resetUI();
                            AudioPlayControl.getInstance().stop();
                            //使用控制器播放语音
                            if (!BoyVideoTalkSearchingActivity.this.muted) {
                                AudioPlayControl.getInstance().play(0, 1);
                            }
                        }
                    }
                    break;
                case 1001:
                    //传递进来的用户的userid
                    String userID = (String) message.obj;
                    // When AppHelper.isSystemAccount(userID) holds, nothing is opened.
                    if (AppHelper.isSystemAccount(userID)) {
                        return;
                    }
                    //打开用户资料
                    Intent intent = new Intent(BoyVideoTalkSearchingActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", userID);
                    BoyVideoTalkSearchingActivity.this.startActivity(intent);
                    break;
                case 1002:
                    //下一次匹配
                    BoyVideoTalkSearchingActivity.this.nextMatch();
                    break;
            }
            super.handleMessage(message);
        }
    };
    /**
     * Listener for the dialog built in doAfterAscTask. Action 0 quits matching; other actions and
     * the two-argument form do nothing.
     */
    ChatActionListener dialogCallback = new ChatActionListener() {
        @Override
        public void onAction(int what, Object first, Object second, Object third) {
            if (what == 0) {
                BoyVideoTalkSearchingActivity.this.quitMatch();
            }
        }

        @Override
        public void onAction(int what, Object data) {
        }
    };
    /**
     * Read in onCreate: when true, the permission check runs, which can lead to a start request,
     * and the match list reloads.
     */
    private boolean autoStartEnabled = true;
    /**
     * 用户设置
     */
    private UserSet userSettings = null;
    /**
     * 播放语音签名的handler
     */
    Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 25:
                    //播放结束
                    BoyVideoTalkSearchingActivity.this.playButton.setImageResource(R.drawable.ms_play_sp);
                    BoyVideoTalkSearchingActivity.this.voiceAnimation.stop();
                    BoyVideoTalkSearchingActivity.this.isPlaying = false;
                    break;
                case 2023:
                    //语音文件已就绪, 开始播放
                    String data = (String) message.obj;
                    // An empty path, or a file that arrives after onDestroy, is ignored.
                    if (!StringUtil.stringEmpty(data) && !BoyVideoTalkSearchingActivity.this.destroyed) {
                        BoyVideoTalkSearchingActivity.this.playAudio(data);
                    }
                    break;
                case 2024:
                    //读取录音网络失败
                    ToastUtils.showShort("网络异常，请检查网络");
                    break;
                case 26:
                    //开始播放语音
                    BoyVideoTalkSearchingActivity.this.playButton.setImageDrawable(BoyVideoTalkSearchingActivity.this.voiceAnimation);
                    BoyVideoTalkSearchingActivity.this.voiceAnimation.start();
                    BoyVideoTalkSearchingActivity.this.isPlaying = true;
                    break;
            }
        }
    };
    SoundManager.SoundListener soundListener = new SoundManager.SoundListener() {
        @Override
        public void RecordEventActivated(SoundManager.RecordThread recordThread, boolean enabled) {
        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread recordThread, long time, float volume) {
        }

        @Override
        public void TrackEventActivated(SoundManager.PlayThread playThread, int state) {
            // States -1 and 2 both end playback and run the same cleanup, and state 1 starts the
            // animation. Posting to playHandler keeps the view changes on the main looper.
            if (state == -1 || state == 2) {
                //播放结束: 释放距离感应锁, 取消耳机的广播接收, 通知界面停止播放动画
                ProximityWakeLockManager.getInstance().release();
                BoyVideoTalkSearchingActivity.this.unRegisterHearset();
                BoyVideoTalkSearchingActivity.this.playHandler.sendEmptyMessage(25);
            } else if (state == 1) {
                //开始播放
                BoyVideoTalkSearchingActivity.this.playHandler.sendEmptyMessage(26);
            }
        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread playThread, long time, float volume) {
        }
    };

    /**
     * 速配相关广播及屏幕开关广播
     */
    private BroadcastReceiver matchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.ACTION_MATCH_CONTACT)) {
                //匹配状态提示
                String stringExtra = intent.getStringExtra("contact");
                BoyVideoTalkSearchingActivity.this.refreshContact(stringExtra);
            } else if (intent.getAction().equals(BroadcastActions.ACTION_MUSIC_SWITCH)) {
                //声音开关
                boolean booleanExtra = intent.getBooleanExtra("isOpenMusic", false);
                BoyVideoTalkSearchingActivity.this.onMusicToggled(booleanExtra);
            } else if (intent.getAction().equals(BroadcastActions.ACTION_MATCH_NEXT)) {
                //匹配下一次
                BoyVideoTalkSearchingActivity.this.nextMatch();
            } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                //手机息屏
                if (CommonUtils2.isAudioCalling() || CommonUtils2.isVideoCalling()) {
                    return;
                }
                if (!PermissionUtils.hasPermissions(BoyVideoTalkSearchingActivity.this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                    return;
                }
                if (BoyVideoTalkSearchingActivity.isMatching) {
                    // The sender gets null instead of this page, and the flag is cleared here
                    // directly rather than in doAfterAscTask.
                    new MatchQuitSender(null).executeTask(new String[0]);
                    BoyVideoTalkSearchingActivity.isMatching = false;
                }
            } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction()) && !CommonUtils2.isAudioCalling() && !CommonUtils2.isVideoCalling()) {
                //手机亮屏
                if (!PermissionUtils.hasPermissions(BoyVideoTalkSearchingActivity.this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                    return;
                }
                // quitMatch clears isShowing, so a page that is quitting does not restart on
                // screen-on.
                if (BoyVideoTalkSearchingActivity.isShowing) {
                    BoyVideoTalkSearchingActivity.this.startMatching();
                }
            }
        }
    };

    /**
     * True between onResume and onPause or onStop. nextMatch does nothing outside that window.
     */
    public boolean isActivity = true;

    @SuppressLint("HandlerLeak")
    private Handler matchDelayHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                BoyVideoTalkSearchingActivity.this.startMatching();
            }
        }
    };

    /**
     * Permission flow in two stages. Without camera and microphone permission, it opens the
     * permission screen with request code 9911 and stops. onActivityResult comes back here when
     * that screen returns OK, or quits on cancel. Once permission is in place, the runtime request
     * starts matching when granted and quits otherwise.
     */
    private void requestMatchPermissions() {
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
            return;
        }
        this.permissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                BoyVideoTalkSearchingActivity.this.permissionRequesting = false;
                if (granted) {
                    BoyVideoTalkSearchingActivity.this.startMatching();
                } else {
                    BoyVideoTalkSearchingActivity.this.quitMatch();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * 自动模式下直接呼叫匹配到的用户
     */
    private void autoCallMatch() {
        // This path shows no card or countdown; the call starts at once. Vibration and the tone
        // are skipped when the saved "mute" preference is on; the preference is read here rather
        // than the muted field.
        isMatching = true;
        sendBroadcast(new Intent(BroadcastActions.ACTION_MATCH_STATE_CHANGED));
        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false)) {
            ((Vibrator) getApplication().getSystemService("vibrator")).vibrate(250L);
            AudioPlayControl.getInstance().stop();
            AudioPlayControl.getInstance().play(49, 1);
        }
        callMatchGirl3();
    }

    private void startMatching() {
        // During an active call no request is sent and only isMatching is set. Otherwise a start
        // request goes out with this page as callback. matchIntervalTimes is set to -1 so that
        // onResume does not schedule another delayed start.
        if (CallStateManager.getInstance().isCalling) {
            isMatching = true;
            return;
        }
        new VideoMatchStartTask(this).executeTask(new String[0]);
        matchIntervalTimes = -1;
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof VideoMatchStartBean) {
            VideoMatchStartBean videoMatchStartBean = (VideoMatchStartBean) baseBean;
            if (videoMatchStartBean.getErrno() == 0) {
                isMatching = true;
                MatchTimeHolder.startTime = System.currentTimeMillis();
                sendBroadcast(new Intent(BroadcastActions.ACTION_MATCH_STATE_CHANGED));
            } else {
                AudioPlayControl.getInstance().stop();
                if (videoMatchStartBean.getData() == null || !StringUtil.stringNotEmpty(videoMatchStartBean.getData().getStatus())
                        || "0".equals(videoMatchStartBean.getData().getStatus())) {
                    if (StringUtil.stringNotEmpty(videoMatchStartBean.getContent())) {
                        // Example: errno 502, status "0", non-empty content mutes this page and
                        // runs the limit handler, with no toast. muted changes only in memory; the
                        // saved preference and the button image stay as they were.
                        if (videoMatchStartBean.getErrno() == 502) {
                            this.muted = true;
                            AudioPlayControl.getInstance().stop();
                            videoMatchStartBean.getContent();
                            CommonUtils2.handleMatchLimit(this);
                            return;
                        }
                        ToastHelper.getInstance().showToast(videoMatchStartBean.getContent());
                        return;
                    }
                    ToastHelper.getInstance().showToast(this, "速配失败");
                } else if (DeepLinkHandler.handleUrl(videoMatchStartBean.getData().getTag(), this)) {
                    this.muted = true;
                    AudioPlayControl.getInstance().stop();
                    DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                    dialogButtonHelper.setListener(this.dialogCallback);
                    dialogButtonHelper.handleButtonClick(this, 0, videoMatchStartBean.getData().getContent(), videoMatchStartBean.getData());
                    if (dialogButtonHelper.dialog != null) {
                        dialogButtonHelper.dialog.setCancelable(false);
                    }
                }
            }
        } else if (baseBean instanceof VideoMatchQuitBean) {
            // A successful quit clears isMatching, reports -1 on EVENT_CODE_0019 (onResume reports
            // 1) and closes the page. A failed quit keeps the page open and shows a toast.
            if (baseBean.getErrno() == 0) {
                isMatching = false;
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0019", Integer.valueOf(-1)));
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_MATCH_STATE_CHANGED));
                finish();
                return;
            }
            Toast.makeText(this, "退出速配失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (this.matchDelayHandler != null) {
            this.matchDelayHandler.removeCallbacksAndMessages(null);
            this.matchDelayHandler = null;
        }
    }

    /**
     * Must run after setContentView, because it looks up every view and attaches the shared click
     * listener. resetUI and initMuteState both depend on the views assigned here.
     */
    public void init() {
        if (ApplicationBase.getUserInfo() == null) {
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") != null) {
                FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(userid);//获取自己的用户数据
            }
        } else {
            ApplicationBase.getUserInfo();
        }

        authBadge = (ImageView) findViewById(R.id.img_auth_head);
        vipBadge = (ImageView) findViewById(R.id.matchedgirl_vip);
        this.onlineText = (TextView) findViewById(R.id.online_tv);
        this.continueText = (TextView) findViewById(R.id.continue_tv);
        this.continueBottomText = (TextView) findViewById(R.id.continue_tv_bottom);
        this.quitButton = (Button) findViewById(R.id.quit_btn);

        this.callLayout = (RelativeLayout) findViewById(R.id.callher);
        this.playButton = (ImageButton) findViewById(R.id.matchedgirl_haedpic_play);

        this.callIcon = (ImageView) findViewById(R.id.callher_ico);
        this.callText = (TextView) findViewById(R.id.callher_text);
        this.backWaitText = (TextView) findViewById(R.id.back_wait);

        this.levelBar = (RatingBar) findViewById(R.id.matchedgirl_level);
        this.tipText = (TextView) findViewById(R.id.rader_bag_round_top_tv);
        this.nextText = (TextView) findViewById(R.id.next);
        this.progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);

        this.voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.play_yinfu_list);

        this.radarView = (RadarView) findViewById(R.id.search_device_view);
        this.radarBackground = (ImageView) findViewById(R.id.rader_bag_round);
        this.avatarImage = (ImageView) findViewById(R.id.matchedgirl_haedpic);

        this.webView = (RensaVioWebView) findViewById(R.id.bottom_tv);

        this.nameBox = (LinearLayout) findViewById(R.id.matchedgirl_name_box);
        this.nameText = (TextView) findViewById(R.id.matchedgirl_name);
        this.ageText = (TextView) findViewById(R.id.matchedgirl_age);
        this.muteButton = (Button) findViewById(R.id.button_mute);
        this.infoBox = (LinearLayout) findViewById(R.id.matchedgirl_info);
        this.distanceText = (TextView) findViewById(R.id.matchedgirl_distance);
        this.priceText = (TextView) findViewById(R.id.matchedgirl_price);

        this.statusBox = (LinearLayout) findViewById(R.id.matchedgirl_status_box);
        this.statusText = (TextView) findViewById(R.id.matchedgirl_status);

        this.callLayout.setOnClickListener(this.clickListener);
        this.continueText.setOnClickListener(this.clickListener);

        this.muteButton.setOnClickListener(this.clickListener);
        this.avatarImage.setOnClickListener(this.clickListener);
        this.nextText.setOnClickListener(this.clickListener);
        this.quitButton.setOnClickListener(this.clickListener);
        this.playButton.setOnClickListener(this.clickListener);

        // The back-to-waiting text gets a click listener only when the "waiting_btn_show" setting
        // is "1", which is also its default.
        if ("1".equals(PrefsStore.getString("waiting_btn_show", "1"))) {
            this.backWaitText.setOnClickListener(this.clickListener);
            this.backWaitText.setVisibility(View.VISIBLE);
        } else {
            this.backWaitText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 9911) {
            quitMatch();
        } else if (-1 == resultCode && requestCode == 9911) {
            requestMatchPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A blocked page closes before any setup, so wakeLock stays null and onDestroy skips the
        // receiver and playback cleanup.
        if (CommonUtils2.isMatchBlocked()) {
            finish();
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        enableHardwareAcceleration();
        setContentView(R.layout.activity_boy_video_searching);
        // Read by the screen-on branch of matchReceiver and cleared by quitMatch and onDestroy.
        isShowing = true;
        this.permissions = new RxPermissions(this);
        this.locationIcon = (ImageView) findViewById(R.id.iv_location);
        StatusBarUtil.init(this);
        findViewById(R.id.root2)
                .setPadding(0, getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0, 0, 0);
        new GoldCoinJsonParser().load();
        init();
        resetUI();
        // The text changes only when the saved "isGirl" flag is false; the flag defaults to true.
        if (!PrefsStore.getBoolean("isGirl", true)) {
            this.onlineText.setText("正在为你匹配有缘人，请多等一等");
        }
        initMuteState();
        initWebView();
        registerReceivers();
        // Settings are looked up by the saved user id. A missing entry falls back to a new
        // UserSet, so the countdown can read m_shake without a null check.
        UserSet userSet = UserCacheHelper.getUserSet(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        this.userSettings = userSet == null ? new UserSet() : userSet;
        // Stream 3 is AudioManager.STREAM_MUSIC, so the volume keys adjust the media stream while
        // this page is in front.
        setVolumeControlStream(3);
        // A match passed in the launch intent is shown at once. Without one, the page only
        // searches.
        VideoMatchedBean videoMatchedBean = (VideoMatchedBean) getIntent().getSerializableExtra("videoMatch");
        if (videoMatchedBean != null) {
            this.matchedBean = videoMatchedBean;
            // interval_times is parsed with StringUtil.cInt into a delay in milliseconds. For
            // example, "3000" gives 3000 and sets hasIntervalTimes, so the first onResume skips
            // it. An empty value keeps -1, which turns the delayed restart off.
            if (CommonUtils.isNotEmpty(this.matchedBean.getInterval_times())) {
                this.matchIntervalTimes = StringUtil.cInt(this.matchedBean.getInterval_times());
                this.hasIntervalTimes = true;
            } else {
                this.matchIntervalTimes = -1;
            }
            // In auto mode the page wakes the screen over the lock screen, holds a full wake lock
            // for 5000 ms and calls straight away. Otherwise it shows the card and the countdown.
            if ("auto".equals(UserConstants.getVideoMatchCfgBean().getMode())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG").acquire(5000L);
                autoCallMatch();
            } else {
                showMatchedUser();
            }
        }
        // Near the sensor the speaker is turned off. Far from it the speaker is on, unless
        // AudioPlayControl is in earpiece mode.
        ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                BoyVideoTalkSearchingActivity.this.setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!AudioPlayControl.getInstance().isEarpieceMode()) {
                    BoyVideoTalkSearchingActivity.this.setSpeakOn(true);
                } else {
                    BoyVideoTalkSearchingActivity.this.setSpeakOn(false);
                }
            }
        });
        this.powerManager = (PowerManager) getSystemService("power");
        this.wakeLock = this.powerManager.newWakeLock(805306378, "TAG");
        // This lock is held while the page is in front: onPause releases it and onResume takes it
        // again. onDestroy treats a non-null wakeLock as proof that setup finished.
        this.wakeLock.acquire();
        // initMuteState has already loaded muted by this point.
        if (!this.muted) {
            AudioPlayControl.getInstance().play(0, 1);
        }
        // autoStartEnabled is still at its initial true here, so a new page runs the permission
        // check (which can start matching) and reloads the match list.
        if (this.autoStartEnabled) {
            requestMatchPermissions();
            this.webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.wakeLock != null) {
            isShowing = false;
            this.destroyed = true;
            AudioPlayControl.getInstance().stop();
            ProximityWakeLockManager.getInstance().release();
            ProximityWakeLockManager.getInstance().setDistanceListener(null);
            unRegisterHearset();
            unregisterReceiver(this.matchReceiver);
            if (this.soundManager != null) {
                stopPlayAudio();
            }
            if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        }
        if (this.countdownThread != null) {
            this.countdownThread.cancelled = true;
            this.countdownThread.interrupt();
            this.countdownThread = null;
        }
        this.handler.removeCallbacksAndMessages(null);
        if (this.matchDelayHandler != null) {
            this.matchDelayHandler.removeCallbacksAndMessages(null);
            this.matchDelayHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitMatch();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent below returns the new intent and not the launch
        // one.
        setIntent(intent);
        VideoMatchedBean videoMatchedBean = (VideoMatchedBean) getIntent().getSerializableExtra("videoMatch");
        if (videoMatchedBean != null) {
            this.matchedBean = videoMatchedBean;
            if (CommonUtils.isNotEmpty(this.matchedBean.getInterval_times())) {
                this.matchIntervalTimes = StringUtil.cInt(this.matchedBean.getInterval_times());
                this.hasIntervalTimes = true;
            } else {
                this.matchIntervalTimes = -1;
            }
            if ("auto".equals(UserConstants.getVideoMatchCfgBean().getMode())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG").acquire(5000L);
                this.autoStartEnabled = false;
                autoCallMatch();
            } else {
                showMatchedUser();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isActivity = false;
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        AudioPlayControl.getInstance().stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0 && !this.muted) {
            AudioPlayControl.getInstance().play(0, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isActivity = true;
        if (this.wakeLock != null && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        NotificationHelper.cancelNotification(261);
        AppUtils.postEvent(3, null, EventBus.getDefault(), DiscoverFragment.class.getName());
        this.autoStartEnabled = true;
        if (isShowing && !this.muted) {
            setSpeakOn(true);
            if (this.avatarImage.getVisibility() != View.VISIBLE) {
                AppLogs.logWithLevel(5, "MatchTag_", "imMessagePlay");
                AudioPlayControl.getInstance().stop();
                AudioPlayControl.getInstance().play(0, 1);
            }
        }
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0019", Integer.valueOf(1)));
        if (this.refresh) {
            CommonUtils2.handleMatchEvent(this);
            this.refresh = false;
        } else if (this.matchDelayHandler != null && this.matchIntervalTimes >= 0) {
            // Worked case: a match arrives with interval 3000 and nothing calls startMatching in
            // between. The resume right after onCreate only clears hasIntervalTimes. The user
            // leaves and comes back, and this resume sends message 1 after 3000 ms. startMatching
            // then sets matchIntervalTimes to -1, so later resumes schedule nothing.
            if (!this.hasIntervalTimes) {
                Message message = Message.obtain();
                message.what = 1;
                this.matchDelayHandler.sendMessageDelayed(message, this.matchIntervalTimes);
            }
            this.hasIntervalTimes = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isActivity = false;
        AudioPlayControl.getInstance().stop();
        if (this.soundManager != null) {
            AppLogs.logWithLevel(5, "MatchTag", "onStop()");
            stopPlayAudio();
        }
    }

    /**
     * Does nothing without a match. Otherwise it sets callingMatch, which stops the countdown's
     * last tick from changing the card and lets refreshContact show status text. The matched user
     * is stored locally as a UserInfo and the call price goes into AudioChatService.callStatus
     * before the camera and microphone request. CameraPermissionObserver receives that UserInfo.
     */
    public void callMatchGirl3() {
        if (this.matchedBean == null) {
            return;
        }
        this.callingMatch = true;
        //停止播放语音签名
        if (this.soundManager != null && this.isPlaying) {
            AppLogs.logWithLevel(5, "MatchTag", "callMatchGirl()");
            stopPlayAudio();
        }

        //用匹配到的用户数据构建UserInfo
        final UserInfo userInfo = new UserInfo();
        userInfo.setUserid(this.matchedBean.getUserid());
        userInfo.setAge(this.matchedBean.getAge());
        userInfo.setAvatar(this.matchedBean.getAvatar());
        // The large avatar URL is the small one with "avatar/s" replaced by "avatar/l". For
        // example, a path ending in avatar/s/12.jpg becomes avatar/l/12.jpg. getAvatar must not
        // return null.
        userInfo.setAvatar_large(this.matchedBean.getAvatar().replace("avatar/s", "avatar/l"));
        userInfo.setDistance(this.matchedBean.getDistance());
        userInfo.setNickname(this.matchedBean.getNickname());
        //通话价格
        AudioChatService.callStatus = this.matchedBean.getGoldcoin();
        UserDao userDao = AppUtils.loadUserSession(ApplicationBase.instance, "userid");
        // insertUser runs only when clearUser returns false for this id.
        if (!userDao.clearUser(userInfo.getUserid())) {
            userDao.insertUser(userInfo);
        }
        this.permissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new CameraPermissionObserver(this, userInfo));

        // Turns the quit button back on after the call click turned it off.
        this.quitButton.setEnabled(true);
    }

    public void onMusicToggled(boolean open) {
        if (open) {
            // The sound is stopped whenever music is switched off. When it is switched on, it is
            // played only while unmuted and no match is shown.
            if (!this.muted && this.matchedBean == null) {
                AudioPlayControl.getInstance().play(0, 1);
            }
        } else {
            AudioPlayControl.getInstance().stop();
        }
    }

    /**
     * Loads the saved "mute" flag (default false) and sets the button image to match. It needs
     * muteButton, so it must run after init.
     */
    public void initMuteState() {
        this.muted = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false);
        if (this.muted) {
            this.muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
        } else {
            this.muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
        }
    }

    public void quitMatch() {
        // Cleared first so that a screen-on broadcast cannot restart matching. The page closes
        // only when the quit reply succeeds in doAfterAscTask. Until then it shows the searching
        // layout with no match.
        isShowing = false;
        new MatchQuitSender(this).executeTask(new String[0]);
        resetUI();
        this.matchedBean = null;
        AudioPlayControl.getInstance().stop();
    }

    /**
     * Puts the page in the searching layout: radar running, card views hidden, callingMatch false
     * and countdown cancelled. showMatchedUser also calls it first, so each card starts with a
     * fresh countdown. The touch listener is set again on each call, replacing the previous one.
     */
    public void resetUI() {
        AppLogs.logWithLevel(5, "MatchTag", "initUI()");
        if (this.soundManager != null) {
            stopPlayAudio();
        }
        this.radarView.startRadar();
        this.callingMatch = false;
        this.radarBackground.setVisibility(View.VISIBLE);
        this.onlineText.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(0);
        this.continueText.setVisibility(View.GONE);
        this.continueBottomText.setVisibility(View.GONE);

        this.avatarImage.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.callLayout.setVisibility(View.INVISIBLE);
        this.playButton.setVisibility(View.INVISIBLE);
        this.nextText.setVisibility(View.INVISIBLE);
        this.nameBox.setVisibility(View.INVISIBLE);
        this.infoBox.setVisibility(View.INVISIBLE);
        this.statusBox.setVisibility(View.INVISIBLE);
        //停止之前的倒计时线程, 避免残留的界面更新
        if (this.countdownThread != null) {
            this.countdownThread.cancelled = true;
            this.countdownThread.interrupt();
            this.countdownThread = null;
        }
        //按住雷达背景时显示提示文字
        this.radarBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        BoyVideoTalkSearchingActivity.this.tipText.setVisibility(View.VISIBLE);
                        BoyVideoTalkSearchingActivity.this.tipText.setText("上传最美头像和录制语音签名，更容易速配到有缘人");
                        break;
                    case MotionEvent.ACTION_UP:
                        BoyVideoTalkSearchingActivity.this.tipText.setVisibility(View.GONE);
                        BoyVideoTalkSearchingActivity.this.tipText.setText("");
                        break;
                }
                // Returning true consumes ACTION_DOWN, so ACTION_UP also reaches this listener and
                // hides the tip.
                return true;
            }
        });
    }

    /**
     * Skipped while the page is not in front (isActivity false), so a next broadcast received in
     * the background does nothing. Otherwise it clears the card, returns to searching, restarts
     * the search sound unless muted, and sends a new start request.
     */
    public void nextMatch() {
        if (this.isActivity) {
            this.callText.setText("");
            this.matchedBean = null;
            resetUI();
            AudioPlayControl.getInstance().stop();
            //使用控制器播放语音
            if (!this.muted) {
                AudioPlayControl.getInstance().play(0, 1);
            }
            startMatching();
        }
    }

    public void showMatchedUser() {
        // Needs matchedBean to be set; avatar, avatar_verify and goldcoin are dereferenced without
        // null checks. resetUI below cancels any old countdown and nulls countdownThread, so the
        // check further down starts a fresh 30-second countdown.
        isMatching = true;
        sendBroadcast(new Intent(BroadcastActions.ACTION_MATCH_STATE_CHANGED));
        resetUI();

        //雷达切换到匹配成功状态
        this.radarView.stopRadar();

        // The voice plays by itself unless the user last stopped it with the play button; the
        // preference defaults to true.
        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice", true)) {
            playUserVoice();
        }

        this.radarBackground.setVisibility(View.INVISIBLE);
        this.onlineText.setVisibility(View.INVISIBLE);

        this.callLayout.setVisibility(View.VISIBLE);

        //有语音签名时显示播放按钮
        if (!StringUtil.stringEmpty(this.matchedBean.getSignsound())) {
            this.playButton.setVisibility(View.VISIBLE);
        }

        // The verification badge shows only for the exact string "1".
        if (this.matchedBean.getAvatar_verify().equals("1")) {
            this.authBadge.setVisibility(View.VISIBLE);
        } else {
            this.authBadge.setVisibility(View.GONE);
        }
        this.nextText.setVisibility(View.VISIBLE);
        //头像
        this.avatarImage.setVisibility(View.VISIBLE);

        this.progressBar.setVisibility(View.VISIBLE);
        //用户名
        this.nameBox.setVisibility(View.VISIBLE);
        //年龄, 距离, 价格, 星级
        this.infoBox.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(this.matchedBean.getAvatar(), this.avatarImage, this.avatarOptions);

        // Every outcome is ignored; the call only makes the image loader fetch the large avatar.
        ImageLoader.getInstance().loadImage(this.matchedBean.getAvatar().replace("avatar/s", "avatar/l"), this.avatarOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
        });

        this.nameText.setText(this.matchedBean.getNickname());

        if (!StringUtil.stringEmpty(this.matchedBean.getVip_level()) && !this.matchedBean.getVip_level().equals("0")) {
            this.vipBadge.setVisibility(View.GONE);
        } else {
            this.vipBadge.setVisibility(View.GONE);
        }

        this.ageText.setText(this.matchedBean.getAge());
        // Gender "1" gets the male icon; any other value gets the female one.
        if ("1".equals(this.matchedBean.getGender())) {
            this.ageText.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            this.ageText.setBackgroundResource(R.drawable.ms_female_icon_small);
        }

        // An empty or null distance clears the text and hides the location icon.
        if (!TextUtils.isEmpty(this.matchedBean.getDistance())) {
            this.distanceText.setText(this.matchedBean.getDistance());
            this.locationIcon.setVisibility(View.VISIBLE);
        } else {
            this.distanceText.setText("");
            this.locationIcon.setVisibility(View.GONE);
        }

        // A price of "0" shows free; any other value, such as "20", shows 20 coins per minute.
        if (this.matchedBean.getGoldcoin().equals("0")) {
            this.priceText.setText("免费");
        } else {
            this.priceText.setText(this.matchedBean.getGoldcoin() + "金币/分钟");
        }
        // Star count and rating use the same parsed value, so "3" draws three stars, all filled.
        this.levelBar.setNumStars(StringUtil.cInt(this.matchedBean.getStar_level()));
        this.levelBar.setRating((float) StringUtil.cInt(this.matchedBean.getStar_level()));

        if (this.countdownThread == null) {
            this.countdownThread = new CountdownThread();
            this.countdownThread.start();
        }

        // Wakes and unlocks the screen for the card and holds a full wake lock for 5000 ms.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG").acquire(5000L);

        //播放匹配提示音
        this.onlineText.post(new Runnable() {
            @Override
            public void run() {
                AudioPlayControl.getInstance().stop();
                AudioPlayControl.getInstance().play(49, 1);
            }
        });
    }

    public void playUserVoice() {
        // The network is checked before anything else, even for a path that downloadVoice would
        // treat as local. With no match, or no signsound, nothing happens.
        AppLogs.logWithLevel(5, "MatchTag", "playUserVoice=====");
        if (!NetState.checkNetConnection()) {
            ToastUtils.showShort("网络异常，请检查网络");
            return;
        }
        VideoMatchedBean videoMatchedBean = this.matchedBean;
        if (videoMatchedBean != null && !StringUtil.stringEmpty(videoMatchedBean.getSignsound())) {
            downloadVoice(this.matchedBean.getSignsound(), this.playHandler);
        }
    }

    public void registerReceivers() {
        // Called once from onCreate. The matching unregister is in onDestroy and runs only when
        // wakeLock was created.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_MATCH_CONTACT);
        intentFilter.addAction(BroadcastActions.ACTION_MUSIC_SWITCH);
        intentFilter.addAction(BroadcastActions.ACTION_MATCH_NEXT);
        intentFilter.addAction(BroadcastActions.ACTION_MATCH_UPDATE);
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        registerReceiver(this.matchReceiver, intentFilter);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // Turns on JavaScript for whichever engine the wrapper holds, preferring the X5 one, and
        // makes the background transparent. It then loads the match list with the saved user id
        // and token and count=5. Each link request is turned into a profile-open message for
        // handler.
        this.webView.setWebModel(1);
        if (this.webView.getX5WebView() != null) {
            if (this.webView.getX5WebView().getX5WebSetting() != null) {
                this.webView.getX5WebView().getX5WebSetting().setJavaScriptEnabled(true);
            }
        } else if (this.webView.getAndroidWebView() != null && this.webView.getAndroidWebView().getAndroiddWebSetting() != null) {
            this.webView.getAndroidWebView().getAndroiddWebSetting().setJavaScriptEnabled(true);
        }
        this.webView.makeTransparent();
        // The user id and token are read from preferences each time this runs.
        this.webView.loadUrlWithDefaultHeaders("https://chat." + ApiRequests.getBaseHost() + "/matchlist.php?_userid=" + SharePreferenceHelp.getInstance(this).getStringValue("userid") + "&_token=" + SharePreferenceHelp.getInstance(this).getStringValue("token") + "&count=5&comefrom=video");
        this.webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public boolean shouldOverrideUrl(View view, UrlRequest urlRequest) {
                if (urlRequest != null && CommonUtils.isNotEmpty(urlRequest.getUrl())) {
                    String url = urlRequest.getUrl();
                    if (!StringUtil.stringEmpty(url)) {
                        try {
                            // The user id is everything after the first "=", so a link ending in
                            // "?userid=123" gives "123". A link with no "=" gives index -1, and
                            // the whole URL is taken.
                            String substring = urlRequest.getUrl().substring(url.indexOf("=") + 1, url.length());
                            Message message = new Message();
                            message.what = 1001;
                            message.obj = substring;
                            BoyVideoTalkSearchingActivity.this.handler.sendMessage(message);
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Returns true whether or not an id was found.
                return true;
            }

            @Override
            public void onBridgeCall(View view, UrlRequest urlRequest, BridgeResponse bridgeResponse) {
            }
        });
    }

    public void stopPlayAudio() {
        // Stops voice playback, resets the play button, animation and isPlaying, and releases the
        // proximity lock taken in playAudio. It needs playButton and voiceAnimation from init.
        AppLogs.logWithLevel(5, "MatchTag", "stopPlayAudio=====");
        //语音播放停止, 动画停止 标示符改变
        this.soundManager.stopPlayback();
        this.playButton.setImageResource(R.drawable.ms_play_sp);
        this.voiceAnimation.stop();
        this.isPlaying = false;
        //释放距离感应锁
        ProximityWakeLockManager.getInstance().release();
    }

    public void playAudio(String audioPath) {
        // The listener is set before playFile so that the start and end states reach playHandler.
        // The proximity lock taken here is released by stopPlayAudio, or when soundListener sees
        // playback end.
        this.soundManager.setSpeakerOn(true);
        this.soundManager.listener = this.soundListener;
        this.soundManager.playFile(audioPath);
        checkSHowPlayToast();
        ProximityWakeLockManager.getInstance().acquire();
    }

    public void refreshContact(String contactStatus) {
        // Status updates matter only while a call is in progress. contactStatus must be non-null.
        if (this.callingMatch) {
            // An empty status gives just "正在重新速配...", while "忙" gives "忙,正在重新速配...". The reset is
            // posted with no delay, so it runs after this message and checks callingMatch again.
            StringBuilder sb = new StringBuilder();
            sb.append(contactStatus);
            sb.append(contactStatus.equals("") ? "" : ",");
            sb.append("正在重新速配...");
            this.statusText.setText(sb.toString());
            this.statusText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BoyVideoTalkSearchingActivity.this.callingMatch) {
                        BoyVideoTalkSearchingActivity.this.resetUI();
                    }
                }
            }, 0L);
        }
    }

    /**
     * 本地文件直接播放, 网络地址先下载到本地
     */
    public void downloadVoice(String voiceUrl, Handler handler) {
        // The target path is StorageManager.audioDir, then "/", then the file name from
        // MediaManager. A value not starting with "http" is not downloaded; the handler gets 2023
        // with that local path at once. Otherwise a DownloadTask gets the URL, the save path and
        // the handler.
        String fileName = MediaManager.getFileName(voiceUrl);
        StringBuilder sb = new StringBuilder();
        sb.append(StorageManager.audioDir);
        sb.append("/");
        sb.append(fileName);
        String path = sb.toString();
        if (!voiceUrl.startsWith("http")) {
            Message obtain = Message.obtain();
            obtain.what = 2023;
            obtain.obj = path;
            handler.sendMessage(obtain);
            return;
        }
        DownloadTask downloadTask = new DownloadTask(voiceUrl, handler);
        downloadTask.setUrl(voiceUrl);
        downloadTask.setSavePath(path);
        downloadTask.start();
    }

    final void startCall(UserInfo userInfo) {
        // The call screen depends on isModelMissing. True opens the call activity directly as role
        // 2. False goes through UpLoadingActivity with index 2, started from the application
        // context and so with FLAG_ACTIVITY_NEW_TASK.
        if (BeautyModelDownloader.getInstance().isModelMissing()) {
            Intent intent = new Intent(this, CallVideoManager.getCallActivityClass());
            intent.putExtra("role", 2);
            intent.putExtra("called_userid", userInfo.getUserid());
            intent.putExtra("call_out", true);
            intent.putExtra("fromMatch", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
            intent.putExtra("index", 2);
            intent.putExtra("call_out", true);
            intent.putExtra("called_userid", userInfo.getUserid());
            intent.putExtra("fromMatch", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        // Only records that EVENT_CODE_0104 arrived; onResume acts on it and clears the flag.
        if ("EVENT_CODE_0104".equals(eventMessage.getKey())) {
            this.refresh = true;
        }
    }

    /**
     * 每秒向handler发送一次倒计时消息, 共30次
     */
    private class CountdownThread extends Thread {
        /**
         * Set by the main thread together with interrupt. interrupt cuts the current sleep short,
         * and the flag makes each remaining pass skip its send.
         */
        public boolean cancelled = false;

        CountdownThread() {
        }

        @Override
        public void run() {
            // Each pass sleeps one second and then sends its own index, so tick i arrives about i
            // seconds after start. An interrupted sleep sends nothing for that pass.
            for (int i = 1; i <= 30; i++) {
                if (!this.cancelled) {
                    try {
                        Thread.sleep(1000L);
                        BoyVideoTalkSearchingActivity.this.handler.sendEmptyMessage(i);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
