/*
 * Stores four members: paymode, alipay_sign and ali_agreement_pay as strings, plus a
 * WxpayArgsBean, each behind a plain getter and setter.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class OrderCommitDataBean implements Serializable{

	private String paymode;
	private String alipay_sign;
	private String ali_agreement_pay;
	/**
	 * When set, this object is written by Java serialization along with the bean, so its class
	 * must be Serializable or writing fails.
	 */
	private WxpayArgsBean wxpay_args;

	public String getPaymode() {
		return paymode;
	}

	public String getAli_agreement_pay() {
		return ali_agreement_pay;
	}

	public void setAli_agreement_pay(String ali_agreement_pay) {
		this.ali_agreement_pay = ali_agreement_pay;
	}

	public void setPaymode(String paymode) {
		this.paymode = paymode;
	}

	public String getAlipay_sign() {
		return alipay_sign;
	}

	public void setAlipay_sign(String alipay_sign) {
		this.alipay_sign = alipay_sign;
	}

	public WxpayArgsBean getWxpay_args() {
		return wxpay_args;
	}

	public void setWxpay_args(WxpayArgsBean wxpay_args) {
		this.wxpay_args = wxpay_args;
	}

}
