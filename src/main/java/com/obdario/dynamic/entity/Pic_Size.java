package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * Width and height of a blog picture or video cover, kept as strings as the server sends them
 * ("720", "1280"); callers parse them before using them as pixels.
 */
public class Pic_Size implements Serializable {
    private String width;
    private String height;

    private static final long serialVersionUID = 1L;

    public Pic_Size() {
    }

    public Pic_Size(String width, String height) {
        this.width = width;
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
