/*
 * Carries the home page bean in data; there is no setter, so nothing here assigns it and it may be
 * null.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.FitDegreeIndexBean;

/**
 * 合婚测试首页
 */
public class FitDegreeIndexResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private FitDegreeIndexBean data;

    public FitDegreeIndexBean getData() {
        return data;
    }
}
