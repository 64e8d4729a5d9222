/*
 * Calls ApiRequests.buyRing with one operation id and returns the parsed OperationBean to
 * loadOperationDetail's callback.
 */
package com.obdario.ring.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ring.entity.OperationBean;

import org.json.JSONException;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

public class OperationLoadTask extends BaseAsyncTask {
    
    private String operationId;
    
    public OperationLoadTask(AsyncTaskCallback<OperationBean> callback, String operationId) {
        super(callback);
        this.operationId = operationId;
    }
    
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.buyRing(operationId);
        OperationBean data = null;
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            data = jsonParser.fromJson(result.body, OperationBean.class);
            // The parsed bean is also passed to the inherited taskError before being returned. A
            // failed, non-200 or blank response skips both steps and yields null.
            taskError.handle(data);
        }
        return data;
    }
}
