/*
 * Loads one page of point records for one tab off the main thread and parses a 200 answer into
 * PointListDetailBean. Any failure ends in a null result for the callback.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.me.model.bean.PointListDetailBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;
import java.net.HttpURLConnection;
import org.json.JSONException;

/**
 * 积分明细列表异步任务：一个页签的一页记录
 */
public class PointListDetailAsyncTask extends CallbackAsyncTask {
    private String type;
    /**
     * The page number is sent as is to getPointListDetail. This task keeps no paging state, so
     * each page needs a new task.
     */
    private int page;

    public PointListDetailAsyncTask(AsyncTaskCallback<PointListDetailBean> callback, String type, int page) {
        super(callback);
        this.type = type;
        this.page = page;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        PointListDetailBean detailBean = null;
        // A failed request leaves the response empty, and the result is then null.
        String response = "";
        HttpNet.HttpResult result = ApiRequests.getPointListDetail(type, page);
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            response = result.body;
        }
        // A body that is only whitespace counts as blank and is not parsed.
        if (!CommonUtils.isBlank(response)) {
            detailBean = AppUtils.parseJsonObject(response, PointListDetailBean.class);
        }
        return detailBean;
    }
}
