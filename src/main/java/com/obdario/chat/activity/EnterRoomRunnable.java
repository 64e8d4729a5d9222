package com.obdario.chat.activity;

import android.view.View;

/**
 * Runs a second after the video call room is entered: the background layer over the video is
 * hidden, as the video chat screen does after refreshRoom.
 */
class EnterRoomRunnable implements Runnable {
    final RTCStreamingActivity activity;

    EnterRoomRunnable(RTCStreamingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backgroundContainer.setVisibility(View.GONE);
    }
}
