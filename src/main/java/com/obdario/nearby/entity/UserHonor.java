/*
 * Describes one honor entry as display strings: level, level text, name, icon, value, level icon,
 * background colour and title. It also has six String constants used as fixed labels. Every field
 * but title starts as "", so an unset getter returns "" while getTitle returns null. The
 * two-argument constructor fills only level and name, and the other fields keep their defaults
 * until set.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 用户绅士和土豪
 */
public class UserHonor implements Serializable {

    /**
     * 被搭讪
     */
    public static final String LOVEME = "被搭讪";
    /**
     * 获赞数
     * */
    public static final String HUOZAN = "获赞数";
    /**
     * 魅力等级
     */
    public static final String CHARM_FIVE = "魅力级";
    /**
     * 土豪等级
     */
    public static final String TUHAO_FIVE = "土豪级";

    /**
     * 魅力值
     */
    public static final String CHARM = "魅力值";

    /**
     * 土豪值
     */
    public static final String TUHAO = "土豪值";

    /**
     * This is the only field with no default, and toString leaves it out. It stays null until
     * setTitle is called.
     */
    private String title;

    public UserHonor() {
    }

    /**
     * Example: new UserHonor("3", "x") gives level "3" and name "x". level_text, icon, value,
     * level_icon and bgcolor all stay "".
     */
    public UserHonor(String lv, String name) {
        // The field initializers written below run before this constructor body, so these two
        // assignments are not overwritten by the "" defaults.
        this.level = lv;
        this.name = name;
    }

    /**
     * 等级
     */
    private String level = "";
    /**
     * 等级文案
     */
    private String level_text = "";
    /**
     * 名称
     */
    private String name = "";
    /**
     * 图标
     */
    private String icon = "";
    /**
     * 值
     */
    private String value = "";

    /**
     * 等级icon
     * */
    private String level_icon = "";
    /**
     * 背景色
     * */
    private String bgcolor = "";

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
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

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getLevel_text() {
        return level_text;
    }

    public void setLevel_text(String level_text) {
        this.level_text = level_text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints only level, name, icon and value. Two entries that differ only in title,
        // level_text, level_icon or bgcolor print the same.
        return "UserHonor{" +
                "level='" + level + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
