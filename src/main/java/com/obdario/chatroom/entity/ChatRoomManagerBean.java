package com.obdario.chatroom.entity;

import java.io.Serializable;

/** The room settings handed to the room manager screen. */
public class ChatRoomManagerBean implements Serializable {

    /** The chat room these settings are for. */
    private String chatRoomId;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }
}
