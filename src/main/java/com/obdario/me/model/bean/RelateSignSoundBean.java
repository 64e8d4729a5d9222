/*
 * Typed response for this request that adds no fields to BaseBean.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 关联语音签名的结果
 */
public class RelateSignSoundBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
