/*
 * Shows the cover image on the live-ending page once the image loader delivers it, by passing the
 * bitmap through BitmapUtil.blurBitmap with 4 and placing the result in the activity's
 * bgImageView. Cancelled, failed and started events change nothing.
 */
package com.obdario.live.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 直播结束页图片加载监听器.
 */

class CoverLoadListener implements ImageLoadingListener {
    final LiveEndingActivity activity;

    CoverLoadListener(LiveEndingActivity liveEndingActivity) {
        activity = liveEndingActivity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // Any exception from blurring or setting the bitmap is swallowed, so a bad bitmap
            // leaves the earlier background in place.
            activity.bgImageView.setImageBitmap(BitmapUtil.blurBitmap(bitmap, 4));
        } catch (Exception unused) {
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
