package com.rensavio.im.data.msg;

import java.io.Serializable;

/**
 * A signalling message between two users (call invitation and call state): its type, body,
 * sender, receiver and time.
 */
public class ObdaRioSipMessage implements Serializable {

    private String msgType;
    private String body;
    private String from;
    private String to;
    private String timestr;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }
}
