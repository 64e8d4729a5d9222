/*
 * Draws the image clipped to a circle, with an optional filled band and caption across the bottom.
 * The drawable is scaled to fit the view, centred and drawn into a saved layer. A white circle
 * drawn with DST_IN then keeps only the pixels inside the circle. When arcShow is set, the band is
 * drawn and any non-empty text is centred inside it. Only setCircleScale redraws; the other
 * setters take effect on the next draw.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;

/**
 * Circular image of view
 * 该类实现了将一张普通图片切成圆形
 */

public class CircleImageView extends ImageView {
    /**
     * DST_IN keeps the drawn pixels only where the circle bitmap is opaque.
     */
    private PorterDuffXfermode mXfermode;

    // the circular image radius multiple
    private float circleScale = 1F;
    /**
     * Multiplies the fit-to-view scale; at 1 the image exactly fits the shorter fitting side.
     */
    private float imageScale = 1F;

    /**
     * Arc configuration
     */
    private boolean arcShow = false;
    /**
     * These colour strings are parsed on every draw; one that Color.parseColor rejects throws
     * inside the try, and the rest of the drawing is skipped.
     */
    private String arcColor = "#00000000";
    private String textColor = "#00000000";
    private String text = "";
    private float textSize = 14;
    private Paint mPaint;


    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Radius is half the width times circleScale, so a non-square view gets a circle sized by its
     * width, centred in the view.
     */
    public Bitmap createCircleBitmap() {
        Bitmap output = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); //建立画笔
        paint.setColor(Color.parseColor("#ffffff"));

        float x = (float) (getWidth() / 2);
        float y = (float) (getHeight() / 2);
        float radius = x * circleScale;

        cas.drawCircle(x, y, radius, paint);
        return output;
    }

    /**
     * 绘制切成圆形的图片,并按设置在底部绘制弧线和文字
     *
     * @see ImageView#onDraw(Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        try {
            mPaint.setXfermode(mXfermode);
            int intrinsicWidth = getDrawable().getIntrinsicWidth();
            int intrinsicHeight = getDrawable().getIntrinsicHeight();
            int w = getWidth();
            int h = getHeight();
            float scaleWidth = ((float) w);
            float scaleHeight = ((float) h);
            // Example: a 100x100 view and a 200x100 drawable give min(0.5, 1) = 0.5, so the image
            // is 100x50 placed at x=0, y=25.
            float imgScale = Math.min(scaleWidth / intrinsicWidth, scaleHeight / intrinsicHeight);
            float realScale = imgScale * imageScale;
            Float imgWidth = intrinsicWidth * realScale;
            int x = (int) ((scaleWidth - imgWidth) * 0.5f);
            Float imgHeght = intrinsicHeight * realScale;
            int y = (int) ((scaleHeight - imgHeght) * 0.5f);
            // 使用图形混合模式来显示指定区域的图片
            int saveCount = canvas.saveLayer(0, 0, scaleWidth, scaleHeight, null, Canvas.ALL_SAVE_FLAG);

            getDrawable().setBounds(x, y, imgWidth.intValue() + x, imgHeght.intValue() + y);

            getDrawable().draw(canvas);

            canvas.drawBitmap(createCircleBitmap(), 0, 0, mPaint);

            canvas.restoreToCount(saveCount);
            // Cleared so the band and text below draw normally instead of masking.
            mPaint.setXfermode(null);

            /**
             * arc
             */
            if (!arcShow) {
                return;
            }
            RectF rectF = new RectF(0, 0, getWidth() - 0, getHeight() - 0);

            mPaint.setColor(Color.parseColor(arcColor));
            // Starting at 30 degrees and sweeping 120 with the paint's fill style fills the bottom
            // cap between the arc and its chord. On a square view that cap lies in the lowest
            // quarter of the height.
            canvas.drawArc(rectF, 30, 120, false, mPaint);

            if (StringUtil2.isEmpty(text)) {
                return;
            }
            // 画字
            mPaint.setColor(Color.parseColor(textColor));
            mPaint.setTextSize(textSize);

            // cosX = 1/2
            double cos = Math.cos(Math.PI / 3);
            // cos(60 degrees) * width/2 is the cap height, e.g. 25 on a 100 px view, so the text
            // band spans y 75 to 100.
            int targetY = (int) (cos * (getWidth() / 2));

            Rect bounds = new Rect();
            mPaint.getTextBounds(text, 0, text.length(), bounds);

            // 文字在弧线下方高度为 targetY 的区域内垂直居中
            Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
            // Centres the font's top-to-bottom box inside the band; top is negative, so
            // subtracting it moves down to the baseline.
            int baseline = (targetY - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(text, getMeasuredWidth() / 2 - bounds.width() / 2, getHeight() - targetY + baseline, mPaint);
        } catch (Exception e) {
            // Any exception during drawing, including a bad colour string, ends this frame's
            // drawing and is only logged.
            AppLogs.logWithLevel(5, "Tomas", "Attempting to draw with recycled bitmap. View ID = ");
        }
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidate();
    }

    public void setArcColor(String color) {
        this.arcColor = color;
    }

    public void setArcShow(boolean show) {
        this.arcShow = show;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
