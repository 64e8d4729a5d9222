package com.obdario.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap work of the screens: blur, round and gray copies, scaling, drawing one bitmap onto
 * another, saving to a file and telling the gallery about it.
 */
public class BitmapUtil {

    /** A blurred copy (stack blur over the given radius in pixels); the source is left as it is. */
    public static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pix, tmp, w, h, radius, true);
        boxBlur(tmp, pix, w, h, radius, false);
        boxBlur(pix, tmp, w, h, radius, true);
        boxBlur(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One pass of a running box average along rows (horizontal) or columns, edges clamped. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    public static Bitmap blurBitmap(Bitmap source, int radius) {
        return blur(source, radius);
    }

    /** Photos not yet passed by review are shown blurred. */
    public static Bitmap processBitmap(Bitmap source, int radius) {
        return blur(source, radius);
    }

    /** The largest centred circle of the bitmap. */
    public static Bitmap toRoundBitmap(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    public static Bitmap toRoundedBitmap(Bitmap source) {
        return toRoundBitmap(source);
    }

    /** A copy with corners rounded by radius pixels. */
    public static Bitmap roundCorners(Bitmap source, int radius) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return out;
    }

    /** A gray copy. */
    public static Bitmap toGrayBitmap(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    public static Bitmap toGrayscale(Bitmap source) {
        return toGrayBitmap(source);
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        return scaleBitmap(source, width, height);
    }

    /** Scaled to a size x size square. */
    public static Bitmap resizeBitmap(Bitmap source, int size) {
        return scaleBitmap(source, size, size);
    }

    /** Scaled to the height, keeping the aspect ratio. */
    public static Bitmap scaleToHeight(Bitmap source, int height) {
        int width = Math.round(source.getWidth() * (height / (float) source.getHeight()));
        return scaleBitmap(source, width, height);
    }

    public static Bitmap scaleByHeight(Bitmap source, int height) {
        return scaleToHeight(source, height);
    }

    public static Bitmap resizeToHeight(Bitmap source, int height) {
        return scaleToHeight(source, height);
    }

    /** The drawable drawn into a bitmap of the given size; 0 takes the drawable's own size. */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        if (drawable instanceof BitmapDrawable && width <= 0 && height <= 0) {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            if (b != null) {
                return b.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return out;
    }

    /** Draws top onto the (mutable) bottom bitmap at its top left corner. */
    public static void drawOnBitmap(Bitmap top, Bitmap bottom) {
        new Canvas(bottom).drawBitmap(top, 0, 0, null);
    }

    public static void mergeBitmap(Bitmap top, Bitmap bottom) {
        drawOnBitmap(top, bottom);
    }

    /** A copy of background with the overlay drawn at left, top. */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap overlay, int left, int top) {
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(overlay, left, top, null);
        return out;
    }

    /** Writes the bitmap as the JPEG file fileName + ".jpg" in dir (where its callers read it); returns its path, or null when it failed. */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Tells the media store about a saved file, so it shows in the gallery. */
    @SuppressWarnings("deprecation")
    public static void notifyGallery(Context context, String path) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static void notifyMediaScan(Context context, String path) {
        notifyGallery(context, path);
    }

    public static void scanToGallery(Context context, String path) {
        notifyGallery(context, path);
    }

    public static void saveToGallery(Context context, String path) {
        notifyGallery(context, path);
    }

    /** Longest side a bitmap may have to be drawn by the GPU (the usual texture limit). */
    private static final int MAX_SIDE = 4096;

    /**
     * The bitmap scaled down to fit MAX_SIDE on its longer side, keeping the aspect ratio (large
     * photos otherwise cannot be shown); a bitmap that fits is returned as it is.
     */
    public static Bitmap compressBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int longest = Math.max(source.getWidth(), source.getHeight());
        if (longest <= MAX_SIDE) {
            return source;
        }
        float scale = MAX_SIDE / (float) longest;
        return scaleBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale));
    }

    /**
     * The centre of the bitmap cut to the aspect ratio width:height (what a centre-crop view
     * shows), at the bitmap's own scale; sizes of 0 or less leave it as it is.
     */
    public static Bitmap cropBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        float ratio = width / (float) height;
        int w = source.getWidth();
        int h = source.getHeight();
        if (w / (float) h > ratio) {
            int cropW = Math.max(1, Math.round(h * ratio));
            return Bitmap.createBitmap(source, (w - cropW) / 2, 0, cropW, h);
        }
        int cropH = Math.max(1, Math.round(w / ratio));
        return Bitmap.createBitmap(source, 0, (h - cropH) / 2, w, cropH);
    }

    /** The picture of someone who hides as a mystery noble: blurred over the radius, so only shapes remain. */
    public static Bitmap cropBitmap(Bitmap source, int radius) {
        return blur(source, radius);
    }

    /** A locked photo: blurred over the radius until the viewer unlocks it. */
    public static Bitmap adjustBitmap(Bitmap source, int radius) {
        return blur(source, radius);
    }

    /**
     * A badge bitmap made ready to sit in a line of text: 3 dp of empty space is added to its
     * right so the next badge or the text does not touch it.
     */
    public static Bitmap adjustBitmap(Context context, Bitmap badge) {
        int gap = Math.round(3 * context.getResources().getDisplayMetrics().density);
        Bitmap out = Bitmap.createBitmap(badge.getWidth() + gap, badge.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(badge, 0, 0, null);
        return out;
    }

    /** The (square) icon cut to a circle, as the air drop badge shows it. */
    public static Bitmap transformBitmap(Bitmap source) {
        return toRoundBitmap(source);
    }

    /**
     * A copy with the text written across the bottom of the picture, centred, in white with a
     * dark shadow so it reads on any picture (textSize in pixels).
     */
    public static Bitmap addText(Bitmap source, String text, float textSize) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (text == null || text.isEmpty()) {
            return out;
        }
        Paint paint = textPaint(textSize);
        float x = (out.getWidth() - paint.measureText(text)) / 2f;
        float y = out.getHeight() - textSize;
        new Canvas(out).drawText(text, Math.max(0, x), y, paint);
        return out;
    }

    /**
     * A copy with a label line and the text line written in its bottom left corner, margin
     * pixels in from the edges: the label above the text, in a smaller size.
     */
    public static Bitmap addTextWatermark(Bitmap source, String text, String label, int margin) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        float textSize = Math.max(12f, out.getWidth() / 24f);
        Paint textPaint = textPaint(textSize);
        Paint labelPaint = textPaint(textSize * 0.75f);
        float y = out.getHeight() - margin;
        if (text != null && !text.isEmpty()) {
            canvas.drawText(text, margin, y, textPaint);
            y -= textSize * 1.3f;
        }
        if (label != null && !label.isEmpty()) {
            canvas.drawText(label, margin, y, labelPaint);
        }
        return out;
    }

    /** A copy of the picture with the mark drawn with its top left corner at x, y. */
    public static Bitmap drawMark(Bitmap source, Bitmap mark, int x, int y) {
        if (mark == null) {
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        return mergeBitmap(source, mark, x, y);
    }

    private static Paint textPaint(float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0));
        return paint;
    }
}
