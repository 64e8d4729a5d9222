/*
 * Sends a message request for a user id and token, and parses a successful HTTP 200 body into
 * SendResult for the listener; any other outcome returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.data.bean.SendResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

import org.json.JSONException;

public class SendMessageTask extends BaseAsyncTask {
    private String userId;
    private String token;

    public SendMessageTask(String userId, String token, AsyncTaskCallback<SendResult> listener) {
        super(listener);
        this.userId = userId;
        this.token = token;
    }

    @Override
    protected SendResult runInBackground(Object[] s) throws JSONException {
        // Only the constructor's userId and token are sent; runInBackground ignores its arguments.
        HttpResult httpResult = ApiRequests.sendMessage(userId, token);
        String jsonString = null;
        if (httpResult.success && httpResult.code == 200) {
            jsonString = httpResult.body;
        }
        SendResult sendResult = null;
        if (CommonUtils.isNotBlank(jsonString)) {
            sendResult = signSoundBinder.parse(jsonString, SendResult.class);
        }
        return sendResult;
    }
}
