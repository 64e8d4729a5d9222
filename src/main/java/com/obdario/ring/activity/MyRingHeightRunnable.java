package com.obdario.ring.activity;

/**
 * Tells the title view how tall the background header is, once it has been laid out.
 */
class MyRingHeightRunnable implements Runnable {
    final MyRingActivity outerActivity;

    MyRingHeightRunnable(MyRingActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void run() {
        outerActivity.titleView.setLessHeight(outerActivity.backgroundImage.getHeight());
    }
}
