/*
 * Runnable that opens the soft keyboard on the activity's contactInput field each time it runs.
 */
package com.obdario.view.activity;

import com.google.android.gms.internal.AppHelper;

class SetFanngkDelayedTask implements Runnable {
    final SetFanngkActivity activity;

    SetFanngkDelayedTask(SetFanngkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppHelper.showKeyboard(this.activity, this.activity.contactInput);
    }
}
