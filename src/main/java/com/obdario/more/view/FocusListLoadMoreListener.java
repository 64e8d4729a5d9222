/*
 * Single-method refresh callback for FocusListActivity; the constructor keeps no reference and
 * onRefresh takes no action when called.
 */
package com.obdario.more.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FocusListLoadMoreListener implements PullToRefreshBase.OnRefreshListener {
    FocusListLoadMoreListener(FocusListActivity focusListActivity) {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }
}
