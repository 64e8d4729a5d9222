package com.obdario.chat.asynctask;

import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.entity.RecentMessage;

class RecentMessageStoreRunnable implements Runnable {

    final RecentMessage message;

    /**
     * Only the message is kept and the service argument is ignored. run passes the message to AppHelper.updateRecentConversation
     * on whatever thread executes it.
     */
    RecentMessageStoreRunnable(SendGiftIntentService service,
                               RecentMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        AppHelper.updateRecentConversation(message);
    }

}
