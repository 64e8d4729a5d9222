/*
 * Handles the load result of one image for MultiImagePagerAdapter. On success or failure it hides
 * imageView and stops its animation. On success it shows the bitmap in photoView, first cutting it
 * to a square from its shorter side when the adapter's scaleMode is 2. A null or recycled bitmap
 * leaves photoView unchanged.
 */
package com.obdario.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.obdario.more.view.photo.PhotoView;

import app.log.AppUtils;

class MultiImageLoadListener implements ImageDownloadCallback {
    final MultiImagePagerAdapter adapter;
    final ImageView imageView;
    final PhotoView photoView;

    MultiImageLoadListener(MultiImagePagerAdapter adapter, ImageView imageView, PhotoView photoView) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingComplete(String metaData, @NonNull Object imgInfo, View view) {
        Bitmap bitmap = (Bitmap)imgInfo;
        // imageView is hidden before the bitmap is checked, so it goes away even when nothing gets
        // shown.
        this.imageView.setVisibility(View.GONE);
        this.imageView.clearAnimation();
        if (bitmap != null) {
            try {
                if (!bitmap.isRecycled()) {
                    if (adapter.scaleMode == 2) {
                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        Bitmap squareBitmap;
                        // 裁剪为正方形
                        if (width >= height) {
                            squareBitmap = Bitmap.createBitmap(bitmap, width / 2 - height / 2, 0, height, height);
                        } else {
                            squareBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, width);
                        }

                        if (squareBitmap != null) {
                            this.photoView.setVisibility(View.VISIBLE);
                            this.photoView.setImageBitmap(squareBitmap);
                        }
                    } else {
                        this.photoView.setVisibility(View.VISIBLE);
                        this.photoView.setImageBitmap(bitmap);
                    }
                }
            } catch (Exception e) {
                // Any exception while cropping or setting the image is logged, and photoView keeps
                // its earlier state.
                AppUtils.logExceptionMessage(e, AppUtils.newStringBuilder("===LoadingComplete===e=="));
            }
        }
    }

    @Override
    public void onLoadingFailed(String metaData, View view) {
        // On failure photoView is left as it was.
        this.imageView.setVisibility(View.GONE);
        this.imageView.clearAnimation();
    }
}
