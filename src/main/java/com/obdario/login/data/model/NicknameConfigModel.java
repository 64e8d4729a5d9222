package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * The nickname settings of registration: is_show_rand "1" offers a random name, boy and girl are
 * the default names.
 */
public class NicknameConfigModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String is_show_rand;
    private String boy;
    private String girl;

    public String getIs_show_rand() {
        return is_show_rand;
    }

    public String getBoy() {
        return boy;
    }

    public String getGirl() {
        return girl;
    }
}
