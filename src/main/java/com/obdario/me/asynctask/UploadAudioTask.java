/*
 * Uploads a voice recording with the URL and parameter string given at construction and returns an
 * UploadAudioResult. The response's errno decides success. Zero marks the result successful and
 * copies a non-blank sound-sign status into the shared user info.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.google.gson.Gson;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.result.UploadAudioResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAudioTask extends CallbackAsyncTask {

    private String url;

    private String params;

    public UploadAudioTask(String url, String params, AsyncTaskCallback<UploadAudioResult> callback) {
        super(callback);
        this.url = url;
        this.params = params;
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.uploadMedia(url, params);
        String response = null;
        UploadAudioResult baseBean = null;

        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            response = result.body;
            try {
                JSONObject object = new JSONObject(response);
                // getInt throws when errno is absent or not a number; that happens before Gson
                // runs, so the catch leaves the result null.
                int errno = object.getInt("errno");
                baseBean = new Gson().fromJson(response, UploadAudioResult.class);
                if (errno == 0) {
                    // A non-zero errno still returns the parsed result, just without success being
                    // set here.
                    baseBean.success = true;

                    // A blank status is skipped, so an existing value in the user info is not
                    // overwritten.
                    if (CommonUtils.isNotBlank(baseBean.getSignsoundstatus())) {
                        ApplicationBase.getUserInfo().setSignsoundstatus(StringUtils2.emptyToDefault(baseBean.getSignsoundstatus()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return baseBean;
    }
}
