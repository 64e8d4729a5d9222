package com.obdario.chat.activity;

class ChatRefreshRunnable implements Runnable {
    final NewChatMessageCallback$RefreshTask wrapper;

    ChatRefreshRunnable(NewChatMessageCallback$RefreshTask task) {
        wrapper = task;
    }

    @Override
    public void run() {
        // Gets the activity through the wrapped task's outer instance and refreshes its message
        // list.
        NewChatActivity activity = wrapper.this$0.activity;
        activity.refreshMessages(activity.messageAdapter);
    }
}
