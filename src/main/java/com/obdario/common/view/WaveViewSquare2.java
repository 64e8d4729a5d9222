/*
 * Draws two full periods of a sine wave as a white 2 px line, centred in the view. setWaveSize
 * sets the box the wave fills and the size the view asks for, and setAmplitude sets how far it
 * swings. onDraw clamps the box to the real view size and rebuilds one path from points 2 px
 * apart.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave drawn in a box of waveWidth x waveHeight pixels, centred in the view; amplitude (0 to 1)
 * is the part of half the box height the wave reaches.
 */
public class WaveViewSquare2 extends View {

    private int waveWidth;
    private float waveHeight;
    private float amplitude;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveViewSquare2(Context context) {
        this(context, null);
    }

    public WaveViewSquare2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setColor(Color.WHITE);
    }

    public void setWaveSize(int width, float height) {
        waveWidth = width;
        waveHeight = height;
        // The measured size depends on the wave size, so a new layout pass is needed, not only a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the requested size unless the parent's spec limits it; the float
        // height is cut to whole pixels first.
        setMeasuredDimension(resolveSize(waveWidth, widthMeasureSpec), resolveSize((int) waveHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view smaller than the box clips the wave to the view; before setWaveSize both sizes
        // are 0 and nothing is drawn.
        int width = Math.min(waveWidth, getWidth());
        float height = Math.min(waveHeight, getHeight());
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = (getWidth() - width) / 2.0F;
        float midY = getHeight() / 2.0F;
        // Peak distance from the middle line; with a box 100 px high and an amplitude of 0.5 it is
        // 25 px.
        float reach = amplitude * height / 2.0F;
        path.reset();
        // Points are 2 px apart; with an odd width the last point is at width - 1, so the line
        // ends 1 px short of the box.
        for (int x = 0; x <= width; x += 2) {
            // The angle runs from 0 to 4π across the width, which gives two periods; at x = width
            // / 8 the sine is 1, and the point lies reach pixels below the middle, because screen
            // y grows downwards.
            float y = midY + (float) (reach * Math.sin(2 * Math.PI * x / width * 2));
            if (x == 0) {
                path.moveTo(left + x, y);
            } else {
                path.lineTo(left + x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
