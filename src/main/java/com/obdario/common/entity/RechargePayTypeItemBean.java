package com.obdario.common.entity;

import java.io.Serializable;

/**
 * A pay mode of the charge dialog: its mode ("alipay", "wxpay"), name, icon (server picture, or
 * the app's own icon while it loads), corner mark and instant discount text.
 */
public class RechargePayTypeItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String pay_mode;
    private String text;
    private int resId;
    private String resUrl;
    private String corner_mark;
    private String immediate_reduction;

    public RechargePayTypeItemBean(String payMode) {
        this.pay_mode = payMode;
    }

    public String getPay_mode() {
        return pay_mode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public String getImmediate_reduction() {
        return immediate_reduction;
    }

    public void setImmediate_reduction(String immediate_reduction) {
        this.immediate_reduction = immediate_reduction;
    }
}
