package com.obdario.messaging.task;

import android.content.Context;

import com.google.gson.Gson;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.asynctask.GetMedalListUserAsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the medals of a user (params: the signed-in user id, the user whose medals are shown)
 * and stores them as JSON under "liveMyMedalList" + signed-in user id, where the medal dialog
 * reads them. The listener gets status 1 with "suc" telling whether a list was stored.
 */
public class MedalListRequest extends AsyncTask<String, Void, Boolean> {
    private final Context context;
    private final ParamsCallback listener;

    public MedalListRequest(Context context, ParamsCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String savedUserId = params.length > 0 ? params[0] : "";
        String targetUserId = params.length > 1 ? params[1] : savedUserId;
        HttpNet.HttpResult result = ApiRequests.getUserMedalList(targetUserId);
        if (result == null || !result.success || result.code != 200 || result.body == null || result.body.isEmpty()) {
            return false;
        }
        try {
            GetMedalListUserAsyncTask.MedalListBean bean = new Gson().fromJson(result.body, GetMedalListUserAsyncTask.MedalListBean.class);
            if (bean == null || bean.getErrno() != 0 || bean.getData() == null) {
                return false;
            }
            PrefsStore.saveString("liveMyMedalList" + savedUserId, new Gson().toJson(bean.getData()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("suc", stored != null && stored);
            listener.onResult(1, map);
        }
    }
}
