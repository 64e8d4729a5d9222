/*
 * Plain data holder for one stored room message id, with a nullable boxed Long key and the id
 * String, set through the two-argument constructor or the setters.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A chat room message already handled. A row of table "tab_room_message".
 */
public class RoomMessageEntity extends DBEntity {

    private Long _id;
    private String msgId;

    public RoomMessageEntity() {
    }

    /**
     * Argument order is the key first, then the id.
     */
    public RoomMessageEntity(Long _id, String msgId) {
        this._id = _id;
        this.msgId = msgId;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
