/*
 * Holds one invite code and its status as two strings, readable through getters only, with no
 * setters or constructor arguments.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 一个邀请码和它的使用状态
 */
public class InviteCodeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String status;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
