package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tip over a call screen: setText shows the text and hides it again after SHOW_MS; cancelHide
 * drops a pending hide (when the screen goes away).
 */
public class TextViewTipsView extends FrameLayout {
    private static final long SHOW_MS = 3000L;

    private final TextView textView;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TextViewTipsView(Context context) {
        this(context, null);
    }

    public TextViewTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setText(String text) {
        textView.setText(text);
        setVisibility(VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_MS);
    }

    public void cancelHide() {
        removeCallbacks(hideRunnable);
    }
}
