/*
 * Fetches a user's info card for one request key in the background and parses it into
 * ChatInfoCardResultBean.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

//名片
public class ChatInfoCardTask extends BaseAsyncTask {

    private String requestKey = "";

    public ChatInfoCardTask(AsyncTaskCallback<ChatInfoCardResultBean> callback, String requestKey) {
        super(callback);
        this.requestKey = requestKey;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getUserInfoCard(requestKey);
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:null);
        // Returns null without parsing when the request fails, the code is not 200 or the body is
        // blank, so the callback must handle a null result.
        return CommonUtils.isBlank(result) ? null : gsonParser.parse(result, ChatInfoCardResultBean.class);
    }
}
