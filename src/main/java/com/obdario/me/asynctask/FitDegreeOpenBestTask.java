/*
 * Sends an open request for a single user id and parses a 200 reply into a
 * FitDegreeOpenBestResult. A non-null bean goes through the inherited taskError handler before it
 * reaches the callback. A failed request, another status or a blank body returns null.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.FitDegreeOpenBestResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class FitDegreeOpenBestTask extends BaseAsyncTask {

    private String firstUserId = "";

    public FitDegreeOpenBestTask(AsyncTaskCallback<FitDegreeOpenBestResult> callback, String firstUserId) {
        super(callback);
        this.firstUserId = firstUserId;
    }

    @Override protected Object doInBackground(Object[] objs) throws JSONException {
        String result = null;
        HttpNet.HttpResult httpResult = ApiRequests.openHehunBest(firstUserId);
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }

        if (CommonUtils.isNotBlank(result)) {

            FitDegreeOpenBestResult resultBean = jsonParser.parseJsonObject(result, FitDegreeOpenBestResult.class);
            // The null check stops the error handler from receiving a bean when parsing produced
            // none.
            if (resultBean != null) {
                taskError.handle(resultBean);
            }

            return resultBean;

        }
        return null;
    }
}
