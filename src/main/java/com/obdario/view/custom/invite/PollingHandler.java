/*
 * Drives LuckyDrawDialog's once-a-second countdown. Each message 100 updates the countdown, then
 * queues the next one a second later on the dialog's countdownHandler unless one is already
 * queued.
 */
package com.obdario.view.custom.invite;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class PollingHandler extends Handler {

    final LuckyDrawDialog dialog;

    PollingHandler(LuckyDrawDialog our) {
        dialog = our;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            dialog.updateCountdown();
            // Prevents stacking a second tick when another message 100 was posted in the meantime,
            // which would otherwise refresh the countdown twice per second.
            if (dialog.countdownHandler.hasMessages(100)) {
                return;
            }
            // 每秒刷新一次
            dialog.countdownHandler.sendEmptyMessageDelayed(100, 1000L);
        }
    }

}
