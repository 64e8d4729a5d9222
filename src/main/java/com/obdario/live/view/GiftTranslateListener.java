/*
 * On each frame, sets animating to true and moves the layout's clickableRoot horizontally;
 * GiftAnimEndListener clears the flag when the animation ends.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;

class GiftTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseGiftFramelayout layout;

    GiftTranslateListener(BaseGiftFramelayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        layout.animating = true;
        layout.clickableRoot.setTranslationX((Float) animator.getAnimatedValue());
    }
}
