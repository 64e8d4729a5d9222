package com.rensavio.obdario.module.match.view.animation;

import android.view.View;
import android.view.animation.Animation;

import com.rensavio.android.sdk.utils.log.Logger;

/**
 * The end callback only logs. The one visible effect is making lineView visible when the
 * animation starts.
 */
class HideLineAnimationListener implements Animation.AnimationListener {
    final ChatTitleBarAnimation titleBarAnimation;

    HideLineAnimationListener(ChatTitleBarAnimation chatTitleBarAnimation) {
        this.titleBarAnimation = chatTitleBarAnimation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.log("ChatTitleBarAnimation", "隐藏线");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.titleBarAnimation.lineView.setVisibility(View.VISIBLE);
    }
}
