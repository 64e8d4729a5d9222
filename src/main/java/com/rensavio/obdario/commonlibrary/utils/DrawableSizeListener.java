/*
 * Glide listener that resizes the bound ImageView once a drawable loads, and ignores failures. An
 * image more than three times taller than wide gets a narrow, center-cropped view. An image
 * shorter than the view's maximum height shrinks the view to that height.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class DrawableSizeListener implements RequestListener {
    final ImageView imageView;

    DrawableSizeListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // This cast assumes the request loads a Drawable; any other resource type throws
        // ClassCastException here.
        Drawable drawable = (Drawable) resource;
        //调整高/宽
        if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() * 3) {
            // Example: a 100x400 image passes, since 400 > 300. With a max height of 900 the width
            // becomes 300, a 1:3 box that center crop fills.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageView.getMaxHeight() / 3;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
        }
        // This check also runs after the width step, so the 100x400 image with max height 900 ends
        // up 300 wide and 400 tall.
        if (drawable.getIntrinsicHeight() < imageView.getMaxHeight()) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = drawable.getIntrinsicHeight();
            imageView.setLayoutParams(layoutParams);
        }
        // Returning false lets Glide still deliver the drawable to the target.
        return false;
    }
}
