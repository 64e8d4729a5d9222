package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the accost animation of a NearListRecommendedNew once the button has grown back, so that
 * setRecommended updates the icon again.
 */
class RecommendAnimListener extends AnimatorListenerAdapter {
    private final NearListRecommendedNew view;

    RecommendAnimListener(NearListRecommendedNew view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.accostDone = false;
    }
}
