/*
 * This listener is the second stage of the icon load. It adds the checked-icon bitmap as the
 * pressed state of the drawable held by the IconStateLoadListener, then swaps that drawable into
 * the view.
 */
package com.obdario.me.view.adapter.binder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.ImageDownloadCallback;

class PressedStateLoadListener implements ImageDownloadCallback {
    final IconStateLoadListener holder;

    PressedStateLoadListener(IconStateLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String s, @NonNull Object loadedImage, View view) {
        Bitmap bitmap = (Bitmap) loadedImage;
        holder.stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(holder.iconView.getResources(), bitmap));
        // The drawable replaces the plain bitmap only once both states exist.
        holder.iconView.setImageDrawable(holder.stateDrawable);
    }

    /**
     * If the checked icon fails, the view keeps the plain normal bitmap and has no pressed look.
     */
    @Override
    public void onLoadingFailed(String s, View view) {
    }
}
