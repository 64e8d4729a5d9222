/*
 * Holds one notice about a dynamic as flattened fields alongside the full JSON, so the same data
 * can be stored twice: once in the separate fields and once inside json. The accessors copy values
 * in and out, and nothing checks that the separate fields agree with the JSON text.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A notice about a dynamic (comment, reply, praise) with the JSON it came in. A row of table "tab_dynamic_notice".
 */
public class DynamicNoticeEntity extends DBEntity {

    private Long _id;
    /**
     * notice_id is a text id kept apart from the boxed _id row key; searching by one will not find
     * a row by the other.
     */
    private String notice_id;
    private String dynamic_id;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String type;
    private String userid;
    private String content;
    private String dynamic_cover;
    /**
     * Nothing ties replyto_userid to replyto_nickname, so either can be set while the other stays
     * null.
     */
    private String replyto_userid;
    private String replyto_nickname;
    private String json;
    /**
     * time is the one primitive field; it defaults to 0, so a notice built with the empty
     * constructor comes first in any ascending sort by time.
     */
    private long time;

    public DynamicNoticeEntity() {
    }

    /**
     * Eleven parameters in field order, nine of them Strings in a row, so swapping two arguments
     * compiles and goes unnoticed.
     */
    public DynamicNoticeEntity(Long _id, String notice_id, String dynamic_id, String type, String userid, String content, String dynamic_cover, String replyto_userid, String replyto_nickname, String json, long time) {
        this._id = _id;
        this.notice_id = notice_id;
        this.dynamic_id = dynamic_id;
        this.type = type;
        this.userid = userid;
        this.content = content;
        this.dynamic_cover = dynamic_cover;
        this.replyto_userid = replyto_userid;
        this.replyto_nickname = replyto_nickname;
        this.json = json;
        this.time = time;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDynamic_cover() {
        return dynamic_cover;
    }

    public void setDynamic_cover(String dynamic_cover) {
        this.dynamic_cover = dynamic_cover;
    }

    public String getReplyto_userid() {
        return replyto_userid;
    }

    public void setReplyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }

    public String getReplyto_nickname() {
        return replyto_nickname;
    }

    public void setReplyto_nickname(String replyto_nickname) {
        this.replyto_nickname = replyto_nickname;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
