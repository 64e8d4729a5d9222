/*
 * Connects the refresh layout's pull gestures to LiveListFragment. Load-more requests the next
 * live list page, guarded by the fragment's shared loading flag. Pull-down refresh delegates to
 * the fragment's own idle check plus an ad request.
 */
package com.obdario.find.fragment;

import androidx.annotation.NonNull;

import com.obdario.control.tools.AppLogs;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class LiveListRefreshListener implements OnRefreshLoadMoreListener {

    private final LiveListFragment liveListFragment;

    LiveListRefreshListener(LiveListFragment liveListFragment) {
        this.liveListFragment = liveListFragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Setting loading before the request stops repeated load-more callbacks from starting
        // duplicate requests. LiveListRefreshConsumer also reads this flag, so no event refresh
        // runs while a request is in flight.
        if (!liveListFragment.loading) {
            liveListFragment.loading = true;
            AppLogs.logWithLevel(5, "Morgan", "onPullUpToRefresh");
            liveListFragment.requestLiveList();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        liveListFragment. refreshIfIdle();
        liveListFragment.requestAdIfNeeded();
    }

}
