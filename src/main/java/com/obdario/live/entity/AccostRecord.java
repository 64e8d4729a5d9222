package com.obdario.live.entity;

import java.io.Serializable;

/**
 * When the user last accosted (greeted) another user and whether that user's row in the message
 * list shows as hollow (not yet greeted back).
 */
public class AccostRecord implements Serializable {
    private String userid;
    private String accost_timestamp;
    private String msglist_hollow_show;

    private static final long serialVersionUID = 1L;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccost_timestamp() {
        return accost_timestamp;
    }

    public void setAccost_timestamp(String accost_timestamp) {
        this.accost_timestamp = accost_timestamp;
    }

    public String getMsglist_hollow_show() {
        return msglist_hollow_show;
    }

    public void setMsglist_hollow_show(String msglist_hollow_show) {
        this.msglist_hollow_show = msglist_hollow_show;
    }
}
