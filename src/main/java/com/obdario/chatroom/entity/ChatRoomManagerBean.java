package com.obdario.chatroom.entity;

import java.io.Serializable;

/** The room settings handed to the room manager screen. */
public class ChatRoomManagerBean implements Serializable {
}
