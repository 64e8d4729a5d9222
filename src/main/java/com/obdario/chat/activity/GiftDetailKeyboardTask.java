package com.obdario.chat.activity;

import com.google.android.gms.internal.i0;

class GiftDetailKeyboardTask implements Runnable {
    final GiftDetailActivity activity;

    GiftDetailKeyboardTask(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        i0.showKeyboard(activity, activity.editText);
    }
}
