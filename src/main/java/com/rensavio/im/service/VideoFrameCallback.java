package com.rensavio.im.service;

import io.agora.capture.video.camera.VideoCaptureFrame;

/** Hears each frame the local camera capture delivers during a call. */
public interface VideoFrameCallback {
    void onVideoFrame(VideoCaptureFrame frame);
}
