/*
 * Plain data holder for one user's local-settings row, with a nullable Long key, the user id and
 * one setting, set by the constructor or the setters and returned unchanged.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * Local settings of a user. A row of table "tab_user_local".
 */
public class UserLocalEntity extends DBEntity {

    private Long _id;
    private String userid;
    /**
     * A String rather than a boolean, so this class does not decide which text means on, and null
     * stays null.
     */
    private String isShowMessagePopup;

    public UserLocalEntity() {
    }

    public UserLocalEntity(Long _id, String userid, String isShowMessagePopup) {
        this._id = _id;
        this.userid = userid;
        this.isShowMessagePopup = isShowMessagePopup;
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

    public String getIsShowMessagePopup() {
        return isShowMessagePopup;
    }

    public void setIsShowMessagePopup(String isShowMessagePopup) {
        this.isShowMessagePopup = isShowMessagePopup;
    }

}
