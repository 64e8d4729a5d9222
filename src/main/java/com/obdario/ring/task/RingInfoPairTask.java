/*
 * Calls ApiRequests.giveRing with a ring id and a target id, and returns a RingInfoDataBean for
 * loadRingInfo's callback.
 */
package com.obdario.ring.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ring.entity.RingInfoDataBean;

import org.json.JSONException;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

public class RingInfoPairTask extends BaseAsyncTask {
    
    private String ringId;
    
    /**
     * Holds the userId argument that loadRingInfo passes in.
     */
    private String targetId;
    
    public RingInfoPairTask(AsyncTaskCallback<RingInfoDataBean> callback, String ringId, String targetId) {
        super(callback);
        this.ringId = ringId;
        this.targetId = targetId;
    }
    
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.giveRing(ringId, targetId);
        RingInfoDataBean data = null;
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            data = jsonParser.fromJson(result.body, RingInfoDataBean.class);
            // Only a parsed bean is passed to taskError.handle. A failed, non-200 or blank
            // response returns null without calling it.
            taskError.handle(data);
        }
        return data;
    }
}
