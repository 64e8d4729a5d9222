/*
 * Holds one user's detail record: a local row id, the user id, a blog_list value and an introduce
 * text, all set together by the full constructor or one by one through setters, with no logic
 * beyond storing and returning them.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 实体类
 */
public class UserInfoDetailEntity extends DBEntity {

    private Long _id;
    private String userid;
    /**
     * Stored as one String; any list structure inside it is neither parsed nor checked here.
     */
    private String blog_list;
    private String introduce;

    public UserInfoDetailEntity(Long _id, String userid, String blog_list,
            String introduce) {
        this._id = _id;
        this.userid = userid;
        this.blog_list = blog_list;
        this.introduce = introduce;
    }

    /**
     * Leaves all four fields null.
     */
    public UserInfoDetailEntity() {
    }

    public String getBlog_list() {
        return blog_list;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    public void setBlog_list(String blog_list) {
        this.blog_list = blog_list;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
