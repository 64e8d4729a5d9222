package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * The recharge products (product_list) of a payment style. The answer's body ("" when the request
 * failed) goes to the callback as "result" under the given code.
 */
public class GetRechargeListTask extends AsyncTask<Void, Void, String> {
    private final String paymentStyle;
    private final ParamsCallback callback;
    private final int code;

    public GetRechargeListTask(String paymentStyle, ParamsCallback callback, int code) {
        this.paymentStyle = paymentStyle;
        this.callback = callback;
        this.code = code;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpNet.HttpResult result = ApiRequests.productList(paymentStyle == null ? "" : paymentStyle, "");
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", body);
            callback.onResult(code, map);
        }
    }
}
