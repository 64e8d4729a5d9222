package com.obdario.chat.entity;

import java.io.Serializable;

/** The "boom light" card of a chat message: title, tag and the gold it costs. */
public class BoomLightMessage implements Serializable {
    private String title;
    private String tag;
    private String gold;

    private static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getGold() {
        return gold;
    }

}
