/*
 * Plain data holder for one stored message id row, with a nullable boxed Long key and the id text,
 * filled through the two-argument constructor or the no-arg constructor plus setters.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A message id already received. A row of table "tab_message_ids".
 */
public class MessageIdEntity extends DBEntity {

    private Long _id;
    private String messageid;

    /**
     * Leaves both fields null until the setters run.
     */
    public MessageIdEntity() {
    }

    public MessageIdEntity(Long _id, String messageid) {
        this._id = _id;
        this.messageid = messageid;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

}
