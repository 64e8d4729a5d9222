package com.obdario.more.view;

import com.google.android.gms.internal.AppHelper;

/**
 * Wraps a call to AppHelper.showKeyboard with the activity and its inputEditText so it can run as a Runnable.
 */
class SetInternalRunnable implements Runnable {
    final setInternalActivity activity;

    SetInternalRunnable(setInternalActivity setinternalactivity) {
        this.activity = setinternalactivity;
    }

    @Override
    public void run() {
        AppHelper.showKeyboard(this.activity, this.activity.inputEditText);
    }
}
