/*
 * Stops the SVGA view's playback when the animator it listens to ends; it is used after the entry
 * animation has faded to transparent.
 */
package com.obdario.nearby.view.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opensource.svgaplayer.SVGAImageView;

class StopOnEndListener extends AnimatorListenerAdapter {
    final SVGAImageView bigImage;

    StopOnEndListener(EffectAnimator effectAnimator, SVGAImageView bigImage) {
        this.bigImage = bigImage;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bigImage.stopAnimation();
    }
}
