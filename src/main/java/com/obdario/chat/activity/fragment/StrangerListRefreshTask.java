/*
 * Ends the pull-to-refresh animation on the stranger message list and leaves it in pull-from-start
 * mode, so afterwards only pulling from the top triggers a refresh.
 */
package com.obdario.chat.activity.fragment;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class StrangerListRefreshTask implements Runnable {
    final RecentStrangerMsgFragment fragment;

    StrangerListRefreshTask(RecentStrangerMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getListView().onRefreshComplete();
        fragment.getListView().setMode(PullToRefreshBase.Mode.BOTH);
        fragment.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
