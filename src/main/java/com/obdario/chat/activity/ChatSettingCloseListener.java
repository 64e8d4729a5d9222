/*
 * Click listener that closes the chat settings screen by finishing its activity, whichever view it
 * is attached to.
 */
package com.obdario.chat.activity;

import android.view.View;

class ChatSettingCloseListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    ChatSettingCloseListener(ChatSettingActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
