/*
 * Selects the last row of NewChatActivity's message list, at count minus one, so a list of 10
 * selects row 9.
 */
package com.obdario.chat.activity;

class ScrollToBottomRunnable implements Runnable {
    final NewChatActivity activity;

    ScrollToBottomRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
    }
}
