package com.obdario.common.view.giftView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One gift picture that GiftView draws every frame: it grows from nothing at the centre of the
 * view, stays a moment and fades out. Its state follows the time since it was added, so it can be
 * drawn from the view's drawing thread without animators.
 */
class GiftItem {
    private static final long GROW_MILLIS = 300L;
    private static final long HOLD_MILLIS = 1500L;
    private static final long FADE_MILLIS = 500L;

    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final long startTime = System.currentTimeMillis();
    private volatile boolean stopped;

    GiftItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** True once the picture has faded out or was stopped. */
    boolean isFinished() {
        return stopped || bitmap == null || bitmap.isRecycled()
                || System.currentTimeMillis() - startTime >= GROW_MILLIS + HOLD_MILLIS + FADE_MILLIS;
    }

    void stop() {
        stopped = true;
    }

    void draw(Canvas canvas, Paint paint, int width, int height) {
        if (isFinished()) {
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        float scale = elapsed < GROW_MILLIS ? (float) elapsed / GROW_MILLIS : 1f;
        int alpha = 255;
        if (elapsed > GROW_MILLIS + HOLD_MILLIS) {
            alpha = (int) (255 * (1f - (float) (elapsed - GROW_MILLIS - HOLD_MILLIS) / FADE_MILLIS));
        }
        matrix.reset();
        matrix.postScale(scale, scale, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate((width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
