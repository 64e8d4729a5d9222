package com.obdario.messaging.task;

import android.content.Context;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a gift list for a scene ("video", "userinfo", "chatroom", "live"); params: the list type,
 * the user the gifts are for and the room. The listener gets the answer as "resultStr" ("" when the
 * request failed) under the list's result code (11 for this list).
 */
public class ChatRoomGiftListRequest extends AsyncTask {
    private final ParamsCallback listener;
    private final String comeFrom;
    private final boolean roomTag;

    public ChatRoomGiftListRequest(Context context, ParamsCallback listener, String comeFrom) {
        this(context, listener, comeFrom, false);
    }

    /**
     * @param roomTag asks for the room variant of the list (roomtype=room)
     */
    public ChatRoomGiftListRequest(Context context, ParamsCallback listener, String comeFrom, boolean roomTag) {
        this.listener = listener;
        this.comeFrom = comeFrom;
        this.roomTag = roomTag;
    }

    protected int resultCode() {
        return 11;
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        // The params may come as an Object[] (execute with plain arguments), so each is cast alone.
        int listType = Integer.parseInt((String) objs[0]);
        HttpNet.HttpResult httpResult = ApiRequests.getGiftList(comeFrom, listType, (String) objs[1], (String) objs[2], roomTag);
        if (httpResult.success && httpResult.code == 200 && httpResult.body != null) {
            return httpResult.body;
        }
        return "";
    }

    @Override
    protected void onPostExecute(Object o) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", o);
        if (listener != null) {
            listener.onResult(resultCode(), map);
        }
    }
}
