/*
 * Asks the server to end the stream for the room given as the first parameter, on the background
 * thread. An empty room id is sent if none was given. Back on the callback thread it reports the
 * answer body, or "" on any failure, under code 104.
 */
package com.obdario.liveroom.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 结束推流: the anchor leaves the room given as the parameter. The answer's body goes to the
 * callback as "resultStr" with code 104.
 */
public class LeaveRoomTask extends AsyncTask<String, Void, String> {
    public static final int CODE_LEAVE_ROOM = 104;

    private final ParamsCallback callback;

    public LeaveRoomTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String roomId = params.length > 0 ? params[0] : "";
        // The second argument is always sent empty.
        HttpNet.HttpResult result = ApiRequests.endStream(roomId, "");
        // The result is "" when there is no result, when the request failed, when the status is
        // not 200, or when there is no body.
        return (result != null && result.success && result.code == 200 && result.body != null) ? result.body : "";
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", body);
            callback.onResult(CODE_LEAVE_ROOM, map);
        }
    }
}
