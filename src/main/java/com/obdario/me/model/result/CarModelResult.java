/*
 * Carries model names as plain strings in data, which has no setter and may be null.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;

/**
 * 选中品牌下的车型列表
 */
public class CarModelResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
