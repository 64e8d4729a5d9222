/*
 * Holds the purchase page data for one level: product and store identifiers, price and description
 * texts, the page title, slogan and background, the button title and colour, and exchange and
 * invite texts. Beside these sit two lists of NobleRight, named rights and gray_rights, and a list
 * of NoblePriceBean entries. NobleLevel refers to one instance through its info field. Every
 * getter and setter stores or returns the value as given, with no checks or copying.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NobleBuyInfo implements Serializable {
    /**
     * appstore_buyid, desc_money, description, pay_modes, product_id and price_text are public and
     * start as empty strings, so callers can reach them without the accessors. The private strings
     * start null.
     */
    public String appstore_buyid = "";
    public String desc_money = "";
    public String description = "";
    /**
     * rights and gray_rights share the NobleRight type. NobleRight also carries its own gray flag,
     * which this class never reads.
     */
    private List<NobleRight> rights;
    private List<NobleRight> gray_rights;
    public String pay_modes = "";
    public String product_id = "";
    private String page_title;
    private String page_slogan;
    private String page_bg;
    /**
     * prices is declared as ArrayList rather than List, so setPrices accepts only an ArrayList or
     * a subclass of it. The getter returns that same list.
     */
    private ArrayList<NoblePriceBean> prices;
    private String title_color;
    /**
     * svga_level is kept as text, and nothing here parses it.
     */
    private String svga_level;
    private String button_title;
    private String button_color;
    public String price_text = "";
    private String exchange_text;
    private String exchange_tag;
    /**
     * is_show_btn_price is a String, not a boolean. NobleLevel has a field with the same name and
     * type, and neither class links the two.
     */
    private String is_show_btn_price;
    private String price_b_text;
    private String invite_text;

    /**
     * The getters are listed by field name in alphabetical order, and the setters that follow use
     * the same order.
     */
    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public String getButton_color() {
        return button_color;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getDesc_money() {
        return desc_money;
    }

    public String getDescription() {
        return description;
    }

    public String getExchange_tag() {
        return exchange_tag;
    }

    public String getExchange_text() {
        return exchange_text;
    }

    public List<NobleRight> getGray_rights() {
        return gray_rights;
    }

    public String getInvite_text() {
        return invite_text;
    }

    public String getIs_show_btn_price() {
        return is_show_btn_price;
    }

    public String getPage_bg() {
        return page_bg;
    }

    public String getPage_slogan() {
        return page_slogan;
    }

    public String getPage_title() {
        return page_title;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPrice_b_text() {
        return price_b_text;
    }

    public String getPrice_text() {
        return price_text;
    }

    public ArrayList<NoblePriceBean> getPrices() {
        return prices;
    }

    public String getProduct_id() {
        return product_id;
    }

    public List<NobleRight> getRights() {
        return rights;
    }

    public String getSvga_level() {
        return svga_level;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setDesc_money(String desc_money) {
        this.desc_money = desc_money;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchange_tag(String exchange_tag) {
        this.exchange_tag = exchange_tag;
    }

    public void setExchange_text(String exchange_text) {
        this.exchange_text = exchange_text;
    }

    public void setGray_rights(List<NobleRight> gray_rights) {
        this.gray_rights = gray_rights;
    }

    public void setInvite_text(String invite_text) {
        this.invite_text = invite_text;
    }

    public void setIs_show_btn_price(String is_show_btn_price) {
        this.is_show_btn_price = is_show_btn_price;
    }

    public void setPage_bg(String page_bg) {
        this.page_bg = page_bg;
    }

    public void setPage_slogan(String page_slogan) {
        this.page_slogan = page_slogan;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPrice_b_text(String price_b_text) {
        this.price_b_text = price_b_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setPrices(ArrayList<NoblePriceBean> prices) {
        this.prices = prices;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRights(List<NobleRight> rights) {
        this.rights = rights;
    }

    public void setSvga_level(String svga_level) {
        this.svga_level = svga_level;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }
}
