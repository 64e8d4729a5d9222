/*
 * Holds the state of one video call as plain fields with getters and setters. No method computes
 * or checks anything, so each value is whatever a caller last set. It is Serializable, and so is
 * the NoMoneyData it holds, so the whole call state can go through Java serialization.
 */
package com.obdario.chat.data;

import com.obdario.chat.data.bean.TalkTimeResult;
import java.io.Serializable;

/** The running video call: its id and the other user, direction and role, whether it came from a match, the talk time and the out-of-money notice. */
public class VideoCallBean implements Serializable {
    private String callId;
    private String callingUserid;
    /**
     * callOut and calling are separate flags, and setting one never changes the other.
     */
    private boolean callOut;
    private boolean calling;
    private boolean fromMatch;
    private int mRole;
    /**
     * This class never assigns it, so it reads 0 unless a deserialized instance carries another
     * value.
     */
    private int voip_switch;
    /**
     * Setting time or realTime does not update this text.
     */
    private String timeStr;
    private int time;
    private int realTime;
    /**
     * Null until a notice is set, so getNoMoneyData can return null.
     */
    private TalkTimeResult.NoMoneyData noMoneyData;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallingUserid() {
        return callingUserid;
    }

    public void setCallingUserid(String callingUserid) {
        this.callingUserid = callingUserid;
    }

    public boolean isCallOut() {
        return callOut;
    }

    public void setCallOut(boolean callOut) {
        this.callOut = callOut;
    }

    public boolean isCalling() {
        return calling;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public boolean isFromMatch() {
        return fromMatch;
    }

    public void setFromMatch(boolean fromMatch) {
        this.fromMatch = fromMatch;
    }

    public int getmRole() {
        return mRole;
    }

    public void setmRole(int mRole) {
        this.mRole = mRole;
    }

    public int getVoip_switch() {
        return voip_switch;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public TalkTimeResult.NoMoneyData getNoMoneyData() {
        return noMoneyData;
    }

    public void setNoMoneyData(TalkTimeResult.NoMoneyData noMoneyData) {
        this.noMoneyData = noMoneyData;
    }
}
