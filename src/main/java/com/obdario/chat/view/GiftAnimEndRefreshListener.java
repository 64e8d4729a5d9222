/*
 * Advances the video chat gift queue when an animator finishes: the view's current gift is cleared
 * and then playNextGift is called. onAnimationStart only defers to the adapter.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftAnimEndRefreshListener extends AnimatorListenerAdapter {
    final VideoChatGiftAnimView animView;

    GiftAnimEndRefreshListener(VideoChatGiftAnimView videoChatGiftAnimView) {
        this.animView = videoChatGiftAnimView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled animation still moves the
     * queue on.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        VideoChatGiftAnimView.clearCurrentGift(this.animView);
        this.animView.playNextGift();
    }
}
