package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of who opened a red packet (params: packet id, offset, page size). The answer's body
 * goes to the listener as "resultStr" ("" when the request failed) under the given code.
 */
public class RedPacketDetailTask extends AsyncTask<String, Integer, String> {
    private final ParamsCallback listener;
    private final int code;

    public RedPacketDetailTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.GetPacketsDetail(params[0], params[1], params[2]);
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            listener.onResult(code, map);
        }
    }
}
