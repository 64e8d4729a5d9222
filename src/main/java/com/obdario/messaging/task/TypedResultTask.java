/*
 * Background task that sends ApiRequests.setControl with a type and optional data, then reports
 * the response body and the type to a ParamsCallback.
 */
package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.Map;

import org.json.JSONException;

import app.log.AppUtils;

public class TypedResultTask extends AsyncTask {
    private ParamsCallback listener = null;
    private int resultCode = -1;
    private String type = "";
    public TypedResultTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.resultCode = code;
    }

    @Override
    protected Object doInBackground(Object[] objs) throws JSONException {
        String resultStr = null;
        String[] params = (String[]) objs;
        type = params[0];
        // Data is optional: a one-element array sends an empty string as data.
        String data = params.length > 1 ? params[1] : "";
        HttpNet.HttpResult httpResult = ApiRequests.setControl(type, data);

        if (httpResult.success) {
            int code = httpResult.code;
            if (code == 200) {
                resultStr = httpResult.body;
            }
        }
        // A failure, a non-200 status or an empty body yields an empty string.
        return StringUtils2.isNullOrEmpty(resultStr) ? "" : resultStr;
    }

    @Override
    protected void onPostExecute(Object o) {
        Map<String, Object> map = AppUtils.mapOfStringPair("resultStr", (String) o);
        map.put("type",type);
        // The result code defaults to -1, and delivery requires a code of zero or more. For
        // example, a task constructed with 0 delivers its result, while one constructed with -1
        // drops it.
        if (listener != null && resultCode > -1) {
            listener.onResult(resultCode, map);
        }
    }
}
