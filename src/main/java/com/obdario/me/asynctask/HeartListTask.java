/*
 * Requests one page of a list for a user with getLikeList and parses the reply into a
 * HeartListDataBean for the callback.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.bean.HeartListDataBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import app.log.AppUtils;

import org.json.JSONException;

/**
 * @ClassName HeartListTask
 * @Description 好友列表--心动列表
 */
public class HeartListTask extends BaseAsyncTask<String, Void, HeartListDataBean> {

    /**
     * The three fields default to empty strings but are always overwritten by the constructor, so
     * a null argument stays null.
     */
    private String userId = "";

    /**
     * Page number and size are kept as strings and forwarded as-is; no range check happens here.
     */
    private String pageIndex = "";

    private String pageSize = "";

    public HeartListTask(AsyncTaskCallback<HeartListDataBean> proxy,String userId,String pageIndex,String pageSize) {
        super(proxy);
        this.userId = userId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    protected Object doInBackground(String... Params) throws JSONException {
        HeartListDataBean resultBean = null;
        HttpNet.HttpResult httpResult = ApiRequests.getLikeList(userId,pageIndex,pageSize);
        String result = null;
        if (httpResult.success && httpResult.code == 200) {
            result = httpResult.body;
        }
        // Only a non-blank body from a 200 reply is parsed; otherwise the callback receives null.
        if (!CommonUtils.isBlank(result)) {
            resultBean = AppUtils.parseJsonObject(result, HeartListDataBean.class);
        }
        return resultBean;
    }

}
