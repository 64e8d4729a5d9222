package com.obdario.more.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.weihua.tools.SharePreferenceHelp;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the nobility levels and their rights (nobility_info.php, for the given type) into the
 * "NOBLE_INFOS" cache the privilege screen reads, then tells it under task id 3 whether new data
 * came ("suc").
 */
public class NobleInfoAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final ParamsCallback callback;
    private final String type;

    public NobleInfoAsyncTask(ParamsCallback callback, String type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    protected Boolean doInBackground(Void... params) throws Exception {
        HttpNet.HttpResult result = ApiRequests.getNobilityInfo(type, "", "");
        if (result == null || !result.success || result.code != 200 || result.body == null) {
            return false;
        }
        JSONObject object = new JSONObject(result.body);
        if (object.optInt("errno", -1) != 0) {
            return false;
        }
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("NOBLE_INFOS", result.body);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("suc", success != null && success);
            callback.onResult(3, map);
        }
    }
}
