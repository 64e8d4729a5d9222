/*
 * Commits an order on a background thread and delivers the parsed OrderBean to the listener on the
 * main thread. Nothing is delivered when the request fails, the body is empty or the JSON is
 * malformed, so the listener only ever receives a non-null bean.
 */
package com.obdario.common.asynctask;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.model.bean.OrderBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 功能描述：查询订单信息
 */

public class OrderTask extends AsyncTask<String, Void, OrderBean> {

    private Gson gson = new Gson();
    private AscTaskCallback listener;

    public OrderTask(AscTaskCallback listener) {
        this.listener = listener;
    }

    @Override
    protected OrderBean doInBackground(String... params) throws JSONException {
        // This expects at least two params, which become the first two request arguments; the
        // three remaining arguments are always empty.
        HttpNet.HttpResult httpResult = ApiRequests.commitOrder(params[0], params[1], "", "", "");
        String result = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (!TextUtils.isEmpty(result)) {
            try {
                return gson.fromJson(result, OrderBean.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(OrderBean bean) {
        // A null bean, from any failure above, ends the task without notifying the listener.
        if (bean != null && listener != null) {
            listener.doAfterAscTask(bean);
        }
    }
}
