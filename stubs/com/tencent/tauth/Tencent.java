// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect): QQ sign-in and sharing. No QQ service is reached: sign-in refuses, a session is never valid, and shares answer with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** The SDK's code for a request it cannot carry out. */
    static final int ERROR_UNAVAILABLE = -6;

    private final QQToken token;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers every result with false: no result here belongs to QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void refuse(IUiListener listener, String what) {
        if (listener != null) {
            main.post(() -> listener.onError(new UiError(ERROR_UNAVAILABLE, what + " is not available", null)));
        }
    }

    /** Sign-in refuses. */
    public int login(Activity activity, String scope, IUiListener listener) {
        refuse(listener, "QQ sign-in");
        return ERROR_UNAVAILABLE;
    }

    /** Never true: no sign-in is granted here. */
    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
        token.setAccessToken(null);
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener, "QQ share");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener, "Qzone share");
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener, "Qzone publish");
    }
}
