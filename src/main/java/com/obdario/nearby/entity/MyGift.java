package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * A gift on a user's gift wall: which gift (id, name, picture) and how many of it the user received
 * (num).
 */
public class MyGift implements Serializable {
    private String id;
    private String name;
    private String image;
    private String num;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getNum() {
        return num;
    }
}
