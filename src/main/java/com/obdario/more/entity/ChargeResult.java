/*
 * Wraps the rows in a BaseBean so the list is handled as one object; the constructor keeps the
 * given list itself, not a copy.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;

/**
 * 收费设置页的列表，也按 JSON 缓存
 */
public class ChargeResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private ArrayList<ChargeBean> data;

    public ChargeResult(ArrayList<ChargeBean> data) {
        this.data = data;
    }

    public ArrayList<ChargeBean> getData() {
        return data;
    }
}
