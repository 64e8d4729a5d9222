package com.obdario.chatroom.entity.bean;

/** The hint row of an empty chat square tab. */
public class ChatSquareVisitEmptyBean {
    private String desc;
    public ChatSquareVisitEmptyBean(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
