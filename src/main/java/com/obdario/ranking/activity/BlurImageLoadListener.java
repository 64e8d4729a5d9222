/*
 * Turns a downloaded image into the blurred background of the ranking index screen. The loaded
 * object is cast to a Bitmap, blurred through BitmapUtil.blur with the level 10, and set on the
 * activity's backgroundImage. A failed load changes nothing.
 */
package com.obdario.ranking.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.obdario.common.util.BitmapUtil;

class BlurImageLoadListener implements ImageDownloadCallback {


    private final RankIndexActivity activity;

    BlurImageLoadListener(RankIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String id, @NonNull Object o, View view) {
        // The cast assumes the downloader delivers a Bitmap; any other object type throws
        // ClassCastException here.
        Bitmap b = (Bitmap) o;
        Bitmap blurBitmap = BitmapUtil.blur(b, 10);
        activity.backgroundImage.setImageBitmap(blurBitmap);
    }

    @Override
    public void onLoadingFailed(String id, View view) {

    }
}
