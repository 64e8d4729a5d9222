// Stand-in for Geetest one-login (com.geetest.onelogin): sign-in by the SIM's phone number. No carrier service is reached: every request refuses (status 500, no token), on the main thread.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper instance = new OneLoginHelper();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static OneLoginHelper with() {
        return instance;
    }

    public void deletePreResultCache() {
    }

    /** Refuses: no number can be pre-fetched. */
    public void preGetToken(String appId, AbstractOneLoginListener listener) {
        refuse(listener);
    }

    /** Refuses: no token is given. */
    public void requestToken(AbstractOneLoginListener listener) {
        refuse(listener);
    }

    private void refuse(AbstractOneLoginListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", "-20200");
            result.put("msg", "one-login is not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onResult(result));
    }
}
