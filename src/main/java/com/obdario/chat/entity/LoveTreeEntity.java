package com.obdario.chat.entity;

import java.io.Serializable;

/** The love-tree card of a chat message: the friend it is planted with. */
public class LoveTreeEntity implements Serializable {
    private String friendid;

    private static final long serialVersionUID = 1L;

    public String getFriendid() {
        return friendid;
    }

}
