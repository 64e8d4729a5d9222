package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answer of the login lookup that suggests a nickname for the account.
 */
public class LoginResultBean extends BaseBean {

    public String nickname;
}
