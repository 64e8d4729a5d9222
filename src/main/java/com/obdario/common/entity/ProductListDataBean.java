/*
 * Holds the display and pricing fields of one product entry as plain strings, with one getter and
 * one setter per field and no logic between them. Every value, including the price, the flags and
 * the font sizes, stays text exactly as it was set. Any parsing, number formatting or colour
 * decoding is therefore left to the caller. Fields start as null, and the class keeps no rule that
 * ties one field to another, such as price against price_text or market_price_text.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 功能描述：商品的基本属性
 */
public class ProductListDataBean implements Serializable {
    private String popup_title;// 弹窗-标题
    private String popup_subtitle;// 弹窗-副标题
    private String title;// 标题
    private String subtitle;// 副标题
    private String subtitle_color;// 副标题颜色
    private String list_title;// 列表标题
    private String title_color;// 标题颜色
    private String description;// 描述
    private String appstore_buyid;
    private String currency;// 货币单位
    private String pay_modes;// 支付方式
    /**
     * Kept as a String, so a value such as "6.00" is stored and returned unchanged. No rounding or
     * range check is done here, and currency lives in its own field and is never applied.
     */
    private String price;// 商品价格
    /**
     * Stored independently of price; nothing here computes it from price or checks that the two
     * agree.
     */
    private String price_per_gold;
    private String market_price_text;// 原价
    /**
     * A flag held as text rather than boolean. Nothing here turns "1" or "true" into a yes, so
     * every reader must agree on which values count as set; default_selected below works the same
     * way.
     */
    private String list_title_font_bold;// 是否加粗
    private String price_text;// 特惠价
    private String price_text_tag;// 特惠标示
    /**
     * Font sizes are text too, so a value like "14" must be parsed by whoever draws it, and a
     * non-numeric value is accepted here without complaint.
     */
    private String price_text_font_size;// 特惠价文字大小
    private String price_text_tag_font_size;// 特惠标示文字大小
    private String subtitle_font_size;// 副标题字体大小
    private String list_title_font_size;// 标题文字大小
    private String dynamic_tag;// 动态标示
    private String static_tag;// 静态标示
    private String default_selected;// 默认选中
    private String icon;// 图标
    private String id;// 商品Id
    /**
     * The two payment-discount texts below are separate fields. Setting one leaves the other
     * untouched, so a product can carry either, both or neither.
     */
    private String wx_reduce_text;// 支付优惠
    private String ali_reduce_text;// 支付优惠

    /**
     * Returns the value written by setAiLiPayReduceText, which is the only method that assigns
     * ali_reduce_text.
     */
    public String getAli_reduce_text() {
        return ali_reduce_text;
    }

    public String getAppstore_buyid() {
        return appstore_buyid;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDefault_selected() {
        return default_selected;
    }

    public String getDescription() {
        return description;
    }

    public String getDynamic_tag() {
        return dynamic_tag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getList_title() {
        return list_title;
    }

    public String getList_title_font_bold() {
        return list_title_font_bold;
    }

    public String getList_title_font_size() {
        return list_title_font_size;
    }

    public String getMarket_price_text() {
        return market_price_text;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public String getPopup_subtitle() {
        return popup_subtitle;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_per_gold() {
        return price_per_gold;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getPrice_text_font_size() {
        return price_text_font_size;
    }

    public String getPrice_text_tag() {
        return price_text_tag;
    }

    public String getPrice_text_tag_font_size() {
        return price_text_tag_font_size;
    }

    public String getStatic_tag() {
        return static_tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_color() {
        return subtitle_color;
    }

    public String getSubtitle_font_size() {
        return subtitle_font_size;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    /**
     * The getter and setter for wx_reduce_text use the camel-case name WxReduceText rather than
     * the field name. JavaBeans introspection therefore exposes this field as the property
     * wxReduceText.
     */
    public String getWxReduceText() {
        return wx_reduce_text;
    }

    /**
     * Writes ali_reduce_text under a different name than its getter. JavaBeans introspection
     * therefore sees a write-only aiLiPayReduceText property and a read-only ali_reduce_text
     * property, not one read-write pair.
     */
    public void setAiLiPayReduceText(String reduceText) {
        this.ali_reduce_text = reduceText;
    }

    public void setAppstore_buyid(String appstore_buyid) {
        this.appstore_buyid = appstore_buyid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDefault_selected(String default_selected) {
        this.default_selected = default_selected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDynamic_tag(String dynamic_tag) {
        this.dynamic_tag = dynamic_tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public void setList_title_font_bold(String list_title_font_bold) {
        this.list_title_font_bold = list_title_font_bold;
    }

    public void setList_title_font_size(String list_title_font_size) {
        this.list_title_font_size = list_title_font_size;
    }

    public void setMarket_price_text(String market_price_text) {
        this.market_price_text = market_price_text;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public void setPopup_subtitle(String popup_subtitle) {
        this.popup_subtitle = popup_subtitle;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    /**
     * No validation: null, empty or non-numeric text is stored exactly as given and returned as is
     * by getPrice.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_per_gold(String price_per_gold) {
        this.price_per_gold = price_per_gold;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public void setPrice_text_font_size(String price_text_font_size) {
        this.price_text_font_size = price_text_font_size;
    }

    public void setPrice_text_tag(String price_text_tag) {
        this.price_text_tag = price_text_tag;
    }

    public void setPrice_text_tag_font_size(String price_text_tag_font_size) {
        this.price_text_tag_font_size = price_text_tag_font_size;
    }

    public void setStatic_tag(String static_tag) {
        this.static_tag = static_tag;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitle_color(String subtitle_color) {
        this.subtitle_color = subtitle_color;
    }

    public void setSubtitle_font_size(String subtitle_font_size) {
        this.subtitle_font_size = subtitle_font_size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public void setWxReduceText(String reduceText) {
        this.wx_reduce_text = reduceText;
    }
}
