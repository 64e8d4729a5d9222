/*
 * Reacts to the end of a view animation in the gift banner sequence, reaching the adapter, row
 * holder and gift through the set-end listener's enter listener.
 */
package com.obdario.gift.adapter;

import android.view.animation.Animation;

class BannerEndListener implements Animation.AnimationListener {
    final BannerSetEndListener setEndListener;

    BannerEndListener(BannerSetEndListener listener) {
        super();
        this.setEndListener = listener;
    }

    public void onAnimationEnd(Animation animation) {
        // The playing flag is cleared first because playBannerIfNeeded does nothing while the gift
        // is marked as playing, so the pulse could not resume otherwise.
        this.setEndListener.enterListener.gift.setPlaying(false);
        this.setEndListener.enterListener.holder.giftImage.clearAnimation();
        this.setEndListener.enterListener.adapter.playBannerIfNeeded(this.setEndListener.enterListener.holder, this.setEndListener.enterListener.gift);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
