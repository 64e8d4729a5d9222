/*
 * Response wrapper built on BaseBean that carries one NetWorkResultBean in data; data is null
 * until setData is called.
 */
package com.obdario.nearby.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.model.net.entry.NetWorkResultBean;

public class VipAlertData extends BaseBean{

    private NetWorkResultBean data;

    public NetWorkResultBean getData() {
        return data;
    }

    public void setData(NetWorkResultBean data) {
        this.data = data;
    }
}
