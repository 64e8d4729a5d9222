package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows a user from a live room (params: user id, room id). The listener gets result code 101
 * with "errno", "isfollowed" and "content" of the answer as strings; "errno" is "-1" when the
 * request failed. Started by the room overlay with the user it came from, the result comes as
 * code 111 and carries that user as "Object".
 */
public class FollowTask extends AsyncTask {
    private final ParamsCallback listener;
    private final int code;
    private final String from;

    public FollowTask(ParamsCallback listener) {
        this.listener = listener;
        this.code = 101;
        this.from = null;
    }

    public FollowTask(ParamsCallback listener, String from) {
        this.listener = listener;
        this.code = 111;
        this.from = from;
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        Map<String, Object> map = new HashMap<>();
        map.put("errno", "-1");
        if (from != null) {
            map.put("Object", from);
        }
        HttpNet.HttpResult httpResult = ApiRequests.addFollowInRoom((String) objs[0], (String) objs[1]);
        if (httpResult.success && httpResult.code == 200) {
            try {
                JSONObject json = new JSONObject(httpResult.body);
                map.put("errno", json.optString("errno", "-1"));
                map.put("isfollowed", json.optString("isfollowed"));
                map.put("content", json.optString("content"));
            } catch (JSONException e) {
                // an unreadable answer stays a failure
            }
        }
        return map;
    }

    @Override
    protected void onPostExecute(Object o) {
        if (listener != null) {
            listener.onResult(code, (Map<String, Object>) o);
        }
    }
}
