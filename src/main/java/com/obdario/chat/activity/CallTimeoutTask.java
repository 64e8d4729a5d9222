/*
 * Timer job that, when it fires, asks the chat activity's call handler to time out a waiting call.
 * It reads the activity's static activeCallId and targetUserId, and uses the message's recipient
 * to tell the calling side from the called side. It then posts 11 for the caller or 12 for the
 * callee, and only while the message is still in the matching state.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.AppLogs;

import java.util.TimerTask;

class CallTimeoutTask extends TimerTask {
    final NewChatActivity activity;
    final ChatMessage message;

    CallTimeoutTask(NewChatActivity activity1, ChatMessage message1) {
        activity = activity1;
        message = message1;
    }

    @Override
    public void run() {
        // Acts only while a call id is set and the message has an id; otherwise the task does
        // nothing.
        if (!StringUtils2.isNullOrEmpty(NewChatActivity.activeCallId) && !StringUtils2.isNullOrEmpty(message.getMsgID()) && message != null) {
            // A message addressed to the current target user was sent from this side, so it takes
            // the caller branch, logged as the caller's timeout; any other recipient is handled as
            // the callee.
            if (message.getToUserid() != null && message.getToUserid().equals(NewChatActivity.targetUserId)) {
                // The caller times out only in states 13 or 20, and the callee only in state 12;
                // any other state sends nothing.
                if (message.getState() == 13 || message.getState() == 20) {
                    AppLogs.logWithLevel(5, "callLog", "主叫开始主动超时：");
                    activity.callHandler.sendEmptyMessage(11);
                }
            } else {
                if (message.getState() == 12) {
                    AppLogs.logWithLevel(5, "callLog", "被叫开始主动超时：");
                    activity.callHandler.sendEmptyMessage(12);
                }
            }
        }
    }
}
