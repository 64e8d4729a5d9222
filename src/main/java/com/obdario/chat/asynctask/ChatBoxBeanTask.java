/*
 * Sends a chatterbox request for one key in the background and parses the reply into a
 * ChatBoxSendBean for the callback given to BaseAsyncTask. Only a successful HTTP 200 is used; any
 * other outcome, or a blank body, returns null.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class ChatBoxBeanTask extends BaseAsyncTask {

    private String requestKey = "";

    public ChatBoxBeanTask(AsyncTaskCallback<ChatBoxSendBean> callback, String requestKey) {
        super(callback);
        this.requestKey = requestKey;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.sendChatterbox(requestKey);
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        // gsonParser is inherited from BaseAsyncTask. A blank result returns null at once, so the
        // parser never gets empty text.
        return CommonUtils.isBlank(result) ? null : gsonParser.parse(result, ChatBoxSendBean.class);
    }
}
