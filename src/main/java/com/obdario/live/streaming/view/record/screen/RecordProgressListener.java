package com.obdario.live.streaming.view.record.screen;

/** Hears a screen recording start, advance and stop. The calls come from the recording thread. */
public interface RecordProgressListener {
    /** The recording ended; error is null when it ended normally. */
    void onRecordingStopped(Throwable error);

    void onStart();

    /** The presentation time of the frame just written. */
    void onRecordingProgress(long stampInMillis);
}
