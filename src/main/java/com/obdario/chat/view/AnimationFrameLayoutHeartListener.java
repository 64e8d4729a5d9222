package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the heart has popped in, lets it rise to the big heart. */
class AnimationFrameLayoutHeartListener extends AnimatorListenerAdapter {
    final AnimationFrameLayout layout;

    AnimationFrameLayoutHeartListener(AnimationFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.playHeartAnimation();
    }
}
