package com.rensavio.video.recorder;

/**
 * Callbacks of the recorders.
 */
public interface RecorderCallbacks {

    /** Called once the recorder has finished its file and released the encoders. */
    interface StopCallback {
        void onStopped();
    }
}
