/*
 * Describes one share target. The constructor fixes the name, icon and type. The link tag and
 * share type are the only mutable fields and are set afterwards through setters.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 分享弹窗里的一个分享渠道：名称、图标资源和渠道类型（qq、qq_zone_share、wechat、pyq_share）；
 * tag 为分享内容的链接，share_type 为 "text" 时只分享文字
 */
public class KXQUserInfoOperationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    /**
     * This is an int identifier, unlike the String image URLs in sibling beans, and the caller
     * passes it to the constructor.
     */
    private final int icon;
    private final String type;
    /**
     * The constructor does not set tag or share_type, so both stay null until their setters are
     * called.
     */
    private String tag;
    private String share_type;

    public KXQUserInfoOperationBean(String name, int icon, String type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }
}
