package com.rensavio.obdario.commonlibrary.view.lottie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A Lottie view that loads its animation from an address and plays it, at once or after a delay.
 * The repeat count set beforehand decides whether it loops.
 */
public class LottieImageView extends LottieAnimationView {

    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            playAnimation();
        }
    };

    public LottieImageView(Context context) {
        super(context);
    }

    public LottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the animation at the address; with autoPlay it starts after delayMillis, otherwise it
     * shows its first frame.
     */
    public void loadAnim(String url, int delayMillis, boolean autoPlay) {
        removeCallbacks(play);
        cancelAnimation();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setAnimationFromUrl(url);
        if (autoPlay) {
            if (delayMillis > 0) {
                postDelayed(play, delayMillis);
            } else {
                playAnimation();
            }
        }
    }

    public void loadAnimation(String url, int delayMillis, boolean autoPlay) {
        loadAnim(url, delayMillis, autoPlay);
    }

    /** Loads the animation at the address and plays it at once. */
    public void playUrl(String url) {
        loadAnim(url, 0, true);
    }

    public void playFromUrl(String url) {
        loadAnim(url, 0, true);
    }

    public void startAnim() {
        removeCallbacks(play);
        playAnimation();
    }

    /** Stops the animation, and a start still waiting for its delay. */
    /** See {@link #startAnim}. */
    public void startPlay() {
        startAnim();
    }

    public void stopAnim() {
        removeCallbacks(play);
        cancelAnimation();
    }

    public void stopPlay() {
        stopAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(play);
        super.onDetachedFromWindow();
    }
}
