/*
 * Carries the outcome of a follow change: the followed user's id, a follow state kept as a string,
 * and an untyped payload.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 *关注/取消关注成功后bean
 */
public class DelfollowBean extends BaseBean implements Serializable{
    private String  followUserId;
    /**
     * Declared as Object, so readers must cast it, and a wrong cast fails there with
     * ClassCastException. Its runtime value must also be serializable for this bean to serialize.
     */
    private Object  obj;
    private String  isfollowed;

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }
}
