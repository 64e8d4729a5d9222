/*
 * Plain holder of a profile's honours data: each of its eight String fields has a getter and a
 * setter that read or write it as given, with no checks or conversion.
 */
package com.obdario.nearby.model.bean.userinfo;

import com.obdario.nearby.model.binder.userinfo.UserinfoBase;

/**
 * The honours section of a profile: the charm (meili) and wealth (tuhao) honour, each with its name,
 * level value, level icon and background colour.
 */
public class UserinfoHonorBean extends UserinfoBase {
    /**
     * The four meili fields and the four tuhao fields pair up one for one (name, level, image,
     * background colour), so a change to one honour's fields usually needs the same change to the
     * other's.
     */
    private String meiliName;
    /**
     * The level is kept as a String; nothing here parses it or checks its range.
     */
    private String meiliLevel;
    private String meiliImage;
    /**
     * The colour stays a String, in whatever format it was set.
     */
    private String meiliBgColor;
    private String tuhaoName;
    private String tuhaoLevel;
    private String tuhaoImage;
    private String tuhaoBgColor;

    public String getMeiliName() {
        return meiliName;
    }

    /**
     * No validation: null or empty is stored and later returned unchanged.
     */
    public void setMeiliName(String meiliName) {
        this.meiliName = meiliName;
    }

    public String getMeiliLevel() {
        return meiliLevel;
    }

    public void setMeiliLevel(String meiliLevel) {
        this.meiliLevel = meiliLevel;
    }

    public String getMeiliImage() {
        return meiliImage;
    }

    public void setMeiliImage(String meiliImage) {
        this.meiliImage = meiliImage;
    }

    public String getMeiliBgColor() {
        return meiliBgColor;
    }

    public void setMeiliBgColor(String meiliBgColor) {
        this.meiliBgColor = meiliBgColor;
    }

    public String getTuhaoName() {
        return tuhaoName;
    }

    public void setTuhaoName(String tuhaoName) {
        this.tuhaoName = tuhaoName;
    }

    public String getTuhaoLevel() {
        return tuhaoLevel;
    }

    public void setTuhaoLevel(String tuhaoLevel) {
        this.tuhaoLevel = tuhaoLevel;
    }

    public String getTuhaoImage() {
        return tuhaoImage;
    }

    public void setTuhaoImage(String tuhaoImage) {
        this.tuhaoImage = tuhaoImage;
    }

    public String getTuhaoBgColor() {
        return tuhaoBgColor;
    }

    public void setTuhaoBgColor(String tuhaoBgColor) {
        this.tuhaoBgColor = tuhaoBgColor;
    }
}
