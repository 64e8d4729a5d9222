/*
 * Loads one page of the chat-square list for a user and session through ApiRequests.openFamilyList
 * and parses it into ChatSquareListBean. The page index and page size are passed through as the
 * strings the caller gave.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.google.gson.JsonSyntaxException;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class ChatSquareListTask extends BaseAsyncTask {

    private String userId = "";
    private String sessionId = "";
    private String pageIndex;
    private String pageSize;

    public ChatSquareListTask(AsyncTaskCallback<ChatSquareListBean> callback, String userId,
                              String sessionId, String pageindex, String pageSize) {
        super(callback);
        this.userId = userId;
        this.sessionId = sessionId;
        this.pageIndex = pageindex;
        this.pageSize = pageSize;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.openFamilyList(userId, sessionId,pageIndex,pageSize);
        // The fallback here is an empty string rather than null, but isBlank treats both alike, so
        // any failed request still returns null.
        String result = (httpResult.success&&httpResult.code ==200?httpResult.body:"");
        if (CommonUtils.isBlank(result)) {
            return null;
        }

        // A JsonSyntaxException from the parser becomes a null result instead of escaping
        // doInBackground. Other exception types are not caught here.
        try {
            return gsonParser.parse(result, ChatSquareListBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
