package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * A button of the floating chat prompt: its text and the tag (an action address) it opens.
 */
public class NewchatTopMessageButton implements Serializable {

    private String text;
    private String tag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
