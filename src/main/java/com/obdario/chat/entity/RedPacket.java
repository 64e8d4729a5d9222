package com.obdario.chat.entity;

import java.io.Serializable;

/** A red packet as carried in a message body: its id and text, and the id of the message that holds it. */
public class RedPacket implements Serializable {
    private String packetsid;
    private String content;
    private String msgId;

    private static final long serialVersionUID = 1L;

    public String getPacketsid() {
        return packetsid;
    }

    public String getContent() {
        return content;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
