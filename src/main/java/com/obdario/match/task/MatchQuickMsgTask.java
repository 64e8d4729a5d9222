package com.obdario.match.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads the quick messages offered for chatting with one user. Returns null when the request
 * fails, the status isn't 200 or the body is blank.
 */
public class MatchQuickMsgTask extends BaseAsyncTask {

    private String targetId;

    public MatchQuickMsgTask(AsyncTaskCallback<MatchQuickMsgListData> listener, String targetId) {
        super(listener);
        this.targetId = targetId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getQuickMessage(targetId, "", "");
        if (result.success && result.code == 200 && !CommonUtils.isBlank(result.body)) {
            return jsonParser.parse(result.body, MatchQuickMsgListData.class);
        }
        return null;
    }
}
