/*
 * Adds no fields to BaseBean; the result lives in the inherited ones.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 移除粉丝的结果
 */
public class DelFunsBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
