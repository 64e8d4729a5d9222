/*
 * Receives the decoded loading animation from MainLoadingPreloader and restarts it on the given
 * view. It can place a bitmap into the animation, and it resumes at the frame that EffectAnimator
 * last recorded.
 */
package com.obdario.nearby.view.effects;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

class BitmapOverlayListener implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final EffectAnimator outer;
    final SVGAImageView bigImage;
    final Bitmap bitmap;

    BitmapOverlayListener(EffectAnimator effectAnimator, SVGAImageView bigImage, Bitmap bitmap) {
        outer = effectAnimator;
        this.bigImage = bigImage;
        this.bitmap = bitmap;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaEntity) {
        bigImage.stopAnimation();
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // A null bitmap leaves the dynamic entity empty, so the animation plays unchanged.
        // playWithImage relies on this for its first, plain start.
        if (bitmap != null) {
            dynamicEntity.setDynamicImage(bitmap, "img_373");
        }
        SVGADrawable mainBg = new SVGADrawable(svgaEntity, dynamicEntity);
        EffectAnimator.startAnimationFor(outer, bigImage, mainBg, outer.frame);
    }

    @Override
    public void onError() {
    }
}
