/*
 * Sends a single credential through ApiRequests.getNickname in the background and parses a
 * successful reply as a LoginResultBean. Failed, non-200 or blank responses give null.
 */
package com.obdario.invitation;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

import app.log.AppUtils;

public class LoginTask
        extends BaseAsyncTask {
    private String credential;

    public LoginTask(String credential, AsyncTaskCallback<LoginResultBean> callback) {
        super(callback);
        this.credential = credential;
    }

    @Override
    protected Object runInBackground(Object... params)
            throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getNickname(credential);
        LoginResultBean bean = null;
        String body;
        // The body is kept only when the request succeeded with HTTP 200.
        if (result.success && result.code == 200) {
            body = result.body;
        } else {
            body = null;
        }
        return CommonUtils.isNotBlank(body) ? AppUtils.parseJsonObject(body, LoginResultBean.class) : bean;
    }
}
