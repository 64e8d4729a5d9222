/*
 * Serializable bean that carries one user's nobility badge as six plain strings: two icons, a
 * name, a level, a target page and a tag. Each has a getter and setter, with no logic between
 * them.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 我尊贵的勋章实体
 */
public class MyNobilityInfo implements Serializable {
    /**
     *  nobility_icon    String    尊贵等级icon
     *  img_info    String    VIP等级icon
     *  nobility_name    String    尊贵等级名称
     *  nobility_level    String    尊贵等级级别
     *  nobility_page    String    跳转页面（支持标签页）
     *  nobility_tag    String    tag标签
     */
    private String nobility_icon = "";
    /**
     * These fields, like nobility_icon above, start as empty strings, so a new instance returns ""
     * rather than null from every getter. A setter passed null still stores null, and fields
     * missing from a serialized stream come back null because initialisers do not run on
     * deserialization.
     */
    private String nobility_name = "";
    private String img_info = "";
    private String nobility_level = "";
    private String nobility_page = "";
    private String nobility_tag = "";

    public String getImg_info() {
        return img_info;
    }

    public String getNobility_icon() {
        return nobility_icon;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getNobility_name() {
        return nobility_name;
    }

    public String getNobility_page() {
        return nobility_page;
    }

    public String getNobility_tag() {
        return nobility_tag;
    }

    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }

    public void setNobility_icon(String nobility_icon) {
        this.nobility_icon = nobility_icon;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setNobility_name(String nobility_name) {
        this.nobility_name = nobility_name;
    }

    public void setNobility_page(String nobility_page) {
        this.nobility_page = nobility_page;
    }

    public void setNobility_tag(String nobility_tag) {
        this.nobility_tag = nobility_tag;
    }
}
