/*
 * A GridView whose height can be capped by a layout attribute. onMeasure swaps the parent's height
 * spec for an AT_MOST spec of maxHeight whenever maxHeight is positive.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.R;

public class MaxHeighGridView extends GridView {
    private int maxHeight;

    public MaxHeighGridView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cap applies even when the parent asks for an exact height: maxHeight 600 with an
        // exact 900 measures at most 600.
        heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public MaxHeighGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeighGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightGridView);

        // Without the attribute, maxHeight keeps 0 and nothing is capped. match_parent and
        // wrap_content read as negative values, which also leave it uncapped.
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);

        typedArray.recycle();

    }
}
