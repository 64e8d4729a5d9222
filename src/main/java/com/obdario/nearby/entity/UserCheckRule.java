/*
 * Wraps the CheckRule for recording a voice signature so it can travel as one Serializable object.
 */
package com.obdario.nearby.entity;

import com.obdario.common.entity.CheckRule;

import java.io.Serializable;

public class UserCheckRule implements Serializable{

    /** 录制语音签名的通知规则 */
    private CheckRule sign_sound_rule;

    public CheckRule getSign_sound_rule() {
        return sign_sound_rule;
    }

    public void setSign_sound_rule(CheckRule sign_sound_rule) {
        this.sign_sound_rule = sign_sound_rule;
    }
}
