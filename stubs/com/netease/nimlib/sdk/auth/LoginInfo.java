// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the account and token to log in with.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private final String appKey;

    public LoginInfo(String account, String token) {
        this(account, token, null);
    }

    public LoginInfo(String account, String token, String appKey) {
        this.account = account;
        this.token = token;
        this.appKey = appKey;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }
}
