package com.rensavio.im.data.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signalling message between two users (call invitation and call state): its type, body,
 * sender, receiver and time.
 */
public class ObdaRioSipMessage implements MsgAttachment {

    private String msgType;
    private String body;
    private String from;
    private String to;
    private String timestr;

    public ObdaRioSipMessage() {
    }

    /** A message with this body; sender, receiver and time are set after. */
    public ObdaRioSipMessage(String body) {
        this.body = body;
    }

    /**
     * The message as the JSON text of a custom IM message (msgType, body, from, to, timestr); the
     * same text whether it is sent or logged.
     */
    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("msgType", msgType);
            json.put("body", body);
            json.put("from", from);
            json.put("to", to);
            json.put("timestr", timestr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The message read back from {@link #toJson}'s text; missing keys become empty. */
    public static ObdaRioSipMessage fromJson(String text) {
        ObdaRioSipMessage message = new ObdaRioSipMessage();
        try {
            JSONObject json = new JSONObject(text);
            message.msgType = json.optString("msgType", "");
            message.body = json.optString("body", "");
            message.from = json.optString("from", "");
            message.to = json.optString("to", "");
            message.timestr = json.optString("timestr", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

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
