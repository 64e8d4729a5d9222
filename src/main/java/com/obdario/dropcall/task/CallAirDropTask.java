/*
 * Sends the air drop request on the base task's background thread and turns the reply into a
 * CallAirDropResult for the callback. Only a reply that succeeds with code 200 and has a non-blank
 * body is parsed. Any other outcome yields null.
 */
package com.obdario.dropcall.task;

import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;

import org.json.JSONException;

/** Starts an air drop in a room as the request says (level, gender limit, time). */
public class CallAirDropTask extends CommonAsyncTask {
    private final CallAirDropRequest request;

    public CallAirDropTask(AsyncTaskCallback callback, CallAirDropRequest request) {
        super(callback);
        this.request = request;
    }

    @Override
    protected Object runInBackground(Object[] params) throws JSONException {
        // body stays null unless the request succeeded with code 200, so the blank check below
        // also covers failed requests.
        String body = null;
        HttpNet.HttpResult result = ApiRequests.callAirDrop(request);
        if (result.success && result.code == 200) {
            body = result.body;
        }
        return CommonUtils.isBlank(body) ? null : jsonParser.parse(body, CallAirDropResult.class);
    }
}
