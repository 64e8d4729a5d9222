/*
 * Glide request listener for the medal screen that hands each loaded bitmap to
 * HeadBitmapUploadRunnable on the UI thread.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MedalImageLoadListener implements RequestListener {
    final GetMedalListNewActivity activity;

    MedalImageLoadListener(GetMedalListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        this.activity.runOnUiThread(new HeadBitmapUploadRunnable(this, bitmap));
        // This also returns false, so the target still receives the resource as usual.
        return false;
    }
}
