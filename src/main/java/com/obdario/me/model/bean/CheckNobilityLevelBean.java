/*
 * Extends BaseBean with one NoblePriceBean reference, stored and returned as given, null until
 * set.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean;

public class CheckNobilityLevelBean extends BaseBean{
    private NoblePriceBean noblePriceBean;

    public NoblePriceBean getNoblePriceBean() {
        return noblePriceBean;
    }

    public void setNoblePriceBean(NoblePriceBean noblePriceBean) {
        this.noblePriceBean = noblePriceBean;
    }
}
