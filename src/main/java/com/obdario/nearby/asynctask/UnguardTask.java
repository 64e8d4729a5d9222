/*
 * Sends the dissolve-watch request for the first string argument, logs the reply, and reads its
 * errno and content into fields that onPostExecute passes to the callback as result type 1. If the
 * call fails or the body lacks errno, the callback still runs, with errno -1 and an empty content.
 */
package com.obdario.nearby.asynctask;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解除我对别人的守护
 */
public class UnguardTask extends AsyncTask {

    private int errno = -1;
    private String content = "";
    private ParamsCallback callback;

    public UnguardTask(ParamsCallback paramsCallback) {
        this.callback = paramsCallback;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        HttpNet.HttpResult dissolveWatch = ApiRequests.dissolveWatch(((String[]) objArr)[0]);
        if (dissolveWatch.success && dissolveWatch.code == 200) {
            AppUtils.logAppendStringInt(AppUtils.newStringBuilder("解除我对别人的守护返回:"), dissolveWatch.body, 5, "");
            try {
                if (!StringUtils2.isNullOrEmpty(dissolveWatch.body)) {
                    JSONObject jSONObject = CommonUtils.parseJsonObject(dissolveWatch.body, false);
                    // A reply with errno but no content key updates errno and then throws in
                    // getString. The exception is swallowed, so the callback gets the new errno
                    // with the default content.
                    if (jSONObject != null && jSONObject.has("errno")) {
                        errno = jSONObject.getInt("errno");
                        content = jSONObject.getString("content");
                    }
                }
            } catch (Exception ex) {

            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> hashMap = new HashMap<>();
        // Autoboxed to Integer, matching the map's Object values.
        hashMap.put("errno", errno);
        hashMap.put("content", content);
        ParamsCallback paramsCallback = this.callback;
        if (paramsCallback != null) {
            paramsCallback.onResult(1, hashMap);
        }
    }
}
