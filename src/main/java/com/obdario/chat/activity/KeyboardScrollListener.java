/*
 * Scrolls ChatActivity's message list to the last message when the keyboard layout reports status
 * -3 and at least one message exists.
 */
package com.obdario.chat.activity;

import com.obdario.chat.view.KeyboardLinearLayout;

class KeyboardScrollListener implements KeyboardLinearLayout.KeyboardVisibilityListener {
    final ChatActivity activity;

    KeyboardScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int status) {
        if (-3 == status && activity.messages != null && activity.messages.size() > 0) {

            // Selection runs 150 ms later on the layout's queue, and messageList is checked again
            // at that time.
            activity.keyboardLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (activity.messageList != null) {
                        // The index is size minus one, so 20 messages select row 19.
                        activity.messageList.setSelection(activity.messages.size() - 1);
                    }
                }
            }, 150);
        }

    }
}
