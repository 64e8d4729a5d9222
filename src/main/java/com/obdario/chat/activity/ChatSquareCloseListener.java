/*
 * Click listener that closes the chat square screen by finishing its activity, whichever view it
 * is attached to.
 */
package com.obdario.chat.activity;

import android.view.View;

class ChatSquareCloseListener implements View.OnClickListener {
    final ChatSquareActivity activity;

    ChatSquareCloseListener(ChatSquareActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
