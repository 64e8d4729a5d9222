/*
 * Adds no fields to BaseBean. It only gives this request's result a type of its own.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 设置语音、视频或私信价格的结果（errno 404 时 content 为提示）
 */
public class SetCallChargeBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
