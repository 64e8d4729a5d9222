/*
 * Background task that calls ApiRequests.getRecommendedHot with three string parameters and
 * reports the response's errno to a ParamsCallback under result code 130.
 */
package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrnoTask extends AsyncTask {
    private ParamsCallback listener = null;
    private String content = "";

    public ErrnoTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] objs) throws JSONException {
        // Callers must pass a String[] with at least three elements.
        String[] params = (String[]) objs;

        HttpNet.HttpResult httpResult = ApiRequests.getRecommendedHot(params[0], params[1], params[2]);

        if (httpResult.success) {
            int code = httpResult.code;
            if (code == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(httpResult.body);
                    if (jsonObject.has("errno")) {
                        // Only a 200 response with a JSON body holding errno yields that value. A
                        // failed request, another status, unparsable JSON or a missing errno all
                        // fall through to -1, so a server errno of -1 looks the same as a failure.
                        return jsonObject.getInt("errno");
                    }
                } catch (JSONException e) {
                    // 解析失败时返回 -1
                }
            }
        }
        return -1;
    }

    @Override
    protected void onPostExecute(Object o) {
        Integer errno = (Integer) o;
        Map<String, Object> map = new HashMap<>();
        map.put("errno", errno);
        map.put("content", content);
        if (null != listener) {
            listener.onResult(130, map);
        }
    }
}
