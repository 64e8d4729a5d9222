/*
 * When run, starts the animation returned by getTimerAnimation on the fragment's timerView.
 */
package com.obdario.live.Fragment;

class TimerStartRunnable implements Runnable {
    final LiveRedPacketTimerFragment fragment;

    TimerStartRunnable(LiveRedPacketTimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.timerView.startAnimation(this.fragment.getTimerAnimation());
    }

}
