package com.obdario.pay.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer carrying what the recharge popup offers.
 */
public class GetRechargePopupBean extends BaseBean {

    private RechargeData data;

    public RechargeData getData() {
        return data;
    }
}
