/*
 * Asks the server, in doInBackground, which gifts a medal's light-up needs, and hands a map to
 * ParamsCallback. id, name and image are put in before the request, with id taken from the first
 * parameter. The callback therefore always finds those keys, even when errno stays -1.
 */
package com.obdario.medal.task;

import android.content.Context;

import com.obdario.callback.ParamsCallback;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 点亮勋章前取所需的礼物（litup_medal_gifts.php），参数为勋章 id、用户 id、房间 id。
 * 结果以 12 交给 ParamsCallback："errno"、勋章的 "id"、"name"、"image"，
 * 成功时 "result" 为礼物列表的 json、"sumgold" 为礼物的总金币。
 */
public class LightMedalTask extends AsyncTask<String, Void, HashMap<String, Object>> {

    private static final int RESULT_CODE = 12;

    private final ParamsCallback callback;

    /** context: the screen that asks (the request needs nothing from it) */
    public LightMedalTask(ParamsCallback callback, Context context) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {
        String medalId = params.length > 0 ? params[0] : "";
        String userId = params.length > 1 ? params[1] : "";
        String roomId = params.length > 2 ? params[2] : "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("errno", -1);
        map.put("id", medalId);
        map.put("name", "");
        map.put("image", "");
        HttpNet.HttpResult result = ApiRequests.lightUpMedal(medalId, userId, roomId);
        // A failed or empty answer ends here with only the prefilled errno -1, id, name and image;
        // result and sumgold are absent.
        if (result == null || !result.success || result.code != 200 || CommonUtils.isBlank(result.body)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(result.body);
            map.put("errno", json.optInt("errno", -1));
            // The server's id wins when it is present; otherwise the requested medal id stays.
            map.put("id", json.optString("id", medalId));
            map.put("name", json.optString("name"));
            map.put("image", json.optString("image"));
            // A missing gifts field gives "[]", an empty JSON array text, rather than an empty
            // string.
            map.put("result", json.optString("gifts", "[]"));
            map.put("sumgold", json.optString("sumgold"));
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since the opt calls never do, so a
            // parse error leaves the prefilled keys as they were.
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
