/*
 * Uploads a SetmoreinfoBean in the background and returns the server's SetMoreInfoResultBean with
 * the submitted info attached, so the callback sees both the reply and what was sent.
 */
package com.obdario.invitation;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.login.data.bean.SetMoreInfoResultBean;
import com.obdario.login.data.bean.SetmoreinfoBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

import app.log.AppUtils;

public class SetMoreInfoTask
        extends BaseAsyncTask {
    private SetmoreinfoBean info;

    public SetMoreInfoTask(AsyncTaskCallback<SetMoreInfoResultBean> callback, SetmoreinfoBean info) {
        super(callback);
        this.info = info;
    }

    @Override
    protected Object runInBackground(Object... params)
            throws JSONException {
        SetMoreInfoResultBean bean = null;
        // A null info skips the network call entirely and the task returns null.
        if (info != null) {
            HttpNet.HttpResult result = ApiRequests.setMoreInfo(info);
            String body;
            if (result.success && result.code == 200) {
                body = result.body;
            } else {
                body = null;
            }
            if (CommonUtils.isNotBlank(body)) {
                bean = AppUtils.parseJsonObject(body, SetMoreInfoResultBean.class);
                // Attaching the input lets the callback read the submitted values from the result
                // without keeping its own copy.
                bean.setSetmoreinfoBean(info);
            }
        }
        return bean;
    }
}
