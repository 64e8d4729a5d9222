package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies for the mic of a live room (params: room id, confirm: "" to ask, "1" once the user has
 * agreed to the terms the server answered with). The answer's body goes to the listener as
 * "resultStr" ("" when the request failed) under code 107.
 */
public class MicStatusTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback listener;

    public MicStatusTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.applyMic(params[0], params[1]);
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            listener.onResult(107, map);
        }
    }
}
