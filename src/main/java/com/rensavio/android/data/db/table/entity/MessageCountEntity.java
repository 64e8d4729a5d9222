/*
 * Records one message id as a string beside a boxed row key, through plain accessors.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A message id counted once. A row of table "tab_message_count".
 */
public class MessageCountEntity extends DBEntity {

    private Long _id;
    /**
     * Nothing in this class keeps messageid unique; any count-once rule has to be enforced where
     * rows are written.
     */
    private String messageid;

    public MessageCountEntity() {
    }

    public MessageCountEntity(Long _id, String messageid) {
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
