/*
 * Holds the data of the floating prompt as public fields, readable directly or through the
 * matching getters and setters. It is Serializable, so an instance can be written into a Bundle or
 * Intent only when the list behind button and each of its buttons serialize too.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The floating prompt shown on top of a new chat: title, body, the user it comes from and its
 * buttons.
 */
public class NewchatTopMessage implements Serializable {

    /**
     * A boxed Long, so it stays null until set instead of defaulting to 0.
     */
    public Long _id;
    public String title;
    public String body;
    public String fromUserid;
    public List<NewchatTopMessageButton> button;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public List<NewchatTopMessageButton> getButton() {
        return button;
    }

    public void setButton(List<NewchatTopMessageButton> button) {
        this.button = button;
    }
}
