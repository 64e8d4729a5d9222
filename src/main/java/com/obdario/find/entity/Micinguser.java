package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A user on the mic with the anchor, or a side of a PK: id, nickname, avatar, PK score (pkvalue)
 * and xingguang value, and whether the mic link is up (connecting).
 */
public class Micinguser implements Serializable {
    private String userid;
    private String nickname;
    private String avatar;
    private String pkvalue;
    private String xingguang_value;
    private boolean connecting;

    private static final long serialVersionUID = 1L;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPkvalue() {
        return pkvalue;
    }

    public String getXingguang_value() {
        return xingguang_value;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
