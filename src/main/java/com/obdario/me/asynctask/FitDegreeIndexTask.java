/*
 * Asks the server for the index computed between two users, passed as ids in the order given, and
 * parses a 200 body into a FitDegreeIndexResult. A failed request, another status or a blank body
 * ends in null, so the callback has to accept a null result.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.result.FitDegreeIndexResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class FitDegreeIndexTask extends BaseAsyncTask {

    private String firstUserId  = "";
    private String secondUserId = "";

    public FitDegreeIndexTask(AsyncTaskCallback<FitDegreeIndexResult> callback, String firstUserId, String secondUserId) {
        super(callback);
        this.firstUserId = firstUserId;
        this.secondUserId = secondUserId;
    }


    /**
     * The objs arguments are ignored; both ids come only from the constructor.
     */
    @Override protected Object doInBackground(Object[] objs) throws JSONException {
        String result = null;
        HttpNet.HttpResult httpResult = ApiRequests.hehunIndex(firstUserId, secondUserId);
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }
        if (CommonUtils.isNotBlank(result)) {
            return jsonParser.parseJsonObject(result, FitDegreeIndexResult.class);

        }
        return null;
    }
}
