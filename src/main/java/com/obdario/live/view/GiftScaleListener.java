/*
 * Copies each animated value into the item's scale; the animator must produce Float values, or the
 * cast throws ClassCastException.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final ZanItem gift;

    GiftScaleListener(ZanItem gift) {
        this.gift = gift;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Float value = (Float) animator.getAnimatedValue();
        gift.scale = value;
    }
}
