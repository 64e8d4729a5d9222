package com.obdario.match.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出匹配: leaves the message match queue. The answer's body goes to the callback (which may be
 * null) as "result" with task id 2.
 */
public class QuitMatchTask extends AsyncTask<Void, Void, String> {
    private final ParamsCallback callback;

    public QuitMatchTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpNet.HttpResult result = ApiRequests.quitMessageMatch();
        return (result != null && result.success && result.code == 200) ? result.body : null;
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", body);
            callback.onResult(2, map);
        }
    }
}
