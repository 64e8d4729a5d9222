/*
 * Loads the point-detail tabs for one point type off the main thread and parses a 200 answer into
 * PointListBean with AppUtils. The base CallbackAsyncTask passes that bean, or null, to the
 * callback.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.me.model.bean.PointListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;
import java.net.HttpURLConnection;
import org.json.JSONException;

/**
 * 积分明细页签异步任务
 */
public class PointListAsyncTask extends CallbackAsyncTask {
    /**
     * The point type whose tabs are requested.
     */
    private String type;

    /**
     * type is passed to ApiRequests.getPointList unchanged; a null or empty value is not checked
     * here.
     */
    public PointListAsyncTask(AsyncTaskCallback<PointListBean> callback, String type) {
        super(callback);
        this.type = type;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        PointListBean pointListBean = null;
        // A failed request leaves the response empty, and the result is then null.
        String response = "";
        HttpNet.HttpResult result = ApiRequests.getPointList(type);
        // HTTP_OK is 200, so a redirect or a server error is treated like a failed call.
        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            response = result.body;
        }
        if (!CommonUtils.isBlank(response)) {
            pointListBean = AppUtils.parseJsonObject(response, PointListBean.class);
        }
        return pointListBean;
    }
}
