package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of the check whether a call may go through VoIP. */
public class CheckCallVoipBean extends BaseBean {
}
