/*
 * onInterceptTouchEvent detects the pull and takes the gesture away from the children once the
 * finger has moved down past the touch slop while the last child cannot scroll up. onTouchEvent
 * then shifts the whole layout down by half the finger distance and, on release, animates it back
 * and decides whether to refresh. pulling is the state the two methods share; it is reset at each
 * new press and at each release.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout whose content is pulled down from its top to refresh: a pull longer than a threshold,
 * let go while the content is at its top, tells the listener.
 */
public class RefreshableView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(RefreshableView refreshableView);
    }

    /**
     * The system's minimum drag distance in pixels before a move counts as a pull.
     */
    private final int touchSlop;
    /**
     * 60 dp in pixels, compared with the raw finger distance, not the halved shift; at density 2
     * it is 120 px.
     */
    private final int refreshDistance;
    private OnRefreshListener onRefreshListener;
    private float downY;
    private boolean pulling;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private boolean contentAtTop() {
        // The scrolling content is the last child (a header may stand above it).
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        // With no children there is nothing to scroll, so the layout counts as being at its top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the measured distance stays right while the layout itself is
                // moved by its translation.
                downY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getRawY() - downY > touchSlop && contentAtTop()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which is sent a cancel.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    // The layout moves half the finger distance, e.g. a 200 px drag shifts it 100
                    // px; it stays at 0 if the finger goes back above the press.
                    setTranslationY(Math.max(0f, (event.getRawY() - downY) / 2f));
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never refreshes; only an up at least refreshDistance below the press
                // does.
                boolean refresh = pulling && event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getRawY() - downY >= refreshDistance;
                pulling = false;
                animate().translationY(0f).setDuration(200).start();
                if (refresh && onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                return true;
            default:
                return pulling || super.onTouchEvent(event);
        }
    }
}
