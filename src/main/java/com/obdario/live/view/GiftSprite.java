/*
 * Draws one bitmap sprite onto a canvas at full opacity, placed so that its bottom edge sits at
 * offsetY.
 */
package com.obdario.live.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class GiftSprite {
    private int    offsetY;
    private Bitmap bitmap;
    private Matrix matrix;
    public boolean finished;

    /**
     * 绘制
     */
    public void draw(Canvas canvas, Paint paint) {
        // With no bitmap, or once offsetY is zero or negative, nothing is drawn and the sprite
        // reports itself finished.
        if (bitmap != null && offsetY > 0) {
            paint.setAlpha(255);
            matrix.setScale(1f, 1f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            matrix.postTranslate(0, offsetY - bitmap.getHeight());
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            finished = true;
        }
    }

}
