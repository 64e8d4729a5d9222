/*
 * Requests a random room for the stored room id on a background thread and parses the body into a
 * RandomChatRoomBean. It returns null when the call fails or the body is blank.
 */
package com.obdario.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chatroom.entity.bean.RandomChatRoomBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 *  随机获取聊天室
 */
public class RandomChatRoomTask extends BaseAsyncTask {

    private String roomId;

    public RandomChatRoomTask(AsyncTaskCallback<RandomChatRoomBean> callback, String roomId) {
        super(callback);
        this.roomId = roomId;
    }

    @Override
    protected Object doInBackground(Object[] param) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getMyRoomRandom(roomId);
        String resultValue = null;
        // Only a successful call with HTTP code 200 supplies a body.
        if (result.success && result.code == 200) {
            resultValue = result.body;
        }
        // A blank body gives null, so the callback must expect null as well as a bean.
        return !CommonUtils.isBlank(resultValue) ? jsonParser.fromJson(resultValue, RandomChatRoomBean.class) : null;
    }
}
