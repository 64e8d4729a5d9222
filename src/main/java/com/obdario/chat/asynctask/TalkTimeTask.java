/*
 * Fetches talk time between userId and otherId in the background and parses the reply into
 * TalkTimeResult. It uses AppUtils.parseJsonObject rather than the inherited gsonParser.
 */
package com.obdario.chat.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class TalkTimeTask extends BaseAsyncTask {

    private String userId;
    private String otherId;

    /**
     * The ids come before the callback here, unlike the callback-first constructors of most tasks
     * in this package.
     */
    public TalkTimeTask(String userId,String otherId,AsyncTaskCallback<TalkTimeResult> callback) {
        super(callback);
        this.userId = userId;
        this.otherId = otherId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getTalkTime(userId,otherId);
        // This is null when the request fails or the code is not 200, and null skips parsing so
        // the task returns null.
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        // This logs even on failure. String concatenation prints "RensaVio-null" then.
        Logger.debug(tag, "RensaVio-" + result);
        return CommonUtils.isNotBlank(result) ? AppUtils.parseJsonObject(result, TalkTimeResult.class) : null;
    }


}
