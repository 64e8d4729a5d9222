/*
 * When run, sets the PlaybackActivity's loadingView to GONE and stops its animation.
 */
package com.obdario.live.player.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final PlaybackActivity activity;

    HideViewRunnable(PlaybackActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadingView.setVisibility(View.GONE);
      activity.loadingView.stopAnimation();
    }
}
