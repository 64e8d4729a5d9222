/*
 * Caps a RecyclerView's measured height at a size read from XML. The two constructors that take
 * attributes load the cap once, and onMeasure applies it after the normal measure pass.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

public class MaxRecycleView extends RecyclerView {
    /**
     * A value of 0 means no cap. The one-argument constructor never loads attributes, so a view
     * built in code stays uncapped.
     */
    private int maxHeight = 0;

    public MaxRecycleView(@NonNull Context context) {
        super(context);
    }

    public MaxRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (null == attrs || null == context)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxRecycleView);
        // Reads the first attribute of the MaxRecycleView styleable as a layout dimension and
        // keeps 0 when that attribute is absent.
        maxHeight = a.getLayoutDimension(0, maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int height = getMeasuredHeight();
        // Example: with maxHeight at 300 px, content measuring 500 px is cut to 300 px, while
        // content measuring 200 px keeps its measured height.
        if (maxHeight != 0 && height > maxHeight) {
            setMeasuredDimension(widthSpec, maxHeight);
        }
    }
}
