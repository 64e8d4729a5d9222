package com.obdario.live.Fragment;

import android.animation.ValueAnimator;

/** Fades the share icon of a short-video room with the animation's value (1 to 0 and back). */
class ColorUtil implements ValueAnimator.AnimatorUpdateListener {
    final SVideoRoomView roomView;

    ColorUtil(SVideoRoomView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        roomView.photo_share.getIv_share().setAlpha((Float) animation.getAnimatedValue());
    }
}
