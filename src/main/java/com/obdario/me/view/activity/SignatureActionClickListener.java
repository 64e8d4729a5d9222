/*
 * Click listener that submits the recorded audio signature through the activity's submitRecording
 * method.
 */
package com.obdario.me.view.activity;

import android.view.View;

class SignatureActionClickListener implements View.OnClickListener {
    final UserSignatureAudioActivity activity;

    SignatureActionClickListener(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitRecording();
    }
}
