package com.obdario.family.entity;

import java.io.Serializable;

/**
 * A chat room member the user can pick as a gift receiver; selected marks the picked ones and
 * type the group (tab) a search result came from.
 */
public class GiftUsersMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userid;
    private String nickname;
    private String avatar;
    private boolean selected;
    private String type;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
