package com.obdario.common.util.layout;

import android.widget.FrameLayout;

/** Places a view of a FrameLayout through its size and its left and top margins. */
public class FrameLayoutAdapter implements LayoutParamsAdapter {

    private final FrameLayout.LayoutParams params;

    public FrameLayoutAdapter(FrameLayout.LayoutParams params) {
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
