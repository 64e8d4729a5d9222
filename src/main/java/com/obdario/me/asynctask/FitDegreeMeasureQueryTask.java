/*
 * Queries the stored result for one user id and parses a 200 reply into a FitDegreeMeasureResult.
 * It returns null on failure, on another status or on a blank body. Unlike some sibling tasks, it
 * does not pass the bean to taskError.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.FitDegreeMeasureResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class FitDegreeMeasureQueryTask extends BaseAsyncTask {

    private String userId = "";

    public FitDegreeMeasureQueryTask(AsyncTaskCallback<FitDegreeMeasureResult> callback, String userId) {
        super(callback);
        this.userId = userId;
    }


    /**
     * Runs off the main thread; the objs arguments are unused.
     */
    @Override protected Object doInBackground(Object[] objs) throws JSONException {
        String result = null;
        HttpNet.HttpResult httpResult = ApiRequests.getHehunResult(userId);
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }

        if (CommonUtils.isNotBlank(result)) {
            return jsonParser.parseJsonObject(result, FitDegreeMeasureResult.class);
        }

        return null;
    }
}
