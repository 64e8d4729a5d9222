package com.obdario.search.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开始匹配 (chat start.php) for the voice match start screen: the users of the reply's
 * data.users go to the callback as "users" with task id 1; a failed request or an errno other
 * than 0 gives task id 0 with the reply body as "result".
 */
public class StartMatchAsyncTask extends AsyncTask<Void, Void, String> {
    private final ParamsCallback callback;

    public StartMatchAsyncTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpNet.HttpResult result = ApiRequests.startChatMatch();
        return (result != null && result.success && result.code == 200) ? result.body : null;
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        List<UserInfo> users = parseUsers(body);
        if (users == null) {
            map.put("result", body);
            callback.onResult(0, map);
            return;
        }
        map.put("users", users);
        callback.onResult(1, map);
    }

    /** data.users of a reply with errno 0 (an empty list when it has none); null for any other reply. */
    private static List<UserInfo> parseUsers(String body) {
        if (body == null || body.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("errno", -1) != 0) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            JSONArray array = data == null ? null : data.optJSONArray("users");
            if (array == null) {
                return new ArrayList<>();
            }
            return new Gson().fromJson(array.toString(), new TypeToken<ArrayList<UserInfo>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
