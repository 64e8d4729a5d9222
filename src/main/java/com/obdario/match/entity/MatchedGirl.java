package com.obdario.match.entity;

import java.io.Serializable;

/**
 * The user a voice match found: profile (id, nickname, avatar and large avatar, gender, age,
 * distance, avatar check, vip and star level, voice sign), whether voice calls are open
 * (voip_switch), the coins a minute costs (goldcoin) and after how many seconds the next match may
 * start (interval_times).
 */
public class MatchedGirl implements Serializable {
    private String userid;
    private String nickname;
    private String avatar;
    private String avatar_large;
    private String gender;
    private String age;
    private String distance;
    private String avatar_verify;
    private String vip_level;
    private String star_level;
    private String signsound;
    private String voip_switch;
    private String goldcoin;
    private String interval_times;

    private static final long serialVersionUID = 1L;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getVoip_switch() {
        return voip_switch;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getInterval_times() {
        return interval_times;
    }
}
