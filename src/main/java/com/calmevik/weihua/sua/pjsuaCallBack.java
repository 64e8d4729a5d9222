package com.calmevik.weihua.sua;

/**
 * The events of the SIP stack ({@link Pjsua}) to its user. Each returns whether the event was
 * consumed.
 */
public interface pjsuaCallBack {

    /** A call changed state (states as the call layer broadcasts them); infostr tells more. */
    boolean onCallStateNotify(int callstate, String infostr);

    /** The bit rate of the running call. */
    boolean onCallBpsNotify(float bps);

    /** The result of a registration: 200 registered, 401 refused credentials, others server trouble. */
    boolean onRegisterStateNotify(int state);

    /** A log line of the stack. */
    boolean onLog(int loglevel, String infostr);

    /** A message arrived from one number to another at the given time. */
    boolean onMessageRecieved(String from, String to, String messageContent, String timestr);

    /** A call comes in: caller, calling user id, call id, extra headers and call type. */
    boolean onIncomingCallNotify(String sockpid, String comeCallUserid, String id, String extra, String callType);

    /** The result of a dial. */
    boolean onMakecallReturn(int makecallstate);

    /** The id of the call now talking. */
    boolean onTalkingID(String sockpid);

    /** The receipt of a sent message: status and SIP code, with the reply body. */
    boolean onMessageStatus(String call_id, String to, String body, int status, int scode, String resbody);

    /** The network quality during a call. */
    boolean onNetStateReportDuringCall(int netstate);

    /** Bytes received and sent during a call. */
    boolean onCallNetworkDataSendAndReceive(int receivedata, int senddata);
}
