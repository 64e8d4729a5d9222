/*
 * Wraps the activity's message list refresh in a Runnable, so it can be posted or scheduled like
 * any other task.
 */
package com.obdario.chat.activity;

class ChatRefreshRunnable implements Runnable {
    final NewChatActivity activity;

    ChatRefreshRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Refreshes the activity's message list.
        activity.refreshMessages(activity.messageAdapter);
    }
}
