/*
 * Fetches one page of live-room advertising data and parses it with the base task's gson into an
 * AdLiveBean. A failed request, a non-200 code or an empty body yields null instead of a bean.
 */
package com.obdario.live.task;

import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.find.entity.AdLiveBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.AscTaskCallback;

import org.json.JSONException;

/**
 * 请求广告信息
 */
public class LoadAdLiveTask extends BaseGsonTask {

    private int pageNumber;

    public LoadAdLiveTask(AscTaskCallback callback, int pageNumber) {
        super(callback);
        this.pageNumber = pageNumber;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        // objects must be a String[]. Only element 0 is read, as the request string, and the page
        // comes from the constructor.
        HttpNet.HttpResult httpResult = ApiRequests.adLive(((String[]) objects)[0], pageNumber);
        String resultContent = null;
        if (httpResult.success && httpResult.code == 200) {
            resultContent = httpResult.body;
        }

        return !StringUtils2.isNullOrEmpty(resultContent) ? gson.fromJson(resultContent, AdLiveBean.class) : null;
    }

    @Override
    protected void onPreExecute() {

    }
}
