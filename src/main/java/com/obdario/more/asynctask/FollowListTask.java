/*
 * doInBackground maps the reply to FocusBean with Gson and returns null on any transport failure
 * or unparsable body. onPostExecute puts the page under "list" only when errno is 0 and data is
 * present.
 */
package com.obdario.more.asynctask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.callback.ParamsCallback;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import java.util.HashMap;

/**
 * 取一页我关注的人（followlist.php，每页 20 个），参数为 offset。
 * 结果以 resultCode 交给 ParamsCallback：成功时 "list" 为这一页的用户（ArrayList&lt;UserBaseInfo&gt;），失败时没有 "list"。
 */
public class FollowListTask extends AsyncTask<String, Void, FocusBean> {

    private final ParamsCallback callback;
    private final int resultCode;

    public FollowListTask(ParamsCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    protected Object doInBackground(String... params) {
        // A missing param falls back to offset "0".
        String offset = params != null && params.length > 0 ? params[0] : "0";
        HttpNet.HttpResult result = ApiRequests.getFollowList(offset);
        if (result == null || !result.success || result.code != 200 || CommonUtils.isBlank(result.body)) {
            return null;
        }
        try {
            return new Gson().fromJson(result.body, FocusBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(FocusBean bean) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Any failure, including a non-zero errno or null data, sends a map without "list", so
        // callers detect failure by that missing key.
        if (bean != null && bean.getErrno() == 0 && bean.getData() != null) {
            map.put("list", bean.getData());
        }
        // The callback fires whenever one is set, even on failure, with the resultCode fixed at
        // construction.
        callback.onResult(resultCode, map);
    }
}
