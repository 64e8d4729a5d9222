package com.obdario.room.task;

import android.app.Activity;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * A control action of the live room on a user (params: action type, user id, room id), sent as
 * setcontrol. The answer's body goes to the listener as "resultStr" ("" when the request failed)
 * under code 104, whose success shows the server's content.
 */
public class RoomActionTask extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final ParamsCallback listener;

    public RoomActionTask(Activity activity, ParamsCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.setControl(params[0], params[1]);
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (listener != null && activity != null && !activity.isFinishing()) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            listener.onResult(104, map);
        }
    }
}
