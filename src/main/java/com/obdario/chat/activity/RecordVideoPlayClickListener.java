package com.obdario.chat.activity;

import android.view.View;

/** Play button: plays the recorded video from its start. */
class RecordVideoPlayClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoPlayClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playVideo();
    }
}
