package com.obdario.signup.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.login.data.bean.LoginResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

import app.log.AppUtils;

/**
 * One register step (setinfo.php): the step's register status ("1" gender, "2" nickname, "3"
 * avatar, ...), the register source and the profile fields of the step. The answer is a
 * LoginResultBean, null when the request fails.
 */
public class RegisterTask extends BaseAsyncTask {
    private final String registerStatus;
    private final int registerSource;
    private final UserInfo userInfo;

    public RegisterTask(String registerStatus, int registerSource, UserInfo userInfo, AsyncTaskCallback callback) {
        super(callback);
        this.registerStatus = registerStatus;
        this.registerSource = registerSource;
        this.userInfo = userInfo;
    }

    @Override
    protected Object runInBackground(Object... params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.setUserInfo(registerStatus, userInfo, registerSource);
        String body = result.success && result.code == 200 ? result.body : null;
        return CommonUtils.isNotBlank(body) ? AppUtils.parseJsonObject(body, LoginResultBean.class) : null;
    }
}
