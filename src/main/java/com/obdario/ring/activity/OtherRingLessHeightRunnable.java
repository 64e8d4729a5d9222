/*
 * Runnable that passes backgroundImage's current height to titleView.setLessHeight. Because it
 * reads a measured height, it only gets a real value after layout has run.
 */
package com.obdario.ring.activity;

class OtherRingLessHeightRunnable implements Runnable {

    /**
     * 顶级外部活动
     */
    final OtherRingActivity outerActivity;

    /**
     * OtherRingLessHeightRunnable
     *
     * @param outerActivity outerActivity
     */
    OtherRingLessHeightRunnable(OtherRingActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void run() {
        outerActivity.titleView.setLessHeight(outerActivity.backgroundImage.getHeight());
    }
}
