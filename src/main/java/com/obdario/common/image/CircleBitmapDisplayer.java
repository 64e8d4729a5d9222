/*
 * Universal Image Loader displayer that shows every loaded bitmap as a circle. It wraps the bitmap
 * in a CircleDrawable with a border width of zero and ignores where the image was loaded from.
 */
package com.obdario.common.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    protected final int borderWidth;

    public CircleBitmapDisplayer() {
        borderWidth = 0;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            // This runs before any drawable is created, so a non-ImageView target fails fast
            // instead of receiving a drawable it may not render.
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        // With borderWidth 0, the circle's radius is exactly half the shorter side of the view's
        // bounds.
        imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
    }
}
