/*
 * refresh_enable is kept as a String flag, not a boolean, and has no setter, so it may be null.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 刷新邀请码的结果。refresh_enable 为 "1" 时还能再刷新（出错时也带回来，用来隐藏刷新按钮）
 */
public class InviteCodeResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String refresh_enable;

    public String getRefresh_enable() {
        return refresh_enable;
    }
}
