/*
 * Typed response for this request that adds no fields to BaseBean.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 设置奖品收货地址的结果
 */
public class SetAddressBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
