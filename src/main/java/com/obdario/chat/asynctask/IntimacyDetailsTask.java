/*
 * Fetches intimacy details between userId and otherId in the background and parses the reply into
 * IntimacyDetailsBean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * description：亲密度详情
 */
public class IntimacyDetailsTask extends BaseAsyncTask {

    private String userId;
    private String otherId;

    public IntimacyDetailsTask(AsyncTaskCallback<IntimacyDetailsBean> callback, String userId, String otherId) {
        super(callback);
        this.userId = userId;
        this.otherId = otherId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getIntimacyDetails(userId, otherId);
        // A failed request falls back to an empty string, which isNotBlank rejects, so the
        // callback then gets null. Only a successful 200 body reaches the parser.
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:"");
        return CommonUtils.isNotBlank(result) ? gsonParser.parse(result, IntimacyDetailsBean.class) : null;
    }
}
