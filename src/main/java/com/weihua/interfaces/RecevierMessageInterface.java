package com.weihua.interfaces;

/**
 * Receives the receipts of sent SIP messages (see SipManager.setMessageCallBack).
 */
public interface RecevierMessageInterface {

    /**
     * A sent message was answered: call id, receiving number, the message body, the send status,
     * the SIP code and the decoded reply body.
     */
    void getMessgeContact(String callId, String to, String body, int status, int scode, String resbody);
}
