/*
 * Describes one item of basic profile data. type selects which item it is from the integer codes 0
 * to 43 declared below. value, preValue, name and the avatar, car logo and tip fields carry its
 * content, while btnEnable, isSelf, bgTwinkle and is_edit_birthday carry its state. Nothing is
 * validated, and type accepts any int, including values outside the declared codes.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 基本资料数据实体
 */
public class BaseInfoBean implements Serializable {

    /**
     * The codes are distinct and run without gaps from 0 (HEADER) to 43 (CAR_INFO), so a new code
     * should take 44 to stay unique. Because an int field defaults to 0, a bean whose type was
     * never set reads as HEADER.
     */
    public static final int HEADER = 0;
    public static final int NICKNAME = 1;
    public static final int SEX = 2;
    public static final int BIRTH = 3;
    public static final int JOB = 4;
    public static final int HEIGHT = 5;
    public static final int WEIGHT = 6;
    public static final int SHAPE = 7;
    public static final int CHARM = 8;
    public static final int INCOME = 9;
    public static final int EDUCATION = 10;
    public static final int FEELING = 11;
    public static final int BUY_HOUSE = 12;
    public static final int BUY_CAR = 13;
    public static final int WINE = 14;
    public static final int SMOKE = 15;
    public static final int COOK = 16;
    public static final int INTERNAL = 17;
    public static final int MOBILE = 18;
    public static final int LOCATION = 19;
    public static final int LIVING = 20;
    public static final int PREMARITAL_COHABITATION = 21;
    public static final int APPOINTMENT = 22;
    public static final int CONSTELLATION = 23;
    public static final int HOMETOWN = 24;
    public static final int UNIVERSITY = 25;
    public static final int MARRIAGE_HEIGHT = 26;
    public static final int MARRIAGE_LOCATION = 27;
    public static final int MARRIAGE_AGE = 28;
    public static final int MARRIAGE_EDUCATION = 29;
    public static final int MARRIAGE_INCOME = 30;
    public static final int TITLE_FRIEND= 31;
    public static final int QR_CODE = 32;
    public static final int MORE_INFO = 33;//更多信息列表
    public static final int LOVE_TARGET = 34;//恋爱目标
    public static final int JOB_INDUSTRY = 35;//工作行业
    public static final int WECHAT = 36;//微信号
    public static final int EDU_FORM = 37;//教育形式

    public static final int COMPANY_NAME = 38;//公司名称
    public static final int COMPANY_ALIAS = 39;//公司别名
    public static final int HOUSE_CITY = 40;//找房城市
    public static final int HOUSE_SIZE = 41;//房屋面积
    public static final int HOUSE_TYPE = 42;//住房类型
    public static final int CAR_INFO = 43;//车辆信息

    /**
     * Static but not final, so one value is shared by every reader, and any assignment changes it
     * for all of them.
     */
    public static String BELOW_JUNIOR_COLLEGE = "大专以下";//大专以下


    private int type;
    private String value;
    /**
     * Held apart from value and never copied to or from it, so any before/after comparison depends
     * on callers setting both.
     */
    private String preValue;
    private String name;
    private String car_logo;
    private String avatar;

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    private String avatar_large;
    /**
     * A String flag that starts as "1" rather than null, so a bean built without calling
     * setBtnEnable already reads "1".
     */
    private String btnEnable = "1";
    /**
     * Its accessors are isSelf() and setSelf(boolean), following the JavaBeans boolean pattern
     * rather than the field name.
     */
    private boolean isSelf;

    public boolean isBgTwinkle() {
        return bgTwinkle;
    }

    public void setBgTwinkle(boolean bgTwinkle) {
        this.bgTwinkle = bgTwinkle;
    }

    private boolean bgTwinkle; //背景是否闪烁
    private String is_edit_birthday;//生日是否可修改
    private String avatarTips;//头像提示文案

    public String getAvatarTips() {
        return avatarTips;
    }

    public void setAvatarTips(String avatarTips) {
        this.avatarTips = avatarTips;
    }

    public String getIs_edit_birthday() {
        return is_edit_birthday;
    }

    public void setIs_edit_birthday(String is_edit_birthday) {
        this.is_edit_birthday = is_edit_birthday;
    }


    /**
     * Its type must be serializable too, or serializing a bean with this field set throws
     * NotSerializableException.
     */
    private UserExtConfBean.UserCareerVerify user_career_verify;

    public UserExtConfBean.UserCareerVerify getUser_career_verify() {
        return user_career_verify;
    }

    public void setUser_career_verify(UserExtConfBean.UserCareerVerify user_career_verify) {
        this.user_career_verify = user_career_verify;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(String btnEnable) {
        this.btnEnable = btnEnable;
    }

    public String getPreValue() {
        return preValue;
    }

    public void setPreValue(String preValue) {
        this.preValue = preValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

}
