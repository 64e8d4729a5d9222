package com.obdario.family.activity;

import android.widget.ExpandableListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * loading prevents overlapping loads: a pull during a running load calls finishRefreshDelayed
 * and starts no request.
 */
class FamilyMemberRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final FamilyMemberActivity activity;
    FamilyMemberRefreshListener(FamilyMemberActivity activity){
        this.activity=activity;
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        if (!activity.loading) {
            activity.loading = true;
            activity.loadMembers();
        } else {
            activity.finishRefreshDelayed();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        if (!activity.loading) {
            // Only this callback resets index to 0 before loading. Callback a keeps the
            // current offset.
            activity.index = 0;
            activity.loading = true;
            activity.loadMembers();
        } else {
            activity.finishRefreshDelayed();
        }
    }
}
