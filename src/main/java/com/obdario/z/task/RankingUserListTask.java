/*
 * Background task that logs its three string arguments, requests the ranking list with them as
 * type, offset and limit, and returns the body as a JSONObject. It returns null when the request
 * fails, the body is null, or the body is not valid JSON.
 */
package com.obdario.z.task;

import app.log.AppUtils;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingUserListTask extends CallbackAsyncTask<String, Void, JSONObject> {
    @Override
    protected JSONObject doInBackground(String... strings) throws JSONException {
        AppUtils.logAppendStringInt(AppUtils.newStringBuilder("type = ").append(strings[0])
                .append(" offset = ").append(strings[1]).append(" limit = "), strings[2], 5, "RequestRankingUserListTask");

        HttpNet.HttpResult result = ApiRequests.getRanklist(strings[0], strings[1], strings[2]);
        if (result.success && result.code == 200) {
            String jsonString = result.body;
            if (jsonString != null) {
                try {
                    // A parse error is swallowed, so control falls through to return null.
                    return new JSONObject(jsonString);
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }
}
