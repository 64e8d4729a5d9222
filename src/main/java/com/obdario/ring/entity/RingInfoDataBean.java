/*
 * Wraps one ring's RingInfoBean under data, beside the common BaseBean fields.
 */
package com.obdario.ring.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer carrying one ring's details.
 */
public class RingInfoDataBean extends BaseBean {

    private RingInfoBean data;

    public RingInfoBean getData() {
        return data;
    }
}
