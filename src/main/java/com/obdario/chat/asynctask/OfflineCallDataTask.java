/*
 * Queries offline-call data between userId and otherId in the background and parses the reply into
 * OfflineCallDataBean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.data.bean.OfflineCallDataBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class OfflineCallDataTask extends BaseAsyncTask {
    private String userId;
    private String otherId;

    public OfflineCallDataTask(AsyncTaskCallback<OfflineCallDataBean> callback, String userId, String otherId) {
        super(callback);
        this.userId = userId;
        this.otherId = otherId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.checkOfflineCall(userId, otherId);
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        // Returns null without parsing when the request fails, the status is not 200 or the body
        // is blank. Otherwise the parsed bean goes to the callback.
        return CommonUtils.isNotBlank(result) ? gsonParser.parse(result, OfflineCallDataBean.class) : null;
    }
}
