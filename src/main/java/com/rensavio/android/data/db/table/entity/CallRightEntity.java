package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * The call right level a user has with the current user, and whether it was flicked. A row of table "call_right".
 */
public class CallRightEntity extends DBEntity {

    private Long _id;
    private String userid;
    private int right;
    private int ifFlicked;

    public CallRightEntity() {
    }

    public CallRightEntity(Long _id, String userid, int right, int ifFlicked) {
        this._id = _id;
        this.userid = userid;
        this.right = right;
        this.ifFlicked = ifFlicked;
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

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getIfFlicked() {
        return ifFlicked;
    }

    public void setIfFlicked(int ifFlicked) {
        this.ifFlicked = ifFlicked;
    }

}
