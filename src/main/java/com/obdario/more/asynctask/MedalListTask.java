/*
 * Fetches a user's medal wall in the background, maps the JSON reply to a MedalListDataBean with
 * Gson, and on the main thread puts it in a map for the callback.
 */
package com.obdario.more.asynctask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.ParamsCallback;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import java.util.HashMap;

/**
 * 取用户的勋章墙（medal_list.php），参数为用户 id。
 * 结果以 resultCode 交给 ParamsCallback："list" 为 MedalListDataBean，失败时为 null。
 */
public class MedalListTask extends AsyncTask<String, Void, MedalListDataBean> {

    private final ParamsCallback callback;
    private final int resultCode;

    public MedalListTask(ParamsCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    protected MedalListDataBean doInBackground(String... params) {
        // A null or empty params array falls back to an empty user id instead of throwing.
        String userId = params != null && params.length > 0 ? params[0] : "";
        HttpNet.HttpResult result = ApiRequests.getMedalList(userId);
        // A null result, an unsuccessful or non-200 request and a blank body all return null
        // before any parsing.
        if (result == null || !result.success || result.code != 200 || CommonUtils.isBlank(result.body)) {
            return null;
        }
        // Malformed JSON is caught, so the callback still fires, with null under "list".
        try {
            return new Gson().fromJson(result.body, MedalListDataBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(MedalListDataBean bean) {
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("list", bean);
        callback.onResult(resultCode, map);
    }
}
