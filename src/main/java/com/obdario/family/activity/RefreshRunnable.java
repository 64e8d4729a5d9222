/*
 * Ends a pull-to-refresh cycle for FamilyLiverListActivity: it sets the shared refreshState to 2,
 * stamps the current time as the last-updated label, completes the refresh and lets pulls start
 * from both ends again; loadMembers and scheduleRefreshComplete post it one second after they run.
 */
package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class RefreshRunnable implements Runnable {
    final FamilyLiverListActivity activity;

    RefreshRunnable(FamilyLiverListActivity familyliverlistactivity) {
        super();
        activity = familyliverlistactivity;
    }

    @Override
    public void run() {
        PullToRefreshListView.refreshState = 2;
        String label = activity.formatTime(System.currentTimeMillis());
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.listView.onRefreshComplete();
        activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
}
