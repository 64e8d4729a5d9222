package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** A gift reply as it comes from the server: errno and content in clear text, the gift (data) encrypted. */
public class GiftEncryptResult extends BaseBean {
    public String data;
}
