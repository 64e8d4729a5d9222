/*
 * Serializable holder for one call status record: a call id, a target, a body, an int status, a
 * response body, an int code and an intimacy string, each with a plain getter and setter.
 * toJsonStr renders most of these fields as brace-wrapped key:value text.
 */
package com.rensavio.im.data.msg;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ObdaRioSipStatus implements Serializable {

    private static final long serialVersionUID = 3863613768359566590L;
    /**
     * Status value 200; nothing in this class compares the status field against it.
     */
    public static final int STATUS_OK = 200;

    private String call_id;
    private String to;

    private String body;
    private int status;
    private String resbody;
    private int scode;
    private String intimacy;

    public String getBody() {
        return body;
    }

    public String getCall_id() {
        return call_id;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getResbody() {
        return resbody;
    }

    public int getScode() {
        return scode;
    }

    public int getStatus() {
        return status;
    }

    public String getTo() {
        return to;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public void setResbody(String resbody) {
        this.resbody = resbody;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String toJsonStr() {
        StringBuilder stringBuilder = new StringBuilder();
        // Keys and values are appended without quotes or escaping, and null fields print as null;
        // e.g. call_id "a", status 200 and everything else unset gives
        // {call_id:a,to:null,body:null,status:200,resbody:null,scode:0}; intimacy is not written.
        stringBuilder.append("{call_id:").append(call_id)
                .append(",to:").append(to)
                .append(",body:").append(body)
                .append(",status:").append(status)
                .append(",resbody:").append(resbody)
                .append(",scode:").append(scode).append("}");
        return stringBuilder.toString();
    }

    @Override
    @NonNull
    public String toString() {
        // Returns Object's default class-name-and-hash text rather than the field values;
        // toJsonStr is the method that shows the content.
        return super.toString();
    }
}
