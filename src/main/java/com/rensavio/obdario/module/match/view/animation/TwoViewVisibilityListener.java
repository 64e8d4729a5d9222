/*
 * Animation listener that reveals both firstRevealView and secondRevealView of the owning
 * ChatTitleBarAnimation when the animation starts, so the two appear together with it. It reads
 * those fields directly, so it must stay in the same package.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.view.View;
import android.view.animation.Animation;

class TwoViewVisibilityListener implements Animation.AnimationListener {
    final ChatTitleBarAnimation titleBarAnimation;

    TwoViewVisibilityListener(ChatTitleBarAnimation chatTitleBarAnimation) {
        this.titleBarAnimation = chatTitleBarAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.titleBarAnimation.firstRevealView.setVisibility(View.VISIBLE);
        this.titleBarAnimation.secondRevealView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
