/*
 * Serializable type that declares no fields beyond its serial version id.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 邀请排行榜的一项（invitation_ranklist）；没有代码读它的字段
 */
public class KXQInviteRakingBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
