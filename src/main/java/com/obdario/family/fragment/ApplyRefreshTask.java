/*
 * Runnable that ends the fragment's pull-to-refresh cycle and then allows new pulls only from the
 * start edge of the list.
 */
package com.obdario.family.fragment;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class ApplyRefreshTask implements Runnable {
    final ApplyFragment fragment;

    ApplyRefreshTask(ApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshListView.onRefreshComplete();
        fragment.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
