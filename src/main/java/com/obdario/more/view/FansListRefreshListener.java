/*
 * Two-way pull-to-refresh callback for the fans list that drives paging through the activity's
 * shared loadOffset field.
 */
package com.obdario.more.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FansListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FansListActivity activity;

    FansListRefreshListener(FansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Resetting before the call lets loadFansList see offset 0 and start the list over.
        this.activity.loadOffset = 0;
        this.activity.loadFansList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // loadOffset is left as it is here, so the load goes on from the activity's current
        // offset.
        this.activity.loadFansList();
    }
}
