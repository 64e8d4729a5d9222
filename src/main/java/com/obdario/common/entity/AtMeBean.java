package com.obdario.common.entity;

import java.io.Serializable;

/** A family room message that mentions (@) the user: its text and the room it was sent in. */
public class AtMeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private String messageroomid;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMessageroomid() {
        return messageroomid;
    }
}
