/*
 * Listens for the end of a car-gift animation. It waits 500 ms on the layout's message queue, then
 * hides the gift frame and starts the next queued gift, in that order.
 */
package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.CarGiftFrameLayout;

class CarGiftAnimListener extends AnimatorListenerAdapter {
    final ContentFragment fragment;
    final CarGiftFrameLayout layout;

    CarGiftAnimListener(ContentFragment contentFragment, CarGiftFrameLayout carGiftFrameLayout) {
        this.fragment = contentFragment;
        this.layout = carGiftFrameLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The delay is posted on the layout, so both follow-up calls run on the view's thread half
        // a second after the animation ends.
        this.layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                CarGiftAnimListener.this.fragment.hideGiftFrame();
                CarGiftAnimListener.this.fragment.playNextGift();
            }
        }, 500);
    }
}
