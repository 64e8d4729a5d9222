package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * Shares the refreshing guard with FamilyMemberRefreshListener. pageOffset is left as is, so
 * loading continues from it.
 */
class FamilyMemberLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FamilyMemberActivity activity;
    FamilyMemberLoadMoreListener(FamilyMemberActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLastItemVisible() {
        if (!activity.refreshing) {
            activity.refreshing = true;
            activity.loadMembers();
        } else {
            activity.finishRefreshDelayed();
        }
    }
}
