/*
 * Pairs a user id with the raw album JSON as plain fields; the constructors and setters store
 * whatever they get, and the getters hand it back unparsed.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A user's avatar album as the JSON the server sent. A row of table "tab_avatar_album".
 */
public class AvatarAlbumEntity extends DBEntity {

    private Long _id;
    private String userid;
    /**
     * Kept as one text value, so nothing in this class can read a single photo out of it without
     * parsing the whole string.
     */
    private String json;

    public AvatarAlbumEntity() {
    }

    public AvatarAlbumEntity(Long _id, String userid, String json) {
        this._id = _id;
        this.userid = userid;
        this.json = json;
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

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
