package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a credit of the user (params[0], e.g. "goldcoin"); the listener gets the answer as
 * "resultStr" ("" when the request failed) under result code 12.
 */
public class GoldCoinRequest extends AsyncTask {
    private final ParamsCallback listener;

    public GoldCoinRequest(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        HttpNet.HttpResult httpResult = ApiRequests.getCreditUrl((String) objs[0]);
        if (httpResult.success && httpResult.code == 200 && httpResult.body != null) {
            return httpResult.body;
        }
        return "";
    }

    @Override
    protected void onPostExecute(Object o) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", o);
        if (listener != null) {
            listener.onResult(12, map);
        }
    }
}
