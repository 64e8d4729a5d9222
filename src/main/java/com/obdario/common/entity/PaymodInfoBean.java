package com.obdario.common.entity;

import java.io.Serializable;

/**
 * The pay step of the newcomer gift pack: the pay modes offered (comma separated, e.g.
 * "alipay,wxpay"), the one selected (changed by the user's tap), each mode's name, icon and
 * reduction, and the confirm button.
 */
public class PaymodInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pay_modes;
    private String selected_pay;
    private PayListBean pay_list;
    private ButtonBean button;

    public String getPay_modes() {
        return pay_modes;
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

    public ButtonBean getButton() {
        return button;
    }
}
