package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's balances of the kinds named in the first argument (e.g. "goldcoin,jifen") and
 * hands the reply's data object to the listener under "result", with the code given at
 * construction. A failed request or a non-zero errno hands over null.
 */
public class GoldCoinAsyncTask extends AsyncTask {

    private ParamsCallback listener;
    private int resultCode;

    public GoldCoinAsyncTask(ParamsCallback listener, int resultCode) {
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        String type = (String) p[0];
        HttpNet.HttpResult result = ApiRequests.getCredit(type);
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            JSONObject json = new JSONObject(result.body);
            if (json.optInt("errno", -1) == 0) {
                return json.optJSONObject("data");
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object p) {
        if (listener != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("result", p);
            listener.onResult(resultCode, params);
        }
    }
}
