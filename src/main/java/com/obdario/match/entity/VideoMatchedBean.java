package com.obdario.match.entity;

import java.io.Serializable;

/**
 * The user a video match found: profile (id, nickname, avatar, gender, age, distance, avatar check,
 * vip and star level, voice sign), the coins a minute costs (goldcoin) and after how many seconds
 * the next match may start (interval_times).
 */
public class VideoMatchedBean implements Serializable {
    private String userid;
    private String nickname;
    private String avatar;
    private String gender;
    private String age;
    private String distance;
    private String avatar_verify;
    private String vip_level;
    private String star_level;
    private String signsound;
    private String goldcoin;
    private String interval_times;

    private static final long serialVersionUID = 1L;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getSignsound() {
        return signsound;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getInterval_times() {
        return interval_times;
    }
}
