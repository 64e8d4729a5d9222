/*
 * Forwards any click on its view to RecordVideoActivity.onCloseClick and holds no state of its
 * own.
 */
package com.obdario.chat.activity;

import android.view.View;

class RecordVideoClickListener2 implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoClickListener2(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClick();
    }
}
