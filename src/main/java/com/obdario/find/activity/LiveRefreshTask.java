/*
 * Timer job that FindActivityNew schedules every minute while resumed. Each run broadcasts
 * ACTION_LIVE_PAGE_REFRESH with "index" 1 through the application instance, on the Timer's thread.
 */
package com.obdario.find.activity;

import android.content.Intent;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;

import java.util.TimerTask;

class LiveRefreshTask extends TimerTask {
    LiveRefreshTask(FindActivityNew activity) {
    }

    @Override
    public void run() {
        Intent intent = new Intent(BroadcastActions.ACTION_LIVE_PAGE_REFRESH);
        intent.putExtra("index", 1);
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
