package com.obdario.view.activity;

import com.google.android.gms.internal.i0;

/**
 * Holds a strong reference to the activity until it runs.
 */
class SetFanngkDelayedTask implements Runnable {
    final SetFanngkActivity activity;

    SetFanngkDelayedTask(SetFanngkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        i0.showKeyboard(this.activity, this.activity.contactInput);
    }
}
