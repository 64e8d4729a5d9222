/*
 * Holds one user row in search results: the text that matched, plus the avatar, nickname, remark
 * and user id used to draw it, and three string flags for account status and rank. It is a plain
 * mutable value with no checks. Every getter returns whatever was last set, or null if nothing was
 * set.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchItemInfoBean implements Serializable {
    private String searchField;
    private String avatar;
    private String nickname;
    private String remark;
    private String userid;

    /**
     * These are kept as strings rather than booleans or numbers, so they keep the exact form the
     * caller supplied. Nothing in this class reads or interprets them.
     */
    private String is_logout_user;
    private String nobility_level;
    private String nobility_icon;

    public String getAvatar() {
        return avatar;
    }

    public String getIs_logout_user() {
        return is_logout_user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobility_icon() {
        return nobility_icon;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getRemark() {
        return remark;
    }

    public String getSearchField() {
        return searchField;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_logout_user(String is_logout_user) {
        this.is_logout_user = is_logout_user;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobility_icon(String nobility_icon) {
        this.nobility_icon = nobility_icon;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The text includes only searchField, avatar, nickname and remark. It leaves out userid and
     * the three status fields.
     */
    @Override
    public String toString() {
        return "SearchItemInfoBean{" +
                "searchField='" + searchField + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
