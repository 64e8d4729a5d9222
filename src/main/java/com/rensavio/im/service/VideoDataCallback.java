package com.rensavio.im.service;

/** Hears the video a sink receives as bytes: the data, its pixel format, size, rotation and time. */
public interface VideoDataCallback {
    void onVideoData(byte[] data, int format, int width, int height, int rotation, long timestamp);
}
