/*
 * Extends the BaseBean result with two read-only values. jifen is a string, not a number. data
 * reuses the payment-callback type PayCallBackDataBean.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.PayCallBackDataBean;

/**
 * 积分兑换的结果：jifen 为兑换后的积分余额，data 为兑换成功页要显示的内容
 */
public class SubmitExchangeResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String jifen;
    private PayCallBackDataBean data;

    public String getJifen() {
        return jifen;
    }

    public PayCallBackDataBean getData() {
        return data;
    }
}
