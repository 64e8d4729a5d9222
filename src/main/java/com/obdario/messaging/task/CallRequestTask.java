package com.obdario.messaging.task;

import android.content.Context;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the room of a video call: parameters are the caller's user id, the room name, the called
 * user id, the live type ("private") and the live model ("video" or "video_match"); the call id
 * goes with them. The created room comes back to the callback as "resultStr" ("" when there was
 * no answer) with code 101.
 */
public class CallRequestTask extends AsyncTask<String, Void, String> {
    public static final int CODE_CREATE_ROOM = 101;

    private final ParamsCallback callback;
    private final String callId;

    /** context is not sent. */
    public CallRequestTask(Context context, ParamsCallback callback, String callId) {
        this.callback = callback;
        this.callId = callId;
    }

    @Override
    protected String doInBackground(String... params) {
        String userId = params.length > 0 ? params[0] : "";
        String roomName = params.length > 1 ? params[1] : "";
        String toUserId = params.length > 2 ? params[2] : "";
        String liveType = params.length > 3 ? params[3] : "";
        String liveModel = params.length > 4 ? params[4] : "";
        HttpNet.HttpResult result = ApiRequests.createRoom(userId, roomName, toUserId, liveType, liveModel, "", callId);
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
