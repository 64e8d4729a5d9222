package com.obdario.chat.model.bean;

import com.obdario.chat.entity.ChatBoxEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of a chat box request or send: the chat box to show. */
public class ChatBoxSendBean extends BaseBean {
    private ChatBoxEntity data;

    public ChatBoxEntity getData() {
        return data;
    }
}
