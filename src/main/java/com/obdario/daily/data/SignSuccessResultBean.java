/*
 * Serializable holder of the popup shown after a successful sign-in; popup_info is null until it
 * is filled.
 */
package com.obdario.daily.data;

import java.io.Serializable;

/**
 * 签到成功的结果：弹窗内容
 */
public class SignSuccessResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private SignPopupInfoBean popup_info;

    public SignPopupInfoBean getPopup_info() {
        return popup_info;
    }
}
