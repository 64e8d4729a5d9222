/*
 * Mutable, serializable holder for the state of one call: channel and room identifiers with their
 * tokens, the local uid, caller and callee ids, a result code, talk time and status, the call
 * type, VoIP number and target, plus an attached SIP message and extension data. Callers fill it
 * through the setters and can clear the room and party fields with reset between calls.
 */
package com.rensavio.im.data.avc;

import com.rensavio.im.data.msg.ObdaRioSipMessage;

import java.io.Serializable;

/**
 * Per-call state. obdaRioSipMessage and avChatExtData are serialized along with it, so their
 * classes must be Serializable as well.
 */
public class ObdarioAVCData  implements Serializable {
    public static final String CALL_OUT = "0";
    public static final String CALL_IN = "1";

    /**
     * Fixed so that instances written by one build can still be read after compatible class
     * changes; altering it makes older serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8054528032768678244L;

    private String channelId;
    private String roomId;
    private String toRoomToken;
    private String roomToken;
    /**
     * Not cleared by reset, so it keeps its last value across calls.
     */
    private int  uid;
    private String msgRoomId;
    private ObdaRioSipMessage obdaRioSipMessage;
    private AVChatExtData avChatExtData;
    private String fromId;
    private String toId;
    /**
     * Holds -1 after reset; before any set or reset it is the int default 0.
     */
    private int code;
    private String talkTime;
    private String talkStatus;
    private CallTypeEnum callTypeEnum;

    public AVChatExtData getAvChatExtData() {
        return avChatExtData;
    }

    public CallTypeEnum getCallTypeEnum() {
        return callTypeEnum;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCode() {
        return code;
    }

    public String getFromId() {
        return fromId;
    }

    public ObdaRioSipMessage getObdaRioSipMessage() {
        return obdaRioSipMessage;
    }

    public String getMsgRoomId() {
        return msgRoomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public String getTalkStatus() {
        return talkStatus;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public String getToId() {
        return toId;
    }

    public String getToRoomToken() {
        return toRoomToken;
    }

    public int getUid() {
        return uid;
    }
    private String voipNumber;
    private String voipTo;


    public String getVoipNumber() {
        return voipNumber;
    }

    public String getVoipTo() {
        return voipTo;
    }

    /**
     * Clears the per-room and per-party fields: those string fields become empty strings rather
     * than null, the message and extension data become null, and code becomes -1. channelId, uid,
     * talkTime, talkStatus, callTypeEnum, voipNumber and voipTo are left as they were, so a caller
     * who needs them blank must set them separately.
     */
    public void reset(){
        this.roomId="";
        this.roomToken="";
        this.obdaRioSipMessage=null;
        this.avChatExtData=null;
        this.fromId="";
        this.toId="";
        this.toRoomToken="";
        this.msgRoomId="";
        this.code=-1;
    }
    public void setAvChatExtData(AVChatExtData avChatExtData) {
        this.avChatExtData = avChatExtData;
    }

    public void setCallTypeEnum(CallTypeEnum callTypeEnum) {
        this.callTypeEnum = callTypeEnum;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setObdaRioSipMessage(ObdaRioSipMessage obdaRioSipMessage) {
        this.obdaRioSipMessage = obdaRioSipMessage;
    }

    public void setMsgRoomId(String msgRoomId) {
        this.msgRoomId = msgRoomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToRoomToken(String toRoomToken) {
        this.toRoomToken = toRoomToken;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVoipNumber(String voipNumber) {
        this.voipNumber = voipNumber;
    }

    public void setVoipTo(String voipTo) {
        this.voipTo = voipTo;
    }
}
