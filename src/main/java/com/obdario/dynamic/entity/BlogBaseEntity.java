package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A blog as a profile's picture strip shows it: its id, its cover picture and whether it is a
 * video (is_video "1").
 */
public class BlogBaseEntity implements Serializable {
    private String id;
    private String picture;
    private String is_video;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getIs_video() {
        return is_video;
    }
}
