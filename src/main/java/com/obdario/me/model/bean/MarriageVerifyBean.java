/*
 * Typed response for this request that adds no fields to BaseBean.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 婚恋认证状态的请求结果
 */
public class MarriageVerifyBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
