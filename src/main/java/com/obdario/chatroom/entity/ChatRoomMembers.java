package com.obdario.chatroom.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** The members of one group of a chat room (type) as read from the member list. */
public class ChatRoomMembers implements Serializable {
    public Type type;
    public ArrayList<ChatRoomMember> boyGirl;

    /** A member group: its key in the member list and its name. */
    public static class Type implements Serializable {
        public String key;
        public String name;
    }
}
