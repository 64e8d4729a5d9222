/*
 * Holds the bound phone number and the network-call switch, which is an int rather than a boolean,
 * so callers compare it with a number.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

/**
 * 绑定手机号的结果：绑定的号码和网络电话开关
 */
public class SetMobileBean extends BaseBean {

    private String mobile;
    private int voip_switch;

    public String getMobile() {
        return mobile;
    }

    public int getVoip_switch() {
        return voip_switch;
    }
}
