/*
 * Copies each animated value of a ValueAnimator onto the alpha of NewChatActivity's alphaView, so
 * the animator must produce Float values or the cast fails.
 */
package com.obdario.chat.activity;

import android.animation.ValueAnimator;

class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final NewChatActivity activity;

    AlphaAnimatorListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.alphaView.setAlpha((float) valueAnimator.getAnimatedValue());
    }
}
