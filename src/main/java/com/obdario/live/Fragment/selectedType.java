package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.live.utils.GestureListener;

/**
 * Taps on a short-video room: a single tap shows or hides the pause sign, a double tap praises the
 * video (as the praise button does).
 */
class selectedType implements GestureListener.Callback {
    final SVideoRoomView roomView;

    selectedType(SVideoRoomView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void onSingleTap() {
        roomView.iv_pause.setVisibility(roomView.iv_pause.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDoubleTap(float x, float y) {
        roomView.photo_praise.performClick();
    }
}
