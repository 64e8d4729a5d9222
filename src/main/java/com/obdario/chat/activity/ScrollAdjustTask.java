package com.obdario.chat.activity;

import android.view.View;

/**
 * Runs after the keyboard came up over the gift dialog: scrolls the dialog to its bottom, so the
 * input and the send button stay in sight.
 */
class ScrollAdjustTask implements Runnable {
    final GiftDetailResizeListener listener;

    ScrollAdjustTask(GiftDetailResizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
