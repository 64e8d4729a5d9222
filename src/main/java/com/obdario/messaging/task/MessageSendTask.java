package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a user out of a live room (params: room id, user id, id of the user who does it). The
 * listener gets code 113 with "errno" (an int, -1 when the request failed), "content" and the
 * room message that announces it as "chatMessage".
 */
public class MessageSendTask extends AsyncTask<String, Void, Map<String, Object>> {
    private final ParamsCallback listener;
    private final ChatMessage chatMessage;

    public MessageSendTask(ParamsCallback listener, ChatMessage chatMessage) {
        this.listener = listener;
        this.chatMessage = chatMessage;
    }

    @Override
    protected Map<String, Object> doInBackground(String... params) {
        Map<String, Object> map = new HashMap<>();
        map.put("errno", -1);
        map.put("content", "");
        map.put("chatMessage", chatMessage);
        HttpNet.HttpResult result = ApiRequests.kickOutLive(params[0], params[1], params[2]);
        if (result != null && result.success && result.code == 200 && result.body != null) {
            try {
                JSONObject json = new JSONObject(result.body);
                map.put("errno", json.optInt("errno", -1));
                map.put("content", json.optString("content"));
            } catch (JSONException e) {
                // an unreadable answer stays a failure
            }
        }
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Object> map) {
        if (listener != null) {
            listener.onResult(113, map);
        }
    }
}
