/*
 * Plain data holder of six fields for one stored new-chat prompt row. Values go in through the
 * six-argument constructor, in field order, or through the no-arg constructor and the setters. The
 * getters return them unchanged.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A floating new-chat prompt with its first button. A row of table "tab_newchat_top_message".
 */
public class NewchatTopMessageEntity extends DBEntity {

    /**
     * A boxed Long, so it can stay null; the String fields are null too until set.
     */
    private Long _id;
    private String title;
    private String body;
    private String fromUserid;
    private String text;
    private String tag;

    public NewchatTopMessageEntity() {
    }

    /**
     * Argument order matches the field order. The five trailing arguments are all Strings, so
     * swapping two of them, such as title and body, compiles without error and only shows up as
     * wrong data.
     */
    public NewchatTopMessageEntity(Long _id, String title, String body, String fromUserid, String text, String tag) {
        this._id = _id;
        this.title = title;
        this.body = body;
        this.fromUserid = fromUserid;
        this.text = text;
        this.tag = tag;
    }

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
