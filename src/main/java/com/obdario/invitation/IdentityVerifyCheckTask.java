/*
 * Checks a real name and ID card number with the server on a background thread and delivers an
 * IdentityVerifyCheckResultBean, or null, to the callback given at construction.
 */
package com.obdario.invitation;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.login.data.bean.IdentityVerifyCheckResultBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

import app.log.AppUtils;

public class IdentityVerifyCheckTask
        extends BaseAsyncTask {
    private String realName;
    private String idCard;

    public IdentityVerifyCheckTask(AsyncTaskCallback<IdentityVerifyCheckResultBean> callback, String realName, String idCard) {
        super(callback);
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    protected Object runInBackground(Object... params)
            throws JSONException {
        HttpNet.HttpResult result = ApiRequests.checkIdentityVerify(realName, idCard);
        IdentityVerifyCheckResultBean bean = null;
        String body;
        // Only a successful request with HTTP 200 keeps its body; every other outcome is treated
        // as having no body.
        if (result.success && result.code == 200) {
            body = result.body;
        } else {
            body = null;
        }
        // A null or blank body returns null without parsing, so the callback gets null for network
        // failures, non-200 codes and empty replies alike.
        return CommonUtils.isNotBlank(body)
                ? AppUtils.parseJsonObject(body, IdentityVerifyCheckResultBean.class) : bean;
    }
}
