/*
 * Uses the same data bean type as FitDegreeOpenBestResult; data has no setter and may be null.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.FitDegreeMeasureBean;

/**
 * 合婚测试一题的结果或测试汇总
 */
public class FitDegreeMeasureResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private FitDegreeMeasureBean data;

    public FitDegreeMeasureBean getData() {
        return data;
    }
}
