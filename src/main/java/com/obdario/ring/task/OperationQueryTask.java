/*
 * Calls ApiRequests.wearRing with an operation id and a target id, and returns the parsed
 * OperationBean for collectOperation's callbacks.
 */
package com.obdario.ring.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ring.entity.OperationBean;

import org.json.JSONException;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

public class OperationQueryTask extends BaseAsyncTask {
    
    private String operationId;
    
    /**
     * Holds the ringId argument that collectOperation passes in.
     */
    private String targetId;
    
    public OperationQueryTask(AsyncTaskCallback<OperationBean> callback, String operationId, String targetId) {
        super(callback);
        this.operationId = operationId;
        this.targetId = targetId;
    }
    
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.wearRing(operationId, targetId);
        OperationBean data = null;
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            data = jsonParser.fromJson(result.body, OperationBean.class);
            // Only a parsed bean is passed to taskError.handle. A failed, non-200 or blank
            // response returns null without calling it.
            taskError.handle(data);
        }
        return data;
    }
}
