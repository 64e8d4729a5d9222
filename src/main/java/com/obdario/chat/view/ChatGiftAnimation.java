/*
 * Plays a single-gift effect on one centred 160 dp picture. The animated path scales it in with an
 * overshoot, waits, then fades it. The still path only waits HOLD_MS. Both paths end in
 * finishAnimation, which hides the picture and reports to the callback; the view itself is left in
 * its parent.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.control.listener.ExpressionClickListener;

/**
 * Shows one gift sent once: the gift picture grows in the middle of the view, stays a moment and
 * fades out (playAnimation(true)); without animation it only stands a moment. When done, the
 * callback gets type 1 with this view, which the screens use to remove it.
 */
public class ChatGiftAnimation extends FrameLayout {

    /**
     * With animation the effect lasts GROW_MS + HOLD_MS + FADE_MS, that is 500 + 1200 + 500 = 2200
     * ms; without it, HOLD_MS alone.
     */
    private static final long GROW_MS = 500L;
    private static final long HOLD_MS = 1200L;
    private static final long FADE_MS = 500L;

    public ExpressionClickListener animationCallback;
    private final ImageView giftView;

    public ChatGiftAnimation(Context context) {
        super(context);
        giftView = new ImageView(context);
        giftView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 160 dp in pixels, cut to an int: at density 2.75 that is 440 px.
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        addView(giftView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setGiftResource(Bitmap bitmap) {
        giftView.setImageBitmap(bitmap);
    }

    public void playAnimation(boolean isAnimation) {
        if (!isAnimation) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAnimation();
                }
            }, HOLD_MS);
            return;
        }
        // Scaling from 0 means the gift starts at no size, so nothing shows before the grow
        // begins.
        ObjectAnimator growX = ObjectAnimator.ofFloat(giftView, "scaleX", 0f, 1f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(giftView, "scaleY", 0f, 1f);
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(growX, growY);
        grow.setDuration(GROW_MS);
        // The overshoot makes the gift swell slightly past full size and then settle back to 1.
        grow.setInterpolator(new OvershootInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofFloat(giftView, "alpha", 1f, 0f);
        fade.setDuration(FADE_MS);
        // In the sequence the fade starts after grow ends, so this delay is the hold: the fade
        // begins at 500 + 1200 = 1700 ms.
        fade.setStartDelay(HOLD_MS);
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(grow, fade);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishAnimation();
            }
        });
        all.start();
    }

    private void finishAnimation() {
        // Hidden, not removed; removing the view is left to whoever gets the callback.
        giftView.setVisibility(INVISIBLE);
        if (animationCallback != null) {
            // Type 1 with this view tells the listener which gift view finished.
            animationCallback.onItemClick(1, this);
        }
    }
}
