package com.obdario.chat.activity;

/**
 * Passes the stored text to AppHelper.showToast when run. The activity argument is not kept.
 */
class VideoChatTextRunnable implements Runnable {
    final String text;

    VideoChatTextRunnable(VideoChatActivity activity, String text) {
        this.text = text;
    }

    @Override
    public void run() {
        com.google.android.gms.internal.AppHelper.showToast(text);
    }
}
