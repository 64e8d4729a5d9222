/*
 * When the animation it listens to ends, posts an empty message with what 1 to
 * LiveRedPacketTimerFragment's handler; start and repeat events are ignored.
 */
package com.obdario.live.Fragment;

import android.view.animation.Animation;

class TimerAnimationListener implements Animation.AnimationListener {
    final LiveRedPacketTimerFragment fragment;

    TimerAnimationListener(LiveRedPacketTimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
