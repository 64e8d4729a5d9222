package com.obdario.room.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * A warning pushed to a user of the live room (params: user id, warning text). The answer's body
 * goes to the listener as "resultStr" ("" when the request failed) under the given code.
 */
public class LiveRequestTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback listener;
    private final int code;

    public LiveRequestTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.pushWarning(params[0], params[1]);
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
