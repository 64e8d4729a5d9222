// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): the view that plays an animation; this renderer draws nothing but runs the animation's frames in time and reports them to its SVGACallback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public enum FillMode {
        Backward,
        Forward
    }

    private int loops;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds to play; 0 or less plays until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        play(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setCurrentFrame(frame);
        drawable.setCleared(false);
        if (andPlay) {
            play(frame);
        }
    }

    public void pauseAnimation() {
        // onPause fires here only when an animation was actually running, so pausing an idle view
        // reports nothing. The library's pauseAnimation stops the animation and calls onPause
        // every time.
        if (cancel()) {
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        cancel();
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            drawable.setCleared(true);
        }
    }

    /** Stops and lets go of the animation shown. */
    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }

    private void play(int startFrame) {
        cancel();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        SVGAVideoEntity video = drawable.getVideoItem();
        int frames = video.getFrames();
        int fps = Math.max(1, video.getFPS());
        int from = Math.max(0, Math.min(startFrame, frames - 1));
        drawable.setCleared(false);
        ValueAnimator run = ValueAnimator.ofInt(from, Math.max(from, frames - 1));
        run.setInterpolator(new LinearInterpolator());
        run.setDuration(Math.max(0, frames - from) * 1000L / fps);
        run.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        run.addUpdateListener(a -> {
            int frame = (Integer) a.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, frames == 0 ? 1.0 : (frame + 1) / (double) frames);
            }
        });
        run.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (animator == run) {
                    animator = null;
                }
                if (cancelled) {
                    return;
                }
                if (fillMode == FillMode.Backward) {
                    drawable.setCurrentFrame(0);
                }
                if (clearsAfterStop) {
                    drawable.setCleared(true);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = run;
        run.start();
    }

    private boolean cancel() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null && running.isStarted()) {
            running.cancel();
            return true;
        }
        return false;
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
