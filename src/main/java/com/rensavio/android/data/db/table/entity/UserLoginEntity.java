/*
 * Plain data holder for one stored sign-in row of ten fields: a nullable Long key and nine
 * Strings, set through the ten-argument constructor or the setters. No getter or setter checks,
 * trims or converts a value, so the format of each field, the time field included, is fixed by the
 * callers.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * An account that signed in on this device. A row of table "tab_user_login".
 */
public class UserLoginEntity extends DBEntity {

    /**
     * Null until set; the nine String fields also start null with the no-arg constructor.
     */
    private Long _id;
    private String loginUserName;
    private String userCountry;
    private String userPassword;
    private String token;
    private String userid;
    private String isblank;
    private String gender;
    private String avatar;
    /**
     * Stored as a String, so any ordering of rows by this value compares text, not numbers, unless
     * all values share one fixed-width form.
     */
    private String userloginTime;

    public UserLoginEntity() {
    }

    /**
     * Nine String arguments follow the key in field order. Swapping two, such as token and userid,
     * still compiles, so check positions against the field list.
     */
    public UserLoginEntity(Long _id, String loginUserName, String userCountry, String userPassword, String token, String userid, String isblank, String gender, String avatar, String userloginTime) {
        this._id = _id;
        this.loginUserName = loginUserName;
        this.userCountry = userCountry;
        this.userPassword = userPassword;
        this.token = token;
        this.userid = userid;
        this.isblank = isblank;
        this.gender = gender;
        this.avatar = avatar;
        this.userloginTime = userloginTime;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsblank() {
        return isblank;
    }

    public void setIsblank(String isblank) {
        this.isblank = isblank;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserloginTime() {
        return userloginTime;
    }

    public void setUserloginTime(String userloginTime) {
        this.userloginTime = userloginTime;
    }

}
