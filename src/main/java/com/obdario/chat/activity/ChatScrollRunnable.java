/*
 * Runnable that calls smoothScrollBy on the chat list with the difference of its two stored
 * offsets and 300.
 */
package com.obdario.chat.activity;

class ChatScrollRunnable implements Runnable {
    final NewChatActivity activity;
    final int startOffset;
    final int endOffset;

    ChatScrollRunnable(NewChatActivity activity1, int offset, int preOffset) {
        activity = activity1;
        startOffset = offset;
        endOffset = preOffset;
    }

    @Override
    public void run() {
        // For example, startOffset 500 and endOffset 200 pass 300 as the first argument; swapped,
        // they pass -300.
        activity.chatListView.smoothScrollBy(startOffset - endOffset, 300);
    }
}
