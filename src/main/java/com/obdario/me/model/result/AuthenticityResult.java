package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 实名认证（姓名 + 身份证号）的结果：errno 为 0 时通过，content 为提示
 */
public class AuthenticityResult extends BaseBean {

    private static final long serialVersionUID = 1L;
}
