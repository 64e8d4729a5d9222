/*
 * Sends the reject-watch request for the id given at construction and decodes a successful reply
 * into an EmptyBean for the callback, or returns null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.model.bean.EmptyBean;

import org.json.JSONException;

public class EmptyBeanByIdTask extends BaseAsyncTask {
    private String queryArg;

    public EmptyBeanByIdTask(AsyncTaskCallback<EmptyBean> asyncTaskCallback, String queryArg) {
        super(asyncTaskCallback);
        this.queryArg = queryArg;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        // Starting from an empty string means a failed or non-200 call falls through to the blank
        // check and yields null without parsing.
        String responseBody = "";
        Void[] voidArr = (Void[]) objArr;
        HttpNet.HttpResult httpResult = ApiRequests.rejectWatch(queryArg);
        if (httpResult.success && httpResult.code == 200) {
            responseBody = httpResult.body;
        }
        return CommonUtils.isNotBlank(responseBody) ? this.signSoundBinder.parseJsonObject(responseBody, EmptyBean.class) : null;
    }
}
