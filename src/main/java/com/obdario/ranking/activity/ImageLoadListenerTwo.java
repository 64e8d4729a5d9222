package com.obdario.ranking.activity;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.ImageDownloadCallback;

/**
 * Stores the right image. RankIndexActivity.setImgToView (the merged pair) runs only when the count shared with ImageLoadListenerOne
 * reaches exactly 2, whichever image finishes first.
 */
class ImageLoadListenerTwo implements ImageDownloadCallback {


    private final RankIndexActivity activity;

    ImageLoadListenerTwo(RankIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String id, @NonNull Object o, View view) {
        activity.rightBitmap = (Bitmap) o;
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
