/*
 * Immutable pair of a user id and the new remark name: both fields are final and are set once by
 * the constructor, so a receiver can keep it and it never changes.
 */
package com.obdario.view.model.bean;

import java.io.Serializable;

/**
 * 备注名已修改的事件数据：被备注的用户和新的备注名
 */
public class RemarkChangeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String remark;

    public RemarkChangeBean(String userId, String remark) {
        this.userId = userId;
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getRemark() {
        return remark;
    }
}
