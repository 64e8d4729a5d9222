/*
 * Keeps the down and move events of the view and acts only when the finger lifts, where the
 * character under the finger decides between that link's own click and the click listener given to
 * the constructor.
 */
package com.obdario.common.view;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The text of a dynamic in a list: a tap on a link in it opens the link, a tap anywhere else is a
 * click on the text view (the row opens).
 */
public class BlogTouchListener implements View.OnTouchListener {

    private final View.OnClickListener clickListener;

    public BlogTouchListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Claiming the down event makes the later move and up events of the same gesture come
        // here.
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (action != MotionEvent.ACTION_UP) {
            return action == MotionEvent.ACTION_MOVE;
        }
        // A view that is not a TextView always goes to the click listener.
        ClickableSpan span = v instanceof TextView ? spanAt((TextView) v, event) : null;
        if (span != null) {
            span.onClick(v);
        } else if (clickListener != null) {
            clickListener.onClick(v);
        }
        return true;
    }

    private static ClickableSpan spanAt(TextView textView, MotionEvent event) {
        if (!(textView.getText() instanceof Spanned) || textView.getLayout() == null) {
            return null;
        }
        // Turns the touch point into text layout coordinates: a tap at x 50 with 16 px of left
        // padding and no scroll lands at x 34.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) textView.getText()).getSpans(offset, offset, ClickableSpan.class);
        // Where spans overlap at the offset, only the first one is clicked.
        return spans.length > 0 ? spans[0] : null;
    }
}
