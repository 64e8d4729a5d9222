/*
 * Records the app bar's laid-out height as topInset. getHeight returns 0 until the app bar has
 * been laid out, so the value is only meaningful when this runs after layout.
 */
package com.obdario.ranking.activity;

class ViewHeightTask implements Runnable {


    private final LoveHomeActivity activity;

    ViewHeightTask(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topInset = activity.appBarLayout.getHeight();
    }
}
