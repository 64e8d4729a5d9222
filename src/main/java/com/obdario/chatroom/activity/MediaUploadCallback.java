/*
 * Result callback for a voice message's file transfer in ChatRoomChatActivity, holding the message
 * and its list position. Both outcomes clear the playback marker (playingPosition set to -1,
 * isPlayingVoice set to false) and refresh the list. onProgress marks the message with state 6.
 * onResult marks it with state 5, stores the returned local file name and then hands the message
 * to messagePlayListener.onVoiceRequested with the same position.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.callback.ResultCallback;

class MediaUploadCallback extends ResultCallback
{
    final ChatRoomChatActivity.UploadContext parent;
    final ChatMessage message;
    final int position;

    MediaUploadCallback(ChatRoomChatActivity.UploadContext uploadcontext, ChatMessage chatmessage, int i)
    {
        parent = uploadcontext;
        message = chatmessage;
        position = i;
    }

    @Override
    public void onProgress(int i)
    {
        if (parent.activity.messageAdapter != null)
            parent.activity.messageAdapter.playingPosition = -1;
        parent.activity.isPlayingVoice = false;
        if (message != null)
            message.setState(6);
        if (parent.activity.messageAdapter != null)
            parent.activity.refreshMessageList();
    }

    @Override
    public void onResult(String s)
    {
        if (parent.activity.messageAdapter != null)
            parent.activity.messageAdapter.playingPosition = -1;
        parent.activity.isPlayingVoice = false;
        if (message != null)
        {
            message.setState(5);
            message.setLocalFileName(s);
        }
        if (parent.activity.messageAdapter != null)
            parent.activity.refreshMessageList();
        // Playback is requested only after the local file name is set and the list has been
        // refreshed; a null messagePlayListener means the file is recorded but nothing plays.
        if (parent.activity.messagePlayListener != null)
            parent.activity.messagePlayListener.onVoiceRequested(message, position, parent.activity.messageAdapter);
    }

    @Override
    public void onStatus(int i)
    {
    }
}
