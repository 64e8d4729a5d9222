/*
 * Sends a sign-in for the given date and returns the parsed SignSuccessResultBean, or null when
 * the call fails, the code is not 200, or the body is blank. Parsing goes through AppUtils instead
 * of the base class parser.
 */
package com.obdario.common.asynctask;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.daily.data.SignSuccessResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class SignTask extends BaseCallbackTask<String, Void, SignSuccessResultBean> {
    private String signDate;

    public SignTask(String signDate, AsyncTaskCallback<SignSuccessResultBean> asyncTaskCallback) {
        super(asyncTaskCallback);
        this.signDate = signDate;
    }

    @Override
    protected SignSuccessResultBean doInBackground(String... strings) throws JSONException {
        SignSuccessResultBean responseResult = null;
        HttpNet.HttpResult httpResult = ApiRequests.signIn(signDate);
        String res = httpResult.success && httpResult.code == 200 ? httpResult.body : null;
        if (!CommonUtils.isBlank(res)) {
            responseResult = AppUtils.parseJsonObject(res, SignSuccessResultBean.class);
        }
        return responseResult;
    }
}
