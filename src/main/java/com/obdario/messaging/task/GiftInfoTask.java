package com.obdario.messaging.task;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.live.entity.DialogInfo;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether a gift may be sent now (params[0]: the gift id, sent as "type"). The listener gets
 * code 1 with "dialogInfo" (the answer, null when the request failed) and "type" (the id asked for).
 */
public class GiftInfoTask extends AsyncTask {
    private final ParamsCallback listener;
    private String type = "";

    public GiftInfoTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        type = objs.length > 0 ? (String) objs[0] : "";
        HttpNet.HttpResult httpResult = ApiRequests.getGiftInfo(type);
        if (httpResult.success && httpResult.code == 200 && CommonUtils.isNotBlank(httpResult.body)) {
            return new GsonParser().parse(httpResult.body, DialogInfo.class);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        Map<String, Object> map = new HashMap<>();
        map.put("dialogInfo", o);
        map.put("type", type);
        if (listener != null) {
            listener.onResult(1, map);
        }
    }
}
