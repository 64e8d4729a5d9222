/*
 * doInBackground sends the tid and turns the reply into a boolean with
 * GoldCoinJsonParser.parseSuccess. Any transport failure gives false. onPostExecute hands that
 * boolean to the callback under the action code given at construction. Exceptions from the request
 * or the parser are not caught here and are left to the AsyncTask base.
 */
package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

/**
 * Claims the coins of the task params[0] (its tid); the callback gets under "result" whether the
 * server granted them.
 */
public class ClaimTaskAsync extends AsyncTask<String, Void, Boolean> {

    private final ParamsCallback callback;
    private final int action;

    public ClaimTaskAsync(ParamsCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    protected Boolean doInBackground(String... params) throws Exception {
        // params[0] must exist; an empty call throws before any request is made.
        HttpNet.HttpResult result = ApiRequests.getReward(params[0]);
        if (result == null || !result.success || result.code != 200 || result.body == null) {
            return false;
        }
        return new GoldCoinJsonParser().parseSuccess(result.body);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", success);
            callback.onResult(action, map);
        }
    }
}
