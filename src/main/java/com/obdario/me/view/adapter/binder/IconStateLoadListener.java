/*
 * This listener is the first stage of a two-step icon load. When the normal icon bitmap arrives,
 * it becomes the not-pressed state of the shared StateListDrawable and is shown at once. The
 * checked-icon download then starts with a PressedStateLoadListener, which finishes the drawable.
 */
package com.obdario.me.view.adapter.binder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;

class IconStateLoadListener implements ImageDownloadCallback {
    final VerifyTypeBinder binder;

    final ImageView iconView;

    final StateListDrawable stateDrawable;

    final String checkedIconUrl;

    IconStateLoadListener(VerifyTypeBinder binder, ImageView iconView, StateListDrawable stateDrawable, String checkedIconUrl) {
        this.binder = binder;
        this.iconView = iconView;
        this.stateDrawable = stateDrawable;
        this.checkedIconUrl = checkedIconUrl;
    }

    @Override
    public void onLoadingComplete(String s, @NonNull Object loadedImage, View view) {
        Bitmap bitmap = (Bitmap) loadedImage;
        // The negated attribute matches any state without pressed, so this entry gives the normal
        // look.
        stateDrawable.addState(new int[]{-android.R.attr.state_pressed},
                new BitmapDrawable(iconView.getResources(), bitmap));
        iconView.setImageBitmap(bitmap);
        // Both bitmaps are requested at the binder's icon size, so the two states have equal
        // dimensions.
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmapResized(checkedIconUrl,
                binder.iconSizePx, binder.iconSizePx, new PressedStateLoadListener(this));
    }

    /**
     * On failure nothing happens: the view keeps its current image and the checked icon is never
     * requested.
     */
    @Override
    public void onLoadingFailed(String s, View view) {
    }
}
