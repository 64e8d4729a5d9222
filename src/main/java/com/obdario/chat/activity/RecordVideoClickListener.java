/*
 * Passes the tap to the recorder view that RecordVideoActivity holds; movieRecorderView must be
 * set before any tap comes.
 */
package com.obdario.chat.activity;

import android.view.View;

/** Start button: starts recording. */
class RecordVideoClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.movieRecorderView.record();
    }
}
