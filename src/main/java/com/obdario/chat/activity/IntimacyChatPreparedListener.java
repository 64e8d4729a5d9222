/*
 * Starts the activity's media player once preparation finishes, unless the activity is already
 * finishing.
 */
package com.obdario.chat.activity;

import android.media.MediaPlayer;

class IntimacyChatPreparedListener implements MediaPlayer.OnPreparedListener {
    final IntimacyChatActivity activity;

    IntimacyChatPreparedListener(IntimacyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Skipping start while finishing keeps playback from beginning on a screen that is
        // closing.
        if (!activity.isFinishing()) {
            activity.mediaPlayer.start();
        }
    }
}
