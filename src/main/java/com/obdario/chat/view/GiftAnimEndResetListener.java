/*
 * Moves the video chat gift queue forward at the end of an animation by clearing the view's
 * current gift and then calling playNextGift. The start hook adds nothing to the adapter.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftAnimEndResetListener extends AnimatorListenerAdapter {
    final VideoChatGiftAnimView animView;

    GiftAnimEndResetListener(VideoChatGiftAnimView videoChatGiftAnimView) {
        this.animView = videoChatGiftAnimView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    /**
     * Also reached after a cancel, since Android calls onAnimationEnd after onAnimationCancel, so
     * cancelling does not stall the queue.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        VideoChatGiftAnimView.clearCurrentGift(this.animView);
        this.animView.playNextGift();
    }
}
