/*
 * Updates one chat message's state as its send callback fires; the activity argument is not kept,
 * and the list is not refreshed here. Progress sets state 4. A result always stores the local file
 * name and sets state 2 only when the message's send type is "send".
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.callback.ResultCallback;

class MessageSendStateCallback extends ResultCallback
{
    final ChatMessage message;

    MessageSendStateCallback(ChatRoomChatActivity chatroomchatactivity, ChatMessage chatmessage)
    {
        message = chatmessage;
    }

    @Override
    public void onProgress(int i)
    {
        message.setState(4);
    }

    @Override
    public void onResult(String s)
    {
        if ("send".equals(message.getMsgSendType()))
        {
            message.setState(2);
            message.setLocalFileName(s);
            return;
        } else
        {
            message.setLocalFileName(s);
            return;
        }
    }

    @Override
    public void onStatus(int i)
    {
    }
}
