/*
 * Wraps a SettingNetworkEntity as the data payload of a BaseBean response; the getter returns the
 * stored object, which stays null until it is set.
 */
package com.rensavio.android.data.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class BaseSettingNetworkEntity extends BaseBean {

    /**
     * data : {}
     */

    private SettingNetworkEntity data;

    public SettingNetworkEntity getData() {
        return data;
    }

    public void setData(SettingNetworkEntity data) {
        this.data = data;
    }
}
