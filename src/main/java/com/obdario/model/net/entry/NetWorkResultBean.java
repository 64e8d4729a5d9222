/*
 * Carries up to two optional dialog payloads from a network result, one for each alert kind, along
 * with an isCheckDialog string. Every field starts as null until its setter runs. The two
 * constants hold the same text as the names of the fields common_alert and nobility_alert.
 */
package com.obdario.model.net.entry;

import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.NobilityAlert;

import java.io.Serializable;

public class NetWorkResultBean implements Serializable  {



    private NobilityAlert nobility_alert;
    private JinzuanCommonDialogButton common_alert;

    private String isCheckDialog;

    public static final String COMMON_ALERT = "common_alert";
    public static final String NOBILITY_ALERT = "nobility_alert";

    public NobilityAlert getNobility_alert() {
        return nobility_alert;
    }

    public void setNobility_alert(NobilityAlert nobility_alert) {
        this.nobility_alert = nobility_alert;
    }

    public JinzuanCommonDialogButton getCommon_alert() {
        return common_alert;
    }

    public void setCommon_alert(JinzuanCommonDialogButton common_alert) {
        this.common_alert = common_alert;
    }

    public String getIsCheckDialog() {
        return isCheckDialog;
    }

    public void setIsCheckDialog(String isCheckDialog) {
        this.isCheckDialog = isCheckDialog;
    }
}
