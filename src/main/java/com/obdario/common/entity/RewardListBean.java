package com.obdario.common.entity;

import java.io.Serializable;

/**
 * A reward the user can take: cash out an amount of money, or exchange it for coins (its price),
 * with its icon, its text and the confirmation prompt's title and text.
 */
public class RewardListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String icon;
    private String money;
    private String price;
    private String description;
    private String pop_title;
    private String pop_text;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getPop_title() {
        return pop_title;
    }

    public String getPop_text() {
        return pop_text;
    }
}
