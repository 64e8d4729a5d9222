package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of the airdrop list request. */
public class AirDropListResult extends BaseBean {
    private AirDropListBean data;

    public AirDropListBean getData() {
        return data;
    }
}
