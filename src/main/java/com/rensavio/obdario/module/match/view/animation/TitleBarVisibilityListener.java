/*
 * Animation listener that makes the owner's titleBarView visible as soon as the animation starts,
 * so that view can stay hidden until its entrance animation begins. End and repeat do nothing.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.view.View;
import android.view.animation.Animation;

class TitleBarVisibilityListener implements Animation.AnimationListener {
    final ChatTitleBarAnimation titleBarAnimation;

    TitleBarVisibilityListener(ChatTitleBarAnimation chatTitleBarAnimation) {
        this.titleBarAnimation = chatTitleBarAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.titleBarAnimation.titleBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
