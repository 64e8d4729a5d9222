/*
 * Fetches a user's profile with getUserInfo. The UserInfo built by GoldCoinJsonParser is then
 * wrapped in a new UserInfoResult through its data field.
 */
package com.obdario.me.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONException;

/**
 * @ClassName UserInfoTask
 * @Description 获取用户资料
 */
public class UserInfoTask extends BaseAsyncTask<String, Void, UserInfoResult> {

    private String userId;

    public UserInfoTask(String userId, AsyncTaskCallback<UserInfoResult> proxy) {
        super(proxy);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        UserInfoResult userInfoResult = null;
        HttpNet.HttpResult httpResult = ApiRequests.getUserInfo(userId);
        String json = null;
        if (httpResult.success && httpResult.code == 200) {
            json = httpResult.body;
        }
        // The body is not mapped straight onto the result type: a separate parser builds the
        // UserInfo, and the wrapper is created here.
        if (!StringUtils2.isNullOrEmpty(json)) {
            UserInfo userInfo = new GoldCoinJsonParser().parseUserInfo(json);
            userInfoResult = new UserInfoResult();
            // If parseUserInfo returns null, the wrapper is still returned with null data.
            userInfoResult.data = userInfo;
        }
        return userInfoResult;
    }
}
