package com.obdario.nearby.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obdario.common.view.BlurImageView;
import com.rensavio.android.data.db.dao.DisplayUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Loads avatars that must not be shown plainly (hidden album, locked visitor, non-member views)
 * blurred into an image view. A BlurImageView brings its own blur level and, once opened, shows
 * the picture clear; any other view gets the default level.
 */
public class AvatarLoader {

    /**
     * The blur level of a plain image view, the same as a new BlurImageView's.
     */
    private static final int DEFAULT_BLUR = 30;

    private AvatarLoader() {
    }

    public static void loadAvatar(String url, ImageView view, RequestListener<Drawable> listener) {
        load(url, view, 0, 0, 0, listener);
    }

    /**
     * As loadAvatar, with the blurred picture's corners rounded by cornerRadius pixels.
     */
    public static void loadAvatar(String url, ImageView view, int cornerRadius, RequestListener<Drawable> listener) {
        load(url, view, cornerRadius, 0, 0, listener);
    }

    /**
     * Loads the small avatar into view and the large one into largeView.
     */
    public static void loadAvatar(String url, ImageView view, String largeUrl, ImageView largeView, RequestListener<Drawable> listener) {
        load(url, view, 0, 0, 0, listener);
        load(largeUrl, largeView, 0, 0, 0, listener);
    }

    /**
     * Loads a photo of the given size (pixels; 0 when unknown) and tells callback whether it
     * loaded.
     */
    public static void loadAvatar(int width, int height, String url, ImageView view, BlurImageView.BlurImageCallback callback) {
        load(url, view, 0, width, height, callback == null ? null : new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callback.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                callback.onLoadComplete();
                return false;
            }
        });
    }

    /**
     * The small and large photo of one album entry of the given size, each into its view.
     */
    public static void loadAvatarPair(int width, int height, String url, ImageView view, String largeUrl, ImageView largeView, BlurImageView.BlurImageCallback callback) {
        loadAvatar(width, height, url, view, callback);
        loadAvatar(width, height, largeUrl, largeView, callback);
    }

    private static void load(String url, ImageView view, int cornerRadius, int width, int height, RequestListener<Drawable> listener) {
        if (view == null) {
            return;
        }
        int blur = DEFAULT_BLUR;
        if (view instanceof BlurImageView) {
            BlurImageView blurView = (BlurImageView) view;
            blur = blurView.isOpen() ? 0 : blurView.getBlur();
        }
        RequestOptions options = new RequestOptions();
        Transformation<Bitmap> blurring = blur > 0 ? new BlurTransformation(blur) : null;
        if (blurring != null && cornerRadius > 0) {
            options = options.transform(new MultiTransformation<>(blurring, new RoundedCorners(cornerRadius)));
        } else if (blurring != null) {
            options = options.transform(blurring);
        } else if (cornerRadius > 0) {
            options = options.transform(new RoundedCorners(cornerRadius));
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(view).load(url).apply(options).listener(listener).into(view);
    }

    /**
     * Blurs the loaded bitmap with the app's blur at the given radius.
     */
    static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.obdario.nearby.util.AvatarLoader.BlurTransformation";

        private final int radius;

        BlurTransformation(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap copy = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            return DisplayUtils.blur(copy, radius, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + radius;
        }
    }
}
