/*
 * Scrolls the chat list to its last row after preparing and refreshing the scroll state.
 */
package com.obdario.chat.activity;

class ScrollToBottomTask implements Runnable {
    final NewChatActivity activity;

    ScrollToBottomTask(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prepareScroll();
        activity.refreshScrollState();
        // Scroll-to-top is turned off before the selection, so the jump to the last row is not
        // overridden.
        activity.listView.setNeedScrollTop(false);
        activity.listView.setSelection(activity.listView.getCount() - 1);
    }
}
