package com.obdario.common.util.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Places a view of a ConstraintLayout through its size and its left and top margins (the view is
 * constrained to the parent's top left).
 */
public class ConstraintLayoutAdapter implements LayoutParamsAdapter {

    private final ConstraintLayout.LayoutParams params;

    public ConstraintLayoutAdapter(ConstraintLayout.LayoutParams params) {
        this.params = params;
    }

    @Override
    public void setWidth(int width) {
        params.width = width;
    }

    @Override
    public void setHeight(int height) {
        params.height = height;
    }

    @Override
    public void setLeft(int left) {
        params.leftMargin = left;
    }

    @Override
    public void setTop(int top) {
        params.topMargin = top;
    }
}
