package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A row of the former cache table: a key and its JSON text. A row of table "tab_app_cache_old".
 */
public class AppCacheOldEntity extends DBEntity {

    private Long _id;
    private String key;
    private String json;

    public AppCacheOldEntity() {
    }

    public AppCacheOldEntity(Long _id, String key, String json) {
        this._id = _id;
        this.key = key;
        this.json = json;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
