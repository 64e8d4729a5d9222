/*
 * Describes one coin package as four read-only strings. title and price_text are display text, not
 * numbers. pay_modes keeps every method in a single string rather than a list.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 金币充值的一档：title 为金币数，price_text 为价格，pay_modes 为可用支付方式
 */
public class Recharge implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String price_text;
    private String pay_modes;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getPay_modes() {
        return pay_modes;
    }
}
