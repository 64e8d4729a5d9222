package com.obdario.live.Fragment;

import android.animation.ValueAnimator;

/** Scales the share icon of a short-video room with the pulse animation's value. */
class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SVideoRoomView roomView;

    PulseUpdateListener(SVideoRoomView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (Float) animation.getAnimatedValue();
        roomView.photo_share.getIv_share().setScaleX(scale);
        roomView.photo_share.getIv_share().setScaleY(scale);
    }
}
