/*
 * Image-load listener that wraps a finished bitmap in a drawable and sets it as the background of
 * the TextView given at construction.
 */
package com.obdario.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class BackgroundImageListener implements ImageLoadingListener {
    final TextView textView;

    /**
     * Cancel, failure and start are ignored, so the TextView keeps its existing background unless
     * loading completes.
     */
    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingStarted(String imageUri, View view) {
    }

    BackgroundImageListener(TextView textView) {
        this.textView = textView;
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The view argument is not used; the drawable always goes to the stored TextView.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        this.textView.setBackground(bitmapDrawable);
    }
}
