package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener the direction of each scroll step.
 */
public class XScrollView extends ScrollView {

    /** Told on each scroll step: isScrollDown is true while the content moves up (the user scrolls down). */
    public interface ScrollListener {
        void onScroll(boolean isScrollDown);
    }

    private ScrollListener scrollListener;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && t != oldt) {
            scrollListener.onScroll(t > oldt);
        }
    }
}
