package com.obdario.liveroom.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播初始化: loads the live configuration (push and pull addresses, share texts) and hands the
 * answer's body to the callback as "resultStr" ("" when there was none) under the given code.
 */
public class LiveConfigTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback callback;
    private final int code;

    public LiveConfigTask(ParamsCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.initLive();
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            callback.onResult(code, map);
        }
    }
}
