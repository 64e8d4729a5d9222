/*
 * Ends a call's stream on a background thread. doInBackground sends the room id from the execute
 * parameters together with the call id given at construction. onPostExecute then hands the reply
 * body to the listener under the code it was built with.
 */
package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

import org.json.JSONException;

/** Ends the call's stream in a room (params: the room id) and hands the reply to the listener under "resultStr". */
public class CallEndTask extends AsyncTask {
    private ParamsCallback listener = null;
    private int resultCode = 0;
    private final String callId;

    public CallEndTask(ParamsCallback listener, int code, String callId) {
        this.listener = listener;
        this.resultCode = code;
        this.callId = callId;
    }

    @Override
    protected Object doInBackground(Object[] objs) throws JSONException {
        String[] params = (String[]) objs;
        String resultStr = null;
        // The call id is fixed per task, while the room id comes from params[0] at execute time.
        HttpNet.HttpResult httpResult = ApiRequests.endStream(params[0], callId);
        if (httpResult.success && httpResult.code == 200) {
            resultStr = httpResult.body;
        }
        // A failed request, a non-200 status and an empty body all become "", so the listener
        // never gets null.
        return StringUtils2.isNullOrEmpty(resultStr) ? "" : resultStr;
    }

    @Override
    protected void onPostExecute(Object o) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("resultStr", (String) o);
        if (listener != null) {
            listener.onResult(resultCode, map);
        }
    }
}
