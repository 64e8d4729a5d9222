/*
 * When an animation ends, hides the animated view and removes it from the LikeAnimationView that
 * holds it, so no finished child stays behind.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RemoveViewAnimatorListener extends AnimatorListenerAdapter {
    final LikeAnimationView container;
    final View view;
    RemoveViewAnimatorListener(LikeAnimationView container, View view) {
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        view.setVisibility(View.GONE);
        container.removeView(view);
    }
}
