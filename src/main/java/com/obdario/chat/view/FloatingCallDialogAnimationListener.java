/*
 * Closes a FloatingCallDialogView once the animation it is attached to ends; start, cancel and
 * repeat use the empty methods inherited from AnimatorListenerAdapter.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FloatingCallDialogAnimationListener extends AnimatorListenerAdapter {


    final FloatingCallDialogView callDialogView;

    FloatingCallDialogAnimationListener(FloatingCallDialogView callDialogView) {
        this.callDialogView = callDialogView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        callDialogView.dismiss();
    }
}
