/*
 * Posted task that hides the RTC screen's background container.
 */
package com.obdario.chat.activity;

import android.view.View;

class HideRtcViewTask implements Runnable {
    final RTCStreamingActivity activity;

    HideRtcViewTask(RTCStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backgroundContainer.setVisibility(View.GONE);
    }
}
