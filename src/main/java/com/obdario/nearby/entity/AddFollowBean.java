package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of a follow request: the new follow state (isfollowed) from the server, plus the followed
 * user's id and the caller's object, both set by the task that made the request.
 */
public class AddFollowBean extends BaseBean {
    private String followUserId;
    private Object obj;
    private String isfollowed;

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
}
