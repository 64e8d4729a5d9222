package com.rensavio.im.data.avc;

import java.io.Serializable;

/**
 * What a call's signalling carries besides its kind: the state code the server set, the tokens of
 * both sides for the media room, the room ids and how long the invitation stays valid.
 */
public class AVChatExtData implements Serializable {

    private int state;
    private String token;
    private String toToken;
    private String roomId;
    private String msgRoomId;
    private long timeOut;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToToken(String toToken) {
        this.toToken = toToken;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setMsgRoomId(String msgRoomId) {
        this.msgRoomId = msgRoomId;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getToken() {
        return token;
    }

    public String getToToken() {
        return toToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getMsgRoomId() {
        return msgRoomId;
    }

    public long getTimeOut() {
        return timeOut;
    }
}
