/*
 * Sends the near-click check with the two strings given at construction and decodes a successful
 * reply into a CheckStatusBean for the callback, returning null on any failure.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.entity.CheckStatusBean;

import org.json.JSONException;

public class CheckStatusTask extends BaseAsyncTask {
    private String queryParam1;
    private String queryParam2;

    /**
     * Both strings are stored as given and sent later from the background thread, in this order.
     */
    public CheckStatusTask(AsyncTaskCallback<CheckStatusBean> asyncTaskCallback, String queryParam1, String queryParam2) {
        super(asyncTaskCallback);
        this.queryParam1 = queryParam1;
        this.queryParam2 = queryParam2;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String responseBody;
        String[] strArr = (String[]) objArr;
        HttpNet.HttpResult httpResult = ApiRequests.requestNearClickCheck(queryParam1, queryParam2);
        CheckStatusBean checkStatusBean = null;
        if (httpResult.success && httpResult.code == 200) {
            responseBody = httpResult.body;
        } else {
            responseBody = null;
        }
        // Parsing happens only for a 200 response with a non-empty body; otherwise the callback
        // receives null.
        if (!StringUtils2.isNullOrEmpty(responseBody)) {
            checkStatusBean = this.signSoundBinder.parseJsonObject(responseBody, CheckStatusBean.class);
        }
        return checkStatusBean;
    }
}
