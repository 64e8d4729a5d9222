/*
 * Two-way pull-to-refresh callback for the follow list; a pull down zeroes the activity's
 * loadOffset and reloads through loadFollowList.
 */
package com.obdario.more.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FocusListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FocusListActivity activity;

    FocusListRefreshListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Zeroing must come before the load call so loadFollowList starts from offset 0.
        this.activity.loadOffset = 0;
        this.activity.loadFollowList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }
}
