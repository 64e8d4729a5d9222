/*
 * Loads a blog feed page whose filters come from a URL-style query string, caches the first page,
 * and returns the body to a weakly held ParamsCallback. doInBackground parses the query into a map
 * and forces its "type" entry. It then calls the list API with the page values and fType and
 * stores a non-empty first page in the friend store. onPostExecute sends the string with result
 * code 0.
 */
package com.obdario.dynamic.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.cache.db.FriendDao;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.weihua.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态页, 首次加载缓存数据
 */
public class UrlParamsAsyncTask extends AsyncTask<Void, Void, String> {

    private WeakReference<ParamsCallback> listenerRef;
    private String urlParams;
    private String type;
    private int pageIndex;
    private int pageSize;
    private String fType;

    public UrlParamsAsyncTask(ParamsCallback listener, String urlParams, String type, int pageIndex, int pageSize, String fType) {
        this.listenerRef = new WeakReference<>(listener);
        this.urlParams = urlParams;
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.fType = fType;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = urlParams;
        String feed_type = type;
        Map<String, String> map = new HashMap<>();
        // With no query string, the map holds only "type".
        if (CommonUtils.isBlank(url)) {
            map.put("type", feed_type);
        } else {
            //解析url参数
            try {
                // Pairs are split on "&" and then on the first "=": "a=1&b=&c" gives a→1 and b→"",
                // and "c" is skipped because it has no "=". A parse error keeps the pairs already
                // added.
                String[] arr = url.split("&");
                if (arr != null && arr.length > 0) {
                    for (String keyValue : arr) {
                        int index = keyValue.indexOf("=");
                        if (index != -1) {
                            String key = keyValue.substring(0, index);
                            String value = "";
                            // An "=" at the end of a pair leaves the value empty instead of taking
                            // a substring.
                            if (index < keyValue.length() - 1) {
                                value = keyValue.substring(index + 1);
                            }
                            map.put(key, value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Put after parsing, so the constructor's type replaces any "type" pair in the query.
            map.put("type", feed_type);
        }
        String result = null;

        HttpNet.HttpResult response;
        response = ApiRequests.getBlogListByParams(map, pageIndex, pageSize, fType);
        // A null response, a failed call or a non-200 code all leave result null, which becomes
        // "".
        if (response != null && response.success && response.code == 200) {
            result = response.body;
        }
        if (StringUtils2.isNullOrEmpty(result)) {
            result = "";
        } else {
            // Cached only for the first page, and only when both the query string and the type are
            // non-empty. The key is "<query>_<type>_<logged-in user id>", in the friend store of
            // the id saved in preferences.
            if (!TextUtils.isEmpty(urlParams) && !TextUtils.isEmpty(type) && pageIndex <= 0) {
                FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                String cennectionsKey = urlParams + "_" + type + "_" + ApplicationBase.getUserInfo().getUserid();
                friendDao.setFriendFlag(cennectionsKey, result);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("resultStr", resultStr);
        // If the listener has been collected, the result is dropped.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onResult(0, params);
        }
    }
}
