package com.obdario.match.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads the quick message list (and its fixed message) for chatting with a user; the friend
 * status picks the list type. Returns null when the request fails, the status isn't 200 or the
 * body is blank.
 */
public class QuickMsgListTask extends BaseAsyncTask {

    private String userId;
    private String friendStatus;

    public QuickMsgListTask(AsyncTaskCallback<MatchQuickMsgListData> listener, String userId, String friendStatus) {
        super(listener);
        this.userId = userId;
        this.friendStatus = friendStatus;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getQuickMessage(userId, friendStatus, "");
        if (result.success && result.code == 200 && !CommonUtils.isBlank(result.body)) {
            return jsonParser.parse(result.body, MatchQuickMsgListData.class);
        }
        return null;
    }
}
