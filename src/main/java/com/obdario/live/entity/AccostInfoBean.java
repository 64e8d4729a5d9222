package com.obdario.live.entity;

import com.obdario.nearby.entity.UserBaseInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply of an accost request made from a user list: the accost details (data) plus, attached by
 * the task, the user the request was made for and the caller's tag object. body holds the raw
 * dialog body the server sends with error 1001.
 */
public class AccostInfoBean extends BaseBean {
    private AccostInfo data;
    private String body;
    private transient UserBaseInfo userBaseInfo;
    private transient Object object;

    public AccostInfo getData() {
        return data;
    }

    public String getBody() {
        return body;
    }

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
