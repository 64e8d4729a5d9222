package com.obdario.liveroom.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入直播间: parameters are the room id, the user id and the live type; the room's state comes
 * back to the callback as "resultStr" ("" when there was no answer) with code 102.
 */
public class JoinLiveRoomTask extends AsyncTask<String, Void, String> {
    public static final int CODE_JOIN_ROOM = 102;

    private final ParamsCallback callback;

    public JoinLiveRoomTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String roomId = params.length > 0 ? params[0] : "";
        String userId = params.length > 1 ? params[1] : "";
        String liveType = params.length > 2 ? params[2] : "";
        HttpNet.HttpResult result = ApiRequests.joinLiveRoom(roomId, userId, liveType);
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            callback.onResult(CODE_JOIN_ROOM, map);
        }
    }
}
