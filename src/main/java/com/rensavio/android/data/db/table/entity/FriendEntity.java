/*
 * Holds one followed user and the text cached for that user's dynamics; every field but the boxed
 * key is a String, and the accessors store and return values unchanged.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * A followed user with the cached parts of his dynamics. A row of table "tab_user_friend".
 */
public class FriendEntity extends DBEntity {

    private Long _id;
    private String userid;
    /**
     * Text, not a boolean, so any check against it is a string comparison.
     */
    private String follow;
    /**
     * fromdate and todate are strings; nothing checks that fromdate comes before todate or that
     * either parses as a date, and as text "2" sorts after "10".
     */
    private String fromdate;
    private String todate;
    /**
     * blog_general, blog_list and handle_notice each hold one text value as given; nothing in this
     * class parses or validates them.
     */
    private String blog_general;
    private String blog_list;
    private String handle_notice;

    public FriendEntity() {
    }

    /**
     * Eight parameters in field order, seven of them Strings in a row, so swapped arguments are
     * not caught by the compiler.
     */
    public FriendEntity(Long _id, String userid, String follow, String fromdate, String todate, String blog_general, String blog_list, String handle_notice) {
        this._id = _id;
        this.userid = userid;
        this.follow = follow;
        this.fromdate = fromdate;
        this.todate = todate;
        this.blog_general = blog_general;
        this.blog_list = blog_list;
        this.handle_notice = handle_notice;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }

    public String getBlog_general() {
        return blog_general;
    }

    public void setBlog_general(String blog_general) {
        this.blog_general = blog_general;
    }

    public String getBlog_list() {
        return blog_list;
    }

    public void setBlog_list(String blog_list) {
        this.blog_list = blog_list;
    }

    public String getHandle_notice() {
        return handle_notice;
    }

    public void setHandle_notice(String handle_notice) {
        this.handle_notice = handle_notice;
    }

}
