package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * A change of the closeness between the user and another one: its value and how the message list
 * shows it (the red heart, the closeness text).
 */
public class FriendlyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userid;
    private String friendly;
    private String msglist_redheart_show;
    private String msglist_friendly;

    public String getUserid() {
        return userid;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getMsglist_redheart_show() {
        return msglist_redheart_show;
    }

    public String getMsglist_friendly() {
        return msglist_friendly;
    }
}
