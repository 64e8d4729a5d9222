/*
 * Glide request listener used by RealCheckDialog.loadImage. When the image is ready it reports
 * success to the callback and posts a SvgaDrawableSetter to the main looper, so the drawable is
 * applied to the dialog's SVGA view on the UI thread.
 */
package com.obdario.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdario.common.util.SvgaCacheManager;

/**
 * 图片加载完成后在主线程播放SVG动画
 */
class GlideSvgaListener implements RequestListener<Drawable> {
    final SvgaCacheManager.SvgaLoadCallback callback;
    final RealCheckDialog dialog;

    GlideSvgaListener(RealCheckDialog dialog, SvgaCacheManager.SvgaLoadCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Failure is not passed to the callback; returning false lets Glide handle it as usual.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Success is reported before the drawable is applied, whether or not it turns out to be an
        // SVGADrawable.
        if (this.callback != null) {
            this.callback.onSuccess();
        }
        if ((this.dialog.svgaImage != null) && (resource != null)) {
            new Handler(Looper.getMainLooper()).post(new SvgaDrawableSetter(this, resource));
        }
        return false;
    }
}
