/*
 * Holds one medal as read-only strings plus two local flags. Only name, button and start have
 * setters. Every other value has no setter in this class and stays null until it is filled from
 * outside. The flags are plain booleans that default to false, so a new entry is neither a button
 * item nor animating.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 勋章：未获得时显示 image，已获得（is_own 为 "1"）显示 image_lighten；button 为列表末尾的按钮项，start 控制点亮动画
 */
public class MedalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String desc;
    private String image;
    private String image_lighten;
    /**
     * is_own is a String, not a boolean, so ownership is tested by comparing the text with "1".
     */
    private String is_own;
    private String islitup;
    private String choose;
    private String charm;
    private String prestige;
    private String needgolds;
    private String percentage;
    /**
     * This is set locally and has no counterpart among the medal's string data, so a list can hold
     * a non-medal entry of this same type.
     */
    private boolean button;
    private boolean start;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getImage_lighten() {
        return image_lighten;
    }

    public String getIs_own() {
        return is_own;
    }

    public String getIslitup() {
        return islitup;
    }

    public String getChoose() {
        return choose;
    }

    public String getCharm() {
        return charm;
    }

    public String getPrestige() {
        return prestige;
    }

    public String getNeedgolds() {
        return needgolds;
    }

    public String getPercentage() {
        return percentage;
    }

    public boolean isButton() {
        return button;
    }

    public void setButton(boolean button) {
        this.button = button;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
