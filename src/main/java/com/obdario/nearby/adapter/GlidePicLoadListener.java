package com.obdario.nearby.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loading of the blurred small avatar of a hidden album: once the picture is ready the default image over the card is hidden. A failed
 * load leaves the default image showing. Glide still sets the picture itself.
 */
class GlidePicLoadListener implements RequestListener<Drawable> {
    final JinZuanFateListAdapterNew adapter;
    final JinZuanFateListAdapterNew.SinglePicViewHolder holder;

    GlidePicLoadListener(JinZuanFateListAdapterNew adapter, JinZuanFateListAdapterNew.SinglePicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.defaultImage.setVisibility(View.GONE);
        return false;
    }
}
