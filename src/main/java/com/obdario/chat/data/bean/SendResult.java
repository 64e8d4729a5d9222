package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of sending a message. */
public class SendResult extends BaseBean {
}
