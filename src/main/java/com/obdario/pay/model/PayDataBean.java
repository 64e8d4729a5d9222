package com.obdario.pay.model;

import com.obdario.common.entity.ProductListDataBean;

import java.util.List;

/**
 * The products block of the recharge dialog: the products, and the arrow ("1" shows it) with the
 * link it opens (arrow_tag).
 */
public class PayDataBean {

    private String arrow_tag;
    private String show_arrow;
    private List<ProductListDataBean> dataBeans;

    public String getArrow_tag() {
        return arrow_tag;
    }

    public void setArrow_tag(String arrow_tag) {
        this.arrow_tag = arrow_tag;
    }

    public String getShow_arrow() {
        return show_arrow;
    }

    public void setShow_arrow(String show_arrow) {
        this.show_arrow = show_arrow;
    }

    public List<ProductListDataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<ProductListDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }
}
