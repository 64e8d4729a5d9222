package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * The default avatars offered while the profile is completed, for a boy and for a girl.
 */
public class ImageConfigModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String boy;
    private String girl;

    public String getBoy() {
        return boy;
    }

    public String getGirl() {
        return girl;
    }
}
