/*
 * Holds one task's icon and name as read-only strings. MeMenuBean keeps an ArrayList of these.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * "我的"页任务菜单里轮播的一条新手任务
 */
public class TaskBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
