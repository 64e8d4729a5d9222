/*
 * When the animation starts, makes the banner colour, bottom layout and title layout of the
 * scrolling dynamic screen visible, so they stay shown for the whole animation.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowViewsAnimatorListener extends AnimatorListenerAdapter {
    final DynamicScrollActivity activity;
    ShowViewsAnimatorListener(DynamicScrollActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        activity.bannerColor.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.titleLayout.setVisibility(View.VISIBLE);
    }
}
