/*
 * Fetches one page of the video feed off the main thread and passes the body, or "" on failure, to
 * a ParamsCallback along with the caller's index. Unlike CachedResultAsyncTask, it calls the video
 * feed request whatever the user id is, caches nothing, and holds its listener strongly.
 */
package com.obdario.dynamic.asynctask;

import android.os.AsyncTask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台获取列表信息
 *
 */
public class IndexedResultAsyncTask extends AsyncTask<String, Void, String> {

    private String                      index    = "";
    private ParamsCallback              listener = null;

    /**
     * Instantiates a new Indexed result async task.
     *
     * @param listener the listener
     * @param index    the index
     */
    public IndexedResultAsyncTask(ParamsCallback listener, String index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    protected String doInBackground(String... params) {
        // params must hold six strings in order: user id, user type, label, page index, page size
        // and type; the page values are parsed from text.
        String userid = params[0];
        String userType = params[1];
        String video_label = params[2];
        int pageIndex = StringUtils2.parseInteger(params[3]);
        int pageSize = StringUtils2.parseInteger(params[4]);
        String type = params[5];
        String result = null;

        HttpNet.HttpResult response = null;

        //获取视频Feed
        response = ApiRequests.getSvideoList(userid, userType, video_label, pageIndex, pageSize, type);

        // Only a success with HTTP 200 keeps the body; anything else ends as "".
        if (response.success && response.code == 200) {
            result = response.body;
        }

        if (StringUtils2.isNullOrEmpty(result)) {
            result = "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("resultStr", resultStr);
        params.put("getIndex", index);
        // Uses result code 0 and the same "resultStr" and "getIndex" keys as
        // CachedResultAsyncTask.
        if (listener != null) {
            listener.onResult(0, params);
        }

    }
}
