/*
 * Ends recording through the same recorder view that RecordVideoClickListener starts, read from
 * the activity at each tap.
 */
package com.obdario.chat.activity;

import android.view.View;

/** Stop button: ends the recording. */
class RecordVideoStopClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoStopClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.movieRecorderView.stop();
    }
}
