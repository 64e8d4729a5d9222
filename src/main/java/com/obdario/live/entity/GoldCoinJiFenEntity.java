package com.obdario.live.entity;

import java.io.Serializable;

/**
 * The user's coin balance (goldcoin) as the balance and gift replies give it; the income reply
 * also gives the points (jifen) and the withdraw account bound ("wx" when WeChat is bound).
 */
public class GoldCoinJiFenEntity implements Serializable {
    private String goldcoin;
    private String jifen;
    private String bound;

    private static final long serialVersionUID = 1L;

    public String getGoldcoin() {
        return goldcoin;
    }

    public String getJifen() {
        return jifen;
    }

    public String getBound() {
        return bound;
    }
}
