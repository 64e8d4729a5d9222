/*
 * When Glide delivers the head image, sets that bitmap on the medal dialog's svgaParser under the
 * key "head".
 */
package com.obdario.live.view;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class HeadImageLoadListener implements RequestListener {
    final MyMedalNewDialog dialog;

    HeadImageLoadListener(MyMedalNewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide pass the failure on to the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The request must load a Bitmap, or this cast throws ClassCastException; returning false
        // still lets the target receive the resource.
        Bitmap bitmap = (Bitmap) resource;
        dialog.svgaParser.setDynamicImage(bitmap, "head");
        return false;
    }
}
