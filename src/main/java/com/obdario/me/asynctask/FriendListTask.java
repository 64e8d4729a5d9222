/*
 * Fetches the friend list for the given page and records its length as the user's friend count. It
 * rebuilds the current user's FriendNewCache from scratch and returns a FriendBean. When the
 * cache's contents are non-empty, they replace the bean's data. Null comes back when the request
 * fails or the body is empty.
 */
package com.obdario.me.asynctask;

import android.text.TextUtils;

import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.FriendNewCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.FriendBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.nearby.entity.UserBaseInfo;

import app.log.AppUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FriendListTask extends BaseGsonTask {

    private UserInfoCache userCache = new UserInfoCache();

    public FriendListTask(AscTaskCallback callback) {
        super(callback);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        // Callers must pass Integer arguments; casting any other array type fails here, and only
        // the first element is read.
        Integer[] ints = (Integer[]) objects;
        int pageIndex = ints[0];
        HttpNet.HttpResult result = ApiRequests.getFriendList(pageIndex);
        String response = null;
        FriendBean baseBean = null;

        if (result.success && result.code == HttpURLConnection.HTTP_OK) {
            response = result.body;
        }
        if (StringUtils2.isNullOrEmpty(response)) {
            return null;
        }
        baseBean = AppUtils.parseJsonObject(response, FriendBean.class);
        if (baseBean != null && baseBean.getData() != null) {
            int size = baseBean.getData().size();
            // friend_num is the size of this server response, counted before the cache is rebuilt;
            // for example, 12 users gives "12".
            ApplicationBase.getUserInfo().setFriend_num(String.valueOf(size));
            List<UserBaseInfo> users = baseBean.getData();
            
            // The cache is cleared first, so getAllFriends below finds nothing from an earlier
            // load except what the following calls put back.
            FriendNewCache.getInstance(ApplicationBase.getUserInfo().getUserid()).clearAll();
            CommonUtils2.addServiceFriend();

            for (int i = 0; i < users.size(); i++) {
                UserBaseInfo user = users.get(i);

                userCache.saveUser(user);

                CommonUtils2.sendFriendRequest(user.getUserid(), TextUtils.isEmpty(user.getRemark()) ? user.getNickname() : user.getRemark());
            }
            ArrayList<UserBaseInfo> friends = FriendNewCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getAllFriends();
            if (friends != null && friends.size() > 0) {
                // Once the cache is non-empty, the returned list comes from the cache rather than
                // from the response.
                baseBean.setData(friends);
            }

        }
        return baseBean;
    }
}
