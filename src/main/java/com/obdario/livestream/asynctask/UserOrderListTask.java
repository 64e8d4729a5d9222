package com.obdario.livestream.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 贡献榜: one page of the users who gave the most to userId, of the given list type. The answer's
 * body comes back to the callback as "resultStr" ("" when there was none) under the given code.
 */
public class UserOrderListTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback callback;
    private final int code;

    public UserOrderListTask(ParamsCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    /** Loads the page: user id, list type, offset and page size. */
    public void startTask(String userId, String type, String offset, String limit) {
        executeTask(userId, type, offset, limit);
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.contributionList(params[0], params[1], params[2], params[3]);
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            callback.onResult(code, map);
        }
    }
}
