/*
 * Serializable bean holding the values one list item shows: distance, username, like_sum, zan_sum,
 * summary, a notice string and an education-verify object. Each field has one getter and one
 * setter that read or store it with no checks, so no rule links the fields.
 */
package com.obdario.nearby.entity;

import com.obdario.user.model.UserInfo;

import java.io.Serializable;

/**
 * 附近列表 Item 的ext
 */
public class UserExtBean implements Serializable {
    /**
     * Unlike the last two fields, these strings start out empty. A getter on
     * a bean whose value was never set returns "" rather than null.
     */
    private String distance = "";        //距离
    private String username = "";           //用户名
    /**
     * like_sum and zan_sum are counts held as text. Arithmetic on them needs parsing, and the
     * parse must handle the "" default.
     */
    private String like_sum = "";
    private String zan_sum = "";
    private String summary = "";
    private String block_colleagues_text;       // 屏蔽同事的提示文案
    /**
     * The bean stores the reference it is given. Changes made to that object through other
     * references show through the getter too.
     */
    private UserInfo.EducationVerify education_verify;            // 教育认证信息
    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        // If null is passed to any setter, it replaces the "" default, so the empty-string
        // guarantee holds only until a setter stores null.
        this.distance = distance;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getLike_sum() {
        return like_sum;
    }
    public void setLike_sum(String like_sum) {
        this.like_sum = like_sum;
    }


    public String getZan_sum() {
        return zan_sum;
    }

    public void setZan_sum(String zan_sum) {
        this.zan_sum = zan_sum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBlock_colleagues_text() {
        return block_colleagues_text;
    }

    public void setBlock_colleagues_text(String block_colleagues_text) {
        this.block_colleagues_text = block_colleagues_text;
    }

    public UserInfo.EducationVerify getEducation_verify() {
        return education_verify;
    }

    public void setEducation_verify(UserInfo.EducationVerify education_verify) {
        this.education_verify = education_verify;
    }
}
