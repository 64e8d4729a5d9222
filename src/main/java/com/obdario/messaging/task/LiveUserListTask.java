/*
 * Fetches a page of a room's users off the main thread. doInBackground passes the four execute
 * parameters in order to the user-list request. onPostExecute wraps the body in a map for the
 * listener and reports it under the code given to the constructor.
 */
package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

import org.json.JSONException;

/** Loads a page of a room's users (params: room id, offset, limit, type) and hands the reply to the listener under "resultStr". */
public class LiveUserListTask extends AsyncTask {
    private ParamsCallback listener = null;
    private int resultCode = 0;


    public LiveUserListTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.resultCode = code;

    }

    @Override
    protected Object doInBackground(Object[] objs) throws JSONException {
        String[] params = (String[]) objs;
        String resultStr = null;
        // The parameter order must be room id, offset, limit, type, as getLiveUsers takes them.
        HttpNet.HttpResult httpResult = ApiRequests.getLiveUsers(params[0], params[1], params[2], params[3]);
        if (httpResult.success && httpResult.code == 200) {
            resultStr = httpResult.body;
        }
        // Any failure, including a 200 answer with an empty body, yields "" rather than null.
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
