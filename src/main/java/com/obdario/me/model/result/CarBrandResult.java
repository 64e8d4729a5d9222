/*
 * Carries the brand list in data; there is no setter, so nothing in this class assigns it and it
 * may be null.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.me.model.bean.CarBrandData;

import java.util.ArrayList;

/**
 * 车产认证可选的汽车品牌
 */
public class CarBrandResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private ArrayList<CarBrandData> data;

    public ArrayList<CarBrandData> getData() {
        return data;
    }
}
