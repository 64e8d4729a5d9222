/*
 * Restarts SVideoRoomView's pulse animation whenever an animation it listens to ends, unless the
 * room view's stopped flag is set.
 */
package com.obdario.live.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RoomAnimatorEndListener extends AnimatorListenerAdapter {
    final SVideoRoomView roomView;

    RoomAnimatorEndListener(SVideoRoomView roomView) {
        this.roomView = roomView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!this.roomView.stopped) {
            roomView.startPulseAnimation();
        }
    }

}
