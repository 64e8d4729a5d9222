// Stand-in for PictureSelector's long-image view (com.luck.picture.lib.widget.longimage): shows one bitmap scaled to the view, panned by dragging and zoomed by a double tap.
package com.luck.picture.lib.widget.longimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's view, this stub decodes no tiles or subsampled regions: it draws the one
 * bitmap whole, has no pinch zoom and sets no maximum scale, so zoom comes only from a double tap.
 */
public class SubsamplingScaleImageView extends View {
    /** Minimum scale: the whole picture fits inside the view. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** Minimum scale: the picture covers the whole view. */
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestures;
    private Bitmap bitmap;
    private ImageViewState pending;
    private float scale;
    private final PointF translate = new PointF();
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;
    private boolean quickScaleEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private float doubleTapZoomDpi = 160;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return bitmap != null;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panEnabled || bitmap == null) {
                    return false;
                }
                translate.offset(-dx, -dy);
                fit();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || bitmap == null) {
                    return false;
                }
                float min = minScale();
                float target = scale > min * 1.01f ? min : Math.max(min * 2, doubleTapScale());
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * The flag is kept but no gesture reads it, so the double-tap-and-drag zoom that the library
     * turns on with it never happens in this stub.
     */
    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        this.doubleTapZoomDuration = Math.max(0, durationMs);
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
        if (bitmap != null) {
            scale = Math.max(scale, minScale());
            fit();
            invalidate();
        }
    }

    /** The density at which a double tap shows the picture's pixels: dpi 160 is 1 pixel per dp. */
    public void setDoubleTapZoomDpi(int dpi) {
        this.doubleTapZoomDpi = dpi;
    }

    public void setImage(ImageSource imageSource, ImageViewState state) {
        bitmap = imageSource.getBitmap();
        pending = state;
        scale = 0;
        if (getWidth() > 0 && getHeight() > 0) {
            applyState();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            applyState();
        }
    }

    private void applyState() {
        float min = minScale();
        // The state's orientation is never read, so the bitmap is drawn unrotated whatever the
        // state holds, while the library applies that orientation.
        scale = pending != null && pending.getScale() > 0 ? Math.max(min, pending.getScale()) : min;
        PointF center = pending != null ? pending.getCenter() : null;
        if (center != null && (center.x != 0 || center.y != 0)) {
            translate.set(getWidth() / 2f - center.x * scale, getHeight() / 2f - center.y * scale);
        } else {
            // a picture taller than the view starts at its top, any other one centred
            translate.set((getWidth() - bitmap.getWidth() * scale) / 2f, 0);
            if (bitmap.getHeight() * scale < getHeight()) {
                translate.y = (getHeight() - bitmap.getHeight() * scale) / 2f;
            }
        }
        fit();
    }

    private float minScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        float sx = getWidth() / (float) bitmap.getWidth();
        float sy = getHeight() / (float) bitmap.getHeight();
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private float doubleTapScale() {
        float dpi = getResources().getDisplayMetrics().densityDpi;
        return dpi / doubleTapZoomDpi;
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float from = scale;
        float imageX = (focusX - translate.x) / from;
        float imageY = (focusY - translate.y) / from;
        ValueAnimator zoom = ValueAnimator.ofFloat(from, target);
        zoom.setDuration(doubleTapZoomDuration);
        zoom.addUpdateListener(a -> {
            scale = (Float) a.getAnimatedValue();
            translate.set(focusX - imageX * scale, focusY - imageY * scale);
            fit();
            invalidate();
        });
        zoom.start();
    }

    /** Keeps the picture over the view: no empty border where it is larger, centred where it is smaller. */
    private void fit() {
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        translate.x = w <= getWidth() ? (getWidth() - w) / 2f : Math.min(0, Math.max(getWidth() - w, translate.x));
        translate.y = h <= getHeight() ? (getHeight() - h) / 2f : Math.min(0, Math.max(getHeight() - h, translate.y));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || scale <= 0) {
            return;
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(translate.x, translate.y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
