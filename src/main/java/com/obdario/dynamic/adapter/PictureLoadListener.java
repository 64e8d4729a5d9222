/*
 * Image-load callback for one PictureBinder holder, where only completion does anything. It sets
 * the loaded bitmap on the holder's pictureView, then posts binder.onPictureLoaded with the holder
 * and the URL given at construction. Start, failure and cancel are ignored.
 */
package com.obdario.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.ImageLoadListener;

class PictureLoadListener implements ImageLoadListener {
    final PictureBinder binder;
    final PictureBinder.ViewHolder holder;
    final String imageUrl;

    PictureLoadListener(PictureBinder binder, PictureBinder.ViewHolder holder, String imageUrl) {
        this.binder = binder;
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.pictureView.setImageBitmap(loadedImage);

        // Posting to containerView queues onPictureLoaded on the UI thread's message queue, so it
        // runs after this callback returns and after the bitmap is already set.
        holder.containerView.post(new Runnable() {
            @Override
            public void run() {
                binder.onPictureLoaded(holder, imageUrl);
            }
        });
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
