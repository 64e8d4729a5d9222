package com.obdario.more.view;

import com.google.android.gms.internal.i0;

/**
 * Wraps a call to i0.showKeyboard with the activity and its inputEditText so it can run as a Runnable.
 */
class SetInternalRunnable implements Runnable {
    final setInternalActivity activity;

    SetInternalRunnable(setInternalActivity setinternalactivity) {
        this.activity = setinternalactivity;
    }

    @Override
    public void run() {
        i0.showKeyboard(this.activity, this.activity.inputEditText);
    }
}
