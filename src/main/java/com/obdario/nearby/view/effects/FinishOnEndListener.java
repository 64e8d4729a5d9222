/*
 * Calls the given FinishedCallback when the animator it is attached to ends; a null callback is
 * allowed and ignored.
 */
package com.obdario.nearby.view.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FinishOnEndListener extends AnimatorListenerAdapter {
    final EffectAnimator.FinishedCallback callback;

    FinishOnEndListener(EffectAnimator effectAnimator, EffectAnimator.FinishedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(callback != null){
            callback.onFinished();
        }
    }
}
