package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a user's info as shown in a live room (params: user id, room id). The listener gets the
 * given result code with the answer as "resultStr" ("" when the request failed).
 */
public class LiveUserDetailTask extends AsyncTask {
    private final ParamsCallback listener;
    private final int resultCode;
    private final String comeFrom;

    public LiveUserDetailTask(ParamsCallback listener, int resultCode) {
        this(listener, resultCode, "");
    }

    public LiveUserDetailTask(ParamsCallback listener, int resultCode, String comeFrom) {
        this.listener = listener;
        this.resultCode = resultCode;
        this.comeFrom = comeFrom;
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        HttpNet.HttpResult httpResult = ApiRequests.getLiveUserInfo((String) objs[0], (String) objs[1], comeFrom);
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
            listener.onResult(resultCode, map);
        }
    }
}
