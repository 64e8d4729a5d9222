// Stand-in for uCrop (com.yalantis.ucrop): decodes a picture small enough to crop, turned upright by its EXIF orientation.
package com.yalantis.ucrop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.ExifInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the picture off the main thread, reading the stream three times: once for its size, once
 * for its pixels at a power-of-two sample, and once for its EXIF orientation. It then turns the
 * bitmap upright and posts either the bitmap or the failure to the main thread.
 */
public final class BitmapLoadUtils {
    private static final int MAX_TEXTURE = 4096;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ucrop-decode");
        t.setDaemon(true);
        return t;
    });

    private BitmapLoadUtils() {
    }

    /** The screen's diagonal in pixels, at most 4096: larger pictures are sampled down. */
    public static int calculateMaxBitmapSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int diagonal = (int) Math.sqrt(Math.pow(metrics.widthPixels, 2) + Math.pow(metrics.heightPixels, 2));
        // The cap here is a fixed 4096, whereas uCrop also caps the size by the canvas's largest
        // bitmap and the GL's largest texture.
        return Math.min(Math.max(diagonal, 1), MAX_TEXTURE);
    }

    /**
     * Decodes inputUri on a background thread, sampled down by powers of two until it fits
     * requiredWidth x requiredHeight (and is no smaller than needed for uiWidth x uiHeight), and
     * turned by its EXIF orientation; the callback is told on the main thread.
     */
    public static void decodeBitmapInBackground(Context context, Uri inputUri, Uri outputUri, int requiredWidth, int requiredHeight,
                                                int uiWidth, int uiHeight, BitmapLoadCallback loadCallback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = app.getContentResolver().openInputStream(inputUri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    throw new IOException("not a picture: " + inputUri);
                }
                int maxWidth = requiredWidth > 0 ? requiredWidth : Integer.MAX_VALUE;
                int maxHeight = requiredHeight > 0 ? requiredHeight : Integer.MAX_VALUE;
                int sample = 1;
                while (sample < 1024 && (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight
                        || uiWidth > 0 && uiHeight > 0 && bounds.outWidth / (sample * 2) >= uiWidth && bounds.outHeight / (sample * 2) >= uiHeight)) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap;
                try (InputStream in = app.getContentResolver().openInputStream(inputUri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) {
                    throw new IOException("cannot decode " + inputUri);
                }
                int orientation;
                try (InputStream in = app.getContentResolver().openInputStream(inputUri)) {
                    orientation = in == null ? ExifInterface.ORIENTATION_UNDEFINED
                            : new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
                int degrees = degrees(orientation);
                int translation = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                        || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE ? -1 : 1;
                if (degrees != 0 || translation != 1) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(degrees);
                    matrix.postScale(translation, 1);
                    Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (turned != bitmap) {
                        bitmap.recycle();
                        bitmap = turned;
                    }
                }
                Bitmap result = bitmap;
                ExifInfo exif = new ExifInfo(orientation, degrees, translation);
                String inputPath = FileUtils.getPath(app, inputUri);
                String outputPath = outputUri == null ? null : outputUri.getPath();
                main.post(() -> loadCallback.onBitmapLoaded(result, exif, inputPath == null ? inputUri.toString() : inputPath, outputPath));
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                Exception failure = e instanceof Exception ? (Exception) e : new IOException(e);
                main.post(() -> loadCallback.onFailure(failure));
            }
        });
    }

    private static int degrees(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
