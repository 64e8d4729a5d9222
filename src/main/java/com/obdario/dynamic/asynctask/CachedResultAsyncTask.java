/*
 * Fetches one page of either a video feed or a user's blog list off the main thread, caches the
 * first page of a user's list, and hands the body to a ParamsCallback. doInBackground chooses the
 * request from the user id and turns a failed or empty response into "". It stores a non-empty
 * first page under a key built from the user type. onPostExecute then wraps the string, together
 * with the caller's index, in a map.
 */
package com.obdario.dynamic.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.UserInfoDetailRepository;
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
 * The type Cached result async task.
 * 后台获取 视频/动态的列表信息
 */
public class CachedResultAsyncTask extends AsyncTask<String, Void, String> {

    /**
     * Held weakly so a pending task does not keep its listener alive; if the listener has been
     * collected by the time the task finishes, the result is dropped.
     */
    private WeakReference<ParamsCallback> listenerRef;
    /**
     * Returned under "getIndex" so the caller can match a result to its request; it stays "" when
     * the one-argument constructor is used.
     */
    private String index = "";


    public CachedResultAsyncTask(ParamsCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public CachedResultAsyncTask(ParamsCallback listener, String index) {
        listenerRef = new WeakReference<>(listener);
        this.index = index;
    }

    /**
     * @param params params[0] userid
     *               params[1] userType
     *               params[2] video_label
     *               params[3] pageIndex
     *               params[4] pageSize
     *               params[5] type
     */
    @Override
    protected String doInBackground(String... params) {
        // params must hold six strings in this order; the page index and size are parsed from
        // text.
        String userid = params[0];
        String userType = params[1];
        String video_label = params[2];
        int pageIndex = StringUtils2.parseInteger(params[3]);
        int pageSize = StringUtils2.parseInteger(params[4]);
        String type = params[5];
        String result = null;

        HttpNet.HttpResult response = null;

        // An empty user id means the general video feed; any other id loads that user's blog list.
        if (StringUtils2.isNullOrEmpty(userid)) {
            //获取视频Feed
            response = ApiRequests.getSvideoList(userid, userType, video_label, pageIndex, pageSize, type);
        } else {
            response = ApiRequests.getBlogList(userid, userType, video_label, pageIndex, pageSize, type);
        }

        // Only a successful call with HTTP 200 yields a body; anything else leaves result null,
        // which becomes "" below.
        if (response.success && response.code == 200) {
            result = response.body;
        }
        if (StringUtils2.isNullOrEmpty(result)) {
            result = "";
        } else {
            //不为空时
            if (!TextUtils.isEmpty(userid)) {
                // Only the first page (index 0 or lower) is cached, so loading later pages never
                // overwrites the cached start of the list.
                if (pageIndex <= 0) {
                    if (!TextUtils.isEmpty(userType)) {
                        // The "user" type is stored in the user-info store under "user_<userid>".
                        // Other types go to the friend store opened for the id saved in
                        // preferences, keyed by "<type>_<logged-in user id>".
                        if ("user".equals(userType)) {
                            //保存当前用户动态
                            UserInfoDetailRepository.getInstance().saveBlogList(userType + "_" + userid, result);
                        } else {
                            FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                            String cennectionsKey = userType + "_" + ApplicationBase.getUserInfo().getUserid();
                            friendDao.setFriendFlag(cennectionsKey, result);
                        }
                    } else {
                        //保存用户的动态
                        String myKey = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                        // Without a user type, the list is cached in the friend store under the
                        // plain target user id.
                        FriendDao.getInstance(myKey).setFriendFlag(userid, result);
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String resultStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("resultStr", resultStr);
        params.put("getIndex", index);
        // The result code is always 0, and the map carries "resultStr" and "getIndex".
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onResult(0, params);
        }
    }
}
