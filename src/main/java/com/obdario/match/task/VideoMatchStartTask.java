/*
 * Runs the start-video-match request in the background, parses a usable response body into a
 * VideoMatchStartBean with the inherited gson, and hands that bean to the callback in
 * onPostExecute.
 */
package com.obdario.match.task;

import androidx.annotation.NonNull;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.match.entity.VideoMatchStartBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 开始视频匹配
 */
public class VideoMatchStartTask extends BaseGsonTask {

    public VideoMatchStartTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        String responseBody = null;
        HttpNet.HttpResult result = ApiRequests.startVideoMatch();
        // A body is kept only when the request succeeded with HTTP code 200. Any other result
        // leaves responseBody null, so the task returns null.
        if (result.success && result.code == 200) {
            responseBody = result.body;
        }
        return StringUtils2.isNullOrEmpty(responseBody) ? null : gson.fromJson(responseBody, VideoMatchStartBean.class);
    }

    @Override
    protected void onPostExecute(@NonNull Object result) {
        VideoMatchStartBean bean = (VideoMatchStartBean) result;
        // A null bean, from a failed request or an empty body, is dropped here, and the callback
        // is never called.
        if (callback != null && bean != null) {
            callback.doAfterAscTask(bean);
        }
    }

    @Override
    protected void onPreExecute() {

    }
}
