/*
 * Carries one display item for a user: an icon, a text, a tag and a list of tab strings, each
 * exposed through plain accessors.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户显示字段实体
 */

public class UserDisplay implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * icon, text and tag start as empty strings, so reads return non-null until a setter stores
     * null; show_tab starts null.
     */
    private String icon = "";//图标
    private String text = "";//文本
    private String tag = "";//标签
    private ArrayList<String> show_tab;

    public String getIcon() {
        return icon;
    }

    public ArrayList<String> getShow_tab() {
        return show_tab;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShow_tab(ArrayList<String> show_tab) {
        this.show_tab = show_tab;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Leaves show_tab out of the text.
     */
    @Override
    public String toString() {
        return "UserDisplay{" +
                "icon='" + icon + '\'' +
                ", text='" + text + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
