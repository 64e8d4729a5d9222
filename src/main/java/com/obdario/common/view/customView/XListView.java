package com.obdario.common.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its LoadListener for a refresh when the user scrolls it to its top and for more
 * items when scrolled to its bottom. A request is not repeated until stopRefresh/stopLoadMore
 * report it done.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Asked for a refresh (list at its top) or for more items (list at its bottom). */
    public interface LoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadListener loadListener;
    private boolean refreshing;
    private boolean loadingMore;
    /** Whether reaching the top asks for a refresh; a user scroll sets it again. */
    private boolean needScrollTop = true;
    private boolean atTop;
    private boolean atBottom;

    public XListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setNeedScrollTop(boolean needScrollTop) {
        this.needScrollTop = needScrollTop;
    }

    /** The refresh asked for is done. */
    public void stopRefresh() {
        refreshing = false;
    }

    /** The loading of more items asked for is done. */
    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            needScrollTop = true;
            return;
        }
        if (scrollState != SCROLL_STATE_IDLE || loadListener == null) {
            return;
        }
        if (atTop && needScrollTop && !refreshing) {
            refreshing = true;
            loadListener.onRefresh();
        } else if (atBottom && !atTop && !loadingMore) {
            loadingMore = true;
            loadListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = getChildAt(0);
        atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= getPaddingTop());
        View last = getChildAt(getChildCount() - 1);
        atBottom = firstVisibleItem + visibleItemCount >= totalItemCount
                && (last == null || last.getBottom() <= getHeight() - getPaddingBottom());
    }
}
