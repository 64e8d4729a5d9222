/*
 * Listener for the second shine sweep. On each frame it shifts the mask image's source
 * horizontally to the animated value, in the same way as the first sweep.
 */
package com.obdario.gift.adapter;

import android.animation.ValueAnimator;

/** Moves the shine over the banner (second sweep). */
class BannerScaleYListener implements ValueAnimator.AnimatorUpdateListener {
    final BannerEnterListener enterListener;

    BannerScaleYListener(BannerEnterListener enterListener) {
        this.enterListener = enterListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values.
        enterListener.holder.maskImage.setSourceTransX((Float) animation.getAnimatedValue());
    }
}
