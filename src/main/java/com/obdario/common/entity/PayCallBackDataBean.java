package com.obdario.common.entity;

import com.obdario.pay.model.RechargeData;

import java.io.Serializable;
import java.util.List;

/**
 * What the server says after a payment: the result page (title, subtitle, picture, lines, a web
 * page) and the charge pop-ups and first-charge state that change with it.
 */
public class PayCallBackDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String subtitle;
    private String img_url;
    private List<DescListBean> desc_list;
    private String web_url;
    private RechargeData new_popup_conf;
    private RechargeData first_charge_new_popup;
    private String first_new_charge;
    /** The coin balance after the payment. */
    private String gold;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImg_url() {
        return img_url;
    }

    public List<DescListBean> getDesc_list() {
        return desc_list;
    }

    public String getWeb_url() {
        return web_url;
    }

    public RechargeData getNew_popup_conf() {
        return new_popup_conf;
    }

    public RechargeData getFirst_charge_new_popup() {
        return first_charge_new_popup;
    }

    public String getFirst_new_charge() {
        return first_new_charge;
    }

    public String getGold() {
        return gold;
    }
}
