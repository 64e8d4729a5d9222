package com.obdario.common.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, while square is on, is as tall as it is wide; with square off it takes the
 * size its layout params give.
 */
public class SquareImageView extends AppCompatImageView {

    private boolean square = true;

    public SquareImageView(Context context) {
        super(context);
    }

    public void setSquare(boolean square) {
        if (this.square != square) {
            this.square = square;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (square) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width);
        }
    }
}
