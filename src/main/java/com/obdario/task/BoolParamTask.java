/*
 * Calls initGroupChat with the first string parameter and the flag on a background thread, then
 * passes the response body to the callback under key "resultStr" with code 1001.
 */
package com.obdario.task;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.util.HashMap;

import app.log.AppUtils;
import org.json.JSONException;

/**
 * 使用异步刷新页面数据
 */
public class BoolParamTask extends AsyncTask {

    /**回调接口*/
    private ParamsCallback callback;
    /**
     * Stays false unless the two-argument constructor sets it.
     */
    private boolean flag;


    public BoolParamTask(ParamsCallback callback) {
        this.callback = callback;
    }

    public BoolParamTask(ParamsCallback callback, boolean flag) {
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // execute must be given String arguments, at least one of them.
        String[] param = (String[]) params;
        HttpNet.HttpResult result = ApiRequests.initGroupChat(param[0], flag);
        String resultValue = null;
        if (result.success && result.code == 200) {
            resultValue = result.body;
        }
        // Failures come back as "" rather than null, so the callback always gets a non-null
        // string.
        return StringUtils2.isNullOrEmpty(resultValue) ? "" : resultValue;
    }

    @Override
    protected void onPostExecute(Object result) {
        HashMap request = AppUtils
                .mapOfStringPair("resultStr", (String) result);
        if (null != this.callback) {
            // The result code is fixed at 1001 whichever constructor was used.
            this.callback.onResult(1001, request);
        }
    }
}
