package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

/**
 * Sets the price step params[0] (its cid) for the charge type params[1] and hands the server's
 * reply (JSON text, null when the request failed) to the callback under "result".
 */
public class SetCallChargeTask extends AsyncTask<String, Void, String> {

    private final ParamsCallback callback;
    private final int action;

    public SetCallChargeTask(ParamsCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    protected String doInBackground(String... params) throws Exception {
        HttpNet.HttpResult result = ApiRequests.setCallCharge(params[0], params[1]);
        if (result != null && result.success && result.code == 200) {
            return result.body;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", body);
            callback.onResult(action, map);
        }
    }
}
