// Stand-in for PictureSelector's long-image view (com.luck.picture.lib.widget.longimage): the scale, centre and orientation to show a picture at.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    private final float scale;
    private final PointF center;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }

    float getScale() {
        return scale;
    }

    PointF getCenter() {
        return center;
    }

}
