package com.obdario.chat.model.bean;

/** A message id with its user id. */
public class MsgUserData {
    private String msgId;
    private String userId;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
