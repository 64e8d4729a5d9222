/*
 * Fetches the point-mall data for the user given at construction and returns it parsed as a
 * MallBean through AppUtils.parseJsonObject.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.me.model.bean.MallBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 商城异步任务类
 *
 */
public class MallTask extends CallbackAsyncTask {
    private String userId;

    public MallTask(AsyncTaskCallback<MallBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        MallBean mallBean = null;
        String response = "";

        // The execute arguments are ignored.
        HttpNet.HttpResult result = ApiRequests.getPointMall(userId);

        // Only a successful 200 reply supplies a body; otherwise response stays empty and the
        // blank check below makes the task return null.
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            response = result.body;
        }
        if (!CommonUtils.isBlank(response)) {
            mallBean = AppUtils.parseJsonObject(response, MallBean.class);
        }
        return mallBean;
    }
}
