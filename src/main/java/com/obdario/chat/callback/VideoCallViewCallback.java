package com.obdario.chat.callback;

/** Told by the video call view at each tick of its call timer. */
public interface VideoCallViewCallback {
    void onTimeUpdate();
}
