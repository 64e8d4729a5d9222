/*
 * Image download callback for DynamicScrollActivity. On success it records the loaded bitmap's
 * width and height into the ImageViewInfo, then posts a FadeInRunnable to the recycler view. A
 * failed load skips the size but posts the same runnable, so the fade-in runs in both cases.
 */
package com.obdario.dynamic.view;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.obdario.nearby.model.bean.ImageViewInfo;

class ImageSizeLoadListener implements ImageDownloadCallback {

    final DynamicScrollActivity scrollActivity;
    final ImageViewInfo imageInfo;

    ImageSizeLoadListener(DynamicScrollActivity scrollActivity, ImageViewInfo imageInfo) {
        this.scrollActivity = scrollActivity;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onLoadingComplete(String url, @NonNull Object loaded, View view) {
        // The loaded object is cast to Bitmap; any other type throws ClassCastException before the
        // fade-in is posted.
        Bitmap bitmap = (Bitmap)loaded;
        this.imageInfo.setBitmapWidth(bitmap.getWidth());
        this.imageInfo.setBitmapHeight(bitmap.getHeight());
        this.postFadeIn();
    }

    private void postFadeIn() {
        // Posting runs the fade-in later from the view's message queue, not inside the load
        // callback itself.
        this.scrollActivity.recyclerView.post(new FadeInRunnable(this));
    }

    @Override
    public void onLoadingFailed(String url, View view) {
        this.scrollActivity.recyclerView.post(new FadeInRunnable(this));
    }
}
