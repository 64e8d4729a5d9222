package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A medal lit up in a live room, as the room's medal broadcasts carry it: the medal's id, name,
 * description and picture.
 */
public class MedalAnimEntity implements Serializable {
    private String id;
    private String name;
    private String desc;
    private String image;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }
}
