/*
 * Hides NewChatActivity's tipsLayout when run, touching only that view, so it must run on the UI
 * thread.
 */
package com.obdario.chat.activity;

import android.view.View;

class HideNewChatViewRunnable implements Runnable {
    final NewChatActivity activity;

    HideNewChatViewRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipsLayout.setVisibility(View.GONE);
    }
}
