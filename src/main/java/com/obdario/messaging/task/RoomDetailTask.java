package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * The message history of a live room (param: room id), asked once when the room opens. The
 * answer's body goes to the listener as "resultStr" ("" when the request failed) under code 110.
 */
public class RoomDetailTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback listener;

    public RoomDetailTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.roomMessage(params[0]);
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            listener.onResult(110, map);
        }
    }
}
