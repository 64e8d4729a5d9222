/*
 * Fetches the RTP server list and stores it, joined with commas, in the shared preferences under
 * "rtp_list". No callback is attached and the task always returns null, so the stored preference
 * is its only effect.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.CallbackAsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalRtpListAsyncTask extends CallbackAsyncTask<Void, Integer, Object> {
    public MedalRtpListAsyncTask(){
        // A null callback means no result reaches any listener.
        super(null);
    }
    @Override
    protected Object doInBackground(Void... objects) throws JSONException {
        Void[] vs = objects;
        HttpNet.HttpResult result = ApiRequests.getRtpServer();
        if (result.success && result.code == 200) {
            JSONObject jsonObject = null;
            try {
                if (!StringUtil2.isEmpty(result.body)) {
                    jsonObject = new JSONObject(result.body);
                    JSONObject data = null;
                    JSONArray list = null;
                    // If "data" or "list" is missing, list stays null and the preference is not
                    // written, so the earlier stored value remains.
                    if (jsonObject.has("data")) {
                        data = jsonObject.getJSONObject("data");
                        if (data.has("list")) {
                            list = data.getJSONArray("list");
                        }
                    }
                    StringBuilder str = new StringBuilder();
                    if (null != list) {
                        // A comma follows every element except the last, for example ["a","b","c"]
                        // becomes "a,b,c".
                        for (int i = 0; i < list.length(); i++) {
                            str.append(list.getString(i));
                            str.append(i + 1 == list.length() ? "" : ",");
                        }
                        // commit writes synchronously, which is acceptable here because this runs
                        // on the background thread.
                        ApplicationBase.preferences.edit().putString("rtp_list", str.toString()).commit();
                    }
                }
            } catch (JSONException e) {
                // Any JSON error is thrown before commit, so a malformed response leaves
                // "rtp_list" unchanged.
                AppLogs.logWithLevel(5,logTag, "GetMedalListActivity rtp list failed.");
            }
        }
        return null;
    }
}
