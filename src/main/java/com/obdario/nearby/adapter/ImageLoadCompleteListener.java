package com.obdario.nearby.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.ImageLoadListener;

/**
 * Loading of a single-picture card's avatar through the shared image loader: once the picture is
 * shown the default image over the card is hidden. A failed load leaves the default image.
 */
class ImageLoadCompleteListener implements ImageLoadListener {
    final JinZuanFateListAdapterNew adapter;
    final JinZuanFateListAdapterNew.SinglePicViewHolder holder;

    ImageLoadCompleteListener(JinZuanFateListAdapterNew adapter, JinZuanFateListAdapterNew.SinglePicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.defaultImage.setVisibility(View.GONE);
    }
}
