/*
 * Handles the one-login pre-token response for LoginQuickActivity. Status 200 passes the JSON to
 * handlePreTokenResult; any other status logs errorCode and the JSON to Bugly and shows the code
 * through reportHint. A null result is ignored.
 */
package com.obdario.login.activity;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.tencent.bugly.crashreport.BuglyLog;

import org.json.JSONObject;

class OneLoginSuccessListener extends AbstractOneLoginListener {
    final LoginQuickActivity activity;

    OneLoginSuccessListener(LoginQuickActivity loginquickactivity) {
        activity = loginquickactivity;
    }

    @Override
    public void onResult(JSONObject jsonobject) {
        if (jsonobject != null) {
            // optInt yields 0 when status is missing, which counts as a failure here.
            if (jsonobject.optInt("status") == 200) {
                LoginQuickActivity.handlePreTokenResult(activity, jsonobject);
            } else {
                String s = jsonobject.optString("errorCode");
                BuglyLog.e(AppUtils.concatTwo("", s), AppUtils.newStringBuilder("").append(jsonobject.toString()).toString());
                CommonUtils.reportHint((new StringBuilder()).append("").append(s).toString());
            }
        }
    }
}
