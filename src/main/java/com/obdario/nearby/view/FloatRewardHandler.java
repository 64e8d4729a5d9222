/*
 * Drives FloatRewardView's countdown by re-sending message 100 every 100 ms until the view is
 * marked dismissed.
 */
package com.obdario.nearby.view;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class FloatRewardHandler extends Handler {
    final FloatRewardView rewardView;

    FloatRewardHandler(FloatRewardView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        super.handleMessage(message);
        if (message.what == 100) {
            // Once the view is dismissed, no further message is sent, so the loop ends.
            if (rewardView.dismissed) {
                return;
            }
            FloatRewardView.updateCountdown(rewardView);
            // Skipping the send while one is already queued keeps a single tick loop, even if
            // message 100 was posted twice.
            if (hasMessages(100)) {
                return;
            }
            sendEmptyMessageDelayed(100, 100L);
        }
    }
}
