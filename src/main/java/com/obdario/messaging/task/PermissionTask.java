package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the signed-in user's permissions (such as the mic link level) of one kind, the tag ("" unless
 * set, e.g. "setting": user_perm.php?type=, as PlainRequestAsyncTask asks with ""). The answer's body
 * goes to the listener as "resultStr" ("" when the request failed) under the given code.
 */
public class PermissionTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback listener;
    private final int code;
    private String tag = "";

    public PermissionTask(ParamsCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.getUserPermission(tag);
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            listener.onResult(code, map);
        }
    }
}
