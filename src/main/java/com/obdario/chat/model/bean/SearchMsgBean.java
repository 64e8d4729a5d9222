/*
 * Carries one matched chat message for search results: the sender and receiver ids, the display
 * identity of the other party, the message text, its creation time and a numeric id. All fields
 * are plain mutable values with no checks and nothing derived. Serializable lets the whole object
 * be passed between components.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchMsgBean implements Serializable {
    private String avatar;
    private String nickname;
    private String remarkName;
    private String userid;
    private String toUserid;
    private String searchField;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getSearchField() {
        return searchField;
    }

    public String getToUserid() {
        return toUserid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The output covers searchField, userid, avatar, nickname, remarkName and msg. It leaves out
     * toUserid, _id, createTime and fromUserid.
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
                '}';
    }

    private String msg;
    /**
     * This is a primitive long, so a bean whose id was never set reports 0 rather than null.
     */
    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * createTime is stored as text in whatever format the producer used. Nothing here parses it or
     * uses it for ordering.
     */
    private String createTime;
    private String fromUserid;

    public String getCreateTime() {
        return createTime;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }
}
