/*
 * Wraps a BaseBean with a nested CheckRechargeData that holds one string, recharge; both levels
 * implement Serializable.
 */
package com.obdario.pay.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class CheckRechargeBean extends BaseBean implements Serializable {

    private CheckRechargeData data;

    public CheckRechargeData getData() {
        return data;
    }

    public void setData(CheckRechargeData data) {
        this.data = data;
    }

    public static class CheckRechargeData implements Serializable {

        /**
         * This field has no initializer and the accessors do no parsing, so it stays null until
         * setRecharge is called.
         */
        private String recharge;

        /**
         * 获取充值标识
         */
        public String getRecharge() {
            return recharge;
        }

        /**
         * 设置充值标识
         */
        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }
    }
}
