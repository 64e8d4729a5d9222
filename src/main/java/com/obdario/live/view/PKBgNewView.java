package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The background of a PK screen: it fills the screen above and below the band where the two sides'
 * videos sit (from outTop, outHeight high) and leaves the band open. Unless told otherwise the
 * band is as high as one half-width video at 5:8 (half the width times 1.6).
 */
public class PKBgNewView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int outTop;
    private int outHeight = -1;

    public PKBgNewView(Context context) {
        this(context, null);
    }

    public PKBgNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2A1B4D"));
    }

    /** Top of the video band in px. */
    public void setOutTop(int outTop) {
        this.outTop = outTop;
        invalidate();
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
        invalidate();
    }

    /** Height of the video band in px. */
    public int getOutHeight() {
        if (outHeight >= 0) {
            return outHeight;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return (int) (width / 2 * 1.6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bandBottom = outTop + getOutHeight();
        canvas.drawRect(0, 0, getWidth(), Math.min(outTop, getHeight()), paint);
        if (bandBottom < getHeight()) {
            canvas.drawRect(0, bandBottom, getWidth(), getHeight(), paint);
        }
    }
}
