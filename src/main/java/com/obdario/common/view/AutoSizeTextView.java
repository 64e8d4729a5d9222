/*
 * A text view that shrinks its font until the whole text fits on one line within its width. The
 * font never goes below the minTextSize attribute (13 px by default). fitTextSize runs after every
 * layout and when the size changes. A size change also sets needsResize, so the next draw requests
 * one more layout.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;

public class AutoSizeTextView extends AppCompatTextView {

    private TextPaint textPaint;
    private int minTextSize;
    private boolean needsResize = false;

    public AutoSizeTextView(@NonNull Context context) {
        this(context, null);
    }

    public AutoSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        minTextSize = typedArray.getDimensionPixelSize(0, 13);
        typedArray.recycle();
    }

    /**
     * Measures with a scratch copy of the view's paint, so the trial sizes never touch the live
     * paint. The loop lowers the size by 1 px until the text fits. Example: width 200 with padding
     * 10+10 gives a target of 180, and a 40 px text measuring 200 steps down until it measures 180
     * or less. The result is clamped to minSize, since the loop can overshoot by one step.
     */
    public void fitTextSize(TextView tv, int textWidth, int minSize, String text) {
        if (CommonUtils.isBlank(text) || minSize <= 0 || textWidth <= 0 || tv == null)
            return;

        int targetWidth = textWidth - tv.getPaddingLeft() - tv.getPaddingRight();
        if (targetWidth <= 0)
            return;
        textPaint.set(tv.getPaint());
        float size = textPaint.getTextSize();
        while (textPaint.measureText(text) > targetWidth) {
            size = size - 1;
            textPaint.setTextSize(size);
            if (size < minSize)
                break;
            if (size <= 0)
                break;
        }
        if (size < minSize) {
            size = minSize;
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (needsResize) {
            needsResize = false;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        fitTextSize(this, getWidth(), minTextSize, getText().toString());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            fitTextSize(this, getWidth(), minTextSize, getText().toString());
        }
        // Set on every size change, so the draw that follows triggers one more layout pass.
        needsResize = true;
    }
}
