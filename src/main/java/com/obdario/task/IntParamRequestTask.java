/*
 * Requests room messages on a background thread, converting three of its four string parameters to
 * ints. The body, or "" on failure, is passed to the callback under "resultStr" with code 2000.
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
public class IntParamRequestTask extends AsyncTask {

    /**回调接口*/
    private ParamsCallback callback;


    public IntParamRequestTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] param = (String[]) params;
        // Needs four strings; the first, third and fourth must parse as ints, otherwise
        // Integer.parseInt throws NumberFormatException.
        HttpNet.HttpResult result = ApiRequests.getRoomMessages(Integer.parseInt(param[0]), param[1], Integer.parseInt(param[2]), Integer.parseInt(param[3]));
        String resultValue = null;
        if (result.success && result.code == 200) {
            resultValue = result.body;
        }
        // Failures return "", so the callback never receives null.
        return StringUtils2.isNullOrEmpty(resultValue) ? "" : resultValue;
    }

    @Override
    protected void onPostExecute(Object result) {
        HashMap request = AppUtils
                .mapOfStringPair("resultStr", (String) result);
        if (null != this.callback) {
            // The result code is always 2000.
            this.callback.onResult(2000, request);
        }
    }
}
