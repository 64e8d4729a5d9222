/*
 * Drawable that paints a bitmap clipped to a circle centred in its bounds. The bitmap is fed
 * through a clamped BitmapShader held by an anti-aliased Paint. onBoundsChange rescales the shader
 * and recomputes the radius, and draw only paints the circle. The radius starts at 0, so nothing
 * visible is drawn until bounds have been set. Alpha and colour filter are forwarded to the shared
 * Paint.
 */
package com.obdario.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {
    protected float radius;
    protected final BitmapShader shader;
    protected final int borderWidth;
    protected final Paint paint;
    protected Bitmap bitmap;

    public CircleDrawable(Bitmap bitmap, int borderWidth) {
        this.borderWidth = borderWidth;
        this.bitmap = bitmap;

        // CLAMP repeats the bitmap's edge pixels for any area the scaled bitmap does not reach, so
        // the circle is never left with empty gaps.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The centre is computed from width and height only, relative to the canvas origin, and
        // radius comes from the last onBoundsChange.
        canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, radius, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        Rect imageRect = getBounds();
        if (imageRect != null) {
            Matrix shaderMatrix = new Matrix();

            // scale the bitmap so that it covers the whole bounds
            float scale = (float) imageRect.width() / (float) bitmap.getWidth();
            float temp = (float) imageRect.height() / bitmap.getHeight();
            // The larger of the two ratios is kept. Example: bounds 200x100 with a 100x100 bitmap
            // give 2 and 1, so the scale is 2. The bitmap becomes 200x200, anchored at the
            // top-left because the matrix has no translation.
            if (scale > temp)
                temp = scale;

            shaderMatrix.postScale(temp, temp);

            shader.setLocalMatrix(shaderMatrix);

        }

        Rect boundsF = getBounds();
        // Half the shorter side, less the border. For 200x100 bounds and a border of 0, the radius
        // is 50, so the circle exactly touches the top and bottom edges.
        radius = boundsF.width() < boundsF.height() ? boundsF.width() / 2f : boundsF.height() / 2f;
        radius -= borderWidth;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
