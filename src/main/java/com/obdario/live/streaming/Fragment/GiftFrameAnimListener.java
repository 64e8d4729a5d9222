package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.GiftFrameLayout;

class GiftFrameAnimListener extends AnimatorListenerAdapter {
    final ContentFragment fragment;
    final GiftFrameLayout layout;

    GiftFrameAnimListener(ContentFragment contentFragment, GiftFrameLayout giftFrameLayout) {
        this.fragment = contentFragment;
        this.layout = giftFrameLayout;
    }

    /**
     * Clears the finished gift from its frame before playing the next pending gift in it, so the frame no longer
     * holds it.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.layout.setmGift(null);
        this.fragment.playNextGift(this.layout);
    }
}
