/*
 * Fetches the store listing from ApiRequests.getRingMall and returns it as a RingStoreDataBean for
 * loadRingStore, which caches it.
 */
package com.obdario.ring.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ring.entity.RingStoreDataBean;

import org.json.JSONException;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

public class RingStoreTask extends BaseAsyncTask {
    
    public RingStoreTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }
    
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getRingMall();
        RingStoreDataBean data = null;
        // A failed, non-200 or blank response returns null, and loadRingStore does not cache a
        // null result.
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            data = jsonParser.fromJson(result.body, RingStoreDataBean.class);
        }
        return data;
    }
}
