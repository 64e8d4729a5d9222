/*
 * Sends a follow request for the id in the first execute param and returns the raw response body.
 * A failure gives "" rather than null. On the UI thread the string is put under "resultStr" and
 * passed to the callback with code 100.
 */
package com.obdario.common.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class RawStringTask extends AsyncTask{

    private ParamsCallback callback = null;
    public RawStringTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] stringParams = (String[]) params;
        String responseBody = "";
        // At least one execute param is required; an empty array throws here.
        HttpNet.HttpResult httpResult = ApiRequests.addFollow(stringParams[0]);
        if (httpResult.success && httpResult.code == 200) {
            responseBody = httpResult.body;
        }
        // This ensures the result is never null, so the cast and the map entry always hold a
        // string.
        if (StringUtils2.isNullOrEmpty(responseBody)) responseBody = "";
        return responseBody;
    }

    @Override
    protected void onPostExecute(Object response) {
        Map<String, Object> params = new HashMap<>();
        params.put("resultStr", (String) response);
        if (callback != null) {
            // Code 100 is the only code this task sends; nothing is sent when the callback is
            // null.
            callback.onResult(100, params);
        }
    }
}
