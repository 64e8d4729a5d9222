package com.obdario.chat.model.bean;

import com.obdario.chat.entity.ChatMessage;
import java.util.LinkedList;

/** Messages loaded for the chat list, with the count loaded before any filtering. */
public class ChatMessageListData {
    private LinkedList<ChatMessage> messages;
    private int originalSize;

    public LinkedList<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(LinkedList<ChatMessage> messages) {
        this.messages = messages;
    }

    public int getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(int originalSize) {
        this.originalSize = originalSize;
    }
}
