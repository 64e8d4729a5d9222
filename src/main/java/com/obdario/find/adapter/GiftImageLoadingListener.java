/*
 * Receives Universal Image Loader callbacks for one gift icon. On success it shrinks the bitmap to
 * a 17 dp square, rounds it, inserts it into the row's message text at the "[gift]" marker, and
 * stores it in the adapter's memory cache. Start, failure and cancel do nothing.
 */
package com.obdario.find.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GiftImageLoadingListener implements ImageLoadingListener {
    final LiveMessageAdapter adapter;
    final LiveMessageAdapter.ViewHolder holder;
    /**
     * Cache key; the constructor's URL is used rather than the imageUri the loader passes back.
     */
    final String imageUrl;

    GiftImageLoadingListener(LiveMessageAdapter adapter, LiveMessageAdapter.ViewHolder holder, String imageUrl) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves both the text and the cache untouched.
        if (null != loadedImage) {
            loadedImage = BitmapUtil.resizeBitmap(loadedImage, DensityUtil.dpToPx(adapter.context, 17), DensityUtil.dpToPx(adapter.context, 17));
            loadedImage = BitmapUtil.toRoundedBitmap(loadedImage);
            adapter.insertImageSpan(holder.messageText, "[gift]", loadedImage);
            adapter.memoryCache.put(imageUrl, loadedImage);
            // Keeps cacheKeys free of duplicates when the same gift loads more than once.
            if (!adapter.cacheKeys.contains(imageUrl)) adapter.cacheKeys.add(imageUrl);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
