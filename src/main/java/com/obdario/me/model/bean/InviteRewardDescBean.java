/*
 * Holds one reward description cell as three read-only strings: an amount, its unit text and
 * explanatory text.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 邀请奖励说明的一格：奖励数量、单位文字和说明
 */
public class InviteRewardDescBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The amount is kept as text, so convert it before doing any arithmetic.
     */
    private String reward_num;
    private String reward_text;
    private String txt;

    public String getReward_num() {
        return reward_num;
    }

    public String getReward_text() {
        return reward_text;
    }

    public String getTxt() {
        return txt;
    }
}
