/*
 * Serializable holder of one day in the sign-in list; its text fields are read-only, while
 * viewType and pos are set by the code that binds the list.
 */
package com.obdario.daily.data;

import java.io.Serializable;

/**
 * 签到列表里的一天：sign_status 为 "1" 已签；img_type 为 svga 时 img_url 是动画；viewType 由列表设置（1 为特殊样式）
 */
public class SignItemInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every string field is null until filled, so comparisons such as "1".equals(...) should call
     * equals on the literal.
     */
    private String day;
    private String name;
    private String desc;
    private String number;
    private String img_type;
    private String img_url;
    private String is_sign;
    private String is_tomorrow;
    private String sign_status;
    /** The entry's place in the sign-in row, set when it is bound. */
    private int pos;
    /**
     * Stays 0 until the list calls setViewType.
     */
    private int viewType;

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getNumber() {
        return number;
    }

    public String getImg_type() {
        return img_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public String getIs_tomorrow() {
        return is_tomorrow;
    }

    public String getSign_status() {
        return sign_status;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
