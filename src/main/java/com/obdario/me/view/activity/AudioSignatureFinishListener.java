/*
 * Click listener for the audio signature screen; each click, whatever view was tapped, ends that
 * screen by calling finish on its activity.
 */
package com.obdario.me.view.activity;

import android.view.View;

class AudioSignatureFinishListener implements View.OnClickListener {
    final UserSignatureAudioActivity activity;

    AudioSignatureFinishListener(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
