/*
 * Keeps a ChatMessage's state and local file name in step with what ResultCallback reports.
 * Progress sets state 4. A result stores the result string as the local file name and picks the
 * final state from the message's send type and direction. The ChatModuleManager argument is not
 * stored, and onStatus does nothing.
 */
package com.obdario.chat.manager;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.callback.ResultCallback;

class MessageSendCallback extends ResultCallback {

    final ChatMessage message;
    final boolean isOutgoing;

    MessageSendCallback(ChatModuleManager _this, ChatMessage message, boolean isOutgoing) {
        this.message = message;
        this.isOutgoing = isOutgoing;
    }

    @Override
    public void onProgress(int progress) {
        message.setState(4);
    }

    @Override
    public void onResult(String result) {
        if ("send".equals(message.getMsgSendType())) {
            message.setState(2);
            message.setLocalFileName(result);
        } else {
            // For example, a message whose send type is not "send" gets state 6 when isOutgoing is
            // true and state 5 otherwise; "send" messages always get state 2.
            message.setState(isOutgoing ? 6 : 5);
            message.setLocalFileName(result);
        }
    }

    @Override
    public void onStatus(int status) {
    }

}
