/*
 * Tracks list scrolling on the details screen. It remembers the first visible row for the active
 * tab and hides the keyboard when a fling starts. When scrolling stops on the last row of a tab
 * that still has more to load, it starts a delayed paged load. isLoadingList stops a second load
 * from starting while one is pending.
 */
package com.obdario.dynamic.view;

import android.widget.AbsListView;

import com.google.android.gms.internal.AppHelper;

class DetailsScrollListener implements AbsListView.OnScrollListener {
    final Dynamic_Details_Activity activity;

    DetailsScrollListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView absListView, int first, int visible, int total) {
        if (activity.tabIndex == 1) {
            // Tab 1 keeps its own first visible position; every other tab shares
            // commentSelectPosition.
            activity.praiseSelectPosition = first;
        } else {
            activity.commentSelectPosition = first;
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // pendingIndex receives the raw AbsListView scroll state: 0 idle, 1 touch scroll, 2 fling.
        activity.pendingIndex = scrollState;
        if (scrollState == 2) {
            activity.loadFlag = true;
            if (activity.commentInput != null) {
                AppHelper.hideKeyboard(activity, activity.commentInput);
            }
        } else if (scrollState == 0 && activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1 &&
                ((activity.tabIndex == 1 ? !activity.commentsEnd : activity.tabIndex == 0 ? !activity.commentsEmpty : activity.tabIndex == 2 && !activity.guardsEnd) && !activity.isLoadingList)) {
            // Tab 1 loads while commentsEnd is false, tab 0 while commentsEmpty is false, and tab
            // 2 while guardsEnd is false; any other tab never loads. For example, on tab 2 with 30
            // rows, last visible position 29, guardsEnd false and no load running, the footer is
            // shown and the watchlist is loaded.
            activity.isLoadingList = true;
            activity.signSelected = false;
            activity.showLoadingHeaderFooter(0);
            // Half a second after the footer appears, tab 2 loads the watchlist and every other
            // tab loads comments.
            activity.listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.tabIndex == 2) {
                        activity.loadWatchlist(1);
                    } else {
                        activity.loadComments(5);
                    }
                }
            }, 500L);
        }
    }
}
