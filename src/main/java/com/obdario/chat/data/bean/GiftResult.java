package com.obdario.chat.data.bean;

import com.obdario.chat.entity.Gift;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Result of a gift request: errno and content of the reply with the gift (data) it carries. */
public class GiftResult extends BaseBean {
    public Gift data;
}
