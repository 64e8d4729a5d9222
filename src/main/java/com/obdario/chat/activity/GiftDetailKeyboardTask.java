/*
 * Posted task that shows the soft keyboard for the gift detail edit field.
 */
package com.obdario.chat.activity;

import com.google.android.gms.internal.AppHelper;

class GiftDetailKeyboardTask implements Runnable {
    final GiftDetailActivity activity;

    GiftDetailKeyboardTask(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppHelper.showKeyboard(activity, activity.editText);
    }
}
