package com.obdario.more.asynctask;

import com.google.gson.Gson;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.more.entity.CallchargeBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the price steps of one charge type (params[0]: "voice", "video" or "msg") and hands them
 * to the callback under "result" as a List of CallChargeSet, null when the request failed.
 */
public class GetCallChargeListTask extends AsyncTask<String, Void, List<CallChargeSet>> {

    private final ParamsCallback callback;
    private final int action;

    public GetCallChargeListTask(ParamsCallback callback, int action) {
        this.callback = callback;
        this.action = action;
    }

    @Override
    protected List<CallChargeSet> doInBackground(String... params) throws Exception {
        HttpNet.HttpResult result = ApiRequests.getCallChargeRule(params[0]);
        if (result == null || !result.success || result.code != 200) {
            return null;
        }
        CallchargeBean bean = new Gson().fromJson(result.body, CallchargeBean.class);
        if (bean == null || bean.getErrno() != 0) {
            return null;
        }
        return bean.getData();
    }

    @Override
    protected void onPostExecute(List<CallChargeSet> chargeSets) {
        if (callback != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", chargeSets);
            callback.onResult(action, map);
        }
    }
}
