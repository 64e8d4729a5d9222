/*
 * Runs the call VoIP check between userId and otherId in the background and parses the server's
 * answer into CheckCallVoipBean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.data.bean.CheckCallVoipBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class CheckCallVoipTask extends BaseAsyncTask {

    private String userId;
    private String otherId;

    public CheckCallVoipTask(AsyncTaskCallback<CheckCallVoipBean> callback,String userId,String otherId) {
        super(callback);
        this.userId = userId;
        this.otherId = otherId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.checkCallVoip(userId, otherId);
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        // The callback gets null when the request fails, the code is not 200 or the body is blank.
        // Only a non-blank 200 body is parsed.
        return CommonUtils.isBlank(result) ? null : gsonParser.parse(result, CheckCallVoipBean.class);
    }
}
