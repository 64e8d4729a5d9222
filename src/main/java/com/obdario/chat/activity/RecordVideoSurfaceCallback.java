/*
 * Only a saved position above 0 resumes playback, so the first surface of a fresh screen starts
 * nothing.
 */
package com.obdario.chat.activity;

import android.view.SurfaceHolder;

/**
 * Playback surface: when it comes back after onPause saved a position, playback resumes there.
 */
class RecordVideoSurfaceCallback implements SurfaceHolder.Callback {
    final RecordVideoActivity activity;

    RecordVideoSurfaceCallback(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity.position > 0) {
            activity.playVideo();
            // The seek follows playVideo, which plays from the start; resetting position to 0
            // keeps a later surface from seeking again.
            activity.mediaPlayer.seekTo(activity.position);
            activity.position = 0;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
