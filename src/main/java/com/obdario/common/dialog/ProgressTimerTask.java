/*
 * Runs on the timer thread and only posts message code 1 to the dialog's handler, so the progress
 * update happens on the handler's thread.
 */
package com.obdario.common.dialog;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final CircleProgressDialog dialog;

    ProgressTimerTask(CircleProgressDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // obtainMessage takes a message from the shared pool instead of allocating one for each
        // tick.
        Message message = dialog.handler.obtainMessage();
        message.what = 1;
        dialog.handler.sendMessage(message);
    }
}
