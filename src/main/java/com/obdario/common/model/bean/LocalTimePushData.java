package com.obdario.common.model.bean;

import java.io.Serializable;

/** A notification the app shows by itself at a set time: when (seconds), its title, text and the tag it opens. */
public class LocalTimePushData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private String title;
    private String content;
    private String tag;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }
}
