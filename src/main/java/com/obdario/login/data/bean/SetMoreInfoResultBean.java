/*
 * Wraps one SetmoreinfoBean inside a BaseBean, so the more-info fields sit alongside whatever
 * BaseBean carries; the payload is null until set.
 */
package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class SetMoreInfoResultBean extends BaseBean {
    private SetmoreinfoBean setmoreinfoBean;

    public SetmoreinfoBean getSetmoreinfoBean() {
        return setmoreinfoBean;
    }

    public void setSetmoreinfoBean(SetmoreinfoBean setmoreinfoBean) {
        this.setmoreinfoBean = setmoreinfoBean;
    }
}
