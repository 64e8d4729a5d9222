/*
 * Checks a user's verification status through checkVerifyStatus and parses the reply into a plain
 * BaseBean for the callback, or null when no usable body arrives.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;

import org.json.JSONException;

/**
 * 请求带string返回类的接口的AsyncTask类
 */
public class StringRequestTask extends BaseAsyncTask<String, Void, BaseBean> {
    /**
     * Set by the constructor and sent as the only request argument; the execute params are
     * ignored.
     */
    private String userId = "";

    public StringRequestTask(AsyncTaskCallback<BaseBean> proxy, String userId) {
        super(proxy);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        // The request is made before any local setup, and its body is read only for success with
        // code 200.
        HttpNet.HttpResult httpResult = ApiRequests.checkVerifyStatus(userId);
        BaseBean resultBean = null;
        String result = null;
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        if (!CommonUtils.isBlank(result)) {
            resultBean = AppUtils.parseJsonObject(result, BaseBean.class);
        }
        return resultBean;
    }

}
