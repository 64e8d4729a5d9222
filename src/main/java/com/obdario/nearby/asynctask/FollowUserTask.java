/*
 * Blacklists the user whose id is the first argument, sending the second argument with the
 * addBlack call. When the gold-coin parser accepts the reply, it updates local state: the cached
 * dateline and follow state, the blacklist store, the friend cache, and the stored counts.
 * onPostExecute then publishes an event, updates the recent-message row and broadcasts the change
 * before reporting the Boolean outcome. userId is written on the background thread and read later
 * in onPostExecute.
 */
package com.obdario.nearby.asynctask;

import android.content.Intent;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.cache.db.FriendNewCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.data.store.UserStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.nearby.view.userinfoview.UserinfoTitleViewJZ;

import java.util.HashMap;

import org.json.JSONException;

public class FollowUserTask extends AsyncTask {

    private ParamsCallback callback = null;
    private String userId = "";
    private UserInfoCache cacheManager = new UserInfoCache();
    /**
     * Selects which stored counts drop by one: "1" lowers friend, following and follower counts,
     * "2" only following, "3" only followers; blank or any other value changes none.
     */
    private String followType = "";

    public FollowUserTask(ParamsCallback paramsCallback, String followType) {
        this.callback = paramsCallback;
        this.followType = followType;
    }


    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        String[] strArr = (String[]) objArr;
        userId = strArr[0];
        // Needs two string arguments; the first becomes a long through StringUtils2.parseLong and
        // the second is sent unchanged.
        HttpNet.HttpResult followUser = ApiRequests.addBlack(StringUtils2.parseLong(userId), strArr[1]);
        if (followUser.success && followUser.code == 200) {
            GoldCoinJsonParser goldCoinJsonParser = new GoldCoinJsonParser();
            boolean parseSuccess = goldCoinJsonParser.parseSuccess(followUser.body);
            if (parseSuccess) {
                // Exceptions in the local updates are swallowed, so a server-side success is still
                // reported as true even if a cache write fails partway.
                try {
                    if (!CommonUtils.isBlank(userId)) {
                        this.cacheManager.saveDateline(StringUtils2.emptyToDefault(userId), CommonUtils2.getCurrentTimeString());
                        this.cacheManager.saveUnfollowState(userId, "0", CommonUtils2.getCurrentTimeString());
                        new UserStore().addBlacklist(userId, CommonUtils2.getCurrentTimeString());
                        if (FriendNewCache.getInstance(UserManager.getInstance().getUserId()).isFriend(userId)) {
                            FriendNewCache.getInstance(UserManager.getInstance().getUserId()).deleteFriend(userId);
                        }
                        // 按关系类型减少本地缓存的好友、关注、粉丝数
                        if (!CommonUtils.isBlank(this.followType)) {
                            // Each count is parsed, lowered by one and written back as a string.
                            // For type "1" with friend_num "5", following "12" and followers "8",
                            // the stored values become "4", "11" and "7".
                            if ("1".equals(followType)) {
                                int parseIntSafe = StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFriend_num()) - 1;
                                ApplicationBase.getUserInfo().setFriend_num(String.valueOf(parseIntSafe));
                                int parseIntSafe2 = StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowing()) - 1;
                                ApplicationBase.getUserInfo().setFollowing(String.valueOf(parseIntSafe2));
                                int parseIntSafe3 = StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowers()) - 1;
                                ApplicationBase.getUserInfo().setFollowers(String.valueOf(parseIntSafe3));
                            } else if ("2".equals(followType)) {
                                int parseIntSafe4 = StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowing()) - 1;
                                ApplicationBase.getUserInfo().setFollowing(String.valueOf(parseIntSafe4));
                            } else if ("3".equals(followType)) {
                                int parseIntSafe5 = StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowers()) - 1;
                                ApplicationBase.getUserInfo().setFollowers(String.valueOf(parseIntSafe5));
                            }
                        }
                    }
                } catch (Exception unused) {
                }
                return Boolean.valueOf(parseSuccess);
            }
        }
        // Every failure path returns false, so onPostExecute always has a Boolean to unbox.
        return false;
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean bool = (Boolean) result;
        // The event, recent-message update and broadcast run only after success; a failed run just
        // reports false.
        if (bool.booleanValue()) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_011", null));
            RecentMessageDao instance = RecentMessageDao.getInstance(UserManager.getInstance().getUserId());
            if (!(instance == null || CommonUtils.isBlank(this.userId))) {
                instance.updateIntFieldByUserIdAlt(this.userId, 1);
            }
            Intent intent = new Intent(BroadcastActions.ACTION_FOLLOW_CHANGED);
            intent.putExtra("userid", this.userId);
            ApplicationBase.instance.sendBroadcast(intent);
        }
        HashMap mapOfBoolean = AppUtils.mapOfBoolean("", bool);
        ParamsCallback paramsCallback = this.callback;
        if (paramsCallback != null) {
            // A NewChatActivity gets only a toast and no onResult, UserinfoTitleViewJZ gets type
            // 4, and every other callback gets -1000 with the same map.
            if (paramsCallback instanceof NewChatActivity) {
                ToastUtils.show("");
            } else if (paramsCallback instanceof UserinfoTitleViewJZ) {
                paramsCallback.onResult(4, mapOfBoolean);
            } else {
                paramsCallback.onResult(-1000, mapOfBoolean);
            }
        }
    }
}
