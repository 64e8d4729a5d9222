package com.obdario.chat.entity;

import java.io.Serializable;

/** A call invitation card in a chat message: title, message, the tag line and where it leads, and the push text. */
public class CallInviteBean implements Serializable {
    private String title;
    private String message;
    private String tag_title;
    private String tag_type;
    private String tag_url;
    private String push_content;

    private static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTag_title() {
        return tag_title;
    }

    public String getTag_type() {
        return tag_type;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getPush_content() {
        return push_content;
    }

}
