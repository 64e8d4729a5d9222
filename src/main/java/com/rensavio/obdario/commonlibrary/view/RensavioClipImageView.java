/*
 * Shows an image behind a dimmed mask with a rounded crop window, lets the user pan, pinch-zoom
 * and double-tap-zoom it, and cuts out the part inside the window. mScaleMatrix holds the image
 * placement: fitImageToView sets it so the image covers the window, ZoomAnimator, onScale and
 * onTouch change it, clampTranslation shifts it back toward the window edges, and each change is
 * pushed with setImageMatrix. onLayout derives the window mClipBorder from the padding and
 * aspectRatio and refits the image whenever the window moves; setCrop_ratio followed by
 * updateAspectRatio changes that ratio. getCroppedBitmap replays the same matrix into an offscreen
 * bitmap and crops the window out of it.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.font.ClipLayoutDimens;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class RensavioClipImageView extends AppCompatImageView
        implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * 双击放大时达到的目标大小
     */
    private float mMidScale = 2.0f;
    /**
     * 初始化时的缩放比例，如果图片宽或高大于屏幕，此值将小于1
     */
    private float mInitScale = 1.0f;
    /**
     * Scratch buffer reused by getScale so reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    /**
     * 双击手势检测
     */
    private GestureDetector mGestureDetector;
    private int mTouchSlop;
    private ScaleGestureDetector mScaleGestureDetector = null;
    /**
     * All scaling in this class is uniform (same x and y factor), so MSCALE_X alone gives the zoom
     * level read by getScale.
     */
    private final Matrix mScaleMatrix = new Matrix();
    /**
     * Shared by onDraw for the mask fill, the window stroke, the rotate icon and the tip text, so
     * onDraw sets colour and style again before each use.
     */
    private final Paint mPaint;
    /**
     * 当前是否正在双击图片
     */
    private boolean mIsDoubleTapping;
    /**
     * Called on every ACTION_MOVE, also before the finger has passed the touch slop and even when
     * no image is set.
     */
    private MoveListener moveListener;

    public void setMaxOutputWidth(int maxOutputWidth) {

    }

    public interface MoveListener {
        void onMove();
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    /**
     * 缩放的真实机制
     */
    private class ZoomAnimator implements Runnable {
        /**
         * 缩放的目标值
         */
        private float mTagScale;
        /**
         * Focus point in view coordinates and the per-frame scale factor applied around it.
         */
        private float x;
        private float y;
        private float mTmpScale;

        /**
         * Zooming in steps by 1.07 per frame and zooming out by 0.93; e.g. from 1.0 to 2.0 takes
         * 11 frames, since 1.07^10 is about 1.97 and 1.07^11 about 2.10.
         */
        public ZoomAnimator(float tagScale, float x, float y) {
            this.mTagScale = tagScale;
            this.x = x;
            this.y = y;
            if (RensavioClipImageView.this.getScale() < mTagScale) {
                mTmpScale = 1.07f;
            } else {
                mTmpScale = 0.93f;
            }
        }

        /**
         * Each frame scales, clamps and re-posts itself every 16 ms until the target is reached or
         * passed.
         */
        @Override
        public void run() {
            //缩放
            mScaleMatrix.postScale(mTmpScale, mTmpScale, x, y);
            //边界检查
            clampTranslation();
            setImageMatrix(mScaleMatrix);
            final float currentScale = getScale();
            //如果缩放没结束,继续
            if ((mTmpScale > 1.0f && currentScale < mTagScale)
                    || (mTmpScale < 1.0f && mTagScale < currentScale)) {
                RensavioClipImageView.this.postDelayed(this, 16);
            } else {
                //以下为矫正机制
                final float deltaScale = mTagScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, x, y);
                clampTranslation();
                setImageMatrix(mScaleMatrix);
                // Clearing the flag lets the next double tap start a new animation.
                mIsDoubleTapping = false;
            }
        }
    }

    /**
     * 获得缩放的倍数
     */
    public final float getScale() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 获得当前图片和view结合的矩形
     */
    private RectF getMatrixRectF() {
        // With no drawable this returns an empty rect at the origin; otherwise the drawable's
        // intrinsic bounds mapped through the current matrix, in view coordinates.
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    public RensavioClipImageView(Context context) {
        this(context, null);
    }

    public RensavioClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required for setImageMatrix to place the image.
        setScaleType(ScaleType.MATRIX);
        GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are ignored while a zoom animation is still running.
                if (mIsDoubleTapping) {
                    return true;
                }
                float finalX = e.getX();
                float finalY = e.getY();
                if (isInRotateArea(finalX, finalY)) {
                    return true;
                }
                // Toggles: below the mid scale it zooms to mMidScale, otherwise back to the fitted
                // mInitScale, both centred on the tap.
                if (getScale() < mMidScale) {
                    postDelayed(new ZoomAnimator(mMidScale, finalX, finalY), 16);
                } else {
                    postDelayed(
                            new ZoomAnimator(mInitScale, finalX, finalY), 16);
                }
                mIsDoubleTapping = true;
                return true;
            }
        };
        mGestureDetector = new GestureDetector(context, mGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.setOnTouchListener(this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RensavioClipImageView);
        // Attribute defaults are a padding of 0, a semi-transparent dark mask and a tip text size
        // of 24 px.
        mClipPadding = a.getDimensionPixelSize(R.styleable.RensavioClipImageView_civClipPadding,
                0);
        mTipText = a.getString(R.styleable.RensavioClipImageView_civTipText);
        mMaskColor = a.getColor(R.styleable.RensavioClipImageView_civMaskColor,
                0xb2000000);
        mPaint.setTextSize(a.getDimensionPixelSize(R.styleable.RensavioClipImageView_civTipTextSize, 24));
        a.recycle();
        // Stroke width, tip text offset, dash length and corner radius are converted from dp so
        // they look the same on all densities.
        strokeWidth = DisplayUtils.dp2px(context, 1);
        DisplayUtils.dp2px(context, 43);
        tipTextOffset = DisplayUtils.dp2px(context, 30);
        dashLength = DisplayUtils.dp2px(context, 7);
        DisplayUtils.dp2px(context, 2);
        cornerRadius = DisplayUtils.dp2px(context, 10);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setPathEffect(new DashPathEffect(new float[] {dashLength, dashLength}, 0));

        // Decoded once here and drawn at mRotateIconBounds on every onDraw.
        rotateIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_crop_rotation);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode erases whatever it draws over, which onDraw uses to cut the window out of the
        // mask.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPaint.setDither(true);
    }

    /**
     * 遍历EGL配置，取最大的pbuffer宽度作为最大纹理尺寸
     */
    private int getMaxTextureSize() {
        // Initialises the default EGL display, asks how many configs exist, fetches them and
        // returns the largest EGL_MAX_PBUFFER_WIDTH among them, or 0 when there are none; it runs
        // on each setImageBitmap call.
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLDisplay eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl10.eglInitialize(eglDisplay, new int[2]);
        int[] numConfigs = new int[1];
        egl10.eglGetConfigs(eglDisplay, null, 0, numConfigs);
        // Second eglGetConfigs call fills the array sized from the count returned by the first
        // one.
        EGLConfig[] configs = new EGLConfig[numConfigs[0]];
        egl10.eglGetConfigs(eglDisplay, configs, numConfigs[0], numConfigs);
        int[] value = new int[1];
        int maxSize = 0;
        for (int i = 0; i < numConfigs[0]; i++) {
            egl10.eglGetConfigAttrib(eglDisplay, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            if (maxSize < value[0])
                maxSize = value[0];
        }
        egl10.eglTerminate(eglDisplay);
        return maxSize;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Oversized bitmaps are shrunk before the view gets them, then the image is refitted to
        // the crop window.
        bitmap = handleBack(bitmap);
        super.setImageBitmap(bitmap);
        refreshAfterImageChange();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshAfterImageChange();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        refreshAfterImageChange();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        refreshAfterImageChange();
    }

    /**
     * 当制定图片的时候刷新
     */
    private void refreshAfterImageChange() {
        // A width of 0 means the view has not been laid out, so fitting is deferred with post
        // until after layout, when mClipBorder and the view size are known.
        if (getWidth() != 0) {
            fitImageToView();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fitImageToView();
                }
            });
        }
    }

    // 图片超过最大纹理尺寸时等比缩小
    private Bitmap handleBack(Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int maxTexture = getMaxTextureSize();
            // Only scales down, and only when a texture limit was found; e.g. 8000x3000 with a
            // limit of 4096 gives ratio 0.512 and a 4096x1536 bitmap.
            if (Math.max(width, height) > maxTexture && maxTexture > 0) {
                float ratio = (float) maxTexture / (width > height ? width : height);

                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                // Filtering is on so the downscaled bitmap is smoothed.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * 裁剪框的padding
     */
    private final int mClipPadding;
    /**
     * 默认提示文本
     */
    private final String mTipText;
    /**
     * mask剪栽框外围的背景颜色
     */
    private final int mMaskColor;
    /**
     * 剪栽框的矩形
     */
    private Rect mClipBorder = new Rect();

    /**
     * Returns the live rect that onLayout rewrites, not a copy.
     */
    public Rect getClipBorder() {
        return mClipBorder;
    }

    public float[] getClipMatrixValues() {
        // Fresh array each call, so callers get a snapshot of the matrix at that moment.
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values;
    }

    private Rect mRotateIconBounds = new Rect();
    /**
     * Only "RATION_7_5" is checked by updateAspectRatio; any other value gives a square window.
     */
    private String cropRatio = "RATION_1_1";
    private int strokeWidth = 1;
    private int tipTextOffset = 30;
    private int dashLength = 7;
    private int cornerRadius;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        mPaint.setColor(mMaskColor);
        mPaint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(mClipBorder.left, mClipBorder.top, mClipBorder.right, mClipBorder.bottom);
        // The mask is built in an offscreen bitmap the size of the view, so the CLEAR paint only
        // punches through the mask and not through the image already drawn by super.onDraw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawRect(0, 0, w, h, mPaint);
        // Cuts a rounded hole of cornerRadius out of the mask where the crop window is.
        bitmapCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, clearPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // The float drawRoundRect overload exists only from Lollipop, so older devices get a
        // square-cornered outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            canvas.drawRoundRect(mClipBorder.left , mClipBorder.top,
                    mClipBorder.right,
                    mClipBorder.bottom, cornerRadius, cornerRadius, mPaint);
        } else {
            canvas.drawRect(mClipBorder.left, mClipBorder.top,
                    mClipBorder.right,
                    mClipBorder.bottom, mPaint);
        }
        mPaint.setXfermode(null);
        if (rotateIcon != null) {
            canvas.drawBitmap(rotateIcon, mRotateIconBounds.left, mRotateIconBounds.top, mPaint);
        }
        // The tip text is centred horizontally with its baseline tipTextOffset below the window's
        // bottom edge.
        if (mTipText != null) {
            float textLength = mPaint.measureText(mTipText);
            float startPointX = (getWidth() - textLength) / 2;
            Paint.FontMetrics font = mPaint.getFontMetrics();
            float startPointY = mClipBorder.bottom + tipTextOffset ;
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(mTipText, startPointX, startPointY, mPaint);
        }
    }

    private Paint clearPaint;
    private Paint borderPaint;

    private Bitmap rotateIcon;

    /**
     * 图片的放大的最大值,此值将根据图片的实际大小和控件大小进行计算
     */
    private float mMaxScale = 4.0f;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The old window is kept so the image is refitted only when the window actually changes.
        Rect oldBorder = new Rect(mClipBorder);
        int width = getWidth();
        int height = getHeight();
        // Window spans the width minus the padding on both sides, with height = width *
        // aspectRatio, centred vertically; e.g. width 1080, padding 40, ratio 5/7 gives 40..1040
        // and a 714 px height, top (1920 - 714) / 2 = 603 on a 1920 px view.
        mClipBorder.left = mClipPadding;
        mClipBorder.right = width - mClipBorder.left;
        int mClipSize = (int) (mClipBorder.width() * aspectRatio);
        mClipBorder.top = (height - mClipSize) / 2;
        mClipBorder.bottom = mClipBorder.top + mClipSize;
        // The rotate icon sits below the window's bottom-right corner, offset by ClipLayoutDimens
        // values.
        mRotateIconBounds.left = mClipBorder.right - ClipLayoutDimens.rotateIconRightOffset;
        mRotateIconBounds.right = mRotateIconBounds.left + ClipLayoutDimens.rotateIconSize;
        mRotateIconBounds.top = mClipBorder.bottom + ClipLayoutDimens.rotateIconTopOffset;
        mRotateIconBounds.bottom = mRotateIconBounds.top + ClipLayoutDimens.rotateIconSize;
        // Layouts that leave the window unchanged keep the user's zoom and pan.
        if (!oldBorder.equals(mClipBorder)) {
            fitImageToView();
        }
    }

    private boolean rotationPressed = false;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Scale is kept within [mInitScale, mMaxScale]; e.g. at scale 3.8 with max 4.0 a factor of
        // 1.1 is cut to 4.0 / 3.8, about 1.053.
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // With no image the gesture is still consumed, so the detector keeps tracking it.
        if (getDrawable() == null)
            return true;
        /**
         * 缩放的范围控制
         */
        if ((scale < mMaxScale && scaleFactor > 1.0f)
                || (scale > mInitScale && scaleFactor < 1.0f)) {
            /**
             * 最小值和最大值的矫正
             */
            if (scaleFactor * scale < mInitScale) {
                scaleFactor = mInitScale / scale;
            }
            if (scaleFactor * scale > mMaxScale) {
                scaleFactor = mMaxScale / scale;
            }
            /**
             * 设置缩放比例
             */
            mScaleMatrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            // Zooming around the fingers can pull an edge inside the window, so translation is
            // corrected before applying.
            clampTranslation();
            setImageMatrix(mScaleMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true is needed for the detector to send the following onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    private float mLastX;
    private float mLastY;

    private boolean isCanDrag;
    private int mLastPointerCount;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A consumed double tap skips the scale detector and the drag handling for this event.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // 根据事件的数量分别得到触摸事件的中心支持多点触控
        mScaleGestureDetector.onTouchEvent(event);
        // Pans follow the centroid of all pointers; e.g. fingers at (100,200) and (300,400) give
        // (200,300).
        float x = 0, y = 0;
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        /**
         * 每当触摸点发生变化时，重置mLasX , mLastY
         */
        if (pointerCount != mLastPointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers whether the press began on the rotate icon, which the UP handling
                // requires before firing the click.
                if (isInRotateArea(event.getX(), event.getY())) {
                    rotationPressed = true;
                } else {
                    rotationPressed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;

                // Until dragging starts, the anchor is not moved, so the distance builds up from
                // the first point until it passes the touch slop.
                if (!isCanDrag) {
                    isCanDrag = isCanDrag(dx, dy);
                }
                if (isCanDrag) {
                    if (getDrawable() != null) {
                        RectF rectF = getMatrixRectF();
                        // 如果宽度小于裁剪框宽度，则禁止左右移动
                        if (rectF.width() <= mClipBorder.width()) {
                            dx = 0;
                        }
                        // 如果高度小于裁剪框高度，则禁止上下移动
                        if (rectF.height() <= mClipBorder.height()) {
                            dy = 0;
                        }

                        // When an image edge is more than 1 px inside the window, the move is
                        // reduced to a quarter.
                        if (rectF.left > mClipBorder.left + 1
                                || rectF.top > mClipBorder.top + 1
                                || rectF.right < mClipBorder.right - 1
                                || rectF.bottom < mClipBorder.bottom - 1) {
                            dx *= 0.25f;
                            dy *= 0.25f;
                        }
                        mScaleMatrix.postTranslate(dx, dy);
                        clampTranslation();
                        setImageMatrix(mScaleMatrix);

                    }
                    mLastX = x;
                    mLastY = y;
                }
                if (moveListener != null) {
                    moveListener.onMove();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The rotate click fires only if the press both started and ended on the icon.
                // CANCEL shares this branch but never fires the click.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && isInRotateArea(event.getX(), event.getY()) && rotationPressed) {
                    if (rotationListener != null) {
                        rotationListener.onRotationBtnClick();
                    }
                }
                // Reset so the next gesture starts with a fresh anchor.
                mLastPointerCount = 0;
                clampTranslation();
                setImageMatrix(mScaleMatrix);
                break;
        }
        return true;
    }

    private boolean isInRotateArea(float x, float y) {
        // Edges count as inside the icon area.
        return x >= mRotateIconBounds.left && x <= mRotateIconBounds.right
                && y >= mRotateIconBounds.top && y <= mRotateIconBounds.bottom;
    }

    /**
     * 是否是移动
     */
    private boolean isCanDrag(float dx, float dy) {
        // Euclidean distance of the move against the system touch slop.
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    /**
     * Resets any zoom and pan: the image is scaled so it covers the crop window and centred in the
     * view, and the mid and max zoom levels are set from that scale.
     */
    public void fitImageToView() {
        Drawable d = getDrawable();
        if (null == d) {
            return;
        }
        //bitmap's size
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        //clip size
        int dstw = mClipBorder.width();
        int dsth = mClipBorder.height();
        //view size
        int vw = getWidth();
        int vh = getHeight();
        float scale = 1.0f;
        // Compares aspect ratios by cross-multiplying, with no division; e.g. image 2000x1000 in a
        // 1000x1000 window gives 2,000,000 > 1,000,000, so height decides and scale = 1000 / 1000
        // = 1.0, letting the width overflow the window.
        if (dw * dsth > dstw * dh) {
            scale = dsth * 1.0f / dh;
        } else {
            scale = dstw * 1.0f / dw;
        }

        mInitScale = scale;
        // Centring uses the view size, which matches the window centre since the padding is
        // symmetric and the window is centred vertically.
        float dx = (vw - dw * scale) * 0.5f;
        float dy = (vh - dh * scale) * 0.5f;
        mScaleMatrix.setScale(scale, scale);
        mScaleMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        setImageMatrix(mScaleMatrix);
        // Double-tap goes to twice the fitted scale and pinching stops at four times it.
        mMidScale = mInitScale * 2;
        mMaxScale = mInitScale * 4;
    }

    /**
     * when zoom the image
     */
    private void clampTranslation() {
        // Only translation is changed: for each axis, an edge left inside the window is pulled out
        // to the window edge; when both edges on one axis qualify, the second check wins and
        // aligns the right or bottom edge.
        RectF rectF = getMatrixRectF();

        float deltaX = 0, deltaY = 0;
        if (rectF.width() >= mClipBorder.width()) {
            if (rectF.left > mClipBorder.left) {
                deltaX = -rectF.left + mClipBorder.left;
            }
            if (rectF.right < mClipBorder.right) {
                deltaX = mClipBorder.right - rectF.right;
            }
        }
        if (rectF.height() >= mClipBorder.height()) {
            if (rectF.top > mClipBorder.top) {
                deltaY = -rectF.top + mClipBorder.top;
            }
            if (rectF.bottom < mClipBorder.bottom) {
                deltaY = mClipBorder.bottom - rectF.bottom;
            }
        }
        // Same pull as above for an image smaller than the window on that axis.
        if (rectF.width() < mClipBorder.width()) {
            if (rectF.left > mClipBorder.left) {
                deltaX = -rectF.left + mClipBorder.left;
            }
            if (rectF.right < mClipBorder.right) {
                deltaX = mClipBorder.right - rectF.right;
            }
        }
        if (rectF.height() < mClipBorder.height()) {
            if (rectF.top > mClipBorder.top) {
                deltaY = -rectF.top + mClipBorder.top;
            }
            if (rectF.bottom < mClipBorder.bottom) {
                deltaY = mClipBorder.bottom - rectF.bottom;
            }
        }
        //满足缩放的时候不会发生移动位移过多的问题
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    public void setOnRotationBtnClickListener(RotationListener listener) {
        rotationListener = listener;
    }

    public interface RotationListener {
        void onRotationBtnClick();
    }

    private RotationListener rotationListener;

    /**
     * Only stores the mode; it takes effect at the next updateAspectRatio call.
     */
    public void setCrop_ratio(String crop_ratio) {
        this.cropRatio = crop_ratio;
    }

    private float aspectRatio = 1.0f;

    /**
     * Derives aspectRatio (height / width of the window) from the crop mode and bitmap, then
     * requestLayout makes onLayout rebuild the window and refit the image.
     */
    public void updateAspectRatio(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if ("RATION_7_5".equals(cropRatio)) {
            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
            final float x;
            final float y;
            // Wider than 7:5 gives a 7:5 window, taller than 5:7 gives 5:7, otherwise the bitmap's
            // own shape is kept; e.g. 1600x900 (ratio 1.78) gives aspectRatio 5/7, and 1000x1000
            // gives 1.0.
            if (ratio > 1.4f) {
                x = 7f;
                y = 5f;
            } else if ((float) bitmap.getWidth() / bitmap.getHeight() < 0.71428571428f) {
                x = 5f;
                y = 7f;
            } else {
                x = bitmap.getWidth();
                y = bitmap.getHeight();
            }
            aspectRatio = y / x; //高 / 宽
        } else {
            aspectRatio = 1.0f;
        }
        // Layout must run again for the new ratio to change mClipBorder.
        requestLayout();
    }

    /**
     * Returns null without a drawable; otherwise a bitmap of the window's size showing the image
     * exactly as placed on screen.
     */
    public Bitmap getCroppedBitmap() {
        Drawable originalDrawable = getDrawable();
        if (originalDrawable == null) {
            return null;
        }
        // Requires the drawable to be a BitmapDrawable, as set through setImageBitmap.
        Bitmap originalBitmap = ((BitmapDrawable) originalDrawable).getBitmap();

        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The filled window rect acts as a stencil: SRC_IN then keeps image pixels only where that
        // rect was drawn, and the final createBitmap cuts out just the window.
        canvas.drawRect(mClipBorder, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, mScaleMatrix, paint);
        return Bitmap.createBitmap(result, mClipBorder.left, mClipBorder.top, mClipBorder.width(), mClipBorder.height());
    }
}
