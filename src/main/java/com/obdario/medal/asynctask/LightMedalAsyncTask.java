/*
 * Sends the one-key medal light-up request in doInBackground and turns its JSON answer into a map
 * for the caller's ParamsCallback. The map starts with errno -1, so a failed request or parse
 * still reaches the callback as -1. content and gifts are added only from a readable answer.
 */
package com.obdario.medal.asynctask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.Gift;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一键点亮勋章：送出点亮所需的礼物（onekey_litup_medal.php），参数为勋章 id、对方用户 id、房间 id。
 * 结果以 1 交给 ParamsCallback："errno"（619 为金币不足），成功时 "gifts" 为送出的礼物。
 */
public class LightMedalAsyncTask extends AsyncTask<String, Void, HashMap<String, Object>> {

    private static final int RESULT_CODE = 1;

    private final ParamsCallback callback;

    public LightMedalAsyncTask(ParamsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {
        // Missing parameters become empty strings rather than causing an index error.
        String medalId = params.length > 0 ? params[0] : "";
        String userId = params.length > 1 ? params[1] : "";
        String roomId = params.length > 2 ? params[2] : "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("errno", -1);
        HttpNet.HttpResult result = ApiRequests.onekeyLitUpMedal(medalId, userId, roomId);
        // A missing, failed, non-200 or blank answer returns the map with only errno -1.
        if (result == null || !result.success || result.code != 200 || CommonUtils.isBlank(result.body)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(result.body);
            int errno = json.optInt("errno", -1);
            map.put("errno", errno);
            map.put("content", json.optString("content"));
            // Gifts are parsed only on errno 0, so an error answer brings errno and content but no
            // gifts key.
            if (errno == 0 && json.has("gifts")) {
                List<Gift> gifts = new Gson().fromJson(json.optString("gifts"), new TypeToken<ArrayList<Gift>>() {
                }.getType());
                map.put("gifts", gifts);
            }
        } catch (JSONException | JsonSyntaxException e) {
            // A Gson failure comes after errno and content are set; errno goes back to -1, but
            // content stays in the map.
            map.put("errno", -1);
        }
        return map;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> map) {
        if (callback != null && map != null) {
            callback.onResult(RESULT_CODE, map);
        }
    }
}
