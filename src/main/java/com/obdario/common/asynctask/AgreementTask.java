/*
 * Loads the privacy policy on a background thread and returns it parsed as an AgreementBean, or
 * null when the request fails, returns a code other than 200, or yields a blank body.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseCallbackTask;
import com.obdario.common.entity.AgreementBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class AgreementTask extends BaseCallbackTask<Void, Void, AgreementBean> {

    public AgreementTask(AsyncTaskCallback asyncTaskCallback) {
        super(asyncTaskCallback);
    }

    @Override
    protected AgreementBean doInBackground(Void... params) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.getPrivacyPolicy();
        // A failed call maps to an empty string, so the single blank check below covers both a
        // failure and an empty reply.
        String result = httpResult.success && httpResult.code == 200 ? httpResult.body : "";
        if (CommonUtils.isBlank(result)) {
            return null;
        }
        return jsonParser.parseObject(result, AgreementBean.class);
    }
}
