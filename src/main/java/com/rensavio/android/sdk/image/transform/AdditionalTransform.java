/*
 * Rounds the corners of a picture through Glide's TransformationUtils.roundedCorners, using only
 * the radius given at construction. Equality, hash code and disk cache key all depend on that
 * radius alone, so Glide treats two transforms with the same radius as one and caches a separate
 * result for each radius.
 */
package com.rensavio.android.sdk.image.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The extra step of a picture load: rounds the corners of the scaled picture by the radius in
 * pixels, before the shape transform.
 */
public class AdditionalTransform extends BitmapTransformation {

    private static final String ID = "com.rensavio.android.sdk.image.transform.AdditionalTransform";
    /**
     * Encoded once and fed into every disk cache key, so the class name separates these keys from
     * those of other transforms.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int cornerRadius;

    public AdditionalTransform(int cornerRadius) {
        // Zero and negative radii are refused here, so a radius of 0 throws rather than producing
        // an unrounded copy.
        if (cornerRadius <= 0) {
            throw new IllegalArgumentException("cornerRadius must be greater than 0");
        }
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the corners are cut into the bitmap at the size
        // Glide passes in.
        return TransformationUtils.roundedCorners(pool, toTransform, cornerRadius);
    }

    @Override
    public boolean equals(Object o) {
        // Must agree with hashCode and updateDiskCacheKey, or Glide's memory and disk caches would
        // mix up results of different radii.
        return o instanceof AdditionalTransform && ((AdditionalTransform) o).cornerRadius == cornerRadius;
    }

    @Override
    public int hashCode() {
        // For a radius of 8 this gives ID.hashCode() * 31 + 8.
        return ID.hashCode() * 31 + cornerRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, so radius 8 appends 00 00 00 08 after the
        // name.
        messageDigest.update(ByteBuffer.allocate(4).putInt(cornerRadius).array());
    }
}
