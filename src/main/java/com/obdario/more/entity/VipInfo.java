/*
 * Built field by field through setters before it is passed on. icon is the only value this class
 * lets a caller read back; BuyVipSucActivity shows it from the vipInfo extra. The other seven
 * fields have setters but no getters, so they travel with the serialized object without being read
 * here.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 开通的贵族/会员档位，带给选择支付方式页：标题、名称、说明、价格文字、商品 id、可用支付方式
 */
public class VipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String name;
    private String description;
    private String goldcoin;
    private String icon;
    private String pay_modes;
    private String price_text;
    private String product_id;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    /**
     * This is the only field with both a getter and a setter. It is null if setIcon was never
     * called.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
}
