/*
 * Describes one row of message search results: a conversation partner's avatar, nickname, remark
 * name and id, a message text, and an int count set by the caller. It also carries the same three
 * account-status and rank strings as SearchItemInfoBean, plus a creation time and a numeric id.
 * All fields are plain mutable values with no checks. The class is Serializable so a row can be
 * passed whole.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchMsgItemInfoBean implements Serializable {
    private String searchField;
    private String avatar;
    private String nickname;
    private String remarkName;
    private String msg;
    /**
     * This is a primitive int, so it is 0 until set. Nothing stops a caller from storing a
     * negative value.
     */
    private int count;
    private String userid;

    private String is_logout_user;
    private String nobility_level;
    private String nobility_icon;

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getIs_logout_user() {
        return is_logout_user;
    }

    public String getMsg() {
        return msg;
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

    public String getRemarkName() {
        return remarkName;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setIs_logout_user(String is_logout_user) {
        this.is_logout_user = is_logout_user;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    private String createTime;
    /**
     * Like count, this defaults to 0 when unset, so this class alone cannot tell a real id of 0
     * from a missing one.
     */
    private long _id;

    public String getCreateTime() {
        return createTime;
    }

    public long get_id() {
        return _id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * The text leaves out the three status fields, createTime and _id.
     */
    @Override
    public String toString() {
        return "SearchMsgItemInfoBean{" +
                "searchField='" + searchField + '\'' +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", msg='" + msg + '\'' +
                ", count=" + count +
                '}';
    }

}
