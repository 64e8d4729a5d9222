// Stand-in for the QQ open SDK (com.tencent.connect): the app's QQ sign-in token.
package com.tencent.connect.auth;

public class QQToken {
    final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
