/*
 * Wraps one RealCheckBean verify_result in a BaseBean; it is the same type StepData carries, and
 * it is null until set.
 */
package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class UserIdentityVerifyResultBean extends BaseBean {
    private RealCheckBean verify_result;

    public RealCheckBean getVerify_result() {
        return verify_result;
    }

    public void setVerify_result(RealCheckBean verify_result) {
        this.verify_result = verify_result;
    }
}
