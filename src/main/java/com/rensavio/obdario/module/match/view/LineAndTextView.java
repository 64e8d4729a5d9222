/*
 * Lays out a horizontal white bar followed by a text view, both centred vertically; callers fill
 * in the text through getTextView.
 */
package com.rensavio.obdario.module.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A short line with a text after it (a step of the match animation). */
public class LineAndTextView extends LinearLayout {

    private final View lineView;
    private final TextView textView;

    /**
     * Both shorter constructors end in the three-argument one, which builds the children.
     */
    public LineAndTextView(Context context) {
        this(context, null);
    }

    public LineAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        lineView = new View(context);
        lineView.setBackgroundColor(0xFFFFFFFF);
        // The bar is 20 dp wide and one dp high, truncated but never under 1 px: at density 0.75
        // it is 15 by 1 px, and at 3.0 it is 60 by 3 px.
        addView(lineView, new LayoutParams((int) (20 * density), Math.max(1, (int) density)));
        textView = new TextView(context);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps 4 dp between the bar and the text.
        textParams.leftMargin = (int) (4 * density);
        addView(textView, textParams);
    }

    public TextView getTextView() {
        return textView;
    }
}
