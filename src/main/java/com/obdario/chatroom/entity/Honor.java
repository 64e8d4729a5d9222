/*
 * Carries one level record as serializable strings: the level, its name and two icon values,
 * defaulting to "0" and empty strings.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class Honor implements Serializable {
    private static final long serialVersionUID = 6111050011683588553L;

    public String level = "0";// 最新等级
    public String name = "";// 等级名称
    public String icon = "";// 等级图标
    public String icon_small = "";// 小等级图标

    public String getIcon_small() {
        return icon_small;
    }

    public void setIcon_small(String icon_small) {
        this.icon_small = icon_small;
    }

    public Honor() {
        super();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        // Prints only level and name; the two icon fields are left out.
        return "Honor [level=" + level + ", name=" + name + "]";
    }

}
