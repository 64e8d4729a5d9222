/*
 * Timer tick that posts message 100 to the activity's handler, but only while the screen is
 * resumed and its feed list holds more than one entry.
 */
package com.obdario.view.activity;

import java.util.TimerTask;

class InviteFriendTimerTask extends TimerTask {
    final InviteFriendActivity activity;

    InviteFriendTimerTask(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.resumed && activity.feedList.size() > 1 && activity.handler != null) {
            // This task never queues a second 100 message while one is still pending, so slow
            // handling does not pile up ticks.
            if (!activity.handler.hasMessages(100)) {
                activity.handler.sendEmptyMessage(100);
            }
        }
    }
}
