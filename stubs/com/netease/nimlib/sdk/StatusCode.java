// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the client's online status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(1),
    LOGINING(4),
    LOGINED(6),
    PWD_ERROR(11);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True for the states the client does not leave by logging in again on its own (a refused password). */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
