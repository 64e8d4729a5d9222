/*
 * Response bean that adds the signature audio address and its review status, both as Strings.
 * Unlike its siblings, it declares no serialVersionUID.
 */
package com.obdario.me.model.bean.audio;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 提交语音签名的结果：语音地址和审核状态
 */
public class AudioSignBean extends BaseBean {

    private String signsound;
    private String signsoundstatus;

    public String getSignsound() {
        return signsound;
    }

    public String getSignsoundstatus() {
        return signsoundstatus;
    }
}
