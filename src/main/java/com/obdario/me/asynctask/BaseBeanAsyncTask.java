/*
 * Sends the setVerifyType request for the user ID and session key given at construction and parses
 * the reply into a BaseBean, which doInBackground returns. Null stands for a skipped request, a
 * failed or non-200 call, or a blank body.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class BaseBeanAsyncTask extends CallbackAsyncTask {

    private String userId;

    private String sessionKey;

    public BaseBeanAsyncTask(AsyncTaskCallback<BaseBean> callback, String userId, String sessionKey) {
        super(callback);
        this.userId = userId;
        this.sessionKey = sessionKey;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        BaseBean baseBean = null;
        String response = "";
        // Both values must be non-blank; otherwise no network call is made and null is returned.
        if (!CommonUtils.isBlank(userId) && !CommonUtils.isBlank(sessionKey)) {
            HttpNet.HttpResult httpResult = ApiRequests.setVerifyType(userId, sessionKey);

            if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
                response = httpResult.body;
            }
            // response starts as an empty string, so a failed call falls through this blank check
            // instead of being parsed.
            if (!CommonUtils.isBlank(response)) {
                baseBean = AppUtils.parseJsonObject(response, BaseBean.class);
            }
        }
        return baseBean;
    }

}
