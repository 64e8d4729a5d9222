package com.obdario.common.entity;

import java.io.Serializable;

/**
 * The pay mode row of a charge list: its title, the modes offered ("alipay,wxpay"), the picked one,
 * the server's texts per mode, and whether the list is shown in a dialog.
 */
public class RechargePayTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String pay_modes;
    private String selected_pay;
    private PayListBean pay_list;
    private boolean dialog;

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

    public boolean isDialog() {
        return dialog;
    }

    public void setDialog(boolean dialog) {
        this.dialog = dialog;
    }
}
