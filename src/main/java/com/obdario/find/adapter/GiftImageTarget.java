/*
 * Glide counterpart of the gift loader: it resizes the loaded bitmap to a 17 dp square, rounds it
 * and inserts it at the "[gift]" marker of the row's message text, without writing any cache.
 */
package com.obdario.find.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;

class GiftImageTarget extends SimpleTarget {

    final LiveMessageAdapter adapter;
    final LiveMessageAdapter.ViewHolder holder;

    GiftImageTarget(LiveMessageAdapter adapter, LiveMessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed load only defers to the base class, so the message text is left as it was.
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Object o, Transition transition) {
        // The raw SimpleTarget hands over an Object, so the request must load a Bitmap or this
        // cast throws.
        Bitmap resource = (Bitmap) o;
        if (null != resource) {
            resource = BitmapUtil.resizeBitmap(resource, DensityUtil.dpToPx(adapter.context, 17), DensityUtil.dpToPx(adapter.context, 17));
            resource = BitmapUtil.toRoundedBitmap(resource);
            adapter.insertImageSpan(holder.messageText, "[gift]", resource);
        }
    }
}
