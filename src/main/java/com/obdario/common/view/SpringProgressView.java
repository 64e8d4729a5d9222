/*
 * Two inputs, the colours and the count, come through setters that normalise or clamp them and
 * then redraw. onDraw paints the full-width track first and the filled part over it with the same
 * corner radius, half the height, so both ends stay round.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar filled to the current count out of 100 with a gradient over a plain track.
 */
public class SpringProgressView extends View {

    private static final float MAX_COUNT = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Holds at least two colours, since LinearGradient with null positions needs two or more;
     * setColors doubles a single colour for that reason.
     */
    private int[] colors = {Color.RED, Color.RED};
    private int backgroundColor = Color.LTGRAY;
    private float currentCount;

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The gradient of the filled part (left to right) and the colour of the track. */
    public void setColors(int[] colors, int backgroundColor) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        }
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /** The filled part, out of 100. */
    public void setCurrentCount(float currentCount) {
        // Clamped to 0..100, so e.g. 150 draws a full bar and -5 an empty one.
        this.currentCount = Math.max(0f, Math.min(MAX_COUNT, currentCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float round = height / 2f;
        paint.setShader(null);
        paint.setColor(backgroundColor);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, round, round, paint);
        // E.g. width 300 and count 40 give 120 px filled.
        float filled = width * currentCount / MAX_COUNT;
        // With nothing filled only the track is drawn.
        if (filled <= 0) {
            return;
        }
        // The fill is at least as wide as the bar is tall, so a tiny count still shows as a full
        // round cap: with height 20, a 3 px fill is drawn 20 px wide.
        rect.set(0, 0, Math.max(filled, height), height);
        // The gradient spans only the filled part, so all of its colours show at any count.
        paint.setShader(new LinearGradient(0, 0, rect.right, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, round, round, paint);
    }
}
