/*
 * Close button listener for the audio signature screen; each click finishes the activity.
 */
package com.obdario.me.view.activity;

import android.view.View;

class SignatureCloseClickListener implements View.OnClickListener {
    final UserSignatureAudioActivity activity;

    SignatureCloseClickListener(UserSignatureAudioActivity userSignatureAudioActivity) {
        this.activity = userSignatureAudioActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
