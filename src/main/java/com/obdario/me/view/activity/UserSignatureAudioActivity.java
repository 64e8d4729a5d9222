/*
 * Runs a screen where the user records, replays and submits a short voice introduction while
 * reading a randomly picked example text. Configuration arrives through onSingsoundConf after
 * onCreate asks the presenter for it; that call sets the minimum and maximum lengths and the
 * example pool, and may start downloading an existing clip through downloadHandler. SoundManager
 * callbacks never touch views; they post numbered messages to ActivityHandler, which hands them to
 * dispatchMessage: 1 start, 4 elapsed seconds, 6 auto-stop at the limit, 8 manual stop, 3 final
 * path and length, 5 playback end, 7 playback countdown. Between stopping and message 3, back,
 * reset, play and save requests are parked by checkRecordingBusy and replayed when the result
 * arrives. A finished clip is submitted by broadcast, and then the screen closes.
 */
package com.obdario.me.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import app.audio.AudioCapture;
import app.audio.SoundManager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.utils.WeakReferenceHandler;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.common.dialog.AudioOthersDialog;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.me.model.bean.SingsoundConfBean;
import com.obdario.me.model.bean.audio.RecordExampleModel;
import com.obdario.me.view.view.RecordProgressBarNew;
import com.obdario.me.view.view.RecordTouchView;
import com.obdario.network.api.DownloadTask;
import com.obdario.network.api.NetworkUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.SingsoundConfView;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 签名语音录制
 */
@Route(path = "/app/UserSignatureAudioActivity")
public class UserSignatureAudioActivity extends BaseObdaRioActivity implements SingsoundConfView {


    /**
     * Set true when playback starts, either from togglePlayback or from track state 1. Cleared on
     * a manual stop, on message 5 and in resetRecordUi.
     */
    public boolean      isPlaying             = false;//是否正在播放语音
    public SoundManager audioRecorder         = new SoundManager();
    /**
     * An empty value means there is no usable clip. A blank check here gates long-press recording,
     * playback and the exit confirmation. It is filled by message 3 or by a finished preset
     * download.
     */
    public String       voicePath             = "";
    /**
     * Holds seconds, not milliseconds. Message 3 truncates the recorder's milliseconds; the preset
     * path uses the server value minus one.
     */
    public long         timeLength            = 0;
    /**
     * Passed to setSpeakerOn right before each playFile call.
     */
    public boolean      autoPlayEnabled       = true;
    boolean             isRecording           = false;//是否正在录音
    /**
     * Set in startRecording and cleared when the shrink animation in pulseProgressBar ends. While
     * it is set, requestRecord ignores taps, so a new session cannot start mid-animation.
     */
    boolean animationRunning;
    /**
     * Cleared in onStop, and in onResume whenever RECORD_AUDIO is not granted at that moment.
     */
    boolean hasRecordPermission  = false;//录音权限
    /**
     * True when the server already holds a clip. With it set, back and save just finish. It also
     * decides whether a finished download is attached to voicePath. Reset paths clear it before
     * calling resetRecordUi.
     */
    boolean hasPresetAudio;//预设语音
    /**
     * Default is 180000 ms, and onSingsoundConf replaces it with max_time * 1000. It sets the
     * progress bar's fill duration and the auto-stop threshold in RecordTimerChange.
     */
    int     maxTimeMillis        = 3 * 60 * 1000;
    /**
     * Latest elapsed time reported by RecordTimerChange. Message 3's payload and message 8's
     * minimum-length check both read it.
     */
    long    recordedMillis;
    AnimatorSet pulseAnimator;
    ImageView   whiteAnimationIv;
    RelativeLayout recordLayout;
    ImageView      audioBarIv;
    private ProfilePresenter presenter;
    private TextView         contentView;
    private NewCommonTitleView titleView;
    private RecordExampleModel    currentExample;
    private TextView              exampleTitleView;
    private TextView              recordTextView;//点击声音话筒提示语
    private TextView              exampleLoadingTitleView;
    private TextView              lookTipsView;
    private TextView              nextButton;
    private ImageView             restartIv;
    private ImageView             recordIv;
    private AnimatorSet           showAnimator;
    private AnimatorSet           resetAnimator;
    private RecordProgressBarNew  progressBar;
    private ImageView             saveIv;
    private ImageView             userAvatarIv;
    private RelativeLayout        leftRestartLayout;
    private RelativeLayout        leftSaveLayout;
    private LinearLayout          textLayout;
    private TextView              tipsView;
    private LinearLayout          loadingLayout;
    private ImageView             selectRecordingIv;
    /**
     * Default 5, replaced by min_time from the configuration. A clip shorter than this is toasted
     * and discarded.
     */
    private int                   minSeconds           = 5;
    /**
     * Every recorder and playback event reaches the UI through this handler as a numbered message;
     * see dispatchMessage for the codes.
     */
    ActivityHandler handler      = new ActivityHandler(this);
    /**
     * Examples are drawn from this pool without repeats. pickRandomExample refills it from
     * allExamples once it is empty.
     */
    private List<RecordExampleModel> remainingExamples = new ArrayList<>();
    private List<RecordExampleModel> allExamples       = new ArrayList<>();
    private SingsoundConfBean        signsoundConf;
    private RecordTouchView touchView;
    /**
     * Created in onCreate after initData. requestRecord uses it only once the permission is
     * already granted.
     */
    private RxPermissions   rxPermissions;
    /**
     * 是否允许结束录音
     */
    private boolean canStopRecord           = true;
    /**
     * 标记：已结束录音，等待录音结果回调
     */
    private boolean recordLimitReached       = false;
    /**
     * 结束录音回调触发后执行的动作，1:返回，2:重置，3:播放，4:保存
     */
    private int     pendingAction            = -1;
    /**
     * 自定义toast展示标记
     */
    private boolean showLoading              = false;
    /**
     * This is true from the start of the preset download until message 2023 or 2024 arrives.
     */
    private boolean loadingSignsound         = false;
    /**
     * 预录制语音下载回调
     */
    private Handler downloadHandler = new Handler() {

        // Message 2023 carries the saved file path in obj; message 2024 has no payload.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 2023://下载完成
                    // Both a completed and a failed download clear loadingSignsound.
                    loadingSignsound = false;
                    // If the user pressed reset while the download was running, hasPresetAudio is
                    // already false, so the finished file is not attached to this screen.
                    if (hasPresetAudio) {
                        voicePath = (String) msg.obj;
                    }
                    break;
                case 2024://下载失败
                    loadingSignsound = false;
                    ToastUtils.show("语音下载失败，再试试呢~");
                    break;
            }
        }
    };
    /**
     * 录音及播放回调
     */
    public SoundManager.SoundListener recordCallback         = new SoundManager.SoundListener() {
        // A true flag sends message 3 with the output path and the last elapsed milliseconds.
        // Otherwise a microphone-permission dialog appears, and message 3 still goes out with an
        // empty path and 0. That second case clears recordLimitReached and replays any deferred
        // action; 0 / 1000 = 0 is below minSeconds, so nothing is kept.
        @Override
        public void RecordEventActivated(SoundManager.RecordThread t, boolean bRecorderDataFlag) {
            if (bRecorderDataFlag) {
                Object[] os = new Object[]{t.getOutputPath(), recordedMillis};
                handler.sendMessage(handler.obtainMessage(3, os));
            } else {
                CommonUtils.showPermissionDialog(UserSignatureAudioActivity.this, 2, new StringBuilder("星语需要获取麦克风权限，才能录音。").append(DensityUtil.isRomType(5) ? "\n\n请在安全中心-应用权限管理-星语-权限中开启相关权限" : "\n\n请在设置-应用-星语-权限中开启相关权限").toString(), null);
                handler.sendMessage(handler.obtainMessage(3, new Object[]{"", 0L}));
            }
        }

        // The time argument is in milliseconds and is cut to whole seconds for message 4. With the
        // default limit, 180400 ms gives 180, which reaches 180000 / 1000, so message 6 is sent.
        // It keeps being sent on each later tick, and the canStopRecord guard in dispatchMessage
        // acts only on the first one.
        @Override
        public void RecordTimerChange(SoundManager.RecordThread t, long time, float decibel) {
            long maxRecordMillis = maxTimeMillis;
            recordedMillis = time;
            long recordSeconds = recordedMillis / 1000;
            handler.sendMessage(handler.obtainMessage(4, recordSeconds));
            //录音时长到达最长时长自动结束
            if (recordSeconds != 1 && (recordSeconds >= maxRecordMillis / 1000)) {
                handler.sendMessage(handler.obtainMessage(6, false));
            }
        }

        // States -1 and 2 both count as playback finished and are turned into message 5. State 1
        // marks playback as started directly, without going through the handler.
        @Override
        public void TrackEventActivated(SoundManager.PlayThread t, int trackState) {
            if (trackState == -1 || trackState == 2) {
                Logger.debug(TAG, "语音播放完毕，playState：" + trackState);
                Message message = new Message();
                message.what = 5;
                message.arg1 = trackState;
                handler.sendMessage(message);
            } else if (trackState == 1) {//开始播放
                isPlaying = true;
            }
        }

        // Turns elapsed playback time into remaining seconds. For example, with timeLength 12 and
        // 4500 ms played: 4500 / 1000 = 4, and 12 - 4 = 8 goes out as message 7.
        @Override
        public void TrackTimerChange(SoundManager.PlayThread t, long time, float decibel) {
            long playSeconds = time / 1000;
            Logger.debug(TAG, "播放语音回调时间:" + playSeconds + ",timeLength:" + timeLength);
            playSeconds = timeLength - playSeconds;
            handler.sendMessage(handler.obtainMessage(7, playSeconds));
        }
    };

    /**
     * 录音中白色闪烁动画
     */
    static void startPulseAnimation(UserSignatureAudioActivity activity) {
        if (activity.pulseAnimator == null) {
            ObjectAnimator animator = ObjectAnimator.ofInt(activity.whiteAnimationIv, "visibility", new int[]{View.GONE, View.VISIBLE});
            animator.setRepeatCount(ValueAnimator.INFINITE);
            activity.pulseAnimator = new AnimatorSet();
            activity.pulseAnimator.setDuration(800);
            activity.pulseAnimator.playTogether(animator);
        }
        activity.pulseAnimator.start();
    }

    /**
     * 检查状态与权限后请求录音
     */
    static void requestRecord(UserSignatureAudioActivity activity) {
        activity.selectRecordingIv.setSelected(true);
        if (ClickUtils.isFastClick()) {
            Logger.debug(activity.TAG, "快速点击");
        } else if (activity.animationRunning) {
            Logger.debug(activity.TAG, new StringBuilder("animationRunning：").append(activity.animationRunning).toString());
        } else if (!PermissionUtils.checkPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.RECORD_AUDIO).navigation();
        } else {
            activity.rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new RecordPermissionObserver2(activity));
        }
    }

    /**
     * initView must run before initData, because initData attaches listeners to the views that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_user_signature_audio);
        setRootViewFitsSystemWindows(false);
        BarUtils.setTransparentStatusBar(this);
        BarUtils.setBarHeight(findViewById(R.id.status_view));
        initView();
        initData();
        handleNavigation(this.navigationView);
        rxPermissions = new RxPermissions(this);
        new UserInfoPresenter(this);
        String title = ApplicationBase.getAfterBean().getSignsound_title();
        // An empty server-provided title falls back to the default recording title.
        if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(title)) {
            title = "语音录制";
        }
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getTitleTv().setText(title);
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSignatureAudioActivity.this.onBackPressed();
            }
        });
        //获取语音录制显示内容
        ((UserInfoPresenter) presenter).loadSingSoundConf();

    }

    protected void initData() {
        RensaVioImageLoader.getInstance().displayWithPlaceholder((Context) this,
                (Object) ApplicationBase.getUserInfo().getAvatar(),
                this.userAvatarIv,
                RensaVioImageLoader.placeholderRes);
        this.restartIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg1) {
                //录音重置
                if (UserSignatureAudioActivity.this.checkRecordingBusy(2)) return;
                UserSignatureAudioActivity.this.hasPresetAudio = false;
                UserSignatureAudioActivity.this.resetRecordUi();
            }
        });

        this.touchView.setOnViewListener(new RecordTouchView.OnRecordTouchListener() {
            @Override
            public void onClick(View view, int type) {
                Logger.debug(TAG, "点击事件");
                if (type == 2) {//点击事件
                    EventPublisher.getInstance().post("EVENT_CODE_0090");
                    UserSignatureAudioActivity.requestRecord(UserSignatureAudioActivity.this);
                }
            }

            @Override
            public void onLongClick(int type) {
                Logger.debug(TAG, "长按事件,state:" + type);
                //无本地语音时才可录制
                if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(voicePath)) {
                    if (1 == type) {
                        UserSignatureAudioActivity.requestRecord(UserSignatureAudioActivity.this);
                    } else if (isRecording) {
                        UserSignatureAudioActivity.requestRecord(UserSignatureAudioActivity.this);
                    }
                }
            }
        });

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg1) {
                // pickRandomExample returns null when there are no examples, and showExample
                // ignores null, so the current text stays.
                UserSignatureAudioActivity.this.showExample(UserSignatureAudioActivity.this.pickRandomExample());
            }
        });

        this.nextButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    UserSignatureAudioActivity.this.nextButton.setScaleX(1.2f);
                    UserSignatureAudioActivity.this.nextButton.setScaleY(1.2f);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    UserSignatureAudioActivity.this.nextButton.setScaleX(1.0f);
                    UserSignatureAudioActivity.this.nextButton.setScaleY(1.0f);
                }

                // Returning false lets the click listener still fire after this press-scale
                // feedback.
                return false;
            }
        });
        this.saveIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg1) {
                // Fast repeated taps are dropped so the upload broadcast is not sent twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                UserSignatureAudioActivity.this.submitRecording();
            }
        });

        this.progressBar.setAddCountDownListener(new RecordProgressBarNew.CountDownListener() {
            @Override
            public void onFinished() {
                // When the progress bar finishes its countdown, the blinking overlay is stopped
                // and hidden.
                if (UserSignatureAudioActivity.this.pulseAnimator != null) {
                    UserSignatureAudioActivity.this.pulseAnimator.cancel();
                }
                UserSignatureAudioActivity.this.whiteAnimationIv.setVisibility(View.GONE);
            }
        });

        // Must be attached before any recording or playback starts, since every SoundManager event
        // is read from this listener.
        this.audioRecorder.listener = recordCallback;
    }

    protected void initView() {
        lookTipsView = findViewById(R.id.look_tips_tv);
        lookTipsView.setOnClickListener(new View.OnClickListener() {//点击查看提示
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The tips dialog only opens once the configuration has loaded with a non-empty
                // case list; before that, a tap does nothing.
                if (signsoundConf != null && DisplayUtils.isNotEmpty(signsoundConf.getCase_list())) {
                    AudioOthersDialog.AudioOthersDialogBuilder builder = new AudioOthersDialog.AudioOthersDialogBuilder(UserSignatureAudioActivity.this);
                    builder.groupCases(signsoundConf.getCase_list());
                    builder.create();
                }
            }
        });
        this.titleView = findViewById(R.id.commonTitleView);
        this.contentView = findViewById(R.id.textViewContent);
        this.nextButton = findViewById(R.id.textViewNext);
        this.touchView = findViewById(R.id.touchView);
        this.recordTextView = findViewById(R.id.textViewRecord);
        this.exampleTitleView = findViewById(R.id.textViewExampleTitle);
        this.exampleLoadingTitleView = findViewById(R.id.textViewExampleTitleLoading);
        this.loadingLayout = findViewById(R.id.layoutLoading);
        this.selectRecordingIv = findViewById(R.id.imageViewSelectRecording);
        this.recordIv = findViewById(R.id.imageViewRecord);
        this.whiteAnimationIv = findViewById(R.id.imageViewWhiteAniamtion);
        this.restartIv = findViewById(R.id.imageLeftRestart);
        this.textLayout = findViewById(R.id.layoutText);
        this.progressBar = findViewById(R.id.progressBarRecord);
        this.leftRestartLayout = findViewById(R.id.layoutLeftRestart);
        this.leftSaveLayout = findViewById(R.id.layoutLeftSave);
        this.saveIv = findViewById(R.id.imageViewSave);
        this.recordTextView.setText("点击话筒开启录制");
        this.tipsView = findViewById(R.id.audioTips);
        this.userAvatarIv = findViewById(R.id.userAvatarIv);
        this.audioBarIv = findViewById(R.id.audio_bar_iv);
        this.recordLayout = findViewById(R.id.record_layout);
    }

    @Override
    public void onBackPressed() {
        // Checks run in a fixed order: a preset clip exits at once, a live recording is stopped
        // and the user is asked what to do, a pending result defers the exit, and an existing clip
        // asks for confirmation.
        if (hasPresetAudio) {
            this.finish();

            return;
        } else if (isRecording) {//录音时点击返回处理
            // The flag is cleared before message 8 is queued and the recorder is stopped. Message
            // 8 then sets recordLimitReached, so choices made in the dialog wait for message 3.
            isRecording = false;
            handler.sendEmptyMessage(8);
            toggleRecording(false);
            final CenterCommonDialog whiteUseDialog1 = new CenterCommonDialog(UserSignatureAudioActivity.this);
            whiteUseDialog1.setTitleText("温馨提示");
            whiteUseDialog1.setContent("语音正在录制中，是否保存后再退出？");
            whiteUseDialog1.setOkButton("保存", new SignatureActionClickListener  (UserSignatureAudioActivity.this));
            whiteUseDialog1.setCancelButton("直接退出", new SignatureCloseClickListener(UserSignatureAudioActivity.this));
            whiteUseDialog1.show();
            return;
        }
        // When the result of a stopped recording is still pending, the exit is parked as action 1.
        // Message 3 calls onBackPressed again once voicePath is known.
        if (checkRecordingBusy(1)) {
            return;
        }
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(voicePath)) {
            final CenterCommonDialog whiteUseDialog = new CenterCommonDialog(UserSignatureAudioActivity.this);
            whiteUseDialog.setTitleText("温馨提示");
            whiteUseDialog.setContent("已有录制好的语\u2fb3哦，退出将会清除当前语\u2fb3，是否确认退出");
            whiteUseDialog.setOkButton("确定", new AudioSignatureFinishListener(UserSignatureAudioActivity.this));
            whiteUseDialog.setCancelText("取消");
            whiteUseDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages first keeps stale recorder events from reaching dispatchMessage
        // on a dying screen.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.detach();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // Stops any live capture before the listener is detached. In mode "2" this starts a
        // StopRecordingTask thread.
        toggleRecording(false);
        AudioCapture.getInstance().setListener(null);
        progressBar = null;
        if (audioRecorder != null) {
            stopRecorder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen may sleep again once hidden; onResume turns keep-screen-on back on while this
        // screen is visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.info(TAG, new StringBuilder("权限:").append(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)).toString());
        Logger.info(TAG, new StringBuilder("权限2:").append(PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)).toString());
        // A revoked permission clears the flag, but a granted one does not set it here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            hasRecordPermission = false;
            Logger.info(TAG, new StringBuilder("重置 hasRecordPermission:").append(hasRecordPermission).toString());
        }
        Logger.info(TAG, new StringBuilder("hasRecordPermission:").append(hasRecordPermission).toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        //onStop 时回收录制权限处理
        hasRecordPermission = false;
        Logger.info(TAG, new StringBuilder("hasRecordPermission:").append(hasRecordPermission).toString());
    }

    @Override
    public void onNetResult(NetError netError) {

    }

    /**
     * When a clip is playing, it is stopped and the idle UI is restored. Otherwise playback
     * starts, unless a bar rotation is in progress or the preset clip is still downloading. With
     * no clip this does nothing.
     */
    final void togglePlayback() {
        Logger.info(TAG, "播放语音，voicePath：" + voicePath);
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(voicePath)) {
            recordIv.setVisibility(View.VISIBLE);

            if (isPlaying) {
                isPlaying = false;
                resetPlaybackIcon();
                recordIv.setImageResource(R.drawable.icon_recording_play);
                audioRecorder.stopPlayback();
                recordTextView.setText(timeLength + "s");
                //播放完成
                tipsView.setText("点击试听");
                progressBar.setProgress(0);
            } else {
                //播放开始设置，图片设置
                if (audioBarIv.getTag() != null && ((int) audioBarIv.getTag() == 0))
                    return;
                if (loadingSignsound) {
                    return;
                }

                // The pivot is the horizontal centre, 6% down from the top. For a 100×200 view it
                // is (50, 12). The bar turns from 0 to 20 degrees over 300 ms and keeps its final
                // pose.
                float xPivot = audioBarIv.getWidth() * 0.5F;
                float yPivot = audioBarIv.getHeight() * 0.06F;
                RotateAnimation animation = new RotateAnimation(0, 20, Animation.ABSOLUTE, xPivot, Animation.ABSOLUTE, yPivot);
                animation.setFillAfter(true);
                animation.setDuration(300);
                animation.setAnimationListener(new SignatureRotateAnimationListener(this));
                audioBarIv.setTag(0);
                audioBarIv.startAnimation(animation);

                isPlaying = true;
                //底部tips提示
                tipsView.setText("点击停止");
                //播放过程中圖標
                recordIv.setImageResource(R.drawable.icon_recording_voice_suspend);
                //播放
                beginRecordProgress(voicePath, timeLength);
            }
        }
    }

    final void submitRecording() {
        // A preset clip is already on the server, so saving just closes the screen without any
        // upload.
        if (hasPresetAudio) {
            finish();
            return;
        }

        if (NetworkUtil.isNetworkAvailable()) {
            Logger.debug(TAG, "timeLength:" + timeLength);
            // While a stopped recording awaits its result, the save is parked as action 4 and
            // replayed from message 3.
            if (checkRecordingBusy(4)) {
                return;
            } else if (timeLength < minSeconds) {
                ToastUtils.show("为了更好的展现自己，请录制" + minSeconds + "秒以上的语音介绍");
            } else {
                ToastUtils.show("正在上传中...");
                // Hands the clip path and its length, as a string of seconds, to the ACTION_ME
                // receiver with event tag 10003. The screen then closes without waiting for a
                // reply.
                Intent intent = new Intent(BroadcastActions.ACTION_ME);
                intent.putExtra("event_tag", 10003);
                intent.putExtra("me_KEY_VOICE_PATH", voicePath);
                intent.putExtra("me_KEY_VOICE_TIME", String.valueOf(timeLength));
                ApplicationBase.instance.sendBroadcast(intent);
                finish();
            }
        } else {
            ToastUtils.show(this.getResources().getString(R.string.http_network_error));
        }
    }

    /**
     * Shrinks the progress bar from 1.2 back to 1.0 over 300 ms. The set is built once from the
     * first pair of animators; later calls replay it, and the new animators made on those calls
     * are not used. Its end clears animationRunning, which allows requestRecord again.
     */
    private void pulseProgressBar() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(progressBar, "scaleX", 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(progressBar, "scaleY", 1.2f, 1.0f);
        if (resetAnimator == null) {
            resetAnimator = new AnimatorSet();
            resetAnimator.setDuration(300);
            resetAnimator.playTogether(scaleX, scaleY);
            resetAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationRunning = false;
                }
            });
        }
        resetAnimator.start();
    }

    private void resetPlaybackIcon() {
        if (recordLayout.getAnimation() != null) {
            recordLayout.getAnimation().cancel();
        }
        // The reverse rotation only runs when the status tag equals 1. The plain tag is set to 0
        // during the turn to block togglePlayback, then set to 1 along with status 0 when it ends.
        if (audioBarIv.getTag(R.id.iv_signature_status) != null && (int) audioBarIv.getTag(R.id.iv_signature_status) == 1) {
            float xPivot = audioBarIv.getWidth() * 0.5F;
            float yPivot = audioBarIv.getHeight() * 0.06F;
            RotateAnimation animation = new RotateAnimation(20, 0, Animation.ABSOLUTE, xPivot, Animation.ABSOLUTE, yPivot);
            animation.setFillAfter(true);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    audioBarIv.setTag(1);
                    audioBarIv.setTag(R.id.iv_signature_status, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            audioBarIv.setTag(0);
            audioBarIv.startAnimation(animation);
        }
    }

    private void sendInitMessage() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Moves to the finished state: restart and save appear, the icon shows play, the bar shrinks,
     * and the example can be changed again.
     */
    public void showRecordFinished() {
        leftRestartLayout.setVisibility(View.VISIBLE);
        leftSaveLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        lookTipsView.setVisibility(View.INVISIBLE);
        if (pulseAnimator != null) pulseAnimator.cancel();
        whiteAnimationIv.setVisibility(View.GONE);
        whiteAnimationIv.clearAnimation();
        recordIv.setVisibility(View.VISIBLE);
        recordIv.setImageResource(R.drawable.icon_recording_play);
        pulseProgressBar();
        //录制状态修改
        isRecording = false;
        nextButton.setEnabled(true);
        nextButton.setAlpha(1f);
        tipsView.setText("点击试听");
    }

    /**
     * Returns to the initial state. Clearing voicePath and timeLength re-enables long-press
     * recording and skips the exit confirmation. It does not touch hasPresetAudio; callers clear
     * that first.
     */
    public void resetRecordUi() {
        Logger.debug(TAG, "录音UI初始化状态");
        resetPlaybackIcon();
        stopRecorder();
        isPlaying = false;
        tipsView.setVisibility(View.GONE);
        //语音数据初始化
        voicePath = "";
        timeLength = 0;
        lookTipsView.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        leftRestartLayout.setVisibility(View.GONE);
        leftSaveLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.INVISIBLE);
        isRecording = false;
        if (currentExample != null) {
            // The hint under the microphone shows the current example's slogan, or stays empty if
            // no example is shown yet.
            recordTextView.setText(currentExample.getBottom_slogan());
        }else {
            recordTextView.setText("");
        }
        recordIv.setVisibility(View.VISIBLE);
        recordIv.setImageResource(R.drawable.icon_signature_audio_bt);
        if (pulseAnimator != null) pulseAnimator.cancel();
        whiteAnimationIv.clearAnimation();
        whiteAnimationIv.setVisibility(View.GONE);
        pulseProgressBar();
        nextButton.setEnabled(true);
        nextButton.setAlpha(1f);
    }

    /**
     * The progress bar fills over maxTimeMillis, so it reaches full exactly at the auto-stop
     * limit. The grow set is built once and then replayed.
     */
    public void startRecording() {
        animationRunning = true;
        progressBar.startIncreaseAnimation(maxTimeMillis);
        animationRunning = true;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(progressBar, "scaleX", 1.0f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(progressBar, "scaleY", 1.0f, 1.2f);
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            showAnimator.setDuration(300);
            showAnimator.playTogether(scaleX, scaleY);
            showAnimator.addListener(new SignatureAnimatorListener(this));
        }
        showAnimator.start();

        leftRestartLayout.setVisibility(View.GONE);
        leftSaveLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.INVISIBLE);
        //状态修改
        isRecording = true;
        tipsView.setText("点击完成录音");
        tipsView.setVisibility(View.VISIBLE);
        lookTipsView.setVisibility(View.INVISIBLE);
        recordIv.setVisibility(View.GONE);
        // The next-example button is dimmed and disabled, so the text cannot change while the user
        // reads it aloud.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.5f);
    }

    /**
     * Calls stopPlayback, not stopRecording, and switches the speaker off. Callers use it to end
     * playback before recording or on reset.
     */
    public void stopRecorder() {
        audioRecorder.stopPlayback();
        audioRecorder.setSpeakerOn(false);
    }

    /**
     * 开始或停止录音
     */
    final void toggleRecording(boolean isRecording) {
        // The stored mode decides how capture is driven. "1" runs start and stop on the calling
        // thread; "2" runs them on new threads; any other value does nothing. The mode defaults to
        // "1".
        String power = PrefsStore.getString("signsound_conf", "1");

        if ("1".equals(power)) {
            if (isRecording) {
                // Starting requires mounted external storage; otherwise only a toast appears and
                // no message 1 is sent.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //开始录音
                    handler.sendMessage(handler.obtainMessage(1));

                    if (audioRecorder != null && isPlaying) {
                        stopRecorder();
                        isPlaying = false;
                        sendInitMessage();
                    }
                    if (audioRecorder != null) {
                        // Any earlier session is stopped before startRecording, so a new recording
                        // never overlaps an old one.
                        audioRecorder.stopRecording();
                    }
                    sendInitMessage();
                    if (audioRecorder != null) {
                        audioRecorder.startRecording();
                    }
                } else {
                    Toast.makeText(this, DrawableBitmapUtils.getString(R.string.chating_media_error_nocard), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (audioRecorder != null) {
                    audioRecorder.stopRecording();
                }
            }
        } else if ("2".equals(power)) {
            Logger.logWithLevel(0, TAG, "", new StringBuilder("线程:").append(DisplayUtils.getThreadName()).toString());
            if (isRecording) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 录音开始 UI改变
                    handler.sendMessage(handler.obtainMessage(1));

                    if (audioRecorder != null && isPlaying) {
                        stopRecorder();
                        isPlaying = false;
                    }
                    // 开始录音
                    new Thread(new StartRecordingTask(this)).start();
                } else {
                    Toast.makeText(this, DrawableBitmapUtils.getString(R.string.chating_media_error_nocard), Toast.LENGTH_SHORT).show();
                }
            } else {
                // 停止录音
                Logger.debug(TAG, "取消录音=====");
                // Clearing canStopRecord here makes a late auto-stop message 6 do nothing. Message
                // 1 sets it true again on the next start.
                canStopRecord = false;
                new Thread(new StopRecordingTask(this)).start();
            }
        }
    }


    public void dispatchMessage(int what, Object payload) {
        // Once the activity is finishing, every message is dropped so no view is touched.
        if (isFinishing()) {
            return;
        }
        switch (what) {
            case 1://录音开始
                Logger.debug(TAG, "录音开始");
                canStopRecord = true;
                startRecording();
                break;
            case 4://更新录音时间
                Logger.debug(TAG, "更新录音时间");
                // The payload is whole seconds, already divided in RecordTimerChange.
                long times = (long) payload;
                if (isRecording) {
                    Logger.debug(TAG, "更新录音时间 times：" + times);
                    recordTextView.setText(times + "s");
                }
                break;
            case 5://录音播放完成
                Logger.debug(TAG, "录音播放完成");
                this.isPlaying = false;
                resetPlaybackIcon();
                this.recordIv.setImageResource(R.drawable.icon_recording_play);
                recordTextView.setText(timeLength + "s");
                tipsView.setText("点击试听");
                break;
            case 6://录音到达最长时长自动结束
                Logger.debug(TAG, new StringBuilder("录音自动结束取消,线程:").append(DisplayUtils.getThreadName()).append("，canStopRecord：").append(canStopRecord).toString());
                // Runs once per session even though message 6 keeps arriving on each tick past the
                // limit.
                if (canStopRecord) {
                    canStopRecord = false;
                    isRecording = false;
                    // Marks the window between stopping and message 3; checkRecordingBusy parks
                    // user actions while it is set.
                    recordLimitReached = true;
                    progressBar.setProgress(100);
                    toggleRecording(false);
                    showRecordFinished();
                }
                break;
            case 7://播放倒计时
                long playTimes = (long) payload;
                if (isPlaying) {
                    Logger.debug(TAG, "更新播放音时间 times：" + playTimes);
                    //播放倒计时
                    recordTextView.setText(playTimes + "s");
                }
                break;
            case 8://手动结束录音
                isRecording = false;
                recordLimitReached = true;
                //预先判断是否超过最短时间 否：toast 重置，是：录音完成界面UI显示
                long recordSeconds = recordedMillis / 1000;
                if (recordSeconds < minSeconds) {
                    ToastUtils.show("为了更好的展现自己，请录制" + minSeconds + "秒以上的语音介绍");
                    resetRecordUi();
                } else {
                    // When recording hit the limit exactly, the blinking overlay is stopped here
                    // as well.
                    if (recordSeconds == maxTimeMillis / 1000) {
                        if (this.pulseAnimator != null) this.pulseAnimator.cancel();
                        whiteAnimationIv.setVisibility(View.GONE);
                    }
                    showRecordFinished();
                }
                break;
            case 3://录音结果回调
                Object[] objects = (Object[]) payload;
                // The payload is [path, milliseconds]. The millisecond count is truncated to
                // seconds, so 7900 becomes 7.
                voicePath = objects[0].toString();
                timeLength = (int) ((Long) objects[1] / 1000L);
                Logger.debug(TAG, "录音结束,voicePath:" + voicePath + ",timeLength:" + timeLength + ",isRecording:" + isRecording + ",showLoaidng:" + showLoading);

                isRecording = false;
                recordLimitReached = false;
                //时长不足时清除数据
                if (timeLength < minSeconds) {
                    voicePath = "";
                    timeLength = 0;
                }

                // Replays the action parked by checkRecordingBusy. Clearing showLoading keeps it
                // from replaying twice, even though pendingAction keeps its old value.
                if (this.showLoading) {
                    if (1 == pendingAction) {
                        this.showLoading = false;
                        dismissCustomizeDialog();
                        onBackPressed();
                    } else if (4 == pendingAction) {
                        this.showLoading = false;
                        dismissCustomizeDialog();
                        submitRecording();
                    } else if (3 == pendingAction) {
                        this.showLoading = false;
                        dismissCustomizeDialog();
                        togglePlayback();
                    } else if (2 == pendingAction) {
                        this.showLoading = false;
                        dismissCustomizeDialog();
                        this.hasPresetAudio = false;
                        this.resetRecordUi();
                    }
                }
                break;
        }
    }

    /**
     * 开始语音进度条
     */
    public void beginRecordProgress(String voicePath, Long timeLength) {
        // The first-play tip is shown even when the call then returns early because the preset is
        // still downloading. The parameters shadow the fields of the same names.
        CommonUtils2.showFirstPlayTip(this);
        if (loadingSignsound) {
            return;
        }
        audioRecorder.setSpeakerOn(autoPlayEnabled);
        audioRecorder.playFile(voicePath);
        // The bar drains over one second more than the stored length. For timeLength 12 it drains
        // over 13000 ms.
        progressBar.startDecreaseAnimation((timeLength + 1) * 1000);
    }

    /**
     * 随机获取录制示例
     */
    private RecordExampleModel pickRandomExample() {
        // Every example is shown once before any repeats; the pool refills only when it is empty.
        // The result is null only when no examples were loaded.
        if (DisplayUtils.isNotEmpty(this.allExamples) && DisplayUtils.isEmpty(this.remainingExamples)) {
            this.remainingExamples.addAll(this.allExamples);
        }

        RecordExampleModel result = null;
        if (DisplayUtils.isNotEmpty(this.remainingExamples)) {
            int num = new Random().nextInt(this.remainingExamples.size());
            result = this.remainingExamples.get(num);
            this.remainingExamples.remove(num);
        }

        return result;
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSingsoundConf(SingsoundConfBean bean) {
        if (bean == null) {
            return;
        }
        this.signsoundConf = bean;
        // The same content goes into both lists, so the first draw picks from the full set.
        this.allExamples.addAll(bean.getContent());
        this.remainingExamples.addAll(bean.getContent());
        // max_time and min_time must be numeric strings; Integer.parseInt throws
        // NumberFormatException otherwise, and the rest of this method is skipped.
        this.maxTimeMillis = Integer.parseInt(bean.getMax_time()) * 1000;
        this.minSeconds = Integer.parseInt(bean.getMin_time());
        String signSound = bean.getSignsound();
        if (!TextUtils.isEmpty(signSound)) {
            // 已有录制语音，直接展示
            String filePath = MediaManager.getFileName(signSound);
            String savePath = StorageManager.audioDir + "/" + filePath;
            loadingSignsound = true;
            DownloadTask task = new DownloadTask(signSound, downloadHandler);
            task.setUrl(signSound);
            task.setSavePath(savePath);
            task.start();
            // The label shows the server length as is, but timeLength keeps one second less. "15"
            // is shown as 15s and stored as 14, and playback then drains the bar over (14 + 1) *
            // 1000 = 15000 ms.
            recordTextView.setText(bean.getSignsoundtime() + "s");
            timeLength = StringUtils2.parseIntSafe(bean.getSignsoundtime());
            timeLength = timeLength > 0 ? timeLength - 1 : timeLength;
            // The finished state is shown right away, before the download ends. Until then,
            // togglePlayback and beginRecordProgress return early because loadingSignsound is set.
            showRecordFinished();
            hasPresetAudio = true;
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("点击试听");
        }

        // Only the string "1" shows the next-example button; any other value hides it while
        // keeping its space.
        if ("1".equals(bean.getShow_next_button())) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
        this.showExample(pickRandomExample());
    }

    /**
     * 录音模块检查，结束录音未获得结果的情况下，判断加载弹窗
     * 1:返回，2:重置，3:试听，4:保存
     */
    public boolean checkRecordingBusy(int action) {
        // When a stop is still waiting for its result, the action code is stored and a
        // non-cancelable loading dialog appears. Message 3 later dismisses it and runs the action.
        // Only the last parked action is kept.
        Logger.debug(TAG, new StringBuilder("ACTION:").append(action).append(",voiceEecoding:").append(recordLimitReached).toString());
        if (recordLimitReached) {
            pendingAction = action;
            showLoading = true;
            showCustomizeDialog();
            toast1.setCancelable(false);
            return true;
        }

        return false;
    }

    private void showExample(RecordExampleModel example) {
        if (example == null) {
            return;
        }
        currentExample = example;
        contentView.setText(example.getContent());
        exampleTitleView.setText(example.getTitle());
        contentView.setVisibility(View.VISIBLE);
        exampleTitleView.setVisibility(View.VISIBLE);
        // The button stays visible while the configuration is missing. When the configuration
        // disables it, the button is removed from the layout here, whereas onSingsoundConf only
        // makes it invisible.
        if (signsoundConf == null || "1".equals(signsoundConf.getShow_next_button())) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
        // The first real example replaces the loading placeholders.
        loadingLayout.setVisibility(View.GONE);
        exampleLoadingTitleView.setVisibility(View.GONE);
    }

    /**
     * Passes each message's what and obj to dispatchMessage when the held reference is this
     * activity, and drops it otherwise. arg1 is not passed on, so the playback state stored in
     * message 5 is never read.
     */
    static class ActivityHandler extends WeakReferenceHandler {
        public ActivityHandler(Object owner) {
            super(owner);
        }

        @Override
        public void onMessage(Message msg, Object ref) {
            if (ref instanceof UserSignatureAudioActivity) {
                ((UserSignatureAudioActivity) ref).dispatchMessage(msg.what, msg.obj);
            }
        }
    }
}
