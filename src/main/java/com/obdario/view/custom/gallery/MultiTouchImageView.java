/*
 * Displays a bitmap through baseMatrix followed by suppMatrix, and supports zoom and pan.
 * setImageBitmap records the bitmap size, derives the fit and maximum scales, and jumps to a start
 * scale. zoomTo and translateBy change only suppMatrix, then push the combined matrix to the view.
 * Animations are Runnables that repost themselves on a Handler and step by elapsed wall time. Each
 * draw first re-centers the axes on which the scaled image fits.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.obdario.view.DisplayUtil;

public class MultiTouchImageView extends ImageView {
    protected Matrix baseMatrix = new Matrix();
    /**
     * Accumulates zooms and pans. Its index-0 value is what getScale reports and what zoomTo
     * scales against.
     */
    protected Matrix suppMatrix = new Matrix();
    /**
     * Reused by each getImageViewMatrix call, so a reference kept by a caller is overwritten by
     * the next call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected Bitmap image = null;
    float maxScale = 2.0F;
    float minScale;
    protected Handler handler;
    private float scaleRate;
    private int imageHeight;
    private int imageWidth;

    /**
     * Screen size from DisplayUtil, not the measured view size. Scale math uses these two fields,
     * while centerImage uses getWidth and getHeight instead.
     */
    public int viewWidth = DisplayUtil.screenWidth;
    public int viewHeight = DisplayUtil.screenHeight;

    float lastTranslation = 0.0F;

    public MultiTouchImageView(Context context) {
        super(context);
        handler = new Handler();
        this.setScaleType(ScaleType.MATRIX);
    }

    /**
     * On each requested axis, centers an image that is smaller than the view; otherwise moves it
     * so no gap is left at either edge. Does nothing before a bitmap is set.
     */
    protected void centerImage(boolean horizontal, boolean vertical) {

        if (image == null) {
            return;
        }

        Matrix m = this.getImageViewMatrix();
        float deltaX = 0.0F;
        float deltaY = 0.0F;

        RectF rect = new RectF(0.0F, 0.0F, (float) this.image.getWidth(), (float) this.image.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        if (vertical) {
            float viewHeight = (float) this.getHeight();
            if (height < viewHeight) {
                // Example: view height 1000, mapped height 600 and top 100 give deltaY = 200 - 100
                // = 100, so the top lands at 200.
                deltaY = (viewHeight - height) / 2.0F - rect.top;
            } else if (rect.top > 0.0F) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = (float) this.getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            float viewWidth = (float) this.getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2.0F - rect.left;
            } else if (rect.left > 0.0F) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        this.translateBy(deltaX, deltaY);
        setImageMatrix(this.getImageViewMatrix());
    }

    /**
     * Moves the image vertically by toX pixels in total over toY milliseconds. The rate is toX /
     * toY per millisecond, and each frame translates by the rate times elapsed time, minus what
     * was already applied.
     */
    protected void animateTranslate(float toX, float toY) {
        this.lastTranslation = 0.0F;
        final float deltaX = toX / toY;
        final long startTime = System.currentTimeMillis();
        final float duration = toY;
        this.handler.post(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                // Capping elapsed time at the duration makes the last frame land exactly on the
                // total offset.
                float currentMs = Math.min(duration, (float) (now - startTime));
                MultiTouchImageView.this.translateBy(0.0F, deltaX * currentMs - lastTranslation);
                MultiTouchImageView.this.lastTranslation = deltaX * currentMs;
                if (currentMs < duration) {
                    MultiTouchImageView.this.handler.post(this);
                }

            }
        });
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    protected Matrix getImageViewMatrix() {
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Chooses the scale a new bitmap opens at. If suppMatrix is already zoomed beyond scaleRate,
     * it returns scaleRate. Images at least as large as the view in either dimension open at 1, as
     * do smaller images whose longer side is at most a third of the matching view side. Other
     * smaller images are enlarged to fit.
     */
    float getIntiShowScale() {
        float suppScale = 1.0F;
        if (getScale() > this.getScaleRate()) {
            return this.getScaleRate();
        } else {
            if (this.imageWidth < this.viewWidth && this.imageHeight < this.viewHeight) {
                if (this.imageWidth > this.imageHeight) {
                    if (this.imageWidth <= this.viewWidth / 3) {
                        return suppScale;
                    }
                } else if (this.imageHeight <= this.viewHeight / 3) {
                    return suppScale;
                }

                // Example: view 1080x1920, image 600x400. Since 600 exceeds 1080 / 3 = 360, the
                // result is min(1.8, 4.8) = 1.8.
                return Math.min((float) this.viewWidth / (float) this.imageWidth, (float) this.viewHeight / (float) this.imageHeight);
            } else {
                return suppScale;
            }
        }
    }

    protected float getMatrixValue(Matrix matrix, int whichValue) {

        matrix.getValues(this.matrixValues);
        // minScale is refreshed on every matrix read, e.g. 1080 / 2 / 540 = 1.0, and zoomTo clamps
        // against it.
        this.minScale = (float) this.viewWidth / (float) 2 / (float) this.imageWidth;
        return this.matrixValues[whichValue];
    }

    protected float getMatrixScale(Matrix matrix) {
        return this.getMatrixValue(matrix, 0);
    }

    protected float getScale() {
        return this.getMatrixScale(this.suppMatrix);
    }

    public float getScaleRate() {
        return this.scaleRate;
    }

    /**
     * An image wider than viewWidth is left free horizontally and is centered vertically only if
     * its height fits. A narrower image is centered horizontally, and also vertically when its
     * height fits.
     */
    public void onDraw(Canvas canvas) {
        boolean centerVertical = false;
        float scaledWidth = (float) this.imageWidth * this.getScale();
        float scaledHeight = (float) this.imageHeight * this.getScale();
        if (scaledWidth > (float) this.viewWidth) {
            if (scaledHeight <= (float) this.viewHeight) {
                centerVertical = true;
            }

            this.centerImage(false, centerVertical);
        } else {
            this.centerImage(true, scaledHeight <= (float) this.viewHeight);
        }

        super.onDraw(canvas);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back-key press here, while repeats fall through.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * The bitmap must not be null, since its size is read at once. Passing duration 0 makes the
     * opening zoom to getIntiShowScale happen immediately, around the screen center.
     */
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.imageHeight = bitmap.getHeight();
        this.imageWidth = bitmap.getWidth();
        this.image = bitmap;

        // Fit scale: 540x960 on 1080x1920 gives min(2.0, 2.0) = 2.0.
        this.scaleRate = Math.min((float) this.viewWidth / (float) this.imageWidth, (float) this.viewHeight / (float) this.imageHeight);
        this.updateMaxScale();
        this.animateZoom(this.getIntiShowScale(), (float) (this.viewWidth / 2), (float) (this.viewHeight / 2), 0.0F);
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        this.setScaleType(ScaleType.MATRIX);
    }

    /**
     * When the image covers the view in both dimensions, maxScale is left unchanged and false is
     * returned. Otherwise maxScale becomes the fill scale, e.g. 540x480 on 1080x1920 gives
     * max(2.0, 4.0) = 4.0.
     */
    boolean updateMaxScale() {
        if (this.imageWidth >= this.viewWidth && this.imageHeight >= this.viewHeight) {
            return false;
        } else {
            this.maxScale = Math.max((float) this.viewWidth / (float) this.imageWidth, (float) this.viewHeight / (float) this.imageHeight);
            return true;
        }
    }

    /**
     * Sets an absolute suppMatrix scale around (pointX, pointY), clamped to minScale and maxScale,
     * then re-centers both axes.
     */
    protected void zoomTo(float scale, float pointX, float pointY) {

        scale = Math.min(maxScale, scale);
        scale = Math.max(this.minScale, scale);

        // postScale multiplies, so only the ratio is applied: going from 1.5 to 3.0 scales by 2.0.
        float deltaScale = scale / this.getScale();
        this.suppMatrix.postScale(deltaScale, deltaScale, pointX, pointY);
        setImageMatrix(this.getImageViewMatrix());
        this.centerImage(true, true);
    }

    /**
     * Interpolates linearly from the current scale to toScale over duration milliseconds and calls
     * zoomTo each frame. A duration of zero or less zooms at once.
     */
    protected void animateZoom(float toScale, float atPointX, float atPointY, float duration) {
        if (duration > 0.0F) {
            final float deltaScale = (toScale - this.getScale()) / duration;
            final float fromScale = this.getScale();
            final long startTime = System.currentTimeMillis();
            final float currentDuration = duration;
            final float atX = atPointX;
            final float atY = atPointY;
            this.handler.post(new Runnable() {
                public void run() {
                    long now = System.currentTimeMillis();
                    float currentMs = Math.min(currentDuration, (float) (now - startTime));
                    float targetScale = fromScale + deltaScale * currentMs;
                    MultiTouchImageView.this.zoomTo(targetScale, atX, atY);
                    if (currentMs < currentDuration) {
                        MultiTouchImageView.this.handler.post(this);
                    }

                }
            });
        } else {
            this.zoomTo(toScale, atPointX, atPointY);
        }

    }

    public void translateBy(float x, float y) {
        this.suppMatrix.postTranslate(x, y);
        this.setImageMatrix(this.getImageViewMatrix());
    }
}
