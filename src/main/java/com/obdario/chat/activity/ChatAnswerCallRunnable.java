/*
 * Runnable that moves the chat activity into the answered-call state. It touches views, so it must
 * run on the UI thread. It appends the call message and refreshes the list, resets input and chat
 * state, swaps the ringing view for a looping answer animation, and updates the call panels. It
 * then clears the ringing flag and broadcasts that the call was answered.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;

class ChatAnswerCallRunnable implements Runnable {
    final NewChatActivity activity;
    final ChatMessage message;

    ChatAnswerCallRunnable(NewChatActivity activity, ChatMessage chatMessage) {
        this.activity = activity;
        message = chatMessage;
    }

    @Override
    public void run() {
        // The message goes straight into the adapter's backing list, so it appears only because of
        // the refresh on the next line.
        activity.messageAdapter.getMessages().add(message);
        activity.refreshMessages(activity.messageAdapter);
        activity.answerLayout.setOnTouchListener(activity.answerTouchListener);
        activity.refreshCallState();
        activity.updateChatLayout();
        activity.resetInputState();
        activity.setChatState(0);
        activity.setMessageVisible(false, true);
        activity.callInfoLayout.setVisibility(View.VISIBLE);
        activity.callControlLayout.setVisibility(View.VISIBLE);
        activity.ringingView.clearAnimation();
        activity.ringingView.setVisibility(View.GONE);
        // The answer animation drawable is loaded fresh, and setOneShot(false) makes it loop until
        // the background is replaced.
        AnimationDrawable animstion = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.answer_call_anim);
        animstion.setOneShot(false);
        activity.answerAnimView.setBackgroundDrawable(animstion);
        animstion.start();
        activity.updateCallViews();
        activity.showCallPanel(false);
        activity.onMessageAdded();
        // Cleared only after all view changes, so code that checks isRinging sees ringing until
        // the answered layout is in place.
        activity.isRinging = false;

        // Sent last through the application instance, so the action is broadcast independently of
        // this activity's lifecycle.
        Intent askForAnchorIntent = new Intent(BroadcastActions.CALL_ANSWERED_ACTION);
        ApplicationBase.instance.sendBroadcast(askForAnchorIntent);

    }
}
