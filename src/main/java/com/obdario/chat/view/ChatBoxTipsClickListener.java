/*
 * Handles the OK tap on the chat-box tips dialog. It reports the result (0, 0) to the dialog's
 * resultListener when one is set, then dismisses the dialog.
 */
package com.obdario.chat.view;

import android.view.View;

class ChatBoxTipsClickListener implements View.OnClickListener {
    final ChatBoxTipsDialog dialog;

    ChatBoxTipsClickListener(ChatBoxTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.resultListener != null) {
            dialog.resultListener.onResult(0, 0);
        }

        dialog.dismiss();
    }
}
