/*
 * Receives the Geetest OneLogin result and, when it carries a token, binds the mobile number
 * through SetMobileTask. The task gets the token, process id and auth code from the result, plus
 * the text of the activity's phone and SMS code fields. A result without a token is only logged
 * with its status, and a null result is ignored.
 */
package com.obdario.view.activity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.obdario.view.asynctask.SetMobileTask;

import org.json.JSONObject;

class BindMobileLoginResultListener extends AbstractOneLoginListener {
    final BindMobileActivityNew activity;

    BindMobileLoginResultListener(BindMobileActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            // 获取到登录Token
            try {
                int resultCode = jsonObject.optInt("status");
                String token = jsonObject.optString("token");
                String processId = jsonObject.optString("process_id");
                String authCode = jsonObject.optString("authcode");
                // With a blank token no binding is attempted, and the status and the whole JSON go
                // to the crash log instead.
                if (CommonUtils.isNotBlank(token)) {
                    new SetMobileTask(activity, "0086", activity.mobileEdit.getText().toString(), activity.smsCodeEdit.getText().toString(), "binding_mobile", token, processId, authCode).executeTask(new String[0]);
                } else {
                    CommonUtils.reportBuglyLog("极验登录" + resultCode, "登录 ：" + jsonObject.toString());
                }
            } catch (Exception e) {
                // Exceptions from reading the result or starting the task are printed, not
                // rethrown.
                e.printStackTrace();
            }
        }
    }
}
