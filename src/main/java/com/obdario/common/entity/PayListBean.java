package com.obdario.common.entity;

import java.io.Serializable;

/** The server's texts and icons for each pay mode of the charge dialog. */
public class PayListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private PayListDataBean alipay;
    private PayListDataBean wxpay;

    public PayListDataBean getAlipay() {
        return alipay;
    }

    public PayListDataBean getWxpay() {
        return wxpay;
    }
}
