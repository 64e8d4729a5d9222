/*
 * Loads a user's about-me profile with fetchUserAboutMe and parses the reply into a
 * UserAboutMeDataBean, or hands null to the callback on failure.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;

import org.json.JSONException;

/**
 * @ClassName UserAboutMeTask
 * @Description 个人认证-个人信息
 */
public class UserAboutMeTask extends BaseAsyncTask<String, Void, UserAboutMeDataBean> {

    /**
     * The user whose profile is requested, fixed at construction.
     */
    private String userId;

    public UserAboutMeTask(AsyncTaskCallback<UserAboutMeDataBean> proxy, String userId) {
        super(proxy);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        UserAboutMeDataBean resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.fetchUserAboutMe(userId);
        String result = null;
        // Both success and code 200 are required; any other reply keeps result null.
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        // Parsing is skipped unless the body passes isNotBlank, in which case null is returned.
        if (CommonUtils.isNotBlank(result)) {
            resultBean = AppUtils.parseJsonObject(result, UserAboutMeDataBean.class);
        }
        return resultBean;
    }
}
