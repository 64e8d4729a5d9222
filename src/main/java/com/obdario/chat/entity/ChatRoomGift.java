package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/** A gift sent in a chat room, with the ids of the users it was sent to (forward). */
public class ChatRoomGift implements Serializable {
    private Gift gift;
    private List<String> forward;

    public Gift getGift() {
        return gift;
    }

    public List<String> getForward() {
        return forward;
    }
}
