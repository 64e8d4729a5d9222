package com.obdario.chat.asynctask;

import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.entity.RecentMessage;

class RecentMessageSaveRunnable implements Runnable {

    final RecentMessage message;

    /**
     * The service argument is not kept; only the message is stored and passed to AppHelper.updateRecentConversation when run.
     */
    RecentMessageSaveRunnable(SendGiftIntentService service, RecentMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        AppHelper.updateRecentConversation(message);
    }
}
