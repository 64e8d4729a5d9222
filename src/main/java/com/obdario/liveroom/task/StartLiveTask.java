package com.obdario.liveroom.task;

import android.content.Context;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 开启直播房间: parameters are the user id, the room title, the user the live is for and the live
 * type; liveModel is the push model the room is opened with. The created room comes back to the
 * callback as "resultStr" ("" when there was no answer) with code 101.
 */
public class StartLiveTask extends AsyncTask<String, Void, String> {
    public static final int CODE_CREATE_ROOM = 101;

    private final ParamsCallback callback;
    private final String liveModel;

    /** context and locationInfo are not sent: the room is opened without a location. */
    public StartLiveTask(ParamsCallback callback, Context context, String locationInfo, String liveModel) {
        this.callback = callback;
        this.liveModel = liveModel;
    }

    @Override
    protected String doInBackground(String... params) {
        String userId = params.length > 0 ? params[0] : "";
        String title = params.length > 1 ? params[1] : "";
        String toUserId = params.length > 2 ? params[2] : "";
        String liveType = params.length > 3 ? params[3] : "";
        HttpNet.HttpResult result = ApiRequests.createRoom(userId, title, toUserId, liveType, liveModel, "", "");
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            callback.onResult(CODE_CREATE_ROOM, map);
        }
    }
}
