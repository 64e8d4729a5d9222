/*
 * Glide listener for GIF loads that resizes the bound ImageView to the animation's intrinsic size,
 * using the same rules as the drawable listener. Failures are left to Glide.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class GifSizeListener implements RequestListener {
    final ImageView imageView;

    GifSizeListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // This cast to GifDrawable throws ClassCastException if the request was not built to load
        // a GIF.
        GifDrawable drawable = (GifDrawable) resource;
        //调整高/宽
        if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() * 3) {
            // Example: a 50x200 GIF is taller than 150. With a max height of 600 the view becomes
            // 200 wide and center-cropped.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageView.getMaxHeight() / 3;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
        }
        // For that 50x200 GIF, 200 < 600, so the height is set to 200 as well.
        if (drawable.getIntrinsicHeight() < imageView.getMaxHeight()) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = drawable.getIntrinsicHeight();
            imageView.setLayoutParams(layoutParams);
        }
        // Returning false keeps Glide's normal delivery of the GIF to the target.
        return false;
    }
}
