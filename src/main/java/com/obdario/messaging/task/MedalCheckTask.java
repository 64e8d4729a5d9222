/*
 * Background task that sends ApiRequests.setMedal and reports whether the server answered with
 * errno 0. doInBackground copies the type parameter into a field. onPostExecute depends on that
 * field having been set, and packs the boolean and the type into a map for medal dialog listeners.
 */
package com.obdario.messaging.task;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.live.view.MyMedalDialog;
import com.obdario.live.view.MyMedalNewDialog;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppUtils;

public class MedalCheckTask extends AsyncTask {
    private ParamsCallback listener = null;
    private String type = "";

    public MedalCheckTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objs) throws JSONException {
        // Expects a String[] of four elements: type, medal code, duration and count.
        String[] params = (String[]) objs;
        type = params[0];
        String medalCode = params[1];
        String duration = params[2];
        String count = params[3];

        HttpNet.HttpResult httpResult = ApiRequests.setMedal(type,  medalCode, duration, count);
        if (httpResult.success) {
            int code = httpResult.code;
            if (code == 200) {
                String body = httpResult.body;
                if (!StringUtils2.isNullOrEmpty(body)) {
                    JSONObject object = CommonUtils.parseJsonObject(body, false);
                    if (object != null && object.has("errno")) {
                        try {
                            int num = object.getInt("errno");
                            // True only for a 200 response whose non-empty JSON body has errno 0.
                            // Any other errno, a read error on errno, or a failed request ends in
                            // false.
                            if (num == 0) {
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object o) {
        Map<String, Object> map = AppUtils.mapOfBoolean("", (Boolean) o);
        map.put("type", type);
        // Only listeners that are MyMedalDialog or MyMedalNewDialog instances are notified, with
        // code 2.
        if (null != listener && listener instanceof MyMedalDialog) {
            listener.onResult(2, map);
        }
        if (null != listener && listener instanceof MyMedalNewDialog) {
            listener.onResult(2, map);
        }
    }

}
