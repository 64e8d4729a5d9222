package com.rensavio.android.sdk.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hears how the loading of a picture into a view goes. The listeners override the steps they
 * care about.
 */
public interface ImageLoadListener {

    default void onLoadingStarted(String imageUri, View view) {
    }

    default void onLoadingFailed(String imageUri, View view) {
    }

    /** The picture is shown; the bitmap is null when the loader cannot hand it out. */
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    default void onLoadingCancelled(String imageUri, View view) {
    }
}
