package com.obdario.match.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.module.match.bean.MatchDataBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * Loads the user's message match state. Returns null when the request fails, the status isn't 200 or the body is blank.
 */
public class MatchInfoTask extends BaseAsyncTask {

    public MatchInfoTask(AsyncTaskCallback listener) {
        super(listener);
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getMsgMatchInfo();
        if (result.success && result.code == 200 && !CommonUtils.isBlank(result.body)) {
            return jsonParser.parse(result.body, MatchDataBean.class);
        }
        return null;
    }
}
