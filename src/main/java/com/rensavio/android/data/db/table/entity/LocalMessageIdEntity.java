/*
 * Maps a local key and type to a message id as three strings beside a boxed row key; the accessors
 * store and return them unchanged.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * The server message id kept for a local message key. A row of table "tab_local_message_id".
 */
public class LocalMessageIdEntity extends DBEntity {

    private Long _id;
    /**
     * msgID, localKey and localType are all Strings, passed in that order to the constructor, so a
     * swapped pair compiles; nothing here limits a localKey to one row.
     */
    private String msgID;
    private String localKey;
    private String localType;

    public LocalMessageIdEntity() {
    }

    public LocalMessageIdEntity(Long _id, String msgID, String localKey, String localType) {
        this._id = _id;
        this.msgID = msgID;
        this.localKey = localKey;
        this.localType = localType;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

}
