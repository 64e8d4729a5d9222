/*
 * Calls FamilyLiverListActivity's loadMembers each time the pull-to-refresh list reports its last
 * item visible. Any guard against repeated calls is left to loadMembers.
 */
package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * 家族主播列表页面加载监听
 */
class FamilyLiverListRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final FamilyLiverListActivity activity;

    FamilyLiverListRefreshListener(FamilyLiverListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMembers();
    }
}
