/*
 * Fetches a blog's share text on a background thread. params[0] is parsed as a long id and passed
 * with params[1] and params[2] to getBlogShare. The "share" string is returned only for an HTTP
 * 200 response whose errno is 0; every other case yields "".
 */
package com.obdario.dynamic.asynctask;

import android.text.TextUtils;

import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取并处理分享链接信息
 */
public class FetchShareTask extends CallbackAsyncTask{
    //分享文字
    private String shareText = "";
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        String[] strs = (String[])params;
        // Both first params must be non-empty or no request is made, and the array must hold a
        // third element.
        if (TextUtils.isEmpty(strs[0]) || TextUtils.isEmpty(strs[1])) {
            return "";
        }
        HttpNet.HttpResult httpResult = ApiRequests.getBlogShare(Long.parseLong(strs[0]), strs[1], strs[2]);
        if (httpResult.success && httpResult.code == 200){
            try {
                JSONObject jsonObject = new JSONObject(httpResult.body);
                int errno = (int)jsonObject.get("errno");
                if (errno == 0){
                    shareText = (String)jsonObject.get("share");
                }
            } catch (JSONException e){
            }
        }
        return shareText;
    }
}
