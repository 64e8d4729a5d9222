package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A small icon of a row of badges: its picture and its size (width in dp, height in pixels).
 */
public class IconEntity implements Serializable {
    private String url;
    private int width;
    private int height;

    private static final long serialVersionUID = 1L;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
