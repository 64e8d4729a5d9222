/*
 * Describes one benefit: a name, an icon, an image, long and short descriptions, a detail title,
 * image, text and button, a tag, a price string and a gray flag. NobleBuyInfo keeps two lists of
 * these objects, rights and gray_rights. The class only stores values, and no method combines or
 * checks them.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

public class NobleRight implements Serializable {
    /**
     * name, img_url, description, is_start and desc_short start as empty strings. icon,
     * desc_title, desc_img, desc_text, desc_button, tag and price start null.
     */
    private String name = "";
    private String icon;
    private String desc_title;
    private String img_url = "";
    private String description = "";
    /**
     * is_start is stored as text and defaults to empty.
     */
    private String is_start = "";
    private String desc_short = "";
    private String desc_img;
    private String desc_text;
    private String desc_button;
    private String tag;
    /**
     * This is the only field that is not a String. It is a primitive boolean that reads false
     * until set, and its getter is named isGray rather than getGray.
     */
    private boolean gray;
    /**
     * price is text, so any arithmetic on it needs parsing by the caller.
     */
    private String price;

    public String getDesc_button() {
        return desc_button;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public String getDesc_short() {
        return desc_short;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public String getDesc_title() {
        return desc_title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIs_start() {
        return is_start;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getTag() {
        return tag;
    }

    public boolean isGray() {
        return gray;
    }

    public void setDesc_button(String desc_button) {
        this.desc_button = desc_button;
    }

    public void setDesc_img(String desc_img) {
        this.desc_img = desc_img;
    }

    public void setDesc_short(String desc_short) {
        this.desc_short = desc_short;
    }

    public void setDesc_text(String desc_text) {
        this.desc_text = desc_text;
    }

    public void setDesc_title(String desc_title) {
        this.desc_title = desc_title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
