/*
 * Click handler that only finishes the SetFanngkActivity it was built with; it has no other
 * effect.
 */
package com.obdario.view.activity;

import android.view.View;

class SetFanngkFinishListener implements View.OnClickListener {
    final SetFanngkActivity activity;

    SetFanngkFinishListener(SetFanngkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
