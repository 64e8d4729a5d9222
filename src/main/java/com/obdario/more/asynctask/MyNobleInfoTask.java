/*
 * Fetches the signed-in user's nobility in the background, checks the reply's errno, stores the
 * raw body in shared preferences keyed by user id, and reports only a success flag; readers take
 * the data itself from that cache.
 */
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
 * Loads the signed-in user's nobility (mynobility.php) into the "MY_NOBLE_INFO" + userid cache the
 * my-nobility screen reads, then calls it back under task id 1 ("suc": whether new data came).
 */
public class MyNobleInfoTask extends AsyncTask<Void, Void, Boolean> {

    private final ParamsCallback callback;

    public MyNobleInfoTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) throws Exception {
        // The user id is read once and used for both the request and the cache key, so the stored
        // body belongs to the requested user.
        String userId = ApplicationBase.userInfo.getUserid();
        HttpNet.HttpResult result = ApiRequests.getMyNobility(userId);
        if (result == null || !result.success || result.code != 200 || result.body == null) {
            return false;
        }
        JSONObject object = new JSONObject(result.body);
        // A reply whose errno is missing or non-zero leaves the previous cache untouched.
        if (object.optInt("errno", -1) != 0) {
            return false;
        }
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("MY_NOBLE_INFO" + userId, result.body);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback != null) {
            HashMap<String, Object> map = new HashMap<>();
            // A null Boolean counts as false.
            map.put("suc", success != null && success);
            callback.onResult(1, map);
        }
    }
}
