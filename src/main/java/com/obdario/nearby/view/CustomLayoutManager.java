package com.obdario.nearby.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The fate list's layout manager. In mode 1 it pages: each fling or drag settles on one whole
 * item, and the listener hears which page came to rest. setScrollLocked stops user scrolling.
 */
class CustomLayoutManager extends LinearLayoutManager {

    /** Mode 1 pages item by item; 0 scrolls freely. */
    private int mode;
    private boolean scrollLocked;
    private PageListener pageListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentPage = RecyclerView.NO_POSITION;

    CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    @Override
    public boolean canScrollVertically() {
        return !scrollLocked && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return !scrollLocked && super.canScrollHorizontally();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (mode == 1 && view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mode != 1 || state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position == currentPage) {
            return;
        }
        int released = currentPage;
        currentPage = position;
        if (pageListener != null) {
            if (released != RecyclerView.NO_POSITION) {
                pageListener.onPageReleased(released);
            }
            pageListener.onPageSelected(position);
        }
    }

    /** Told when a page came to rest in paging mode, and which page it replaced. */
    public interface PageListener {
        void onPageSelected(int position);

        void onPageReleased(int position);
    }
}
