/*
 * Declares no reply fields of its own, so parsing fills only what BaseBean holds.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 单身认证页的地址请求结果
 */
public class VerifySingleUrlBean extends BaseBean {

    private static final long serialVersionUID = 1L;
}
