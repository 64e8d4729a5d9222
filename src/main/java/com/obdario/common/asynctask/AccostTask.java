/*
 * Deprecated accost task. It reads the user, scene, target and source from the execute params,
 * posts the accost, and parses the "data" field of a zero-errno reply into AccostInfo. On the UI
 * thread it optionally marks the user in AccostManager. It then reports to a ParamsCallback, using
 * a result code chosen by the callback's concrete class, and to an AsyncTaskCallback listener.
 * Each constructor sets only one of callback or listener, so the other stays null.
 */
package com.obdario.common.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.accost.AccostManager;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.AccostAnimView;
import com.obdario.common.view.AccostAnimViewNew;
import com.obdario.common.view.NearListRecommendedNew;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.BlogAdapter2;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.Fragment.SVideoRoomView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.nearby.view.userinfoview.UserinfoBottomViewJZ;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:搭讪任务
 */
@Deprecated
public class AccostTask extends AsyncTask {

    /**
     * Used for the class-based dispatch in onPostExecute; it is null when the listener-only
     * constructor was used.
     */
    private ParamsCallback callback;
    /**
     * Set only by the third constructor; it is otherwise null when it is put into the "userInfo"
     * entry.
     */
    private UserInfo userInfo;
    private String userId;
    private String source;
    private boolean recommended;

    private UserBaseInfo userBaseInfo;
    private AsyncTaskCallback<AccostInfo> listener;

    public AccostTask(ParamsCallback callback) {
        this.callback = callback;
    }
    public AccostTask(AsyncTaskCallback<AccostInfo> listener){
        this.listener = listener;
    }
    public AccostTask(ParamsCallback callback, UserInfo userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // The execute params must hold at least four strings in order: userId, scene, targetId,
        // source. With fewer, the indexing throws.
        String[] stringParams = (String[]) params;
        userId = stringParams[0];
        String scene = stringParams[1];
        String targetId = stringParams[2];
        source = stringParams[3];

        // The optional fifth param turns on the recommended marking only when it equals "1". Any
        // other value, or a missing param, leaves it false.
        if (stringParams.length > 4)
            recommended = "1".equals(stringParams[4]);

        AccostInfo accostInfo = null;
        // targetId goes into the third slot and source into the fifth, with "" for the fourth and
        // last slots.
        HttpNet.HttpResult httpResult = ApiRequests.accostFriend(userId,scene, targetId, "", source, "");
        if (httpResult.success && httpResult.code == 200&&!StringUtils2.isNullOrEmpty(httpResult.body)) {
            JSONObject accost = CommonUtils.parseJsonObject(httpResult.body,false);
            // A reply without an "errno" key, or with a non-zero errno, yields null.
            if (accost != null && accost.has("errno")) {
                try {
                    if (accost.optInt("errno") == 0) {
                        // Parse failures are swallowed by the empty catch, so they also produce
                        // null.
                        accostInfo = (new GsonParser()).parse(accost.optString("data"), AccostInfo.class);
                    }
                } catch (Exception e) {
                }
            }
        }
        return accostInfo;
    }

    @Override
    protected void onPostExecute(Object response) {
        AccostInfo accostInfo = (AccostInfo) response;

        // The map always holds "accostInfo", even when it is null, so every callback must
        // null-check it.
        Map<String, Object> params = new HashMap<>();
        params.put("accostInfo", accostInfo);

        // The marking needs a fifth param of "1", a parsed reply, a userId and
        // accost_change_status "1". The flag is true only when source is exactly "recommend".
        if(recommended && accostInfo != null && userId != null) {
            boolean isRecommendSource = "recommend".equals(source);
            if("1".equals(ApplicationBase.getAfterBean().getAccost_change_status())) {
                AccostManager.getInstance().setAccostFlag(userId, isRecommendSource);
            }
        }
        // The instanceof checks are independent, not else-if. An object that matched several of
        // these classes would get several onResult calls with different codes.
        if (callback != null && callback instanceof SVideoRoomView) {
            callback.onResult(1, params);
        }
        if (callback != null && callback instanceof UserinfoBottomViewJZ) {
            callback.onResult(15, params);
        }
        if (callback != null && callback instanceof NewChatActivity) {
            callback.onResult(1999, params);
        }
        if (callback != null && callback instanceof PhotosActivity) {
            callback.onResult(111, params);
        }
        if (callback != null && callback instanceof Multipic_LookBigImage) {
            callback.onResult(111, params);
        }
        if (callback != null && callback instanceof NearByUserFragment) {
            // The "info" entry is added only for this callback type, before it is called.
            params.put("info", userBaseInfo);
            callback.onResult(111, params);
        }
        //动态列表搭讪回调
        if (callback != null && callback instanceof BlogAdapter2) {
            params.put("userInfo", userInfo);
            callback.onResult(15, params);
        }
        //动态详情搭讪回调
        if (callback != null && callback instanceof Dynamic_Details_Activity) {
            params.put("userInfo", userInfo);
            callback.onResult(15, params);
        }
        //搭讪动画搭讪回调
        if (callback != null && callback instanceof AccostAnimView) {
            callback.onResult(1, params);
        }

        if (callback != null && callback instanceof AccostAnimViewNew) {
            callback.onResult(1, params);
        }

        if (callback != null && callback instanceof NearListRecommendedNew) {
            callback.onResult(1, params);
        }
        // The listener is called with accostInfo even when it is null.
        if (listener != null ) {
            listener.doAfterAscTaskSuccess(accostInfo);
        }

    }

}
