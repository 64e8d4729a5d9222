/*
 * Holds one configurable settings row as three read-only strings. Because show is text, visibility
 * checks compare strings.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 设置页里由服务端配置的一项：show 为 "1" 时显示，title 为显示的文字，url 为点开后的网页地址
 */
public class SettingItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String show;
    private String title;
    private String url;

    public String getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
