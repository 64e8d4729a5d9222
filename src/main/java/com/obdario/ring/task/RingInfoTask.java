/*
 * Runs the ring-info request for loadRingInfoDetail and returns the response as a
 * RingInfoDataBean, or null when the request does not succeed.
 */
package com.obdario.ring.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ring.entity.RingInfoDataBean;

import org.json.JSONException;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

/**
 * Fetches a ring's info (ring_info.php): the page type, the object's id, the ring id, the two ids
 * of a pair and where the page was opened from, passed straight to getRingInfo.
 */
public class RingInfoTask extends BaseAsyncTask {
    
    /**
     * Each field keeps one constructor argument unchanged until doInBackground reads it. None of
     * them is checked for null or blank here.
     */
    private String userType;
    
    private String objectId;
    
    private String ringId;
    
    private String objectIdA;
    
    private String objectIdB;
    
    private String fromType;
    
    public RingInfoTask(AsyncTaskCallback<RingInfoDataBean> asyncTaskCallback, String userType, String objectId, String ringId, String objectIdA, String objectIdB, String fromType) {
        super(asyncTaskCallback);
        this.userType = userType;
        this.objectId = objectId;
        this.ringId = ringId;
        this.objectIdA = objectIdA;
        this.objectIdB = objectIdB;
        this.fromType = fromType;
    }
    
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getRingInfo(userType, objectId, ringId, objectIdA, objectIdB, fromType);
        RingInfoDataBean data = null;
        // Unlike the operation tasks, this task does not pass the parsed bean to taskError. The
        // body is parsed only on success with code 200 and a non-blank body.
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            data = jsonParser.fromJson(result.body, RingInfoDataBean.class);
        }
        return data;
    }
    
}
