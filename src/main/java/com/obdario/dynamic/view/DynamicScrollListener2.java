/*
 * Drives video autoplay in the dynamic list from RecyclerView scroll events and keeps the
 * fragment's visible-range fields current. Each onScrolled call stores the first and last visible
 * positions and their count on the fragment. When scrolling comes to rest and the fragment isn't
 * refreshing, an autoplay mode is chosen. It is 0 when the first item is fully visible, 1 when the
 * list is at the bottom, and -1 otherwise. Touch and fling states are only logged.
 */
package com.obdario.dynamic.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.control.tools.AppLogs;

class DynamicScrollListener2 extends RecyclerView.OnScrollListener {

    final DynamicListFragmentNew listFragment;

    DynamicScrollListener2(DynamicListFragmentNew listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // 0, 1 and 2 are RecyclerView's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
        // SCROLL_STATE_SETTLING.
        switch(newState) {
            case 0:
                Logger.log(0, "DynamicListFragmentNew", "动态", "onScrollStateChanged isLoadingData:" + this.listFragment.refreshing);
                // No autoplay is chosen while a refresh is in progress.
                if(!this.listFragment.refreshing) {
                    // The top check comes first. A short list that shows item 0 fully and also
                    // reaches the bottom therefore gets mode 0, not 1.
                    if(this.listFragment.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        this.listFragment.autoPlayVideo(0);
                    } else if(this.isBottom(recyclerView)) {
                        Logger.log(0, "DynamicListFragmentNew", "动态", "底部");
                        this.listFragment.autoPlayVideo(1);
                    } else {
                        this.listFragment.autoPlayVideo(-1);
                    }
                }
                break;
            case 1:
                AppLogs.logWithLevel(5, "DynamicListFragmentNew", "SCROLL_STATE_TOUCH_SCROLL........");
                break;
            case 2:
                AppLogs.logWithLevel(5, "DynamicListFragmentNew", "SCROLL_STATE_FLING........");
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.listFragment.firstVisibleItem = this.listFragment.layoutManager.findFirstVisibleItemPosition();
        this.listFragment.lastVisibleItem = this.listFragment.layoutManager.findLastVisibleItemPosition();
        // The count is inclusive: first 3 and last 5 give 3. With no items, both positions are -1
        // (NO_POSITION), which yields 1.
        this.listFragment.visibleCount = this.listFragment.lastVisibleItem - this.listFragment.firstVisibleItem + 1;
    }

    /**
     * Returns false for a null view. Otherwise it is true when offset plus visible extent reaches
     * the full range; for example, offset 1500 plus extent 500 against range 2000 is the bottom.
     */
    boolean isBottom(RecyclerView recyclerView) {
        boolean notScrolled = false;
        boolean atBottom = notScrolled;
        if(recyclerView != null) {
            int extent = recyclerView.computeVerticalScrollExtent();
            if(recyclerView.computeVerticalScrollOffset() + extent >= recyclerView.computeVerticalScrollRange()) {
                atBottom = true;
            } else {
                atBottom = false;
            }
        }

        return atBottom;
    }
}
