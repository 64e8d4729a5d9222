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
 * Loads the user's credits of a kind (param: the credit type, e.g. "goldcoin"). The listener gets
 * the answer under the given code as the JSONObject "result" (null when the request failed or the
 * answer is unreadable).
 */
public class GoldCoinTask extends AsyncTask<String, Void, JSONObject> {
    private final ParamsCallback listener;
    private final int code;

    public GoldCoinTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.getCreditUrl(params.length > 0 ? params[0] : "goldcoin");
        if (result == null || !result.success || result.code != 200 || result.body == null) {
            return null;
        }
        try {
            return new JSONObject(result.body);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject object) {
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", object);
            listener.onResult(code, map);
        }
    }
}
