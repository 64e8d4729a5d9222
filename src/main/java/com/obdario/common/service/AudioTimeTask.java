/*
 * On each timer tick, builds an AVTimeData from the audio service's time counter and sends it to
 * the service's main handler as a message whose what is 1.
 */
package com.obdario.common.service;

import android.os.Message;

import com.obdario.common.model.bean.AVTimeData;

import java.util.TimerTask;

class AudioTimeTask extends TimerTask {
    private final AudioChatService service;

    AudioTimeTask(AudioChatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Message msg = service.mainHandler.obtainMessage();
        msg.what = 1;
        AVTimeData avTimeData = new AVTimeData();
        avTimeData.timeStr = service.timeCounter.formatTime(false);
        // Total elapsed seconds, e.g. 1 h 2 min 5 s gives 3600 + 120 + 5 = 3725.
        avTimeData.callTime = 60 * 60 * service.timeCounter.hours + 60 * service.timeCounter.minutes + service.timeCounter.seconds;
        msg.obj = avTimeData;
        service.mainHandler.sendMessage(msg);
    }
}
