/*
 * OkHttp callback for a verification-code request from LoginEnterCodeActivity. The body is read on
 * the callback thread and stored in the activity's responseBody; all UI work then moves to the
 * main thread. There the body passes through HttpNet.verifyResponse and is parsed: errno 0 logs in
 * with the returned password, errno 301 redirects to LoginActivity, and other errors show the
 * server's content as a toast. Except on errno 0 and on an exception, the loading dialog is
 * dismissed.
 */
package com.obdario.login.activity;

import android.content.Intent;

import com.google.android.gms.internal.AppHelper;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.HttpNet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class VerifyCodeCallback implements Callback {
    final LoginEnterCodeActivity activity;

    VerifyCodeCallback(LoginEnterCodeActivity loginentercodeactivity) {
        activity = loginentercodeactivity;
    }

    @Override
    public void onFailure(Call call, IOException ioexception) {
        // OkHttp calls back off the main thread, so the dialog and toast work is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissCustomizeDialog();
                AppHelper.showToast("");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String s;
        // A missing response or body is treated as empty text; reading the body can throw
        // IOException out of onResponse.
        if (response == null || response.body() == null)
            s = "";
        else
            s = response.body().string();
        // responseBody on the activity is the state shared between this thread and the UI
        // runnable, which reads it and replaces it.
        activity.responseBody = s;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The verified text replaces the raw body before parsing.
                    activity.responseBody = HttpNet.verifyResponse(activity.responseBody);
                    if (StringUtil2.isNotEmpty(activity.responseBody)) {
                        JSONObject jsonobject = AppHelper.parseJson(activity.responseBody, false);
                        if (jsonobject != null) {
                            // errno defaults to -1 when absent, so a reply without it goes to the
                            // error path.
                            int i = AppHelper.jsonInt(jsonobject, "errno", -1);
                            if (i == 0) {
                                // Logs in with the password field from the reply; the dialog is
                                // left for that login to handle.
                                activity.loginWithPassword(jsonobject.getString("password"), "");
                            } else {
                                activity.dismissCustomizeDialog();
                                // Code 301 opens LoginActivity with the username and fromSmsCode
                                // set to true, and finishes this screen so Back does not return to
                                // it.
                                if (i == 301) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.putExtra("userName", activity.username);
                                    intent.putExtra("fromSmsCode", true);
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    AppHelper.showToast(AppHelper.jsonString(jsonobject, "content"));
                                }
                            }
                        } else {
                            activity.dismissCustomizeDialog();
                        }
                    } else {
                        activity.dismissCustomizeDialog();
                    }
                } catch (Exception e) {
                    // Exceptions, such as a missing password field making getString throw, are
                    // only logged; the dialog stays as it was.
                    AppLogs.logException(e);
                }
            }
        });
    }
}
