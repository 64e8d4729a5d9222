package com.obdario.nearby.view;

/**
 * The first load of the fate list, posted so that it starts once the refresh view is laid out.
 */
class InitialRefreshRunnable implements Runnable {
    final JinZuanFateFragment fragment;

    InitialRefreshRunnable(JinZuanFateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.autoRefresh();
    }
}
