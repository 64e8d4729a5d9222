/*
 * Timer task that, on each run, requests room info only when the fragment is not muted and has a
 * non-empty roomId. It then sends message 5 to handler2 whether or not the request was made.
 */
package com.obdario.live.streaming.Fragment;

import com.obdario.common.util.StringUtils2;

import java.util.TimerTask;

class PeriodicRefreshTask extends TimerTask {
    final ContentFragment fragment;

    PeriodicRefreshTask(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void run() {
        // Equivalent to: not muted and roomId non-empty.
        if (!(this.fragment.isMuted || !StringUtils2.isNotNullOrEmpty(this.fragment.roomId))) {
            this.fragment.requestRoomInfo();
        }
        // Sent from the timer's thread to handler2, so the handler's work runs on that handler's
        // own thread.
        this.fragment.handler2.sendEmptyMessage(5);
    }
}
