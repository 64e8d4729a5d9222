/*
 * UI-thread step that hands a Glide-loaded bitmap to the medal activity's lightTextDrawable as its
 * dynamic image under the key "head".
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;

class HeadBitmapUploadRunnable implements Runnable {
    final MedalImageLoadListener listener;
    final Bitmap bitmap;

    HeadBitmapUploadRunnable(MedalImageLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.listener.activity.lightTextDrawable.setDynamicImage(this.bitmap, "head");
    }
}
