/*
 * A plain data holder for one user entry with an id, avatar, nickname, signsound and duration,
 * each a String with a getter and setter that store the value as given.
 */
package com.obdario.me.model.bean.audio;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CaseBean extends BaseBean {
    private	String	userid;
    private	String	avatar;
    private	String	nickname;
    private	String	signsound;
    /**
     * Held as text, so timing arithmetic needs parsing and fails on null.
     */
    private	String	duration;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
