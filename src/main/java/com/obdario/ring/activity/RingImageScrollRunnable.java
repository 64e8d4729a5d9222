/*
 * Runnable that scrolls the activity's ScrollView to its bottom with fullScroll(FOCUS_DOWN). As a
 * Runnable it can be posted, so the scroll runs after the content is laid out.
 */
package com.obdario.ring.activity;

import android.widget.ScrollView;

class RingImageScrollRunnable implements Runnable {

    /**
     * 顶级外部活动
     */
    final RingImageActivity outerActivity;

    /**
     * RingImageScrollRunnable
     *
     * @param outerActivity outerActivity
     */
    RingImageScrollRunnable(RingImageActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void run() {
        outerActivity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
