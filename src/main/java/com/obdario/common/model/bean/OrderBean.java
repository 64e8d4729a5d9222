package com.obdario.common.model.bean;

import com.obdario.common.entity.WxpayArgsBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/** The answer to placing an order: how to pay it (the pay mode and its signed arguments). */
public class OrderBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String paymode;
        private String alipay_sign;
        private String ali_agreement_pay;
        private WxpayArgsBean wxpay_args;

        /** "alipay" or "wxpay". */
        public String getPaymode() {
            return paymode;
        }

        /** The signed order string for the Alipay SDK. */
        public String getAlipay_sign() {
            return alipay_sign;
        }

        /** "1": pay through an Alipay agreement (signing) page. */
        public String getAli_agreement_pay() {
            return ali_agreement_pay;
        }

        public WxpayArgsBean getWxpay_args() {
            return wxpay_args;
        }
    }
}
