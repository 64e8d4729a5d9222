/*
 * Plain data holder that pairs a user id and a key with one JSON text payload, plus a nullable
 * Long row key. Nothing here parses the JSON or checks that a user and key pair is unique.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * Server data kept per user and key. A row of table "tab_user_server_data".
 */
public class UserServerDataEntity extends DBEntity {

    private Long _id;
    private String userid;
    private String key;
    /**
     * Raw JSON kept as a String; callers parse it, and malformed text is stored as given.
     */
    private String jsonData;

    public UserServerDataEntity() {
    }

    public UserServerDataEntity(Long _id, String userid, String key, String jsonData) {
        this._id = _id;
        this.userid = userid;
        this.key = key;
        this.jsonData = jsonData;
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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

}
