/*
 * Fetches the call-button data as a raw string and passes it to a weakly held ParamsCallback under
 * the key "resultStr", together with the requestId given at construction. A failed request yields
 * an empty string instead of null, so a live listener always receives a string. A second delivery
 * with an added "type" entry happens only when resultType is non-blank.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;

/**
 * String 结果结果集
 */
public class StringResultTask extends AsyncTask<String, Void, Object> {
    private WeakReference<ParamsCallback> listenerRef;
    private String resultType = "";
    private int requestId;

    /**
     * The listener is held weakly, so if it has been collected by the time the task finishes, the
     * result is dropped.
     */
    public StringResultTask(ParamsCallback listener, int requestId) {
        this.requestId = requestId;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        // This expects at least two params, sent in order as the request arguments.
        HttpNet.HttpResult httpResult = ApiRequests.getCallButton(params[0], params[1]);
        String response = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (StringUtils2.isNullOrEmpty(response)) {
            response = "";
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The map is built once and shared, so the second onResult below receives the same map
        // with "type" added beside "resultStr".
        Map params = AppUtils.mapOfStringPair("resultStr", (String) result);
        if (listenerRef != null) {
            ParamsCallback listener = listenerRef.get();
            if (listener != null) {
                listener.onResult(requestId, params);
            }
        }
        // This second delivery runs only when resultType is non-blank. Since resultType starts as
        // an empty string, it does not run unless that value changes.
        if (listenerRef != null) {
            ParamsCallback listener = listenerRef.get();
            if (listener != null && !CommonUtils.isBlank(resultType)) {
                params.put("type", resultType);
                listener.onResult(requestId, params);
            }
        }
    }
}
