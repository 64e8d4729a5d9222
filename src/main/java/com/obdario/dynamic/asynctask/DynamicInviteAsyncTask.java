/*
 * Sends an invitation to publish a blog for the given user id and returns the parsed
 * DynamicInviteResult. The result is null when the request failed, the status was not 200, or the
 * body was blank.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import org.json.JSONException;

public class DynamicInviteAsyncTask extends CommonAsyncTask {
    private String userId;

    public DynamicInviteAsyncTask(String userId,AsyncTaskCallback<DynamicInviteResult> callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.invitePublishBlog(userId);
        String bodyStr = result.success && result.code == 200 ? result.body : null;
        DynamicInviteResult inviteResult = null;
        if (!CommonUtils.isBlank(bodyStr)) {
            inviteResult = AppUtils.parseJsonObject(bodyStr, DynamicInviteResult.class);
            // Unlike the tasks that check errno first, here every parsed result is passed to
            // netError.handle whatever its error code, and the result is returned either way.
            netError.handle(inviteResult);
        }
        return inviteResult;
    }
}
