package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the like list screen, by task id: 1001 the people I like (favoritedlist keyword "1")
 * and 1002 the matched people (keyword "2"), params offset and the last answer's time; 1003 cancel
 * a like and 1004 cancel a match (unfavorite of the user id, params user id and comefrom). The
 * answer's body ("" when the request failed) goes to the callback as "result" under the task id.
 */
public class LikeListTask extends AsyncTask<String, Void, String> {
    private final ParamsCallback callback;
    private final int taskId;

    public LikeListTask(ParamsCallback callback, int taskId) {
        this.callback = callback;
        this.taskId = taskId;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result;
        switch (taskId) {
            case 1001:
                result = ApiRequests.getFavoritedList("1", params[0], params[1]);
                break;
            case 1002:
                result = ApiRequests.getFavoritedList("2", params[0], params[1]);
                break;
            case 1003:
            case 1004:
                result = ApiRequests.cancelFavorite(params[0], params[1]);
                break;
            default:
                return "";
        }
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", body);
            callback.onResult(taskId, map);
        }
    }
}
