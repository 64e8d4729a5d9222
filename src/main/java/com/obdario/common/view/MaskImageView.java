package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image (a light band) that slides across the view's bounds: its picture is drawn moved
 * sourceTransX pixels to the side and cut at the edges.
 */
public class MaskImageView extends ImageView {

    private float sourceTransX;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSourceTransX(float sourceTransX) {
        this.sourceTransX = sourceTransX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(sourceTransX, 0);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
