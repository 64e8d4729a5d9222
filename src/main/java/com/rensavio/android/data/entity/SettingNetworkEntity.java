/*
 * Carries seven network privacy settings as Strings, mostly on/off switches, and can be serialized
 * through Java serialization. No field is parsed, checked or defaulted, so each getter returns
 * exactly what was stored, including null. Because the switches are text, a test for "on" compares
 * strings, for example "1".equals(getHide_online()), rather than ints.
 */
package com.rensavio.android.data.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing a field changes it.
 */
public class SettingNetworkEntity implements Serializable {
    /**
     * The comment names an int, but the value is held as text and never converted here; any text,
     * or null, is kept unchanged.
     */
    private String anonymous;//int  0表示关闭，1表示开启
    private String hide_online;  //int 0表示关闭，1表示开启
    private String incognito_mode;//int 0表示关闭，1表示开启
    private String only_like_diff_gender;//int 0表示关闭，1表示开启
    private String only_recommend_be_my_like;//int 0表示关闭，1表示开启
    /**
     * Unlike the other six fields, this one carries no 0/1 note and is stored as free-form text.
     */
    private String select_block_colleagues;//String
    private String show_block_colleagues; //String 0表示关闭，1表示开启

    public String getAnonymous() {
        return anonymous;
    }

    public String getHide_online() {
        return hide_online;
    }

    public String getIncognito_mode() {
        return incognito_mode;
    }

    public String getOnly_like_diff_gender() {
        return only_like_diff_gender;
    }

    public String getOnly_recommend_be_my_like() {
        return only_recommend_be_my_like;
    }

    public String getSelect_block_colleagues() {
        return select_block_colleagues;
    }

    public String getShow_block_colleagues() {
        return show_block_colleagues;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setHide_online(String hide_online) {
        this.hide_online = hide_online;
    }

    public void setIncognito_mode(String incognito_mode) {
        this.incognito_mode = incognito_mode;
    }

    public void setOnly_like_diff_gender(String only_like_diff_gender) {
        this.only_like_diff_gender = only_like_diff_gender;
    }

    public void setOnly_recommend_be_my_like(String only_recommend_be_my_like) {
        this.only_recommend_be_my_like = only_recommend_be_my_like;
    }

    public void setSelect_block_colleagues(String select_block_colleagues) {
        this.select_block_colleagues = select_block_colleagues;
    }

    public void setShow_block_colleagues(String show_block_colleagues) {
        this.show_block_colleagues = show_block_colleagues;
    }
}
