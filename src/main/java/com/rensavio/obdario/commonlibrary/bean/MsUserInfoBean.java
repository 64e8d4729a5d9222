/*
 * Adds user profile fields to the status and alert fields inherited from BaseBean, so one object
 * answers both isOk and profile lookups. Every value is stored and returned as given, with no
 * checks.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 个人信息可能会用到字段
 */
public class MsUserInfoBean extends BaseBean implements Serializable {
    /**
     * nickname, avatar and userid are protected, so subclasses can read them directly. These
     * three, plus gender and is_angel, start as empty strings, while wechat starts null.
     */
    protected String nickname = ""; // 昵称
    protected String avatar = ""; // 头像url
    protected String userid = "";                           //用户 ID
    private String wechat;
    private String gender = "";
    private String is_angel = "";
    /**
     * This is a primitive long that reads 0 until set, and nothing here fixes its unit.
     */
    private long registertime;

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_angel() {
        return is_angel;
    }

    public String getNickname() {
        return nickname;
    }

    public long getRegistertime() {
        return registertime;
    }

    public String getUserid() {
        return userid;
    }

    public String getWechat() {
        return wechat;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_angel(String is_angel) {
        this.is_angel = is_angel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegistertime(long registertime) {
        this.registertime = registertime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

}
