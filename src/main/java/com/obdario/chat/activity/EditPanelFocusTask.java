package com.obdario.chat.activity;

import com.google.android.gms.internal.AppHelper;

/**
 * Runs once the gift count edit panel shows: focuses its input and opens the soft keyboard.
 */
class EditPanelFocusTask implements Runnable {
    final GiftDetailActivity activity;

    EditPanelFocusTask(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppHelper.showKeyboard(activity, activity.editText);
    }
}
