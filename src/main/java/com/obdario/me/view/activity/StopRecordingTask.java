/*
 * Runnable that stops the shared audio capture and logs any exception instead of letting it
 * propagate; the activity argument is not stored.
 */
package com.obdario.me.view.activity;

import app.log.AppUtils;
import app.audio.AudioCapture;

class StopRecordingTask implements Runnable {
    StopRecordingTask(UserSignatureAudioActivity userSignatureAudioActivity) {
    }

    @Override
    public void run() {
        try {
            AudioCapture.getInstance().stopCapture();
        } catch (Exception e) {
            AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("Recorder.getInstance().stopRecord() 异常"), "");
        }
    }
}
