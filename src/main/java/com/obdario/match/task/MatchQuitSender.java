/*
 * Sends one video-match quit request in the background and parses the answer into a
 * VideoMatchQuitBean with the inherited gson.
 */
package com.obdario.match.task;

import com.obdario.callback.AscTaskCallback;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.match.entity.VideoMatchQuitBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 退出视频匹配: leaves the video match queue; the parsed VideoMatchQuitBean goes to the callback,
 * which may be null.
 */
public class MatchQuitSender extends BaseGsonTask {

    public MatchQuitSender(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.quitVideoMatch();
        // Only a successful call with status 200 keeps the body; a failure or any other status,
        // such as 500, gives null.
        String body = (result.success && result.code == 200) ? result.body : null;
        return StringUtils2.isNullOrEmpty(body) ? null : gson.fromJson(body, VideoMatchQuitBean.class);
    }
}
