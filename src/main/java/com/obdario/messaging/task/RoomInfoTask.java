package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * The users of a live room (params: room id, offset, limit, type). The answer's body goes to the
 * listener as "resultStr" ("" when the request failed) under the given code.
 */
public class RoomInfoTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback listener;
    private final int code;

    public RoomInfoTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.getLiveUsers(params[0], params[1], params[2], params[3]);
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
