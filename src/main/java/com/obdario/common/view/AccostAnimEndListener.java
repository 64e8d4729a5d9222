package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the accost animation of an AccostAnimViewNew once the button has grown back, so that
 * setAccosted updates the button again.
 */
class AccostAnimEndListener extends AnimatorListenerAdapter {
    private final AccostAnimViewNew view;

    AccostAnimEndListener(AccostAnimViewNew view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.animating = false;
    }
}
