package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * A user taking part in a blog (its member list), shown by avatar; a tap opens the user's profile.
 */
public class BlogMemberEntity implements Serializable {
    private String avatar;
    private String userid;

    private static final long serialVersionUID = 1L;

    public String getAvatar() {
        return avatar;
    }

    public String getUserid() {
        return userid;
    }
}
