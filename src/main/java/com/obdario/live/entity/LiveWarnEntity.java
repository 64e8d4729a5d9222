package com.obdario.live.entity;

import java.io.Serializable;

/**
 * One line of the anchor's quick warning list: type 0 sends text into the room chat, type 1 (the last
 * entry) opens the input box for a custom warning.
 */
public class LiveWarnEntity implements Serializable {
    private String text;
    private int type;

    private static final long serialVersionUID = 1L;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
