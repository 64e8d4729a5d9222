package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

/**
 * Commits an order (order_commit.php): params are the product id, the pay mode and the user name
 * of a friend it is given to ("" for oneself). The server's reply (JSON text with the pay data,
 * null when the request failed) goes to the callback under "result".
 */
public class PayRequestTask extends AsyncTask<String, Void, String> {

    private final ParamsCallback callback;
    private final int action;

    public PayRequestTask(ParamsCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    protected String doInBackground(String... params) throws Exception {
        HttpNet.HttpResult result = ApiRequests.commitOrder(params[0], params[1], "", "", params.length > 2 ? params[2] : "");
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
