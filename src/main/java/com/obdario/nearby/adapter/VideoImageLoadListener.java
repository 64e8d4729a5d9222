package com.obdario.nearby.adapter;

import android.view.View;

import com.rensavio.android.sdk.image.ImageLoadListener;
import com.rensavio.android.sdk.utils.log.Logger;

/**
 * Loading of a video card's cover avatar. The cover stays until the video plays; a cover that
 * fails to load is hidden at once so the video surface beneath it shows instead of an empty image.
 */
class VideoImageLoadListener implements ImageLoadListener {
    final JinZuanFateListAdapterNew adapter;
    final JinZuanFateListAdapterNew.VideoViewHolder holder;

    VideoImageLoadListener(JinZuanFateListAdapterNew adapter, JinZuanFateListAdapterNew.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
        Logger.info("JinZuanFateListAdapterNew", "video cover failed: " + imageUri);
        holder.avatarImage.setVisibility(View.GONE);
    }
}
