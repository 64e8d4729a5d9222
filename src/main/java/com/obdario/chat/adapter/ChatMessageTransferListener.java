/*
 * Relays a voice download's callbacks into its message and task. Progress sets the message to
 * state 4, status codes are posted as the task's progress, and the result sets state 5 and stores
 * the local file name on the message.
 */
package com.obdario.chat.adapter;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.callback.ResultCallback;

class ChatMessageTransferListener extends ResultCallback {
    final ChatMessageAdapter.VoiceDownloadTask task;
    final ChatMessage message;

    ChatMessageTransferListener(ChatMessageAdapter.VoiceDownloadTask voiceDownloadTask, ChatMessage chatMessage) {
        this.task = voiceDownloadTask;
        this.message = chatMessage;
    }

    @Override
    public void onProgress(int i) {
        this.message.setState(4);
    }

    @Override
    public void onStatus(int i) {
        // Status codes go to the task's progress and are not interpreted here.
        this.task.postProgress(Integer.valueOf(i));
    }

    @Override
    public void onResult(String localFileName) {
        this.message.setState(5);
        this.message.setLocalFileName(localFileName);
    }
}
