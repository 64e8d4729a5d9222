package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of the family invitation card request. */
public class InviteFamilyCardBean extends BaseBean {
}
