package com.obdario.match.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始匹配: asks the chat server to start matching and hands the answer's body to the callback as
 * "result" with task id 1. startTime holds when the current match was started; the searching
 * screens set it once the server has taken the request.
 */
public class MatchTimeHolder extends AsyncTask<String, Void, String> {
    /** When the running match started (System.currentTimeMillis()), 0 before the first. */
    public static long startTime;

    private final ParamsCallback callback;

    public MatchTimeHolder(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.startChatMatch();
        return (result != null && result.success && result.code == 200) ? result.body : null;
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", body);
            callback.onResult(1, map);
        }
    }
}
