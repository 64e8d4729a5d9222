/*
 * Touch listener that closes the chat input panel when a press starts while the panel is showing.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchHideListener2 implements View.OnTouchListener {
    final NewChatActivity activity;

    ChatTouchHideListener2(NewChatActivity activity1) {
        activity = activity1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.inputPanel.isShowing())
                    activity.hideInputPanel();
                break;
        }

        // Returns false even after hiding the panel, so the touched view still receives the event
        // and scrolling or clicks work as usual.
        return false;
    }
}
