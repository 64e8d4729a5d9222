/*
 * Serializable holder for the voice signature row on the profile info page; its one field is set
 * and read directly.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 基本资料页的语音签名一栏：signsoundTips 为奖励提示文字
 */
public class BaseInfoSignSoundBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String signsoundTips;

    public String getSignsoundTips() {
        return signsoundTips;
    }

    public void setSignsoundTips(String signsoundTips) {
        this.signsoundTips = signsoundTips;
    }
}
