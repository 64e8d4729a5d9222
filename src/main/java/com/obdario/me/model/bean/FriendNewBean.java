/*
 * Holds a friend's userid and src, and derives an index letter from src that is either A to Z or
 * "#". firstLetter stays null until setSrc is first called.
 */
package com.obdario.me.model.bean;

import android.text.TextUtils;

import app.log.AppUtils;

import com.obdario.control.tools.PinyinConverter;

import java.io.Serializable;

/**
 * 类描述: 朋友类实体
 */
public class FriendNewBean implements Serializable {
    private String userid;
    private String src;
    private String firstLetter;
    /**
     * Shared by all instances. The first constructor call creates it, so it already exists before
     * any setSrc runs.
     */
    private static PinyinConverter mToPY;

    public FriendNewBean() {
        if (mToPY == null) mToPY = new PinyinConverter();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSrc() {
        return src;
    }

    /**
     * An empty or null src keeps the previous src but sets "#". Otherwise the result of
     * toFirstLetter is upper-cased and kept only if it is exactly one letter from A to Z. For
     * example, "w" becomes "W", while "7" or "ab" becomes "#".
     */
    public void setSrc(String src) {
        if (!TextUtils.isEmpty(src)) {
            this.src = src;
            firstLetter = mToPY.toFirstLetter(src).toUpperCase();
            AppUtils.logAppendStringInt(AppUtils.newStringBuilder("firstLetter=="), firstLetter, 5, "Dev");
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
        } else {
            firstLetter = "#";
        }

    }

    public String getFirstLetter() {
        return firstLetter;
    }

}
