package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads credits of the user (params[0], e.g. "goldcoin"); the callback gets the answer's json as
 * "result" (null when the request failed or the answer is no json) under the code given.
 */
public class GetUserCoinAsyncTask extends AsyncTask<String, Void, JSONObject> {
    private final ParamsCallback callback;
    private final int resultCode;

    public GetUserCoinAsyncTask(ParamsCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        HttpNet.HttpResult httpResult = ApiRequests.getCreditUrl(params.length > 0 ? params[0] : "");
        if (httpResult.success && httpResult.code == 200 && httpResult.body != null) {
            try {
                return new JSONObject(httpResult.body);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        if (callback != null) {
            callback.onResult(resultCode, map);
        }
    }
}
