/*
 * Asks the server for chatterbox info for one request key in the background and parses the reply
 * into ChatBoxSendBean. Only a successful HTTP 200 with a non-blank body is parsed; any other
 * outcome returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class ChatBoxSendTask extends BaseAsyncTask {

    /**
     * The empty default is always replaced by the constructor, so a null key passed in stays null.
     */
    private String requestKey = "";

    public ChatBoxSendTask(AsyncTaskCallback<ChatBoxSendBean> callback, String requestKey) {
        super(callback);
        this.requestKey = requestKey;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.requestChatterboxInfo(requestKey);
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        return CommonUtils.isBlank(result) ? null : gsonParser.parse(result, ChatBoxSendBean.class);
    }
}
