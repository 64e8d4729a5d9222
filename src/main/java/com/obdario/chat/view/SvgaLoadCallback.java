/*
 * Once an SVGA file is parsed, shows it in the given image view, starts playback, lets the layout
 * run its transfer animation and attaches an SvgaCallback to handle the finish; a parse failure
 * dismisses the layout instead.
 */
package com.obdario.chat.view;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * SVGA 加载回调
 */
class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    final CrystalFlowerFrameLayout layout;
    final SVGAImageView imageView;

    SvgaLoadCallback(CrystalFlowerFrameLayout layout, SVGAImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        // Posted to the image view's queue, so these view changes run on the UI thread whichever
        // thread delivers the parse result.
        imageView.post(() -> {
            imageView.setImageDrawable(drawable);
            imageView.startAnimation();
            layout.handleTransferAnim(imageView);
            imageView.setCallback(new SvgaCallback(this));
        });
    }

    @Override
    public void onError() {
        CrystalFlowerFrameLayout.dismiss(layout);
    }
}
