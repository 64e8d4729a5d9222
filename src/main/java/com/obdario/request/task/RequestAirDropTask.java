/*
 * Sends the stored air drop request on the task's background thread and returns the response body
 * parsed as CallAirDropResult, or null.
 */
package com.obdario.request.task;

import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;

import org.json.JSONException;

/**
 * 呼叫空投（gift call_airdrop.php）。The callback gets the parsed CallAirDropResult, or an error
 * when the request fails, the body is blank or errno is not 0.
 */
public class RequestAirDropTask extends BaseAsyncTask {

    private CallAirDropRequest request;

    public RequestAirDropTask(AsyncTaskCallback<CallAirDropResult> callback, CallAirDropRequest request) {
        super(callback);
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.callAirDrop(request);
        // json stays empty unless the call succeeded with HTTP 200, so any failure ends as a null
        // result.
        String json = "";
        if (result.success && result.code == 200) {
            json = result.body;
        }
        CallAirDropResult bean = null;
        // A blank body also skips parsing and leaves bean null, the same outcome as a failed
        // request.
        if (CommonUtils.isNotBlank(json)) {
            bean = jsonParser.parseJson(json, CallAirDropResult.class);
        }
        return bean;
    }
}
