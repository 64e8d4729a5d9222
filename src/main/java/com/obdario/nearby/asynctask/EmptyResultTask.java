/*
 * Sends the requestWine call with the two strings given at construction, in that order, and
 * decodes a successful, non-blank reply into an EmptyBean; otherwise the callback gets null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.model.bean.EmptyBean;

import org.json.JSONException;

public class EmptyResultTask extends BaseAsyncTask {

    private String firstArg;
    private String secondArg;

    public EmptyResultTask(AsyncTaskCallback<EmptyBean> asyncTaskCallback, String firstArg, String secondArg) {
        super(asyncTaskCallback);
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        Void[] voidArr = (Void[]) objArr;
        HttpNet.HttpResult httpResult = ApiRequests.requestWine(firstArg, secondArg);
        // The empty default makes any failed or non-200 response skip parsing and return null.
        String body = "";
        if (httpResult.success && httpResult.code == 200) {
            body = httpResult.body;
        }
        return CommonUtils.isNotBlank(body) ? this.signSoundBinder.parseJsonObject(body, EmptyBean.class) : null;
    }
}
