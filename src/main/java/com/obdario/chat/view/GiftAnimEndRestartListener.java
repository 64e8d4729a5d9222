/*
 * On animation end, clears the video chat view's current gift and then calls playNextGift so the
 * next queued gift can play. The start override only calls the adapter.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftAnimEndRestartListener extends AnimatorListenerAdapter {
    final VideoChatGiftAnimView animView;

    GiftAnimEndRestartListener(VideoChatGiftAnimView videoChatGiftAnimView) {
        this.animView = videoChatGiftAnimView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    /**
     * Android calls this after a cancel too, so the queue still advances when the animator is
     * cancelled rather than finished.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        VideoChatGiftAnimView.clearCurrentGift(this.animView);
        this.animView.playNextGift();
    }
}
