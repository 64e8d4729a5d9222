package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads a credit of the user (credit.php, params[0] its type, e.g. "goldcoin"): the callback gets
 * the reply's data object (goldcoin, jifen, gold_slogan ...) under "result", null when the request
 * failed.
 */
public class GoldCoinTask extends AsyncTask<String, Void, JSONObject> {

    private final ParamsCallback callback;
    private final int action;

    public GoldCoinTask(ParamsCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    protected JSONObject doInBackground(String... params) throws Exception {
        HttpNet.HttpResult result = ApiRequests.getCreditUrl(params[0]);
        if (result == null || !result.success || result.code != 200 || result.body == null) {
            return null;
        }
        JSONObject object = new JSONObject(result.body);
        if (object.optInt("errno", -1) != 0) {
            return null;
        }
        return object.optJSONObject("data");
    }

    @Override
    protected void onPostExecute(JSONObject data) {
        if (callback != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", data);
            callback.onResult(action, map);
        }
    }
}
