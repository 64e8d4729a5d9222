/*
 * Advances the video chat gift queue after a car gift animation. When the animator ends, a
 * runnable is posted on the car layout to run half a second later; it clears the current gift and
 * plays the next one.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.CarGiftFrameLayout;

class CarGiftAnimEndListener extends AnimatorListenerAdapter {
    final CarGiftFrameLayout layout;
    final VideoChatGiftAnimView animView;

    CarGiftAnimEndListener(VideoChatGiftAnimView videoChatGiftAnimView, CarGiftFrameLayout carGiftFrameLayout) {
        this.animView = videoChatGiftAnimView;
        this.layout = carGiftFrameLayout;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The next gift waits 500 ms after the car animation ends; because the runnable is posted
        // on the layout, it runs on the UI thread.
        this.layout.postDelayed(new Runnable() {

            public void run() {
                VideoChatGiftAnimView.clearCurrentGift(CarGiftAnimEndListener.this.animView);
                CarGiftAnimEndListener.this.animView.playNextGift();
            }
        }, 500);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
