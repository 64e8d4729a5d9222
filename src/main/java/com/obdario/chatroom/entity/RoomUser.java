package com.obdario.chatroom.entity;

import java.io.Serializable;

/** The people in a chat room: how many are in, how many it holds, and the colour of that count. */
public class RoomUser implements Serializable {
    private String count;
    private String max;
    private String color;

    public String getCount() {
        return count;
    }

    public String getMax() {
        return max;
    }

    public String getColor() {
        return color;
    }
}
