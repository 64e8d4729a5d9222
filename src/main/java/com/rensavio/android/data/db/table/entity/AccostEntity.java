/*
 * Holds one accost record as plain fields, with an empty constructor and an all-fields
 * constructor; getters and setters read and write the fields directly, with no checks or
 * conversion, so any value, null included, is kept exactly as given.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * An accost the user sent from a dynamic: when, on which dynamic and to whom. A row of table "tab_accost".
 */
public class AccostEntity extends DBEntity {

    /**
     * Boxed Long, so unlike the primitive call_time it can be null, as on an object built with the
     * empty constructor.
     */
    private Long _id;
    private long call_time;
    private String blog_id;
    private String user_id;

    public AccostEntity() {
    }

    public AccostEntity(Long _id, long call_time, String blog_id, String user_id) {
        this._id = _id;
        this.call_time = call_time;
        this.blog_id = blog_id;
        this.user_id = user_id;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getCall_time() {
        return call_time;
    }

    public void setCall_time(long call_time) {
        this.call_time = call_time;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
