/*
 * Runs when the banner's animation ends. It hides the shine mask, then turns the gift picture from
 * 180 to 360 degrees around the enter listener's pivot.
 */
package com.obdario.gift.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obdario.view.custom.anim.Rotate3dAnimation;

/** When the banner has shown, hides the shine and flips the gift picture back. */
class BannerSetEndListener extends AnimatorListenerAdapter {
    final BannerEnterListener enterListener;

    BannerSetEndListener(BannerEnterListener enterListener) {
        this.enterListener = enterListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        enterListener.holder.maskImage.setVisibility(View.GONE);
        // Goes from 180 to 360 degrees about pivotX/pivotY, with no depth (0), and is not
        // reversed.
        Rotate3dAnimation rotation = new Rotate3dAnimation(180, 360, enterListener.pivotX, enterListener.pivotY, 0, false);
        rotation.setDuration(500);
        // Fill-after keeps the picture at 360 degrees once the 500 ms turn stops; without it the
        // picture would jump back to its starting state.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        rotation.setAnimationListener(new BannerEndListener(this));
        enterListener.holder.giftImage.startAnimation(rotation);
    }
}
