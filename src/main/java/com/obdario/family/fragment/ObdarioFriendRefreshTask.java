/*
 * Runnable that finishes a pull-to-refresh on the friend list. It sets the static refreshState
 * shared by every PullToRefreshListView to 2, ends the refresh, and allows pulling from both edges
 * again.
 */
package com.obdario.family.fragment;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class ObdarioFriendRefreshTask implements Runnable {
    final ObdarioFriendFragment fragment;

    ObdarioFriendRefreshTask(ObdarioFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PullToRefreshListView.refreshState = 2;
        fragment.refreshListView.onRefreshComplete();
        fragment.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);        //刷新完成后恢复模式
    }
}
