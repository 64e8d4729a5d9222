/*
 * Runnable that moves the chat activity into the ended-call state. It appends the call message,
 * refreshes the list, resets the input, chat state and call views, clears the ringing flag and
 * lets the activity handle the ended call. It then runs any deferred action and turns the call
 * button into an end button wired to hang up.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.CommonUtils2;

class ChatEndCallRunnable implements Runnable {
    final NewChatActivity activity;
    final ChatMessage message;

    ChatEndCallRunnable(NewChatActivity activity, ChatMessage chatMessage) {
        this.activity = activity;
        message = chatMessage;
    }

    @Override
    public void run() {
        activity.messageAdapter.getMessages().add(message);
        activity.refreshMessages(activity.messageAdapter);
        activity.refreshCallState();
        activity.updateChatLayout();
        activity.resetInputState();
        activity.setChatState(0);
        activity.setMessageVisible(false, true);
        activity.updateCallViews();
        activity.showCallPanel(false);
        activity.onMessageAdded();
        activity.isRinging = false;
        activity.onCallEnded();
        // The pending action runs first and the flag is cleared afterwards, so the same action is
        // not repeated on a later run.
        if (activity.hasPendingAction) {
            activity.runPendingAction();
            activity.hasPendingAction = false;
        }

        activity.callButton.setBackgroundResource(R.drawable.endcall_button_bg);
        activity.callButton.setText("结束");
        activity.callButton.setVisibility(View.VISIBLE);
        // touchView loses its touch listener; the button instead gets the click handler below.
        activity.touchView.setOnTouchListener(null);
        activity.callButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clicks are ignored when checkCallInProgress with "2" returns true.
                if (CommonUtils2.checkCallInProgress("2")) {
                    return;
                }
                // The handler is attached only to callButton, so hangUp is reached only if that
                // button carries the R.id.btn_call id.
                switch (view.getId()) {
                    case R.id.btn_call:
                        activity.hangUp();
                        break;
                }
            }
        });
        activity.updateEndCallState();
    }
}
