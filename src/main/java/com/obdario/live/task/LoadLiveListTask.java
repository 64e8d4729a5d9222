/*
 * Requests the stream list for one live type and saves the raw response under a per-type
 * preference key. It then hands the text to a ParamsCallback as the "resultStr" entry of a map.
 * doInBackground expects three string arguments and returns an empty string rather than null on
 * failure. onPostExecute forwards that string with the stored request code, so one callback can
 * tell several tasks apart.
 */
package com.obdario.live.task;

import app.log.AppUtils;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 直播信源task
 */
public class LoadLiveListTask extends AsyncTask {
    private ParamsCallback callback = null;
    private String requestParam;
    private int requestCode;

    public LoadLiveListTask(ParamsCallback callback, String requestParam) {
        this.callback = callback;
        this.requestParam = requestParam;
    }

    /**
     * requestCode is echoed back in onResult; the two-argument constructor leaves it at 0.
     */
    public LoadLiveListTask(ParamsCallback callback, int requestCode, String requestParam) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.requestParam = requestParam;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        String[] params = (String[]) objects;
        String mLiveTypeName = params[0];
        // Elements 1 and 2 must be decimal integers; anything else throws NumberFormatException
        // before any request is made.
        int mFlag = Integer.parseInt(params[1]);
        int mNumber = Integer.parseInt(params[2]);
        AppLogs.logWithLevel(5, "Ryan_", "mLiveTypeName3==" + mLiveTypeName);
        String jsonString = null;
        // 需要API拉取直播间列表时调用此方法
        HttpNet.HttpResult httpResult = ApiRequests.getStreamList(mLiveTypeName, mFlag, mNumber, this.requestParam);
        if (httpResult.success && httpResult.code == 200) {
            jsonString = httpResult.body;
        }
        // The key is written in both branches, so an empty or failed response is also saved. For
        // example, type "hot" writes key liveListInfo_hot.
        if (StringUtils2.isNullOrEmpty(jsonString)) {
            PrefsStore.saveString("liveListInfo_" + mLiveTypeName, jsonString);
            jsonString = "";
        } else {
            PrefsStore.saveString("liveListInfo_" + mLiveTypeName, jsonString);
        }

        return jsonString;
    }

    @Override
    protected void onPostExecute(Object o) {
        HashMap params = AppUtils.mapOfStringPair("resultStr", (String) o);
        callback.onResult(requestCode, params);
    }
}
