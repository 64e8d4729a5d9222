/*
 * Typed response for this request that adds no fields to BaseBean.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 红娘资料提交或查询的结果
 */
public class MatchmakerInfoResultBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
