package com.obdario.nearby.entity;

/**
 * A voice sign the nearby list is downloading: whose it is, the row it belongs to, and its state
 * (1 downloading).
 */
public class FileDownloadBean {
    private String userid;
    private int position;
    private int state;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setState(int state) {
        this.state = state;
    }
}
