package com.obdario.chat.asynctask;

import com.google.android.gms.internal.i0;
import com.obdario.chat.entity.RecentMessage;

class RecentMessageSaveRunnable implements Runnable {

    final RecentMessage message;

    /**
     * The service argument is not kept; only the message is stored and passed to i0.updateRecentConversation when run.
     */
    RecentMessageSaveRunnable(SendGiftIntentService service, RecentMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        i0.updateRecentConversation(message);
    }
}
