/*
 * Refresh listener for the invite list: load-more asks the presenter for profits at the activity's
 * current pageIndex and inviteType, and pull-to-refresh does nothing.
 */
package com.obdario.view.activity;

import androidx.annotation.NonNull;

import com.obdario.view.presenter.InviteFriendPresenterImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class InviteFriendCatRefreshListener implements OnRefreshLoadMoreListener {
    final InviteFriendCatActivity activity;

    InviteFriendCatRefreshListener(InviteFriendCatActivity activity) {
        this.activity = activity;
    }

    /**
     * This only reads pageIndex and inviteType; it never changes them, so repeated load-more calls
     * request the same page until pageIndex is changed elsewhere.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((InviteFriendPresenterImpl) activity.presenter).loadProfit(activity.pageIndex, activity.inviteType);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
