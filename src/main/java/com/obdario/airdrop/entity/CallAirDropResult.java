package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of an airdrop call. */
public class CallAirDropResult extends BaseBean {
    public CallAirDropBean data;
}
