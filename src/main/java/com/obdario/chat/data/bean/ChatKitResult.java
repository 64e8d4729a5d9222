package com.obdario.chat.data.bean;

import com.obdario.chat.entity.KitsInfoEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** The chat kit (a question or joke to start talking) with the message shown when tips are closed. */
public class ChatKitResult extends BaseBean {
    private String tips_close_message;
    private KitsInfoEntity kits_info;

    public void setTips_close_message(String tips_close_message) {
        this.tips_close_message = tips_close_message;
    }

    public KitsInfoEntity getKits_info() {
        return kits_info;
    }

    public void setKits_info(KitsInfoEntity kits_info) {
        this.kits_info = kits_info;
    }
}
