/*
 * Turns ChatActivity's voice recording on while the view is pressed and off on release or cancel.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatVoiceTouchListener implements View.OnTouchListener {
    final ChatActivity chatActivity;
    private long lastUpTime = 0;

    ChatVoiceTouchListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press within 500 ms of the last release is consumed without recording; a down 300
            // ms after an up is ignored.
            if ((System.currentTimeMillis() - lastUpTime) < 500) {
                return true;
            }
            chatActivity.setRecordingState(true);
        } else if(event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lastUpTime = System.currentTimeMillis();
            chatActivity.setRecordingState(false);
        }
        // Returning true for every action keeps the gesture here, so the up and cancel events
        // arrive.
        return true;
    }
}
