/*
 * Requests point-mall detail for the user, type and keyword fixed at construction. It returns the
 * parsed MallListBean, or null when the call fails, returns a non-200 code, or has a blank body.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.me.model.bean.MallListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import app.log.AppUtils;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * 商城列表异步任务类
 *
 */
public class MallListTask extends CallbackAsyncTask {
    private String userId;
    private String type;
    private String keyword;

    public MallListTask(AsyncTaskCallback<MallListBean> callback, String userId, String type, String keyword) {
        super(callback);
        this.userId = userId;
        this.type = type;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        MallListBean mallListBean = null;
        String response = "";

        // Nothing is read from the execute arguments; all inputs come from the constructor.
        HttpNet.HttpResult result = ApiRequests.getPointMallDetail(this.userId, this.type, this.keyword);
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            response = result.body;
        }
        // response starts empty, so any failed call is caught by this blank check and null is
        // returned.
        if (!CommonUtils.isBlank(response)) {
            mallListBean = AppUtils.parseJsonObject(response, MallListBean.class);
        }
        return mallListBean;
    }
}
