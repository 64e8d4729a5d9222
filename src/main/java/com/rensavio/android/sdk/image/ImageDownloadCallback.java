package com.rensavio.android.sdk.image;

import android.view.View;

/**
 * Receives a picture downloaded without a view: the bitmap or the file, as asked. A callback
 * that handles the result in onBitmapLoaded gets it there.
 */
public interface ImageDownloadCallback {

    default void onLoadingFailed(String imageUri, View view) {
    }

    default void onLoadingComplete(String imageUri, Object loadedImage, View view) {
        onBitmapLoaded(imageUri, loadedImage, view);
    }

    default void onBitmapLoaded(String imageUri, Object loadedImage, View view) {
    }
}
