/*
 * Handles the one-login result on the bind-mobile screen. A result with a non-blank token starts a
 * SetMobileTask carrying the typed number, the SMS code and the token fields. A result without a
 * token is only logged.
 */
package com.obdario.view.activity;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.view.asynctask.SetMobileTask;

import org.json.JSONObject;

class BindMobileLoginListener extends AbstractOneLoginListener {
    final BindMobileActivity activity;

    BindMobileLoginListener(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@Nullable JSONObject result) {
        // A null result is ignored: nothing is sent and nothing is logged.
        if (result != null) {
            try {
                int jcStatus = result.optInt("status");
                String accessToken = result.optString("token");
                String processID = result.optString("process_id");
                String authcode = result.optString("authcode");
                if (CommonUtils.isNotBlank(accessToken)) {
                    // The country code is fixed at "0086", bindType 1 maps to "binding_mobile" and
                    // any other value to an empty string, and voipType is turned into text by
                    // string concatenation.
                    AsyncTask task = new SetMobileTask(activity, "0086", activity.mobileEdit.getText().toString(), activity.smsCodeEdit.getText().toString(), activity.bindType == 1 ? "binding_mobile" : "", accessToken, activity.voipType + "", processID, authcode);
                    task.execute();
                } else {
                    // With no token, the status and the full result JSON go to the crash-report
                    // log and no task starts.
                    CommonUtils.reportBuglyLog("\u6781\u9a8c\u767b\u5f55" + jcStatus, "\u767b\u5f55 \uff1a" + result.toString());
                }
            } catch (Exception e) {
                // Any exception thrown while reading the result or starting the task is printed
                // and swallowed, so the screen stays as it was.
                e.printStackTrace();
            }
        }
    }
}
