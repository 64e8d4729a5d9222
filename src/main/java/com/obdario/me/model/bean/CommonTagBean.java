/*
 * Adds no fields; it carries only the inherited BaseBean fields.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 常用标签列表的请求结果
 */
public class CommonTagBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
