/*
 * Runs a full-screen "boom light" effect in timed phases. show fades in a dim background and
 * passes its end to a ShowAnimationListener. startBoomEffects starts the "boom_light" SVGA, a
 * looping vibration, a flashing torch on a worker thread and a pulsing icon. When the pulse ends,
 * either the heart rises, grows and fades while the background clears, or the view simply hides.
 * reset restores the views, switches off the torch and cancels the running animators; it runs on
 * detach, after the heart fade and on caught exceptions. The volatile flashing flag and the view's
 * visibility are the state shared with the torch thread.
 */
package com.obdario.chat.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.FlashlightManager;
import com.obdario.common.util.SvgaCacheManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoomLightView extends FrameLayout  {
    // 爱心移动的最终位置
    private float heartY                = 219f;

    //初始化参数
    private float heartWindowY = 0f;
    private int heartHeight = 0;

    //大心形缩放大小
    float initialScale = 0.5f; // 初始大小
    float peakScale = 0.73f; // 动画峰值大小
    float endScale = 2.6f; // 动画终值大小

    private BoomLightCallback   callback;

    //是否播放声音
    private boolean             playAudio = true;
    //是否震动
    private boolean             playVibrator = true;
    //是否打心形图片
    private boolean             playHeart = true;
    //是否播放闪光灯
    private boolean             playCamera = true;
    //是否闪光
    private volatile boolean    flashing = true;

    //动画时间
    private int animationDuration = 750;
    //闪光间隔时间
    private int flashInterval = 250;

    /**
     * One worker thread, so flash loops from repeated starts run one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;

    /**
     * All six are kept so reset can cancel any of them.
     */
    private ValueAnimator heartRiseAnimator,pulseAnimator,heartFadeAnimator,backgroundFadeAnimator,svgaFadeAnimator,backgroundShowAnimator;

    public BoomLightView(@NonNull Context context) {
        this(context, null);
    }

    public BoomLightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoomLightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.view_boom_light, this);
            backgroundView = findViewById(R.id.item_cl);
            // The empty click listener makes the backdrop clickable, so it consumes taps instead
            // of passing them to views below.
            backgroundView.setOnClickListener(view -> {});
            boomLightIcon = (ImageView) findViewById(R.id.boom_light_iv);
            heartIcon = (ImageView) findViewById(R.id.heart_icon);
            startSvgaView = findViewById(R.id.svga_start);
            startSvgaView.setInterceptDetachedFromWindow(true);
        }catch (Exception e){
            e.printStackTrace();
            // If inflation fails, reset hides the view. Its null checks cover the views that were
            // never found.
            reset();
        }
    }

    private ImageView heartIcon;
    private ImageView boomLightIcon;
    private View backgroundView;

    RensaVioSVGAImageView startSvgaView;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching runs reset, so the torch, vibration and animators do not outlive the window.
        reset();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor is hidden. Hiding stops sound if enabled, tells the
        // callback and stops the looping vibration.
        if (visibility == View.GONE){
            try {
                if (playAudio){
                    releasePlayer();
                }
                if (callback != null){
                    callback.onHidden();
                }
                if (vibrator != null){
                    vibrator.cancel();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * 心形回调
     */
    public interface BoomLightCallback{
        /**
         * onHeartEnd fires when the heart fade completes, just before reset. onHidden fires each
         * time the view or an ancestor becomes GONE.
         */
        void onHeartEnd();

        void onHidden();
    }

    /**
     * 心形回调
     * @param callback
     */
    public void setBoomLightCallBack(BoomLightCallback callback){
        this.callback = callback;
    }

    /**
     * 大心形位置y参数
     * @param heart_y
     */
    public void setHeart_y(float heart_y) {
        // Must be in window pixel coordinates, because playHeartRise subtracts the heart's window
        // y from it.
        this.heartY = heart_y;
    }

    /**
     * 是否播放声音
     * @param playAudio
     */
    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }
    /**
     * 是否播放闪光灯
     * @param playCamera
     */
    public void setPlayCamera(boolean playCamera) {
        // Read when effects start and again by reset to decide whether to switch the torch off.
        this.playCamera = playCamera;
    }
    /**
     * 是否播放心形
     * @param playHeart
     */
    public void setPlayHeart(boolean playHeart) {
        this.playHeart = playHeart;
    }

    /**
     * 是否震动
     * @param playVibrator
     */
    public void setPlayVibrator(boolean playVibrator) {
        this.playVibrator = playVibrator;
    }

    private void cancelAnimator(ValueAnimator valueAnimator){
        // Listeners are removed before cancel because cancel still calls onAnimationEnd, which
        // would otherwise chain into the next phase (for example rise into fade, or fade into
        // reset).
        if (valueAnimator != null && valueAnimator.isRunning()){
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
    }

    /**
     * 播放爱心扩大动画
     */
    private void playHeartFade(){
        try {
            heartFadeAnimator = new ValueAnimator();
            // Grows the heart from 0.73 to 2.6 over 500 ms at a steady rate.
            heartFadeAnimator.setFloatValues(peakScale, endScale);  // 从峰值大小到扩大到完整大小
            heartFadeAnimator.setDuration(500);
            heartFadeAnimator.setRepeatCount(0);  // 设置动画重复次数，0 表示不重复
            heartFadeAnimator.setInterpolator(new LinearInterpolator());  // 设置为线性插值器
            heartFadeAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                heartIcon.setScaleX(value);  // 动态设置大心形的缩放大小
                heartIcon.setScaleY(value);  // 动态设置大心形的缩放大小

                // 根据当前缩放大小计算透明度
                float alpha = 1.0f - (value - peakScale) / (endScale - peakScale);
                heartIcon.setAlpha(alpha);
            });
            heartFadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (callback != null){
                        callback.onHeartEnd();
                    }
                    // Completes the run: the callback is told first, then everything is restored
                    // and hidden.
                    reset();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            heartFadeAnimator.start();
        }catch (Exception exception){
            exception.printStackTrace();
            reset();
        }
    }


    public void reset(){
        try {
            // Returns early when there is no context, leaving all state as it is.
            if (getContext() == null){
                return;
            }
            // Hiding first triggers onVisibilityChanged if the view was not already GONE. It also
            // makes the flash loop's visibility check fail.
            this.setVisibility(GONE);
            if (heartIcon != null){
                heartIcon.setTranslationY(0);
                heartIcon.setScaleX(initialScale);
                heartIcon.setScaleY(initialScale);
                heartIcon.setAlpha(1.0f);
                // INVISIBLE rather than GONE keeps the heart laid out, so the next rise can read
                // its window position and height.
                heartIcon.setVisibility(INVISIBLE);
            }
            if (startSvgaView != null){
                startSvgaView.setAlpha(1.0f);
            }

            if (backgroundView != null){
                // Alpha 127 equals the 0.5 level that show fades up to (0.5 × 255, truncated).
                backgroundView.setBackgroundColor(Color.argb(127, 0, 0, 0));
            }
            if (vibrator != null){
                vibrator.cancel();
            }
            // Re-armed for the next run; the flash loop still stops because the view is now
            // hidden.
            flashing = true;
            if (getContext() != null && PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)){
                try {
                    // The torch is switched off only where it could have been used: API 21 and up,
                    // a flash present and playCamera on.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && FlashlightManager.getInstance().hasFlash() && playCamera){
                        FlashlightManager.getInstance().setTorch(false);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Only animators still running are cancelled; finished or never-created ones are
            // skipped.
            cancelAnimator(heartRiseAnimator);
            cancelAnimator(heartFadeAnimator);
            cancelAnimator(backgroundFadeAnimator);
            cancelAnimator(pulseAnimator);
            cancelAnimator(svgaFadeAnimator);
            cancelAnimator(backgroundShowAnimator);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }


    /**
     * 开始执行动画
     */
    public void show(){
        this.setVisibility(VISIBLE);
        // Re-arms flashing in case an earlier pulse ended without reset.
        flashing = true;

        backgroundShowAnimator = new ValueAnimator();
        // Fades the backdrop from clear to the 127-alpha dim over 250 ms. The next phase starts
        // from ShowAnimationListener.
        backgroundShowAnimator.setFloatValues(0f, 0.5f);
        backgroundShowAnimator.setDuration(250);
        backgroundShowAnimator.setRepeatCount(0);
        backgroundShowAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            backgroundView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        });
        backgroundShowAnimator.addListener(new ShowAnimationListener(this));
        backgroundShowAnimator.start();
    }

    public void releasePlayer() {
        // Does nothing when no player exists, and nulls the field so later calls also do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * 心形移动动画
     */
    private void playHeartRise(){
        try {
            // 获取爱心控件在窗口中的位置
            int[] location = new int[2];
            // Read when the rise starts, so the heart must already be laid out (reset keeps it
            // INVISIBLE, not GONE).
            heartIcon.getLocationInWindow(location);
            heartWindowY = location[1];
            heartHeight = heartIcon.getHeight();
            heartIcon.setVisibility(VISIBLE);
            heartRiseAnimator = new ValueAnimator();

            // Moves the heart's centre to heartY, e.g. 219 - 1200 - 100 = -1081 moves a 200 px
            // heart up from window top 1200.
            float travelDistance = heartY - heartWindowY  - heartHeight / 2f;  // 动画运行的总距离
            float scaleTravelDistance = peakScale - initialScale;  // 动画运行时，大心形缩放的总距离

            heartRiseAnimator.setFloatValues(0f, travelDistance);  // 设置动画的起始值和结束值
            heartRiseAnimator.setDuration(animationDuration);
            heartRiseAnimator.setRepeatCount(0);  // 设置动画重复次数，0 表示不重复
            heartRiseAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                heartIcon.setTranslationY(value);  // 更新爱心控件的 Y 坐标

                // The zero check skips division when the heart is already at the target, leaving
                // its scale unchanged.
                if (travelDistance != 0f) {
                    // 动态计算缩放，使心形逐渐放大
                    float scaleProgress = value / travelDistance;  // 当前进度
                    // Scale grows in step with distance, from 0.5 at the start to 0.73 at the
                    // target.
                    float newScale = initialScale + (scaleProgress * scaleTravelDistance);
                    heartIcon.setScaleX(newScale);
                    heartIcon.setScaleY(newScale);
                }
            });
            heartRiseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                // The fade starts only after a normal end, because cancelAnimator strips this
                // listener before cancelling.
                @Override
                public void onAnimationEnd(Animator animator) {
                    //播放大心形消失动画
                    playHeartFade();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            heartRiseAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
            reset();
        }
    }

    /**
     * 背景渐渐消失动画
     */
    private void playBackgroundFade() {
        backgroundFadeAnimator = new ValueAnimator();
        // Clears the backdrop from 0.5 to 0 over 750 ms, in parallel with the heart rise.
        backgroundFadeAnimator.setFloatValues(0.5f, 0f);

        backgroundFadeAnimator.setDuration(animationDuration);
        backgroundFadeAnimator.setRepeatCount(0);
        backgroundFadeAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            backgroundView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        });

        backgroundFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        backgroundFadeAnimator.start();
    }

    /**
     * 前期的启动动画
     */
    final void startBoomEffects(){
        try {
            if (getContext() != null){
                // Starts the SVGA first; the vibration, torch and pulse below start without
                // waiting for it.
                SvgaCacheManager.getInstance().playGift(getContext(), "boom_light", new BoomLightSvgaCallback(this));
            }
            if (playVibrator){
                if (getContext() != null){
                    // An existing vibrator is cancelled first, so a new pattern does not overlap a
                    // running one.
                    if (vibrator == null){
                        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    }else {
                        vibrator.cancel();
                    }
                }
                if (vibrator != null){
                    // Android reads the pattern as alternating off and on times from the start:
                    // wait 500, buzz 250, wait 500, buzz 250. Repeat index 0 loops it until
                    // cancel.
                    long[] pattern = {500, 250, 500, 250};  // 持续时间数组
                    vibrator.vibrate(pattern, 0);  // 0 表示无限循环
                }
            }
            // The torch is used only with CAMERA permission, API 21 and up, and a flash present.
            if (playCamera && getContext() != null && PermissionUtils.hasPermissions(getContext(), Manifest.permission.CAMERA)){
                try {
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && FlashlightManager.getInstance().hasFlash()){
                        FlashlightManager.getInstance().initTorchCamera();
                        try {
                            if (executor != null){
                                executor.execute(() -> {
                                    // Flashes on and off every 250 ms. The loop is checked once
                                    // per 500 ms cycle, so it stops within about one cycle after
                                    // flashing goes false or the view is hidden.
                                    while (getVisibility() == VISIBLE && flashing){
                                        FlashlightManager.getInstance().setTorch(true);
                                        try {
                                            Thread.sleep(flashInterval);
                                        }catch (InterruptedException exception){
                                            exception.printStackTrace();
                                        }
                                        FlashlightManager.getInstance().setTorch(false);
                                        try {
                                            Thread.sleep(flashInterval);
                                        }catch (InterruptedException exception){
                                            exception.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // 创建动画
            pulseAnimator = new ValueAnimator();
            // Five runs of 500 ms (one plus four reversed repeats) take 2.5 s: 0.3→0, 0→0.3,
            // 0.3→0, 0→0.3, 0.3→0, so the icon ends invisible.
            pulseAnimator.setFloatValues(0.3f, 0f);
            pulseAnimator.setDuration(500);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);  // 设置重复模式为反向，以实现跳动效果
            pulseAnimator.setRepeatCount(4);
            pulseAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                boomLightIcon.setAlpha(value);
            });
            pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the flag ends the torch loop once the pulse is over.
                    flashing = false;
                    if (playHeart){
                        // The SVGA fade, heart rise and background fade all start together.
                        fadeOutSvg();
                        //播放大心形动画
                        playHeartRise();
                        //背景消失动画
                        playBackgroundFade();
                    }else {
                        if (startSvgaView != null){
                            startSvgaView.stopSvga();
                            startSvgaView.clearSvga();
                        }
                        // Without the heart, the view hides directly, which runs the
                        // onVisibilityChanged cleanup but not reset.
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            pulseAnimator.start();
        }catch (Exception e){
            e.printStackTrace();
            reset();
        }
    }

    /**
     * 淡出 SVG 动画
     */
    private void fadeOutSvg() {
        svgaFadeAnimator = new ValueAnimator();
        // Fades the SVGA from opaque to clear over 250 ms. reset restores its alpha to 1 for the
        // next run.
        svgaFadeAnimator.setFloatValues(1.0f, 0.0f);  // 设置动画的起始值和结束值
        svgaFadeAnimator.setDuration(250); // 动画时长250ms
        svgaFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (startSvgaView != null) {
                    startSvgaView.setAlpha(value);
                }
            }
        });

        svgaFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // The SVGA is stopped and cleared only after it has fully faded.
                if (startSvgaView != null) {
                    startSvgaView.stopSvga();
                    startSvgaView.clearSvga();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        svgaFadeAnimator.start();
    }

    private void setBgColor(String color) {}
}
