/*
 * Forwards scroll events from either a RecyclerView or a CustomScrollView, whichever was set last,
 * to one ScrollCallback. The two setters keep at most one target by nulling the other, so
 * addScrollListener registers on the scroll view if present, otherwise on the recycler view, and
 * does nothing if both are null. ScrollHelper has no removal method, and each addScrollListener
 * call adds another forwarder to the current target. Switching targets later does not move
 * forwarders already registered.
 */
package com.obdario.common.view.scroll;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.view.CustomScrollView;

/**
 * 统一处理RecyclerView/CustomScrollView 滚动监听
 */
public class ScrollHelper {
    private RecyclerView recyclerView;
    private CustomScrollView scrollView;

    public ScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
    /**
     * Nulling scrollView makes addScrollListener take the RecyclerView branch.
     */
    public void setRecyclerView(RecyclerView retView){
        this.scrollView = null;
        this.recyclerView = retView;
    }
    public void setScrollView(CustomScrollView customScrollView) {
        this.scrollView = customScrollView;
        this.recyclerView = null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The callback may be null, since each forwarder checks it before calling. Scroll offsets and
     * dx/dy are dropped, so callers learn only that some movement happened, not how far.
     */
    public void addScrollListener(final ScrollCallback callback) {
        if (scrollView != null) {
            scrollView.addScrollListener(new CustomScrollView.ScrollListener() {
                @Override
                public void onScrollStateChanged(int newState) {
                    if (callback != null) {
                        callback.onScrollStateChanged(newState);
                    }
                }

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (callback != null) {
                        callback.onScrolled();
                    }
                }
            });
        } else if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (callback != null) {
                        callback.onScrollStateChanged(newState);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (callback != null) {
                        callback.onScrolled();
                    }
                }
            });
        }
    }

    /**
     * 统一滚动
     */
    public interface ScrollCallback {

        /**
         * Takes no arguments; callers that need the position must read it from the view
         * themselves.
         */
        void onScrolled();

        void onScrollStateChanged(int newState);
    }
}
