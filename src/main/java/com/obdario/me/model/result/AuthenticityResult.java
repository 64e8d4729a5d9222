/*
 * Adds no fields; everything it carries comes from the inherited BaseBean.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 真人（头像）认证的结果（avatar_verify.php）：errno 为 0 时通过，content 为提示
 */
public class AuthenticityResult extends BaseBean {

    private static final long serialVersionUID = 1L;
}
