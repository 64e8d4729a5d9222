/*
 * Background task that fetches the car shopping list, which takes no parameters, and passes the
 * response body to a ParamsCallback under the result code given at construction.
 */
package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

import org.json.JSONException;

import app.log.AppUtils;

public class StringResultTask extends AsyncTask {
    private ParamsCallback listener = null;
    private int resultCode = 0;
    public StringResultTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.resultCode = code;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] objs) throws JSONException {
        String[] params = (String[]) objs;
        String resultStr = null;
        HttpNet.HttpResult httpResult = ApiRequests.getCarShoppingList();
        if (httpResult.success) {
            int code = httpResult.code;
            if (code == 200) {
                resultStr = httpResult.body;
            }
        }
        // A failure, a non-200 status, or a null or empty body all produce an empty string, so the
        // String cast in onPostExecute never meets null.
        return StringUtils2.isNullOrEmpty(resultStr) ? "" : resultStr;
    }

    @Override
    protected void onPostExecute(Object o) {
        HashMap<String, Object> map = AppUtils.mapOfStringPair("resultStr", (String) o);
        // A null listener simply drops the result.
        if (listener != null) {
            listener.onResult(resultCode, map);
        }
    }
}
