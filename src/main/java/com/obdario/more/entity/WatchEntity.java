/*
 * Describes one guard relation as thirteen read-only strings with no setters, so every value is
 * set from outside the class. All of them, even age, friendly and percent, are text. Numeric use
 * needs parsing and a null check first.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 守护：守护者或被守护的用户。is_angel 为 "0" 即将成为守护、"1" 已守护；watch_type 为守护类型（"1" 我的守护天使，"2"/"3" 守护等级样式）；percent 为亲密度进度
 */
public class WatchEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userid;
    private String nickname;
    private String avatar;
    private String age;
    private String gender;
    private String description;
    private String friendly;
    private String watch_honor;
    private String watch_name;
    private String watch_type;
    private String is_angel;
    /**
     * This is a string, so a progress bar must parse it and cope with null or non-numeric text.
     */
    private String percent;
    private String tips_message;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getDescription() {
        return description;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getWatch_honor() {
        return watch_honor;
    }

    public String getWatch_name() {
        return watch_name;
    }

    public String getWatch_type() {
        return watch_type;
    }

    public String getIs_angel() {
        return is_angel;
    }

    public String getPercent() {
        return percent;
    }

    public String getTips_message() {
        return tips_message;
    }
}
