/*
 * Touch listener that reads the touched view's id and always returns false, so every event passes
 * on to normal handling.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatActivityTouchListener implements View.OnTouchListener {
    ChatActivityTouchListener(ChatActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getId();

        return false;
    }
}
