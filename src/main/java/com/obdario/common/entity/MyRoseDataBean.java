package com.obdario.common.entity;

import java.io.Serializable;

/** One offer of the rose exchange: its id, the roses it takes (price, price_txt), the coins it gives (money, money_txt), its icon, and whether it is picked first ("1"). */
public class MyRoseDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String money;
    private String price;
    private String price_txt;
    private String money_txt;
    private String icon;
    private String default_selected;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_txt() {
        return price_txt;
    }

    public String getMoney_txt() {
        return money_txt;
    }

    public String getIcon() {
        return icon;
    }

    public String getDefault_selected() {
        return default_selected;
    }
}
