/*
 * Fetches one page of the blacklist. It checks the transport result and then the errno field, and
 * converts each object of the data array to UserBaseInfo with Gson. doInBackground returns null on
 * any failure, so onPostExecute only tells null from a list. It calls the callback whenever one is
 * set, with the resultCode given at construction.
 */
package com.obdario.more.asynctask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.ParamsCallback;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 取一页黑名单（blacklist.php），参数为 offset 和 limit。
 * 结果以 resultCode 交给 ParamsCallback：成功（errno 0）时 "list" 为这一页的用户（ArrayList&lt;UserBaseInfo&gt;），失败时没有 "list"。
 */
public class BlackListTask extends AsyncTask<String, Void, ArrayList<UserBaseInfo>> {

    private final ParamsCallback callback;
    private final int resultCode;

    public BlackListTask(ParamsCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    protected Object doInBackground(String... params) {
        // Missing params fall back to offset "0" and limit "20". For example, execute("40") asks
        // for offset 40 with limit 20.
        String offset = params != null && params.length > 0 ? params[0] : "0";
        String limit = params != null && params.length > 1 ? params[1] : "20";
        HttpNet.HttpResult result = ApiRequests.getBlackList(offset, limit);
        if (result == null || !result.success || result.code != 200 || CommonUtils.isBlank(result.body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result.body);
            // A missing errno reads as -1, so a reply without one counts as a failure.
            if (json.optInt("errno", -1) != 0) {
                return null;
            }
            ArrayList<UserBaseInfo> users = new ArrayList<>();
            // A missing or non-array data field gives an empty list, not null, so the callback
            // still gets "list", with no users.
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                Gson gson = new Gson();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // Non-object entries are skipped, so the page can hold fewer users than the
                    // array.
                    if (item != null) {
                        users.add(gson.fromJson(item.toString(), UserBaseInfo.class));
                    }
                }
            }
            return users;
        } catch (JSONException | JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<UserBaseInfo> users) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (users != null) {
            map.put("list", users);
        }
        callback.onResult(resultCode, map);
    }
}
