package com.obdario.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** After the share icon's pulse the icon is back at its own size. */
class PulseAnimatorListener extends AnimatorListenerAdapter {
    final SVideoRoomView roomView;

    PulseAnimatorListener(SVideoRoomView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        roomView.photo_share.getIv_share().setScaleX(1f);
        roomView.photo_share.getIv_share().setScaleY(1f);
    }
}
