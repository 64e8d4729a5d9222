package com.obdario.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** After the share icon's fade the icon is fully shown again. */
class avatarItem extends AnimatorListenerAdapter {
    final SVideoRoomView roomView;

    avatarItem(SVideoRoomView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        roomView.photo_share.getIv_share().setAlpha(1f);
    }
}
