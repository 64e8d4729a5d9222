package com.obdario.chat.model.bean;

import java.io.Serializable;

/** The result of a dice round in a chat: who threw (userid_from) against whom (userid_to), the two numbers and the line shown under them. */
public class ChatBoxResultBean implements Serializable {
    private String userid_from;
    private String userid_to;
    private int num_from;
    private int num_to;
    private String message;

    private static final long serialVersionUID = 1L;

    public String getUserid_from() {
        return userid_from;
    }

    public String getUserid_to() {
        return userid_to;
    }

    public int getNum_from() {
        return num_from;
    }

    public int getNum_to() {
        return num_to;
    }

    public String getMessage() {
        return message;
    }

}
