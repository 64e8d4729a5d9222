/*
 * Plays one parsed SVGA step of the crystal flower gift and chains the next. On a successful
 * parse, the animation is drawn into the given image view and started, and 4250 ms later the
 * layout's petal step runs with the same parser. A failed parse dismisses the layout instead.
 */
package com.obdario.chat.view;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class CrystalFlowerSvgaCallback implements SVGAParser.ParseCompletion {
    final SVGAParser parser;
    final CrystalFlowerFrameLayout layout;
    final SVGAImageView imageView;

    CrystalFlowerSvgaCallback(CrystalFlowerFrameLayout crystalFlowerFrameLayout, SVGAImageView sVGAImageView, SVGAParser sVGAParser) {
        this.layout = crystalFlowerFrameLayout;
        this.imageView = sVGAImageView;
        this.parser = sVGAParser;
    }

    @Override // com.opensource.svgaplayer.SVGAParser.ParseCompletion
    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
        // Each parse wraps its own entity in a new drawable, so the image view shows exactly this
        // animation when startAnimation runs.
        SVGADrawable sVGADrawable = new SVGADrawable(videoItem);
        this.imageView.setImageDrawable(sVGADrawable);
        this.imageView.startAnimation();
        // All four callback methods are empty, so the move to the petal step depends only on the
        // fixed delay below and not on the animation's real end.
        this.imageView.setCallback(new SVGACallback() {

            @Override // com.opensource.svgaplayer.SVGACallback
            public void onPause() {
            }

            @Override // com.opensource.svgaplayer.SVGACallback
            public void onFinished() {
            }

            @Override // com.opensource.svgaplayer.SVGACallback
            public void onRepeat() {
            }

            @Override // com.opensource.svgaplayer.SVGACallback
            public void onStep(int frame, double percentage) {
            }
        });
        // Continue with the next animation once this one has had time to play
        this.imageView.postDelayed(() -> CrystalFlowerFrameLayout.showPetal(this.layout, this.parser), 4250);
    }

    @Override // com.opensource.svgaplayer.SVGAParser.ParseCompletion
    public void onError() {
        // If parsing fails, the sequence ends through dismiss instead of trying the next
        // step.
        CrystalFlowerFrameLayout.dismiss(this.layout);
    }
}
