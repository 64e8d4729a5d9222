package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of inviting a user to a call. */
public class CallInviteServerBean extends BaseBean {
}
