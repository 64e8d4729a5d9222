package com.obdario.nearby.view;

/**
 * A reload of the fate list posted by postDelayedRefresh, with that call's flags.
 */
class DelayedRefreshRunnable implements Runnable {
    final JinZuanFateFragment fragment;
    final boolean ignoreCache;
    final boolean isUpdateCenter;

    DelayedRefreshRunnable(JinZuanFateFragment fragment, boolean ignoreCache, boolean isUpdateCenter) {
        this.fragment = fragment;
        this.ignoreCache = ignoreCache;
        this.isUpdateCenter = isUpdateCenter;
    }

    @Override
    public void run() {
        fragment.requestNearbyUsers(ignoreCache, false, isUpdateCenter);
    }
}
