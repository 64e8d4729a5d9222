/*
 * Receives the one-login result JSON for LoginQuickActivity. A non-blank token sends token,
 * process_id and authcode to the presenter's loginByJiYan. Otherwise the errorCode and full JSON
 * are logged to Bugly, the code is shown through reportHint and preloadToken is called. A null
 * result or any exception also ends in preloadToken.
 */
package com.obdario.login.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.obdario.login.presenter.LoginPresenterImpl;
import com.tencent.bugly.crashreport.BuglyLog;

import org.json.JSONObject;

class OneLoginResultListener extends AbstractOneLoginListener {
    final LoginQuickActivity activity;

    OneLoginResultListener(LoginQuickActivity loginquickactivity) {
        activity = loginquickactivity;
    }

    @Override
    public void onResult(JSONObject jsonobject) {
        if (jsonobject != null) {
            try {
                // optString does not throw for absent keys, so a missing token is blank and takes
                // the error branch.
                String s = jsonobject.optString("token");
                String s1 = jsonobject.optString("process_id");
                String s2 = jsonobject.optString("authcode");
                if (CommonUtils.isNotBlank(s)) {
                    ((LoginPresenterImpl) activity.presenter).loginByJiYan(s, s1, s2);
                } else {
                    String s3 = jsonobject.optString("errorCode");
                    StringBuilder stringbuilder = new StringBuilder();
                    Object emptyPrefix = "";
                    // Logs the error code as the Bugly tag and the whole JSON as the message.
                    BuglyLog.e(stringbuilder.append(emptyPrefix).append(s3).toString(), (new StringBuilder()).append(emptyPrefix).append(jsonobject.toString()).toString());
                    CommonUtils.reportHint((new StringBuilder()).append(emptyPrefix).append(s3).toString());
                    // Each failure path ends in preloadToken on the activity.
                    activity.preloadToken();
                }
            } catch (Exception exception) {
                // Exceptions, including a failing cast or presenter call, also lead to
                // preloadToken before the stack trace is printed.
                activity.preloadToken();
                exception.printStackTrace();
            }
        } else {
            activity.preloadToken();
        }
    }
}
