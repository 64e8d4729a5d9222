/*
 * Describes one price option: a title, price and money texts, pay modes, a description, product
 * and exchange identifiers, a colour, icons, tags, and a list title, icon and unit. NobleBuyInfo
 * holds these objects in its prices list. Every field is a String that starts null and is stored
 * and returned as given. Flags such as is_promotion and is_selected are therefore compared as text
 * by whoever reads them.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

public class NoblePriceBean implements Serializable {
    private String title;
    /**
     * price_text, desc_money, pay_modes, description and product_id reuse field names from
     * NobleBuyInfo. Each option keeps its own values, and nothing here keeps the two in step.
     */
    private String price_text;
    private String desc_money;
    private String pay_modes;
    private String description;
    private String product_id;
    /**
     * excheange_id and its getter and setter share this exact spelling, so a rename has to change
     * all three together.
     */
    private String excheange_id;
    private String color;
    private String text_icon;
    private String static_tag;
    private String is_promotion;
    /**
     * is_selected is text, and nothing here ensures that only one option in a list is marked
     * selected.
     */
    private String is_selected;
    private String list_title;
    private String list_icon;
    /**
     * list_title, list_icon and list_unit are stored apart from title and price_text, and nothing
     * here combines them.
     */
    private String list_unit;

    public String getColor() {
        return color;
    }

    public String getDesc_money() {
        return desc_money;
    }

    public String getDescription() {
        return description;
    }

    public String getExcheange_id() {
        return excheange_id;
    }

    public String getIs_promotion() {
        return is_promotion;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public String getList_icon() {
        return list_icon;
    }

    public String getList_title() {
        return list_title;
    }

    public String getList_unit() {
        return list_unit;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getStatic_tag() {
        return static_tag;
    }

    public String getText_icon() {
        return text_icon;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDesc_money(String desc_money) {
        this.desc_money = desc_money;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExcheange_id(String excheange_id) {
        this.excheange_id = excheange_id;
    }

    public void setIs_promotion(String is_promotion) {
        this.is_promotion = is_promotion;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public void setList_icon(String list_icon) {
        this.list_icon = list_icon;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public void setList_unit(String list_unit) {
        this.list_unit = list_unit;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setStatic_tag(String static_tag) {
        this.static_tag = static_tag;
    }

    public void setText_icon(String text_icon) {
        this.text_icon = text_icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
