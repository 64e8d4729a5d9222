package com.obdario.pay.model;

import com.obdario.common.entity.PayListBean;

/**
 * The vertical pay-type block of the recharge dialog: its title, the pay modes offered (comma
 * separated, e.g. "alipay,wxpay"), the one selected, and each mode's name, icon and reduction.
 */
public class RechargePayTypeVerBean {

    private String title;
    private String pay_modes;
    private String selected_pay;
    private PayListBean pay_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public void setPay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public String getSelected_pay() {
        return selected_pay;
    }

    public void setSelected_pay(String selected_pay) {
        this.selected_pay = selected_pay;
    }

    public PayListBean getPay_list() {
        return pay_list;
    }

    public void setPay_list(PayListBean pay_list) {
        this.pay_list = pay_list;
    }
}
