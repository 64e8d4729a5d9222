/*
 * Calls the check-status endpoint with the first string argument and parses a successful,
 * non-empty reply into a CheckStatusBean for the callback; any failure yields null.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.common.util.StringUtils2;

import org.json.JSONException;

public class CheckStatusListTask extends BaseAsyncTask {

    public CheckStatusListTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String responseBody;
        String[] strArr = (String[]) objArr;
        CheckStatusBean checkStatusBean = null;
        // With no arguments the request is skipped and null is returned, so an empty array is
        // never indexed.
        if (strArr.length != 0) {
            HttpNet.HttpResult checkStatus = ApiRequests.checkStatus(strArr[0]);
            if (checkStatus.success && checkStatus.code == 200) {
                responseBody = checkStatus.body;
            } else {
                responseBody = null;
            }
            // A 200 response with an empty body is treated the same as a failed call.
            if (!StringUtils2.isNullOrEmpty(responseBody)) {
                checkStatusBean = jsonParser.parse(responseBody, CheckStatusBean.class);
            }
        }
        return checkStatusBean;
    }
}
