package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the coin tasks of the types params[0] names ("newbie,daily"). The reply is kept as
 * "TaskInfo" for the next opening of the task screen, and its lists ([0] newbie, [1] daily) go to
 * the callback under "result", null when the request failed.
 */
public class LoadTaskListAsync extends AsyncTask<String, Void, List> {

    private final ParamsCallback callback;
    private final int action;

    public LoadTaskListAsync(ParamsCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    protected List doInBackground(String... params) throws Exception {
        HttpNet.HttpResult result = ApiRequests.requestTask(params[0]);
        if (result == null || !result.success || result.code != 200 || result.body == null) {
            return null;
        }
        List taskLists = new GoldCoinJsonParser().parse(result.body);
        if (taskLists != null) {
            ApplicationBase.preferences.edit().putString("TaskInfo", result.body).apply();
        }
        return taskLists;
    }

    @Override
    protected void onPostExecute(List taskLists) {
        if (callback != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", taskLists);
            callback.onResult(action, map);
        }
    }
}
