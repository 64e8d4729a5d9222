package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A weekly-star (zhouxing) badge of a user or anchor: its picture and its type ("1" for the
 * supernova badge).
 */
public class LiveZhouxing implements Serializable {
    private String image;
    private String type;

    private static final long serialVersionUID = 1L;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
