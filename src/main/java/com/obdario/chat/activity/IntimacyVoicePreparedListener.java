/*
 * Starts the activity's media player once voice preparation finishes, unless the activity is
 * already finishing.
 */
package com.obdario.chat.activity;

import android.media.MediaPlayer;

class IntimacyVoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final IntimacyChatActivity activity;

    IntimacyVoicePreparedListener(IntimacyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (!activity.isFinishing()) {
            activity.mediaPlayer.start();
        }
    }
}
