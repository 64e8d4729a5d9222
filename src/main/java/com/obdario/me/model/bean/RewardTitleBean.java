/*
 * Holds the invite page reward figures as read-only strings: a money value and a rate, each with
 * its own mark text.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 邀请页顶部的奖励数字：金额、分成比例和各自的说明
 */
public class RewardTitleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String money;
    private String money_mark;
    /**
     * The rate is text, so parse it before calculating with it.
     */
    private String rate;
    private String rate_mark;

    public String getMoney() {
        return money;
    }

    public String getMoney_mark() {
        return money_mark;
    }

    public String getRate() {
        return rate;
    }

    public String getRate_mark() {
        return rate_mark;
    }
}
