/*
 * Holds one share channel's type, link and share type as read-only strings. It has the same three
 * kinds of data as KXQUserInfoOperationBean, but without a name or icon.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 邀请页的一个分享渠道：type（qq、qq_zone、wx、朋友圈）、分享链接 tag，share_type 为 "text" 时只分享文字
 */
public class PromoteShareThirdBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String tag;
    private String share_type;

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getShare_type() {
        return share_type;
    }
}
