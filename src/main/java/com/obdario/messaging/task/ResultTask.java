package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a recorded video file and hands the server's answer to the listener under "resultStr"
 * ("" when the upload failed), tagged with requestId. uploadingVideoCount counts the uploads that
 * are running, so screens can tell whether a video is still on its way.
 */
public class ResultTask extends AsyncTask<String, Void, String> {
    public static volatile int uploadingVideoCount;

    /** Held weakly so a running upload does not keep the listener alive. */
    private final WeakReference<ParamsCallback> listenerRef;
    private final int requestId;

    public ResultTask(ParamsCallback listener, int requestId) {
        this.listenerRef = new WeakReference<>(listener);
        this.requestId = requestId;
    }

    /** Starts the upload of the file at params[0]. */
    public void runTask(String... params) {
        synchronized (ResultTask.class) {
            uploadingVideoCount++;
        }
        execute(params);
    }

    @Override
    protected String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.uploadFile(params[0]);
        return result != null && result.success && result.code == 200 && result.body != null ? result.body : "";
    }

    @Override
    protected void onPostExecute(String result) {
        synchronized (ResultTask.class) {
            if (uploadingVideoCount > 0) {
                uploadingVideoCount--;
            }
        }
        ParamsCallback listener = listenerRef.get();
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("resultStr", result == null ? "" : result);
            listener.onResult(requestId, map);
        }
    }
}
