package com.obdario.chat.model.bean;

/** The title row of a message search result: avatar and title. */
public class SearchMsgTitleBean {
    private String avatar;
    private String msgTitle;

    public String getAvatar() {
        return avatar;
    }

    public String getMsgTitle() {
        return msgTitle;
    }
}
