/*
 * Sends requestWine with the first two string arguments, logs the body, and passes the reply's
 * errno and content to the callback as result type 3. The values travel through fields set in
 * doInBackground and read in onPostExecute, so a non-null callback always receives a map, holding
 * -1 and an empty content when nothing could be read.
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
 * 将返回的 errno 和 content 交给回调(类型 3)
 */
public class ErrnoContentTask extends AsyncTask {
    private int errno;
    private String content;
    private ParamsCallback callback;

    public ErrnoContentTask(ParamsCallback paramsCallback) {
        this.errno = -1;
        this.content = "";
        this.callback = paramsCallback;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        // Execute needs at least two strings; with fewer, the index into the array throws.
        String[] strArr = (String[]) objArr;
        HttpNet.HttpResult httpResult = ApiRequests.requestWine(strArr[0], strArr[1]);
        if (httpResult.success && httpResult.code == 200) {
            AppUtils.logAppendStringInt(AppUtils.newStringBuilder(""), httpResult.body, 5, "");
            try {
                if (!StringUtils2.isNullOrEmpty(httpResult.body)) {
                    JSONObject jSONObject = CommonUtils.parseJsonObject(httpResult.body, false);
                    if (jSONObject != null && jSONObject.has("errno")) {
                        // A present errno with a missing content key leaves errno updated and
                        // content at its default, because getString throws after getInt has run
                        // and the exception is swallowed.
                        this.errno = jSONObject.getInt("errno");
                        this.content = jSONObject.getString("content");
                    }
                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("errno", Integer.valueOf(this.errno));
        hashMap.put("content", this.content);
        ParamsCallback paramsCallback = this.callback;
        if (paramsCallback != null) {
            paramsCallback.onResult(3, hashMap);
        }
    }
}
