/*
 * Serializable list row holding an avatar, nickname, user id, count, reward, day, time and
 * description as strings, plus an itemType int; fields start null or zero and have plain getters
 * and setters.
 */
package com.obdario.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class FriendsInviteEarningBean implements MultiItemEntity, Serializable {

    private String avatar;
    private String count;
    private String day;
    private String desc;
    private int itemType;
    private String nickname;
    private String reward;
    private String time;
    private String userid;

    public String getAvatar() {
        return this.avatar;
    }

    public String getCount() {
        return this.count;
    }

    public String getDay() {
        return this.day;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * MultiItemEntity lets a multi-type BaseRecyclerViewAdapterHelper adapter choose the row
     * layout from this value, so whatever setItemType stored decides how the row is shown; it is 0
     * until set.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getReward() {
        return this.reward;
    }

    public String getTime() {
        return this.time;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Set this before handing the bean to the adapter, since the layout choice reads it through
     * getItemType.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
