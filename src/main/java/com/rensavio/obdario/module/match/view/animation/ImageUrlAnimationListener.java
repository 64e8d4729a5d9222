/*
 * Listener that ties an animation's start to revealing the owning ChatTitleBarAnimation's
 * urlImageView. It reads that field directly, so it must stay in the same package.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.view.View;
import android.view.animation.Animation;

import app.log.AppUtils;

/**
 * Shows urlImageView when the animation starts. imageUrl is kept only so the
 * end callback can log it.
 */
class ImageUrlAnimationListener implements Animation.AnimationListener {
    final String imageUrl;
    final ChatTitleBarAnimation titleBarAnimation;

    /**
     * imageUrl may be null; its one use is the log call at animation end.
     */
    ImageUrlAnimationListener(ChatTitleBarAnimation chatTitleBarAnimation, String imageUrl) {
        this.titleBarAnimation = chatTitleBarAnimation;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.titleBarAnimation.urlImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AppUtils.logAppendTwo(AppUtils.newStringBuilder("URL:"), this.imageUrl, "ChatTitleBarAnimation");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
