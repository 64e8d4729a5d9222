/*
 * An animator listener that ignores the end of the animation; the container passed in is not kept.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EmptyAnimatorListener extends AnimatorListenerAdapter {
    EmptyAnimatorListener(LikeAnimationView container) {
        //constructor
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // do nothing
    }
}
