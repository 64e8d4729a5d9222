/*
 * Runnable posted to the video service's main handler that sets the floating view's time label
 * from the given AVTimeData.
 */
package com.obdario.common.service;

import com.obdario.common.model.bean.AVTimeData;

class TimeTextUpdater implements Runnable {
    private final VideoChatEventConsumer owner;
    private final AVTimeData data;

    TimeTextUpdater(VideoChatEventConsumer owner, AVTimeData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.service.floatingView.getTv_time().setText(data.timeStr);
    }
}
