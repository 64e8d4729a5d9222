/*
 * Loads the online room list and hands a non-null RoomListBean to the callback on the main thread.
 * A failed call or an empty body produces no callback.
 */
package com.obdario.common.asynctask;

import androidx.annotation.NonNull;

import com.obdario.callback.AscTaskCallback;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 房间列表 数据
 *
 */
public class RoomListTask extends BaseGsonTask<String, Void, Object> {

    public RoomListTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        RoomListBean roomListBean = null;
        // The third param is sent as the first request argument, followed by the first and the
        // second, so callers pass at least three.
        HttpNet.HttpResult httpResult = ApiRequests.online_room_list(params[2],params[0],params[1]);
        String result = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (!StringUtils2.isNullOrEmpty(result)) {
            roomListBean = gson.fromJson(result, RoomListBean.class);
        }
        return roomListBean;
    }

    @Override
    protected void onPostExecute(@NonNull Object response) {
        // The cast holds because doInBackground returns only a RoomListBean or null, and a null
        // result skips the callback below.
        RoomListBean roomListBean = (RoomListBean) response;
        if (callback != null) {
            if (roomListBean != null) {
                callback.doAfterAscTask(roomListBean);
            }
        }
    }
}
