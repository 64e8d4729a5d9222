/*
 * Fetches the list of people related to a user on a background thread and parses the reply into an
 * AboutMeListBean. It returns null when the request fails, the status is not 200 or the body is
 * blank. An optional keyword can be chained on before the task runs; without it an empty keyword
 * is sent.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 获取与我相关人列表
 */
public class AboutMeListTask extends BaseAsyncTask {

    private String userId = "";
    private String keyword = "";

    public AboutMeListTask(AsyncTaskCallback<AboutMeListBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override protected Object doInBackground(Object[] objs) throws JSONException {
        String result = null;
        HttpNet.HttpResult httpResult = ApiRequests.getAboutMeList(userId,keyword);
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }

        if (!CommonUtils.isBlank(result)) {
            AboutMeListBean resultBean = jsonParser.parseJsonObject(result, AboutMeListBean.class);
            return resultBean;
        }
        return null;
    }

    /**
     * Returns this so the call can be chained onto the constructor. It must be called before the
     * task starts, because doInBackground reads the field when it runs.
     */
    public AboutMeListTask setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
