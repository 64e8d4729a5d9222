/*
 * Runnable that GlideSvgaListener posts on the main looper. It sets the loaded drawable on the
 * dialog's SVGA view and starts it, reaching the dialog through the listener held in the field
 * named dialog.
 */
package com.obdario.view;

import android.graphics.drawable.Drawable;

import com.opensource.svgaplayer.SVGADrawable;

class SvgaDrawableSetter implements Runnable {
    final GlideSvgaListener dialog;
    final Drawable drawable;

    SvgaDrawableSetter(GlideSvgaListener listener, Drawable drawable) {
        this.dialog = listener;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // Any drawable that is not an SVGADrawable is ignored.
        if ((this.drawable instanceof SVGADrawable)) {
            SVGADrawable svgaDrawable = (SVGADrawable) this.drawable;
            this.dialog.dialog.svgaImage.setImageDrawable(svgaDrawable);
            this.dialog.dialog.svgaImage.startAnimation();
        }
    }
}
