/*
 * A text span that draws an Android View in place of its characters. getSize measures the view
 * with no size limit, lays it out at its measured size and reports its width. draw shifts the
 * canvas so the view is centred vertically on the text's range from ascent to descent.
 */
package com.obdario.common.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSpan extends ReplacementSpan {

    private View view;

    public ViewSpan(View view) {
        this.view = view;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The text's centre is the baseline plus the mean of ascent and descent. For example, y
        // 100 with ascent -40 and descent 10 gives 85, so a 30-pixel view starts at 70.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - view.getMeasuredHeight() / 2;
        canvas.save();
        canvas.translate(x, transY);
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The font metrics are left untouched, so the line height does not grow for a taller view.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        return view.getRight();
    }
}
