/*
 * Sends an accost request for one user on a background thread and turns a successful reply into an
 * AccostResult for the callback held by the base class. The request carries userId, fromPage and
 * an optional location, and three further string arguments are always sent empty.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.common.entity.AccostResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class AccostTask2 extends BaseCallbackTask<String, Void, AccostResult> {
    private String userId;
    private String fromPage;
    private String location;

    /**
     * The four-argument form without location leaves it null, and doInBackground turns that into
     * an empty string before the request.
     */
    public AccostTask2(String userId, String fromPage, AsyncTaskCallback<AccostResult> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.userId = userId;
        this.fromPage = fromPage;
    }

    public AccostTask2(String userId, String fromPage, String location, AsyncTaskCallback<AccostResult> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.userId = userId;
        this.fromPage = fromPage;
        this.location = location;
    }

    @Override
    protected AccostResult doInBackground(String... strings) throws JSONException {
        AccostResult resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.accostFriend(userId, "", "", "", fromPage, CommonUtils.emptyIfNull(location));
        String res = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (!CommonUtils.isBlank(res)) {
            resultBean = gson.fromJson(res, AccostResult.class);
        }
        return resultBean;
    }

}
