/*
 * Sends the user request for the stored userId on a background thread and parses the response body
 * into a BaseBean. The parsed bean, or null, is the task's result for BaseAsyncTask to hand to the
 * callback.
 */
package com.obdario.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 *  请求并解析通用结果
 */
public class BaseBeanTask extends BaseAsyncTask {

    private String userId;

    public BaseBeanTask(AsyncTaskCallback<BaseBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] param) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.sendUserRequest(userId);
        String resultValue = null;
        // Only a successful call with HTTP code 200 supplies a body; anything else leaves the
        // value null.
        if (result.success && result.code == 200) {
            resultValue = result.body;
        }
        // A blank or missing body yields null instead of a bean, so the callback must handle null.
        return !CommonUtils.isBlank(resultValue) ? jsonParser.fromJson(resultValue, BaseBean.class) : null;
    }
}
