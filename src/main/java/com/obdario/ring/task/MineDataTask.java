/*
 * Fetches the ring list from ApiRequests.getMyRings, which takes no arguments, and parses it into
 * a MineDataBean for loadMineData.
 */
package com.obdario.ring.task;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.ring.entity.MineDataBean;

import org.json.JSONException;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

public class MineDataTask extends BaseAsyncTask {
    
    public MineDataTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }
    
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getMyRings();
        MineDataBean data = null;
        // The body is parsed only on success with code 200 and a non-blank body; otherwise the
        // task returns null.
        if (result.success && result.code == 200 && CommonUtils.isNotBlank(result.body)) {
            data = jsonParser.fromJson(result.body, MineDataBean.class);
        }
        return data;
    }
}
