package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** A dialog the server asks the app to show: its text, content, tag (what the button does), status, the buttons of the dialog and its "new style" details. */
public class DialogButton implements Serializable {
    private String text;
    private String content;
    private String tag;
    private String color;
    private String status;
    private String popup_style;
    private ArrayList<DialogButton> button;
    private DialogNewTipsBean newStyle;

    private static final long serialVersionUID = 1L;

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPopup_style() {
        return popup_style;
    }

    public ArrayList<DialogButton> getButton() {
        return button;
    }

    public DialogNewTipsBean getNewStyle() {
        return newStyle;
    }

}
