/*
 * Holds two read-only hint strings, one for each payment method. With no setters, both stay null
 * unless they are filled from outside the class.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 支付方式下面的小字：支付宝、微信各一段
 */
public class PayModeSubText implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alipay;
    private String wechat;

    public String getAlipay() {
        return alipay;
    }

    public String getWechat() {
        return wechat;
    }
}
