/*
 * Scrolls the activity's RecyclerView, through its layout manager, to the position captured at
 * construction. The layout manager must already be set when this runs.
 */
package com.obdario.view.activity;

class ScrollToPositionRunnable implements Runnable {
    final UserBaseInfoActivity activity;
    final int finalFirstPosition;

    ScrollToPositionRunnable(UserBaseInfoActivity activity, int n) {
        this.activity = activity;
        this.finalFirstPosition = n;
    }

    @Override
    public void run() {
        this.activity.recyclerView.getLayoutManager().scrollToPosition(this.finalFirstPosition);
    }
}
