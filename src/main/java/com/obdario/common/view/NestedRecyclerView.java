/*
 * A RecyclerView whose measured size comes from a FlowLayoutManager's total content height when
 * the height is not exact, and from the screen width when the width is not exact, so wrap_content
 * expands to show all rows.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obdario.common.util.layout.FlowLayoutManager;

public class NestedRecyclerView extends NestedBaseRecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Throws ClassCastException unless a FlowLayoutManager is set. Because this runs after
        // super, setMeasuredDimension replaces the superclass's result.
        FlowLayoutManager mLayoutManager = (FlowLayoutManager) getLayoutManager();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {//width精确测量
            width = widthSize;
        } else {//wrap_content
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        if (heightMode == MeasureSpec.EXACTLY) {//height精确测量
            height = heightSize;
        } else {//wrap_content
            // For example, 600 px of content with 16 px of top and bottom padding measures 632 px.
            height = mLayoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }
}
