/*
 * Plain data holder for one per-user message setting row: a nullable Long key and three Strings,
 * written by the constructor or the setters and read back unchanged.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * Whether messages with a user are locked and how many unlocks are left. A row of table "tab_user_msg_config".
 */
public class UserMsgConfigEntity extends DBEntity {

    private Long _id;
    private String userid;
    private String islock;
    /**
     * A count held as text, so arithmetic needs a parse first; setUnlockNum accepts any string,
     * numeric or not.
     */
    private String unlockNum;

    public UserMsgConfigEntity() {
    }

    /**
     * The order is key, userid, islock, unlockNum; the last three share one type, so a swap
     * compiles.
     */
    public UserMsgConfigEntity(Long _id, String userid, String islock, String unlockNum) {
        this._id = _id;
        this.userid = userid;
        this.islock = islock;
        this.unlockNum = unlockNum;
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

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public String getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(String unlockNum) {
        this.unlockNum = unlockNum;
    }

}
