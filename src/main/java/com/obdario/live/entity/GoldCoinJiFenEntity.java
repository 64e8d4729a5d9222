package com.obdario.live.entity;

import java.io.Serializable;

/**
 * The user's coin balance (goldcoin) as the balance and gift replies give it.
 */
public class GoldCoinJiFenEntity implements Serializable {
    private String goldcoin;

    private static final long serialVersionUID = 1L;

    public String getGoldcoin() {
        return goldcoin;
    }
}
