/*
 * Puts a message into ChatRoomChatActivity's list. onProgress and onResult both set state 4,
 * append the message to the adapter's list, refresh the list and call scrollIfAtBottom; onResult
 * also stores the returned local file name.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.callback.ResultCallback;

class MessageSendSuccessCallback extends ResultCallback
{
    final ChatRoomChatActivity activity;
    final ChatMessage message;

    MessageSendSuccessCallback(ChatRoomChatActivity chatroomchatactivity, ChatMessage chatmessage)
    {
        activity = chatroomchatactivity;
        message = chatmessage;
    }

    @Override
    public void onProgress(int i)
    {
        message.setState(4);
        // messageAdapter is used without a null check, so it must exist before either callback
        // fires.
        activity.messageAdapter.getMessageList().add(message);
        activity.refreshMessageList();
        activity.scrollIfAtBottom();
    }

    @Override
    public void onResult(String s)
    {
        message.setState(4);
        message.setLocalFileName(s);
        activity.messageAdapter.getMessageList().add(message);
        activity.refreshMessageList();
        activity.scrollIfAtBottom();
    }

    @Override
    public void onStatus(int i)
    {
    }
}
