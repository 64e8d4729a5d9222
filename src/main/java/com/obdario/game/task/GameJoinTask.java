/*
 * Async task that calls ApiRequests.startGame, parses the reply into a GameJoinBean and reports
 * it. An errno of 0 counts as success; any other errno, or no bean at all, is reported as an error
 * carried in baseInfoBinder.
 */
package com.obdario.game.task;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.game.model.GameJoinBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameJoinTask extends BaseAsyncTask<Void, Void, GameJoinBean> {
    private String url;

    public GameJoinTask(String url, AsyncTaskCallback<GameJoinBean> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected GameJoinBean runInBackground(Void... voids) throws JSONException {
        GameJoinBean joinBean = null;

        HttpNet.HttpResult result = ApiRequests.startGame(url);
        // Only a successful HTTP 200 body is parsed; otherwise the result stays null.
        String content = result.success && result.code == 200 ? result.body : null;
        if (CommonUtils.isNotBlank(content)) {
            joinBean = signSoundBinder.fromJson(content, GameJoinBean.class);
            // The raw JSON is read again so that data.avatar_list can be taken as text and parsed
            // separately into a string list. A missing field gives an empty string and is skipped,
            // an empty list leaves the bean's list untouched, and a malformed body throws
            // JSONException here.
            JSONObject json = new JSONObject(content);
            if (json.has("data")) {
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    String avatar_list = dataJson.optString("avatar_list");
                    if (CommonUtils.isNotBlank(avatar_list)) {
                        List<String> list = signSoundBinder.fromJson(avatar_list, new AvatarListType().getType());
                        if (DisplayUtils.hasItems(list)) {
                            joinBean.setAvatar_list(list);
                        }
                    }
                }
            }
        }

        return joinBean;
    }

    @Override
    protected void onResult(GameJoinBean result) {
        if (callback != null && result != null) {
            if (result.getErrno() == 0) {
                callback.doAfterAscTaskSuccess(result);
            } else {
                // The bean's errno, content and data are copied into baseInfoBinder before it is
                // passed as the error.
                baseInfoBinder.set(result.getErrno());
                baseInfoBinder.set(result.getContent());
                baseInfoBinder.set(result.getData());
                callback.doAfterAscTaskError(baseInfoBinder);
            }
        } else {
            // A null bean, from a failed request or an empty body, reports baseInfoBinder as it
            // stands.
            if (callback != null) {
                callback.doAfterAscTaskError(baseInfoBinder);
            }
        }
    }
}
