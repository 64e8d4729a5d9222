/*
 * Stores one block as a user id and a datetime string beside a boxed key, set and read through
 * plain accessors with no validation.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A blocked user and when the block was made. A row of table "tab_user_black".
 */
public class BlackUserEntity extends DBEntity {

    private Long _id;
    private String userid;
    /**
     * A String, not a long, so comparing two block times compares text: "2" sorts after "10"
     * unless both use a fixed-width format.
     */
    private String datetime;

    public BlackUserEntity() {
    }

    public BlackUserEntity(Long _id, String userid, String datetime) {
        this._id = _id;
        this.userid = userid;
        this.datetime = datetime;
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

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

}
