/*
 * Requests sign-in info for a user key and parses a non-blank HTTP 200 body into a
 * SignInfoResultBean with AppUtils.parseJsonObject. The bean, or null on a failed or blank
 * response, is returned to CallbackAsyncTask.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 签到Task
 */
public class SignInfoAsyncTask extends CallbackAsyncTask {

    /**
     * Set only by the two-argument constructor.
     */
    private String userKey;

    public SignInfoAsyncTask(String userKey, AsyncTaskCallback<SignInfoResultBean> callback){
        super(callback);
        this.userKey = userKey;
    }


    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] strArray = (String[])params;
        // With the one-argument constructor, userKey is null here.
        HttpNet.HttpResult result = ApiRequests.getSignInInfo(userKey);
        String jsonData = null;
        if (result.success && result.code == 200) {
            jsonData = result.body;
        }
        if (!CommonUtils.isBlank(jsonData)) {
            SignInfoResultBean resultBean = AppUtils.parseJsonObject(jsonData, SignInfoResultBean.class);
            return resultBean;
        }
        return null;
    }

    /**
     * Leaves userKey null.
     */
    public SignInfoAsyncTask(AsyncTaskCallback callback) {
        super(callback);
    }

}
