/*
 * Fetches one user's profile for a given location in the background and parses it into a UserInfo.
 * It syncs the profile into local caches before handing it to the listener under the key userInfo.
 * After a parse that yields a user id, it compares the nickname with the friend cache and saves
 * the profile and the follow state with the current time. It may also replace
 * ApplicationBase.userInfo. A failed request or parse gives the listener a map holding null.
 */
package com.obdario.nearby.asynctask;

import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.cache.db.FriendNewCache;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.common.util.CommonUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import app.log.AppUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 获取用户信息接口
 */
public class NearbyUserInfoTask extends AsyncTask {

    /** 宿主 */
    private WeakReference<ParamsCallback> listenerRef;
    /** 请求码 */
    private int requestCode = 0;
    /** 是否必须刷新 */
    private boolean forceRefresh = false;

    /**
     * Both helpers belong to this task instance, so the SimpleDateFormat, which is not
     * thread-safe, is not shared between tasks.
     */
    UserInfoCache userCache = new UserInfoCache();
    /**
     * Formats the follow-state timestamp in the device's default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NearbyUserInfoTask(ParamsCallback listener, int requestCode) {
        super();
        // The listener is held weakly, so the callback is skipped once it has been collected.
        this.listenerRef = new WeakReference<ParamsCallback>(listener);
        this.requestCode = requestCode;
    }

    @Override
    protected Object doInBackground(Object... arrayOfParams) throws JSONException {
        UserInfo dataMap = null;
        // Expects a String[] of user id, latitude and longitude, plus an optional fourth value
        // that is sent as an empty string when absent. Coordinates that are not numbers throw
        // NumberFormatException.
        String[] nearbyUserInfo = (String[]) arrayOfParams;
        HttpResult result1 = ApiRequests.getUserInfo(nearbyUserInfo[0], Double.valueOf(Double.parseDouble(nearbyUserInfo[1])),
                Double.valueOf(Double.parseDouble(nearbyUserInfo[2])), nearbyUserInfo.length > 3 ? nearbyUserInfo[3] : "", forceRefresh);
        if (result1.success && result1.code == 200) {
            dataMap = new GoldCoinJsonParser().parseUserInfo(result1.body);
            // The cache updates run only when the parsed profile has a non-empty user id.
            if (dataMap != null && StringUtil2.isNotEmpty(dataMap.getUserid())) {
                // The friend cache is chosen by the id from ApplicationBase.getUserInfo(), so this
                // step relies on that call returning a user.
                UserBaseInfo userBaseInfo = FriendNewCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getFriendInfo(dataMap.getUserid());
                //同步更新好友昵称  注意：好友昵称不能为空 如果为空，不去同步更新
                if (userBaseInfo != null&&!TextUtils.isEmpty(dataMap.getNickname())) {
                    // 存在的好友
                    // 是否是相同的昵称
                    if (!dataMap.getNickname().equals(userBaseInfo.getNickname())) {
                        // A friend whose nickname changed is passed with its remark, or with the
                        // newly fetched nickname when the remark is empty.
                        CommonUtils2.sendFriendRequest(userBaseInfo.getUserid(),TextUtils.isEmpty(userBaseInfo.getRemark())?dataMap.getNickname():userBaseInfo.getRemark());
                    }
                }
                // The profile is saved whether or not the friend lookup found the user. The follow
                // state is stored through emptyIfNull, together with the formatted current time.
                userCache.saveUserInfo(dataMap);
                userCache.saveFollowState(dataMap.getUserid(), CommonUtils.emptyIfNull(dataMap.getIsfollowed()), dateFormat.format(new Date()));
                // When isGenderEqual accepts this user id, the global ApplicationBase.userInfo is
                // replaced by the fetched profile.
                if(AppUtils.isGenderEqual(CommonUtils.emptyIfNull(dataMap.getUserid()))) {
                    ApplicationBase.userInfo = dataMap;
                }
            }
        } else {
            dataMap = null;
        }
        return dataMap;
    }

    /**
     * Only this constructor sets forceRefresh; the others keep false. The flag is forwarded to
     * getUserInfo.
     */
    public NearbyUserInfoTask(ParamsCallback listener, int requestCode, boolean forceRefresh) {
        super();
        this.listenerRef = new WeakReference<ParamsCallback>(listener);
        this.requestCode = requestCode;
        this.forceRefresh=forceRefresh;
    }

    @Override
    protected void onPostExecute(Object result) {
        UserInfo dataMap = (UserInfo) result;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userInfo", dataMap);
        if (this.listenerRef != null) {
            ParamsCallback listener = this.listenerRef.get();
            if (listener != null) {
                listener.onResult(this.requestCode, map);
            }
        }
    }
}
