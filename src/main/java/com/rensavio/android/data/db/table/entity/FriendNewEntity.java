/*
 * Pairs a user id with an index letter, as two strings beside a boxed key, stored and returned
 * unchanged by the accessors.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A friend and the first letter of his name, for the index. A row of table "tab_friend_new".
 */
public class FriendNewEntity extends DBEntity {

    private Long _id;
    private String userid;
    /**
     * A String, not a char, so it can be empty, null or longer than one character; nothing here
     * enforces a single letter or its case.
     */
    private String firstLetter;

    public FriendNewEntity() {
    }

    public FriendNewEntity(Long _id, String userid, String firstLetter) {
        this._id = _id;
        this.userid = userid;
        this.firstLetter = firstLetter;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

}
