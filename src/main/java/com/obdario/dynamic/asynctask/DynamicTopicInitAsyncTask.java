/*
 * Requests the initial data for one topic and returns it as a DynamicTopicInitResult parsed with
 * gson. The result is null when the request failed, the status was not 200, or the body was blank.
 * The topic id is set at construction, and execute parameters are ignored.
 */
package com.obdario.dynamic.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.obdario.dynamic.bean.DynamicTopicInitResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class DynamicTopicInitAsyncTask extends CommonAsyncTask {

    private String topicId;

    public DynamicTopicInitAsyncTask(String topicId,AsyncTaskCallback<DynamicTopicInitResult> callback){
        super(callback);
        this.topicId = topicId;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.topicInit(this.topicId);
        String bodyStr = result.success && result.code == 200 ? result.body : null;
        return CommonUtils.isBlank(bodyStr) ? null : gson.fromJson(bodyStr, DynamicTopicInitResult.class);
    }
}
