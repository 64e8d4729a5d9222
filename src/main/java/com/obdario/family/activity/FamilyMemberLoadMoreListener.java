package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * Shares the loading guard with FamilyMemberRefreshListener. index is left as is, so
 * loading continues from it.
 */
class FamilyMemberLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FamilyMemberActivity activity;
    FamilyMemberLoadMoreListener(FamilyMemberActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLastItemVisible() {
        if (!activity.loading) {
            activity.loading = true;
            activity.loadMembers();
        } else {
            activity.finishRefreshDelayed();
        }
    }
}
