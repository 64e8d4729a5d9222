/*
 * Single-method refresh callback for FansListActivity; the constructor keeps no reference and
 * onRefresh takes no action when called.
 */
package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FansListLoadMoreListener implements PullToRefreshBase.OnRefreshListener {
    FansListLoadMoreListener(FansListActivity fansListActivity) {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }
}
