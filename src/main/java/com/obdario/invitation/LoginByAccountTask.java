/*
 * Logs in with an account, a login type and a UserInfo on a background thread. It returns the
 * parsed LoginResultBean, or null when the request fails, the status is not 200 or the body is
 * blank.
 */
package com.obdario.invitation;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

import app.log.AppUtils;

public class LoginByAccountTask
        extends BaseAsyncTask {
    private String account;
    private int loginType;
    private UserInfo userInfo;

    public LoginByAccountTask(String account, int loginType, UserInfo userInfo, AsyncTaskCallback<LoginResultBean> callback) {
        super(callback);
        this.account = account;
        this.loginType = loginType;
        this.userInfo = userInfo;
    }

    @Override
    protected Object runInBackground(Object... params)
            throws JSONException {
        HttpNet.HttpResult result = ApiRequests.loginByAccount(account, userInfo, loginType);
        LoginResultBean bean = null;
        String body;
        // Both the success flag and a 200 code are required; a successful request with another
        // code is handled like a failure.
        if (result.success && result.code == 200) {
            body = result.body;
        } else {
            body = null;
        }
        // Parsing runs only on a non-blank body, so null here means no usable reply rather than a
        // parse result.
        return CommonUtils.isNotBlank(body) ? AppUtils.parseJsonObject(body, LoginResultBean.class) : bean;
    }
}
