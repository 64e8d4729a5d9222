/*
 * Draws the text twice per frame: first stroked with the outline colour and width, then the normal
 * fill on top; with strokeWidth 0 or less only the fill pass runs.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text is drawn with an outline of its own colour and width under the fill.
 */
public class StrokeTextView extends TextView {

    private int strokeColor = Color.WHITE;
    private int strokeWidth = 0;
    /**
     * True only while onDraw swaps the text colour, because setTextColor calls invalidate.
     */
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        invalidate();
    }

    @Override
    public void invalidate() {
        // The colour swaps in onDraw must not ask for another frame.
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            // Kept before the swap so that the fill pass gets the real colour back.
            int textColor = getCurrentTextColor();
            drawingStroke = true;
            // getPaint is the view's own text paint, which the fill pass uses too, so style and
            // width are reset after the stroke pass.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            setTextColor(textColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
