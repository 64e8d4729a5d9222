/*
 * A RecyclerView whose height can be capped, either from a layout attribute or at runtime with
 * setMaxHeight. onMeasure swaps the parent's height spec for an AT_MOST spec of maxHeight whenever
 * it is positive.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With maxHeight 400 and a larger or unspecified height from the parent, the list measures
        // no taller than 400 pixels, and shorter if its content is.
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        // A missing attribute keeps 0, meaning no cap. match_parent and wrap_content come back
        // negative and likewise leave it uncapped.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);

        typedArray.recycle();

    }

    /** Caps the list at this height in pixels (0 or less leaves it uncapped) and measures again. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
