/*
 * doInBackground maps the reply to FansBean with Gson; onPostExecute turns it into a result map.
 * lastTime is written in doInBackground and read in onPostExecute, which is how a failed page
 * hands back the time it was asked with.
 */
package com.obdario.more.asynctask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.ParamsCallback;
import com.obdario.me.model.bean.FansBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import java.util.HashMap;

/**
 * 取一页我的粉丝（funslist.php，每页 20 个），参数为 offset 和上次返回的时间 lasttime。
 * 结果以 resultCode 交给 ParamsCallback：成功时 "list" 为这一页的用户（ArrayList&lt;UserBaseInfo&gt;），
 * "backtime" 为下次请求要带的时间（失败时仍为这次带的时间）。
 */
public class FansListTask extends AsyncTask<String, Void, FansBean> {

    private final ParamsCallback callback;
    private final int resultCode;
    private String lastTime;

    public FansListTask(ParamsCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    protected Object doInBackground(String... params) {
        // Missing params fall back to offset "0" and lasttime "0".
        String offset = params != null && params.length > 0 ? params[0] : "0";
        lastTime = params != null && params.length > 1 ? params[1] : "0";
        // The first argument is always an empty string here.
        HttpNet.HttpResult result = ApiRequests.funsList("", offset, lastTime);
        if (result == null || !result.success || result.code != 200 || CommonUtils.isBlank(result.body)) {
            return null;
        }
        try {
            return new Gson().fromJson(result.body, FansBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(FansBean bean) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // errno must be 0. On failure the time this request used is returned, so the next request
        // repeats it rather than moving on: for example, lasttime "500" fails and backtime is
        // "500".
        if (bean != null && bean.getErrno() == 0) {
            if (bean.getData() != null) {
                map.put("list", bean.getData());
            }
            // Success always supplies backtime, even when data is null and "list" is left out.
            map.put("backtime", String.valueOf(bean.getTime()));
        } else {
            map.put("backtime", lastTime);
        }
        callback.onResult(resultCode, map);
    }
}
