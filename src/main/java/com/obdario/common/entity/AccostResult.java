/*
 * Extends BaseObjectDataBean typed with AccostInfo and adds two settable members: an
 * AfterBean.AccostAlertConf and a flag string.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.obdario.live.entity.AccostInfo;

/**
 * 打招呼实体
 */

public class AccostResult extends BaseObjectDataBean<AccostInfo> {
    private AfterBean.AccostAlertConf accost_alert_conf;

    /**
     * Plain text with no parsing here; null until set.
     */
    private String flag;

    public AfterBean.AccostAlertConf getAccost_alert_conf() {
        return accost_alert_conf;
    }

    public String getFlag() {
        return flag;
    }

    public void setAccost_alert_conf(AfterBean.AccostAlertConf accost_alert_conf) {
        this.accost_alert_conf = accost_alert_conf;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
