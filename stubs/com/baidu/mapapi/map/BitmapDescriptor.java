// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker picture.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The picture, or null when it could not be read. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
