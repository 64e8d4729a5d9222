/*
 * Ends a gift slide by clearing the layout's animating flag, playing one queued count animation if
 * one was pending, and then reporting action 1008 to the layout's callback.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class GiftAnimEndListener extends AnimatorListenerAdapter {
    final BaseGiftFramelayout layout;

    GiftAnimEndListener(BaseGiftFramelayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        layout.animating = false;
        // The pending flag is cleared after the count animation starts, so a later end event does
        // not replay it.
        if (layout.pending) {
            AnimatorSet set = new AnimatorSet();
            set.play(layout.createCountAnimator());
            set.start();
            layout.pending = false;
        }

        if (layout.callback != null) {
            layout.callback.onAction(1008, null);
        }

    }
}
