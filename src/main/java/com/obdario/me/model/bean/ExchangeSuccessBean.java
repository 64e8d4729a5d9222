/*
 * Holds an exchange result: a title, an image URL, a list of description lines and a list of
 * TradeDescBean entries, all stored and returned as given with no checks.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.TradeDescBean;

import java.util.List;

/**
 * 兑换成功返回信息
 */

public class ExchangeSuccessBean extends BaseBean {
    /**
     * desc and list are independent lists. Nothing ties their sizes or order to each other, and
     * either may be null.
     */
    private List<String> desc;
    private String img_url;
    private List<TradeDescBean> list;
    private String title;

    public List<String> getDesc() {
        return desc;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public List<TradeDescBean> getList() {
        return list;
    }

    public void setList(List<TradeDescBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
