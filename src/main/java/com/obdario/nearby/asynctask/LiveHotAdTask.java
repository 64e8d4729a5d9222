/*
 * Loads the ad list for one ad type and caches the raw reply in the application preferences under
 * a key chosen by that type. It then parses the reply into an AdInfo. When the request fails or
 * the status is not 200, an empty AdInfo is returned instead. onPostExecute puts the result under
 * the key adInfo and sends it to the listener.
 */
package com.obdario.nearby.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 获取广告信息接口
 */
public class LiveHotAdTask extends AsyncTask {
    private ParamsCallback listener = null;
    /**
     * -1 means no request code, and onPostExecute then calls the listener with code 2 instead.
     */
    private int requestCode = -1;

    public LiveHotAdTask(ParamsCallback listener) {
        super();
        this.listener = listener;
    }

    public LiveHotAdTask(ParamsCallback listener, int requestCode) {
        super();
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... arrayOfParams) throws JSONException {
        AdInfo adInfo = null;
        // The first String argument must parse as an integer, or NumberFormatException is thrown.
        // That integer selects both the request and the cache key.
        int intType = Integer.parseInt(((String[]) arrayOfParams)[0]);
        AppLogs.logWithLevel(5, "GetLiveHotAdInfoAsynctask", "tv_ad_prepare.....");
        HttpNet.HttpResult httpResult = ApiRequests.getAdList(Integer.valueOf(intType));
        if (httpResult.success && httpResult.code == 200) {
            // Types 2, 1, 3 and 19 cache the body under adInfo, nearbyAdInfo, chatAdInfo and
            // discover respectively. Any other type is parsed but not cached. commit writes
            // synchronously, which runs here on the background thread.
            if (intType == 2) {
                ApplicationBase.preferences.edit().putString("adInfo", httpResult.body).commit();
            } else if (intType == 1) {
                ApplicationBase.preferences.edit().putString("nearbyAdInfo", httpResult.body).commit();
            } else if (intType == 3) {
                ApplicationBase.preferences.edit().putString("chatAdInfo", httpResult.body).commit();
            }else if (intType == 19){
                ApplicationBase.preferences.edit().putString("discover", httpResult.body).commit();
            }
            adInfo = new GoldCoinJsonParser().parseAdInfo(httpResult.body);
        } else {
            adInfo = new AdInfo();
        }
            return adInfo;
    }

    @Override
    protected void onPostExecute(Object result) {
        AdInfo adInfo = (AdInfo) result;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("adInfo", adInfo);
        if (this.requestCode > -1) {
            if (this.listener != null) {
                this.listener.onResult(this.requestCode, map);
            }
        } else {
            if (this.listener != null) {
                listener.onResult(2, map);
            }
        }
    }
}
