package com.weihua.entity;

/**
 * A SIP server the call layer can register with: address, port and transport ("udp", "tcp").
 */
public class SipServerInfo {
    private String sipIp;
    private String sipPort;
    private String transport;
    /** Whether the entry comes from the built-in default list rather than the server's list or a setting. */
    private boolean isDefault;

    public SipServerInfo(String sipIp, String sipPort, String transport, boolean isDefault) {
        this.sipIp = sipIp;
        this.sipPort = sipPort;
        this.transport = transport;
        this.isDefault = isDefault;
    }

    public String getSipIp() {
        return sipIp;
    }

    public String getSipPort() {
        return sipPort;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
