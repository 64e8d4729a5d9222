package com.obdario.ring.entity;

import java.io.Serializable;

/**
 * One entry of the ring store's scrolling banner: its text (may hold face codes) and icon.
 */
public class LoopItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private String image;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
