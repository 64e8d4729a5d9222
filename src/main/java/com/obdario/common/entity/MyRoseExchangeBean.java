/*
 * Extends BaseBean with three jifen strings and a list of MyRoseDataBean entries, each exposed
 * through a plain getter and setter that store and return the given reference unchanged.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

public class MyRoseExchangeBean extends BaseBean {

    private String jifen;
    private String jifen_icon;
    private String jifen_detail_tag;
    /**
     * May be null when never set; the getter returns this list itself, not a copy.
     */
    private List<MyRoseDataBean> data;

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getJifen_icon() {
        return jifen_icon;
    }

    public void setJifen_icon(String jifen_icon) {
        this.jifen_icon = jifen_icon;
    }

    public String getJifen_detail_tag() {
        return jifen_detail_tag;
    }

    public void setJifen_detail_tag(String jifen_detail_tag) {
        this.jifen_detail_tag = jifen_detail_tag;
    }

    public List<MyRoseDataBean> getData() {
        return data;
    }

    public void setData(List<MyRoseDataBean> data) {
        this.data = data;
    }
}
