/*
 * Makes ClickableSpans in a TextView respond only to quick taps. A press on a span selects it and
 * records the time, and the release fires the span's click only within 500 ms, so long presses do
 * nothing. Touches outside any span clear the selection and fall through to LinkMovementMethod.
 */
package com.obdario.chat.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickSpanMovementMethod extends LinkMovementMethod {

    private static ClickSpanMovementMethod instance;
    private long lastDownTime;

    /**
     * Lazily creates one shared instance, so lastDownTime is shared by every TextView that uses
     * it.
     */
    public static ClickSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickSpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so the offset lookup matches the text as drawn.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off,
                    ClickableSpan.class);

            // Only the first span at the offset is used. Returning true skips LinkMovementMethod,
            // which would otherwise click the span on every release.
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastDownTime < 500) {
                        links[0].onClick(widget);
                    }
                } else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                    lastDownTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
