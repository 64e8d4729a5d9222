/*
 * Holds the status and alert fields that response objects share: a numeric errno, up to three
 * optional alert payloads, and two free strings. isOk reads errno. MsUserInfoBean extends this
 * class, so a parsed profile carries these fields alongside its own.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;

/**
 * 通信将用到的基础字段
 */
public class BaseBean implements Serializable {
    public int errno;                                          //错误码
    public JinzuanCommonDialogButton common_alert;             //弹窗
    public JinzuanCommonDialogButton full_screen_alert;        //全屏弹窗
    public NobilityAlert nobility_alert;                       //贵族弹窗
    public String im_type;
    public String content;

    /**
     * 是否成功
     * @return 是否为0
     */
    public boolean isOk() {
        // Only an errno of exactly 0 counts as success, and any other value, positive or negative,
        // returns false. errno is a primitive int, so an object whose errno was never set also
        // reads 0 and reports success.
        return errno == 0;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public JinzuanCommonDialogButton getCommon_alert() {
        return common_alert;
    }

    public void setCommon_alert(JinzuanCommonDialogButton common_alert) {
        this.common_alert = common_alert;
    }

    public JinzuanCommonDialogButton getFull_screen_alert() {
        return full_screen_alert;
    }

    public void setFull_screen_alert(JinzuanCommonDialogButton full_screen_alert) {
        this.full_screen_alert = full_screen_alert;
    }

    public NobilityAlert getNobility_alert() {
        return nobility_alert;
    }

    public void setNobility_alert(NobilityAlert nobility_alert) {
        this.nobility_alert = nobility_alert;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
