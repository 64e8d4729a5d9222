/*
 * Fetches one page of the online room list on a background thread and saves any non-empty body to
 * the current user's cache. The body is then passed to the callback under "resultStr", using
 * either the code given at construction or 1.
 */
package com.obdario.task;

import com.obdario.cache.db.CacheManager;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.util.HashMap;

import app.log.AppUtils;
import org.json.JSONException;

/**
 * 获取列表数据并写入缓存
 */
public class CacheFetchTask extends AsyncTask {

    /**回调接口*/
    private ParamsCallback callback = null;
    /**
     * -1 means no code was supplied; onPostExecute then reports code 1.
     */
    private int callbackCode = -1;

    public CacheFetchTask(ParamsCallback callback) {
        this.callback = callback;
    }

    public CacheFetchTask(ParamsCallback callback, int callbackCode) {
        this.callback = callback;
        this.callbackCode = callbackCode;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] param = (String[]) params;
        // Needs three strings: page, then the first-load flag, then the value passed first to
        // online_room_list.
        String page = param[0];
        String firstLoad = param[1];
        HttpNet.HttpResult result = ApiRequests.online_room_list(param[2], page, firstLoad);
        String resultValue = null;
        if (result.success && result.code == 200) {
            resultValue = result.body;
        }
        // Only a non-empty body is cached, under the current user's id. A failure returns "" and
        // leaves the cache untouched.
        if (StringUtils2.isNullOrEmpty(resultValue)) {
            resultValue = "";
        } else {
            CacheManager.getInstance(ApplicationBase.getUserInfo().getUserid()).saveCache(resultValue);
        }
        return resultValue;
    }

    @Override
    protected void onPostExecute(Object result) {
        HashMap request = AppUtils
                .mapOfStringPair("resultStr", (String) result);
        if (null != this.callback) {
            // Any code of zero or more is passed through; the default -1 becomes 1.
            if (-1 < callbackCode) {
                this.callback.onResult(callbackCode, request);
            } else {
                this.callback.onResult(1, request);
            }
        }
    }
}
