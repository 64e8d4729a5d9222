/*
 * Toggles RecordVideoActivity's MediaPlayer between paused and playing on each click, choosing by
 * isPlaying; the player must already be prepared.
 */
package com.obdario.chat.activity;

import android.view.View;

class RecordVideoPlayToggleListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoPlayToggleListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mediaPlayer.isPlaying())
            activity.mediaPlayer.pause();
        else
            activity.mediaPlayer.start();
    }
}
