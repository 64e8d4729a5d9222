package com.obdario.common.model.bean;

/**
 * The running time of a call, as the call services pass it to their views: seconds so far and the
 * same as display text ("mm:ss").
 */
public class AVTimeData {

    public long callTime;
    public String timeStr;
}
