package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A row with the key only. A row of table "DATA_ENTITY".
 */
public class DataEntity extends DBEntity {

    private Long _id;

    public DataEntity() {
    }

    public DataEntity(Long _id) {
        this._id = _id;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

}
