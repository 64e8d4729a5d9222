/*
 * Holds scrolling banner data: a list of strings, a speed and an icon, all read-only.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请页滚动播放的推广文字：列表、滚动速度和财富图标
 */
public class PromoteLooperBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> banner_list;
    /**
     * The speed is a String, so parse it before using it as a number, and allow for null.
     */
    private String banner_speed;
    private String banner_wealth_icon;

    public List<String> getBanner_list() {
        return banner_list;
    }

    public String getBanner_speed() {
        return banner_speed;
    }

    public String getBanner_wealth_icon() {
        return banner_wealth_icon;
    }
}
