package com.obdario.live.Fragment;

import android.os.Handler;
import android.os.Looper;

import com.rensavio.video.videocompress.builder.OnVideoCompressListener;

/**
 * The end of the screen share's compression: the compressed copy becomes the video the share
 * plays and uploads. When none could be made, videoPath stays cleared and the share falls back
 * to the raw recording.
 */
class VideoCompressListener implements OnVideoCompressListener {
    private final LiveScreenShareFragment fragment;

    VideoCompressListener(LiveScreenShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final String outputPath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.videoPath = outputPath;
            }
        });
    }

    @Override
    public void onFailure(String inputPath) {
    }
}
