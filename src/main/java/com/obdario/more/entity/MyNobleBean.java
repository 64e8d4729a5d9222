/*
 * Wraps the noble info in data beside whatever BaseBean carries. getData returns null until data
 * is filled.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.io.Serializable;

/**
 * 我的贵族信息的请求结果
 */
public class MyNobleBean extends BaseBean {

    private MyNobleInfo data;

    public MyNobleInfo getData() {
        return data;
    }
}
