/*
 * When a regular gift frame's animator ends, the frame's gift is set to null and the view is asked
 * to play pending gifts. Unlike the other end listeners, it neither clears the view's current gift
 * nor calls playNextGift.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.GiftFrameLayout;

class GiftAnimEndListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;
    final VideoChatGiftAnimView animView;

    GiftAnimEndListener(VideoChatGiftAnimView videoChatGiftAnimView, GiftFrameLayout giftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.layout = giftFrameLayout;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.layout.setmGift(null);
        this.animView.playPendingGifts();
    }
}
