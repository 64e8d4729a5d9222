package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Result type for identity verification checks; it declares no members of its own beyond BaseBean.
 */
public class IdentityVerifyCheckResultBean extends BaseBean {
}
