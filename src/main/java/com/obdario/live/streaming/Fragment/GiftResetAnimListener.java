package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The start hook only calls super. Ending runs hideGiftFrame and then playNextGift, in that order.
 */
class GiftResetAnimListener extends AnimatorListenerAdapter {
    final ContentFragment fragment;

    GiftResetAnimListener(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.fragment.hideGiftFrame();
        this.fragment.playNextGift();
    }
}
