package com.obdario.ranking.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.ImageDownloadCallback;

/**
 * Stores the left image. RankIndexActivity.setImgToView (the merged pair) runs only when the count shared with ImageLoadListenerTwo
 * reaches exactly 2, whichever image finishes first.
 */
class ImageLoadListenerOne implements ImageDownloadCallback {


    private final RankIndexActivity activity;

    ImageLoadListenerOne(RankIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String id, @NonNull Object o, View view) {
        activity.leftBitmap = (Bitmap) o;
        activity.imageLoadCount++;
        if (activity.imageLoadCount == 2) {
            RankIndexActivity.setImgToView(activity);
        }
    }

    @Override
    public void onLoadingFailed(String id, View view) {
        activity.imageLoadCount--;
    }
}
