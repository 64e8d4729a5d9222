/*
 * Uses the same data bean type as FitDegreeMeasureResult; data has no setter and may be null.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.FitDegreeMeasureBean;

/**
 * 打开最佳匹配结果
 */
public class FitDegreeOpenBestResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private FitDegreeMeasureBean data;

    public FitDegreeMeasureBean getData() {
        return data;
    }
}
