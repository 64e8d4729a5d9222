package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;

/**
 * Loads the user's permission settings (user_perm) of one kind, the tag ("" unless set, e.g.
 * "setting"), and hands the reply text to the callback as "resultStr" under the code given; a
 * failed request reports "".
 */
public class PermissionTask extends AsyncTask<String, Void, String> {
    private ParamsCallback callback;
    private int resultCode;
    private String tag = "";

    public PermissionTask(ParamsCallback callback, int code) {
        this.callback = callback;
        this.resultCode = code;
    }

    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult response = ApiRequests.getUserPermission(tag);
        String result = null;
        if (response.success && response.code == 200) {
            result = response.body;
        }
        return StringUtils2.isNullOrEmpty(result) ? "" : result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        if (callback != null) {
            callback.onResult(resultCode, map);
        }
    }
}
