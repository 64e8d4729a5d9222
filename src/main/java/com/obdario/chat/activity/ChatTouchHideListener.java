/*
 * Hides ChatActivity's function and expression footers on any touch and returns false, so the
 * touched view still handles the event itself.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchHideListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchHideListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.funcationFooter.setVisibility(View.GONE);
        activity.expressionFooter.setVisibility(View.GONE);

        return false;
    }
}
